/*
 * Shows the signed-in user's subscribed feed as a paged list with pull-to-refresh and load-more.
 * It also handles taps on posts, their images, the like and share buttons, a publish button and a
 * points icon. Page requests go through the presenter's getArticleList with is_sub set to 1 and
 * tid to 0. Results come back asynchronously through callBack, which replaces the list for page 1
 * and appends for later pages, going by the inherited mPageIndex. Liking a post sends a request
 * whose reply reloads page 1, as does the fragment becoming visible.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.mysubscription;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.system.myproject.base.BaseFragment;
import com.system.myproject.base.TMBaseFragment;
import com.system.myproject.utils.GsonUtil;
import com.system.myproject.utils.UEMethod;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.TmyxConstant;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.mysubscription.adapter.MySubAdapter;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.ArticleBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.TieZiBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;
import com.system.uilibrary.views.recyclerview.decoration.VerticalSpaceItemDecoration;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = "/tmyx/wddy")
public class MySubscriptionFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.mlist)
    RecyclerView mlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Created in initDatas; the click handlers and callBack all use it without checking.
     */
    private MySubAdapter adapter;

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mysubscrio_zp01yx_bwusb;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initDatas() {

        mlist.setLayoutManager(new LinearLayoutManager(getThisContext()));

        mlist.addItemDecoration(new VerticalSpaceItemDecoration(UEMethod.dp2px(getThisContext(), 5)));
        // The list starts empty; rows arrive only after a page load reaches callBack.
        adapter = new MySubAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps treat the item as a post and open its detail page through the generic
                // /tmyx/fragment host.
                TieZiBean tieZiBean = (TieZiBean) adapter.getItem(position);

                Map<String, Object> all = new HashMap<>();

                Map<String, Object> data = new HashMap<>();
                data.put("id", tieZiBean.getId()+"");

                all.put("fragment", "/tmyx/tidetail");
                // The inner map is serialised separately, so the host receives a JSON string
                // nested inside JSON, e.g.
                // {"fragment":"/tmyx/tidetail","params":"{\"id\":\"42\"}"} for post 42.
                all.put("params", new Gson().toJson(data));
                ARouter.getInstance().build("/tmyx/fragment").withString("params", GsonUtil.GsonString(all)).navigation();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Items are split by item type: type 0 is a row whose tv_fb button starts
                // publishing, and type 1 is a post.
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);

                switch (multiItemEntity.getItemType()) {
                    case 0:

                        if (view.getId() == R.id.tv_fb) {
                            // The target is opened inside the parent fragment, which must be a
                            // TMBaseFragment for this cast to succeed.
                            TMBaseFragment target = (TMBaseFragment) ARouter.getInstance().build("/tmyx/xzzt").navigation();
                            ((TMBaseFragment) getParentFragment()).start(target);
                        }
                        break;
                    case 1:
                        TieZiBean bean = (TieZiBean) multiItemEntity;
                        if (view.getId() == R.id.ll_iv) {
                            Map<String, Object> all = new HashMap<>();
                            Map<String, Object> dataa = new HashMap<>();
                            // The whole post is serialised as the detail value, so the image
                            // viewer gets its images without another request.
                            dataa.put("detail", GsonUtil.GsonString(bean));
                            all.put("fragment", "/tmyx/ckimage");
                            all.put("params", new Gson().toJson(dataa));
                            ARouter.getInstance().build("/tmyx/fragment").withString("params", GsonUtil.GsonString(all)).withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom).navigation();
                        } else if (view.getId() == R.id.tv_up) {
                            // The like is sent to the server; the list only changes when the reply
                            // reaches callBack.
                            articUp(bean);

                        }else if(view.getId() == R.id.tv_share){
                            TMLinkShare linkShare=new TMLinkShare();
                            linkShare.setDescription(bean.getContent());
                            // Only the first image, if there is one, is used as the thumbnail.
                            if (bean.getImage() != null && !bean.getImage().isEmpty()) {
                                linkShare.setThumb(bean.getImage().get(0));
                            }
                            linkShare.setTitle(bean.getTitle());
                            // The domain, the share path constant and the post id are concatenated
                            // directly, so the link for post 42 ends in "42".
                            String url = TMSharedPUtil.getTMBaseConfig(getContext()).getDomain()+ TmyxConstant.shareUrl+bean.getId();
                            linkShare.setUrl(url);
                            TMShareUtil.getInstance(getContext()).shareLink(linkShare);
                        }
                        break;
                }
            }
        });
        mlist.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断当前可见
        if (isVisibleToUser) {
            // Each time the page becomes visible it reloads from page 1, discarding any later
            // pages already loaded.
            onRefresh(null);
        }
    }


    private void articUp(TieZiBean data) {

        Map<String, Object> dataMap = new HashMap<>();

        // The id is sent as a string, so post 42 gives the body {"aid":"42"}.
        dataMap.put("aid", data.getId()+"");
        String json = new Gson().toJson(dataMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);


        mPresenter.artcleLike(requestBody);
    }

    @Override
    public void onFaild() {

    }

    @Override
    @OnClick(R.id.iv_jf)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_jf) {
            // A non-empty stored token counts as signed in. Otherwise the login screen is opened
            // by an implicit intent whose action is the app's package name plus
            // ".usercenter.login".
            if (!TextUtils.isEmpty(TMSharedPUtil.getTMToken(getContext()))) {
                Map<String, Object> all = new HashMap<>();
                Map<String, Object> data = new HashMap<>();

                all.put("fragment", "/tmyx/lqjf");
                // An empty data map still yields the params string "{}".
                all.put("params", new Gson().toJson(data));
                ARouter.getInstance().build("/tmyx/fragment").withString("params", GsonUtil.GsonString(all)).withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom).navigation();
            } else {
                Intent intent = new Intent(getActivity().getPackageName() + ".usercenter.login");
                getActivity().startActivity(intent);
            }

        }
    }


    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
        int eventNumber = eventCallBackBean.getEventNumber();
        HashMap<String, Object> eventData = eventCallBackBean.getEventData();
        Set<String> strings = eventData.keySet();
        Iterator<String> iterator = strings.iterator();
        // Only event number 2 changes anything. Within it, each key names the presenter call whose
        // result the value carries.
        switch (eventNumber) {
            case 0:
                while (iterator.hasNext()) {
                    String next = iterator.next();

                    switch (next) {
                        case "":
                            break;
                    }
                }
                break;
            case 1:
                break;
            case 2:
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    Object object = eventData.get(next);
                    switch (next) {
                        case "getArticleList":
                            if (object != null) {
                                List<TieZiBean> list = GsonUtil.GsonToBean(object, ArticleBean.class).getList();
                                // mPageIndex tells a refresh from a load-more. Page 1 replaces the
                                // rows and closes the refresh header; later pages append and close
                                // the footer.
                                if (mPageIndex == 1) {
                                    refreshLayout.finishRefresh();
                                    adapter.setNewData(list);

                                } else {
                                    refreshLayout.finishLoadMore();
                                    adapter.addData(list);

                                }
                            } else {
                                if (mPageIndex == 1) {
                                    // A null result on page 1 clears the list; on a later page the
                                    // existing rows are kept.
                                    adapter.setNewData(null);
                                    refreshLayout.finishRefresh();

                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                            break;
                        case "artcleLike":
                            // A successful like reloads from page 1 so the new count shows, which
                            // also drops any pages loaded past the first.
                            onRefresh(null);


                            break;
                    }
                }
                break;
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Resetting to 1 is what makes callBack replace the rows rather than append them.
        mPageIndex = 1;

        HashMap<String, Object> dataCon = new HashMap<>();

        dataCon.put("is_sub", "1");
        dataCon.put("tid", "0");
        dataCon.put("page", mPageIndex);

        mPresenter.getArticleList(dataCon);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index moves forward before the request, so callBack sees the number of the page
        // being loaded.
        mPageIndex += 1;

        HashMap<String, Object> dataCon = new HashMap<>();

        dataCon.put("is_sub", "1");
        dataCon.put("tid", "0");
        dataCon.put("page", mPageIndex);

        mPresenter.getArticleList(dataCon);
    }

    @Override
    public void showMessage(int type, String msg) {

    }

}
