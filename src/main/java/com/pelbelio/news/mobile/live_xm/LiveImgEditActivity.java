/*
 * Lists a live broadcast's image-and-text entries page by page and lets the user edit an entry's
 * text or delete it. Pull-to-refresh resets page to 1 and load-more keeps the current page.
 * getList and the write requests pick one of two backends by AppConfiger's isSassV2 flag. Edit and
 * delete clicks come from the adapter's listener and open a dialog. A successful request (code or
 * status 200) calls autoRefresh, which reloads from page 1. Every subscription goes into
 * disposables.
 */
package com.pelbelio.news.mobile.live_xm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.adapter.LiveImgTxtAdapter;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.UpdateGraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.UpdatePicRequest;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveImgEditActivity extends TMActivity {
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and goes up after each
     * successful load, so it also tells getList whether a response replaces the list or appends to
     * it.
     */
    private int page = 1;
    /**
     * Read from the live_id intent extra, or 0 when the extra is absent, and sent with every list,
     * update and delete request.
     */
    private int liveId;
    private String liveTitle;
    private SmartRefreshLayout mRefreshLayout;
    private LiveImgTxtAdapter imgTxtAdapter;
    private EditText editInput;
    /**
     * Created on the first edit and reused afterwards; editInput belongs to it.
     */
    private Dialog dialog;
    private TMUser tmUser;
    // Item currently shown in the reused edit dialog
    private GraphicInfo editingInfo;

    private Disposables disposables = new Disposables();
    /**
     * Entries gathered across loaded pages. It is cleared when page 1 arrives and passed whole to
     * the adapter after each load.
     */
    private List<GraphicInfo> mGraphicInfoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_image_edit);
        CommonUtils.initTitleBar(this, findViewById(R.id.live_image_frame));
        liveId = getIntent().getIntExtra("live_id", 0);
        liveTitle = getIntent().getStringExtra("live_title");
        tmUser = TMSharedPUtil.getTMUser(this);
        // init must run before autoRefresh below, because it creates mRefreshLayout and registers
        // the refresh listener that the call triggers.
        init();
        mRefreshLayout.autoRefresh();

    }

    private void init() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView mLiveRecycler = findViewById(R.id.live_recycler);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        TextView mBackText = findViewById(R.id.back_text);
        TextView mTitleText = findViewById(R.id.tv_title);
        CommonUtils.setTitleColor(mTitleText);
        CommonUtils.setDrawableLeftColor(mBackText);

        mLiveRecycler.setLayoutManager(new LinearLayoutManager(this));
        imgTxtAdapter = new LiveImgTxtAdapter(this, liveTitle);
        mLiveRecycler.setAdapter(imgTxtAdapter);

        mBackText.setOnClickListener(v -> finish());

        imgTxtAdapter.setOnItemChildClickListener(new LiveImgTxtAdapter.OnItemChildClickListener() {
            @Override
            public void onChildListener(GraphicInfo info) {
                showDialogs(info);
            }

            @Override
            public void onChildDeleteListener(GraphicInfo info) {
                showDeleteDialog(info);
            }
        });

        // Load-more asks for the current page, which getList already moved past the last page it
        // loaded.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from the first page, and getList then clears the gathered list
            // before adding the response.
            page = 1;
            getList();
        });
    }

    /**
     * Asks for confirmation before deleting an entry.
     */
    private void showDeleteDialog(GraphicInfo graphicInfo) {
        new AlertDialog.Builder(this)
                .setTitle("\u63d0\u793a")
                .setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6761\u56fe\u6587\u76f4\u64ad\u5417?")
                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
                    dialog.dismiss();
                    deleteContent(graphicInfo);
                })
                .setNegativeButton("\u53d6\u6d88", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows the input dialog prefilled with the entry's first text block.
     */
    private void showDialogs(GraphicInfo graphicInfo) {
        // Kept in a field because the confirm-button listener is made only once, with the dialog,
        // and must act on the entry opened most recently.
        editingInfo = graphicInfo;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.higgess_news_base_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.matrix_media_dialog_input, null);
            editInput = view.findViewById(R.id.edit_input);
            TextView tvSure = view.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(v -> {
                String inputStr = editInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputStr)) {
                    Toast.makeText(LiveImgEditActivity.this, "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The V2 service takes a structured request; otherwise the new content is sent as
                // a JSON body.
                if (AppConfiger.getInstance().isSassV2(this)) {
                    updateText(editingInfo, inputStr);

                } else {
                    updateContent(editingInfo, inputStr);
                }

                editInput.setText(null);
                dialog.dismiss();
            });
            dialog.setContentView(view);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Only the first type-1 block is prefilled, with its strings joined. Later text blocks are
        // ignored, so blocks [image, text["a","b"], text["c"]] prefill "ab".
        StringBuilder content = new StringBuilder();
        // A null getContent() is treated as empty, as in filter and the adapter.
        List<GraphicInfo.ContentBean> beans = graphicInfo.getContent() != null ? graphicInfo.getContent() : new ArrayList<>();
        for (GraphicInfo.ContentBean bean : beans) {
            if (bean.getType() == 1) {
                List<String> list = bean.getContent() != null ? bean.getContent() : new ArrayList<>();
                for (String str : list) {
                    content.append(str);
                }
                break;
            }
        }
        editInput.setText(content);
        // Puts the cursor after the prefilled text.
        editInput.setSelection(content.length());
        dialog.show();
    }

    /**
     * Deletes an entry by id on the backend that isSassV2 selects. On success the list reloads
     * from page 1; errors are only printed.
     */
    private void deleteContent(GraphicInfo info) {
        Observable<BaseResult<Object>> observable;
        if (AppConfiger.getInstance().isSassV2(this)) {
            UpdatePicRequest updatePicRequest = new UpdatePicRequest();
            updatePicRequest.liveId = liveId;
            updatePicRequest.imgtxtId = info.getId();
            updatePicRequest.content = null;
            observable = Api2.getService().delImageText(TMServerConfig.BASE_URL, updatePicRequest);
        } else {
            observable = Api.getInstance().service
                    .delImageText(ServerConfig.getChannelId(this), tmUser.getMember_id(), info.getId());
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showToast(result.msg);
                    // Success is accepted when either code or status equals 200.
                    if (result.code == 200 || result.status == 200) {
                        mRefreshLayout.autoRefresh();
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Replaces the text blocks of an entry (SaaS V2 service).
     */
    private void updateText(GraphicInfo info, String content) {
        UpdatePicRequest updatePicRequest = new UpdatePicRequest();
        updatePicRequest.liveId = liveId;
        updatePicRequest.imgtxtId = info.getId();
        // filter removes the text blocks from the entry's own content, so only images and other
        // blocks remain before the new text is added.
        updatePicRequest.content = filter(info);
        ArrayList<String> list = new ArrayList<>();
        list.add(content);
        GraphicInfo.ContentBean bean = new GraphicInfo.ContentBean();
        bean.setType(1);
        bean.setContent(list);
        // The new text becomes a single type-1 block holding one string, placed after the blocks
        // that were kept.
        updatePicRequest.content.add(bean);
        Disposable disposable = Api2.getService().updateImageText(TMServerConfig.BASE_URL, updatePicRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longBaseResult -> {
                    ToastUtil.showToast(longBaseResult.msg);
                    if (longBaseResult.code == 200 || longBaseResult.status == 200) {
                        mRefreshLayout.autoRefresh();
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);

    }

    /**
     * Removes the text blocks from the entry's content and returns the remaining list.
     */
    private List<GraphicInfo.ContentBean> filter(GraphicInfo info) {
        // Returns a new empty list when there is no content, so callers can always append to the
        // result.
        if (info.getContent() == null || info.getContent().isEmpty()) {
            return new ArrayList<>();
        }
        List<GraphicInfo.ContentBean> list = new ArrayList<>();
        for (GraphicInfo.ContentBean bean : info.getContent()) {
            if (bean.getType() == 1) {
                list.add(bean);
            }
        }
        // The text blocks are collected first and removed afterwards, since removing them while
        // iterating the same list would throw ConcurrentModificationException.
        info.getContent().removeAll(list);
        return info.getContent();
    }

    /**
     * Replaces the text blocks of an entry.
     */
    private void updateContent(GraphicInfo graphicInfo, String content) {
        List<GraphicInfo.ContentBean> list = filter(graphicInfo);
        ArrayList<String> newList = new ArrayList<>();
        newList.add(content);
        GraphicInfo.ContentBean bean = new GraphicInfo.ContentBean();
        bean.setType(1);
        bean.setContent(newList);
        list.add(bean);
        // The remaining blocks plus the new text block are wrapped with the entry id and sent as a
        // UTF-8 JSON body.
        UpdateGraphicResp graphicResp = new UpdateGraphicResp(list, graphicInfo.getId());
        Gson gson = new Gson();
        String json = gson.toJson(graphicResp);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Disposable disposable = Api.getInstance().service
                .updateImageText(ServerConfig.getChannelId(this), tmUser.getMember_id(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longBaseResult -> {
                    ToastUtil.showToast(longBaseResult.msg);
                    if (longBaseResult.code == 200 || longBaseResult.status == 200) {
                        mRefreshLayout.autoRefresh();
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Fetches the current page from the selected backend. Page 1 replaces the gathered list, later
     * pages append to it, and the whole list is passed to the adapter.
     */
    private void getList() {
        Observable<BaseResult<GraphicResp>> observable;
        if (AppConfiger.getInstance().isSassV2(this)) {
            observable = Api2.getService().imageTextList(TMServerConfig.BASE_URL, page, liveId);
        } else {
            observable = Api.getInstance().service.imageTextList(ServerConfig.getChannelId(this),
                    page, tmUser.getMember_id(), liveId);
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty or missing page marks the footer as having no more data. The
                    // refresh or load-more indicator is still stopped below.
                    if (result.data == null || result.data.graphicInfos == null || result.data.graphicInfos.isEmpty()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // page still holds the requested page here, so it tells which indicator to
                    // stop.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }

                    if (page == 1) {
                        mGraphicInfoList.clear();
                    }
                    mGraphicInfoList.addAll(result.data.graphicInfos);
                    imgTxtAdapter.addList(mGraphicInfoList);
                    // Moves forward only on success, so a failed load-more asks for the same page
                    // again.
                    page++;

                }, throwable -> {
                    throwable.printStackTrace();
                    // page has not changed, so the matching indicator is stopped and the next
                    // attempt repeats the same request.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }
}
