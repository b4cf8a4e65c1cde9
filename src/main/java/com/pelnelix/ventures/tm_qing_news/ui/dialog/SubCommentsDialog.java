/*
 * Shows the replies to one comment in a full-window dialog anchored at the bottom, with paged
 * loading, a reply box with an emoticon panel, and like toggles. The factory stores the comment
 * id, information id, type and like state as arguments. onActivityCreated reads them back and
 * loads page one, and later pages come from the refresh layout's load-more callback. mType picks
 * the endpoint family for every request: 1 uses the plain service methods, any other value the
 * theme methods. Sending a reply or toggling a like first goes through a login check, and every
 * subscription is kept in one holder that is cleared in onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bravanex.chatkeyboard.lib.Kb;
import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.emoticions.xlh.XlhEmoticonUtils;
import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefEmoticonUtils;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.CommentsAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.Logger;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.AddCommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.Comment;
import com.pelnelix.ventures.tm_qing_news.pojo.CommentRes;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SubCommentsDialog extends DialogFragment {

    /**
     * Argument keys shared by newInstance and onActivityCreated; if a key is renamed in only one
     * place, the field it feeds stays at its default of 0.
     */
    private static final String COMMENT_ID = "comment_id";
    private static final String INFORMATION_ID = "informationId";
    private static final String INFORMATION_TYPE = "INFORMATIONID_TYPE";
    private static final String COMMENT_LIKEID = "likeId";
    /**
     * Rows asked for per page, sent together with mPage to both list endpoints.
     */
    private static final int PAGE_SIZE = 10;

    private Disposables disposables = new Disposables();

    private int commentId;
    private int informationId;
    /**
     * Endpoint selector: 1 sends list, reply and like calls to the plain service methods, and
     * anything else sends them to the theme methods.
     */
    private int mType;
    /**
     * Like state of the parent comment shown in the header; a value greater than 0 paints the red
     * icon, and a successful header toggle sets it to 1 or 0.
     */
    private int likeId;
    private ImageView like;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentsAdapter adapter;

    /**
     * Next page to request, counted from 1; loadData advances it only on success, and sendComment
     * resets it to 1 to reload from the top.
     */
    private int mPage = 1;
    private EditText etInput;

    private Kb mKb;
    private LinearLayout emojiContent;
    private XEmoticon xEmoticon;
    private ImageView imvEoji;
    /**
     * Notified only by the header like button, never by likes made on list rows.
     */
    public CommentLikeListener commentLikeListener;

    public void setCommentLikeListener(CommentLikeListener commentLikeListener) {
        this.commentLikeListener = commentLikeListener;
    }

    /**
     * Packs the four values into arguments, which Android keeps when it re-creates the fragment;
     * onActivityCreated reads them back.
     */
    public static SubCommentsDialog newInstance(int commentId, int informationId, int itemType, int likeId) {
        SubCommentsDialog dialog = new SubCommentsDialog();
        Bundle args = new Bundle();
        args.putInt(COMMENT_ID, commentId);
        args.putInt(INFORMATION_ID, informationId);
        args.putInt(INFORMATION_TYPE, itemType);
        args.putInt(COMMENT_LIKEID, likeId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Looks up the platform title divider by name and makes it transparent only if the
            // dialog has one.
            int divierId2 = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = getDialog().findViewById(divierId2);
            if (divider != null){
                divider.setBackgroundColor(Color.TRANSPARENT);
            }

            Window window = getDialog().getWindow();

            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();

                // A transparent background with MATCH_PARENT in both directions lets the layout
                // fill the window, anchored at the bottom centre.
                window.setBackgroundDrawable(new ColorDrawable(0));
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;

                window.setAttributes(params);
            }
        } catch (Exception e) {
            // A failure while styling the window is only printed, and the dialog still opens.
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_dialog_sub_comments, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clears the subscriptions that loadData, sendComment and handleLike add to this holder.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        etInput = view.findViewById(R.id.et_input);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        imvEoji = view.findViewById(R.id.emoji);
        emojiContent = view.findViewById(R.id.fl_emoji);
        like = view.findViewById(R.id.like);
        imvEoji.setOnClickListener(v -> setEmoji());
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.send).setOnClickListener(v -> sendComment());
        // The header button builds a throwaway Comment from the parent's id and like state and
        // passes fromList false, so handleLike also updates likeId, the icon and the listener.
        like.setOnClickListener(v -> {
            Comment comment = new Comment();
            comment.commentId = commentId;
            comment.likeId = likeId;
            handleLike(comment, false);
        });
        initRefreshAndRecycler(getContext());
        initEmoji();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so like already exists for setLikeUI, and the adapter and
        // refresh layout exist for loadData. Without arguments every id and mType stay 0, which
        // selects the theme endpoints.
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            commentId = args.getInt(COMMENT_ID);
            informationId = args.getInt(INFORMATION_ID);
            mType = args.getInt(INFORMATION_TYPE);
            likeId = args.getInt(COMMENT_LIKEID);
            setLikeUI(likeId);
        }
        loadData();
    }

    private void setLikeUI(int likeId) {
        like.setImageResource(likeId > 0 ? R.mipmap.tm_qing_news_like_red : R.mipmap.tm_qing_news_like);
    }

    private void initEmoji() {
        // One xEmoticon with both resolver factories is shared, and it inserts every picked
        // emoticon into etInput.
        xEmoticon= new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
        ArrayList<Emoticon> defEmoticons = DefEmoticonUtils.getEmoticonList();
        ArrayList<Emoticon> xlhEmoticons = XlhEmoticonUtils.getEmoticonList();
        PageSet defPageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(defEmoticons)
                .setIcon(R.mipmap.d_weixiao)
                .build();

        PageSet xlhPageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(xlhEmoticons)
                .setIcon(R.mipmap.lxh_xiaohaha)
                .build();

        // Built with this fragment, both page sets and emojiContent as the panel container.
        mKb = new Kb.Builder(this)
                .addPageSet(defPageSet)
                .addPageSet(xlhPageSet)
                .setOnEmoticonClickListener(new OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonClick(Emoticon emoticon, int actionType, int pageIndex) {
                        //处理表情显示
                        xEmoticon.insert2View(etInput, emoticon);
                    }

                    @Override
                    public void onOperation(String optical) {
                        // Only the delete action from the panel is handled; any other operation
                        // string is ignored.
                        if ("DELETE_OPERATION".equals(optical)) {
                            XEmoticon.deleteEvent(etInput);
                        }
                    }
                })
                .with(emojiContent)
                .build();
    }

    private void setEmoji() {
        // Acts on the three states mKb reports: 100 shows the emoticon panel, 101 opens the soft
        // keyboard on etInput, and 102 hides the system input method and then closes mKb's soft
        // keyboard. Each branch swaps the icon, and any other state does nothing.
        switch (mKb.getKbState()) {
            case 100:
                imvEoji.setImageResource(R.mipmap.tm_qing_news_input);
                mKb.showKb();
                break ;
            case 101:
                imvEoji.setImageResource(R.mipmap.tm_qing_news_biaoqing);
                mKb.openSoftKeyboard(etInput);
                break ;
            case 102:
                imvEoji.setImageResource(R.mipmap.tm_qing_news_input);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                mKb.closeSoftKeyboard();
                break ;
        }
    }

    private void initRefreshAndRecycler(Context context) {
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // Pull-to-refresh is off, so the list only grows through load-more, which calls loadData
        // with the current mPage.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentsAdapter();

        // Row likes pass fromList true, so they change that row's Comment but leave the header
        // state and the listener alone.
        adapter.setLikeClickListener((view, comment, position) -> handleLike(comment, true));

        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // The user id from ServerConfig is sent with every page request.
        int userId = ServerConfig.getUserId(getContext());

        Single<CommentRes> request;
        if (mType == 1) {
            request = Api.getInstance().service.getSubCommentList(commentId, userId, mPage, PAGE_SIZE, 1);
        } else {
            request = Api.getInstance().service.getThemeSubCommentList(commentId, userId, mPage, PAGE_SIZE, 1);
        }
        Disposable d = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // The second argument is false only for page 1, telling the adapter whether
                    // this is a first page or a follow-up.
                    adapter.setData(it.page.list, mPage != 1);
                    mPage++;
                    // After a success mPage points at the next page, and once it passes totalPage
                    // the footer shows that there is no more data. Example: with totalPage 3, page
                    // 3 loads, mPage becomes 4, and 4 > 3 stops loading; with totalPage 0 the
                    // first load already stops.
                    if (mPage > it.page.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(300);
                    }
                }, it -> {
                    // On failure mPage is unchanged, so the next load-more asks for the same page
                    // again.
                    refreshLayout.finishLoadMore(false);
                    it.printStackTrace();
                });
        disposables.add(d);
    }

    private void sendComment() {
        // 处理评论
        TMUser user = CommonUtils.toLogin(getContext());
        // A null user ends the send before the input is read or cleared.
        if (user == null) {
            return;
        }
        int cid = user.getMember_id();
        String content = etInput.getText().toString();
        // Empty text sends nothing; text made only of spaces is not empty and is sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The box is cleared before the request, so the typed text is gone even if the send fails.
        etInput.setText(null);
        Single<BaseResult<AddCommentRes>> request;
        if (mType == 1) {
            request = Api.getInstance().service.sendComment(informationId, cid, content, commentId);
        } else {
            request = Api.getInstance().service.sendThemeComment(informationId, cid, content, commentId);
        }
        Disposable d = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // Only code 200 counts as success; the list then reloads from page 1, and the
                    // adapter receives false as its second argument for that first page.
                    if (it.code == 200) {
                        Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        mPage = 1;
                        loadData();
                    } else {
                        // Other codes show the message returned by the server.
                        ToastUtils.showToast(getContext(), it.message);
                    }
                }, it -> {
                    Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                    it.printStackTrace();
                });
        disposables.add(d);
    }

    /**
     * Chooses add or delete from comment.likeId (0 adds, any other value deletes), while mType
     * picks the plain or the theme endpoint.
     */
    private void handleLike(Comment comment, boolean fromList) {
        TMUser user = CommonUtils.toLogin(getContext());
        if (user == null) {
            return;
        }
        int cid = user.getMember_id();
        int newsId = comment.commentId;
        Single<BaseResult<Object>> request;
        if (comment.likeId == 0) {
            if (mType == 1) {
                request = Api.getInstance().service.addLike(newsId, cid);
            } else {
                request = Api.getInstance().service.addThemeLike(newsId, cid);
            }
        } else {
            if (mType == 1) {
                request = Api.getInstance().service.deleteLike(newsId, cid);
            } else {
                request = Api.getInstance().service.deleteThemeLike(newsId, cid);
            }
        }
        Disposable d = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // On success the count and state flip locally, without reading the response
                    // body. Example: likeId 57 with likeCount 3 becomes likeCount 2 and likeId 0;
                    // likeId 0 with likeCount 3 becomes likeCount 4 and likeId 1.
                    comment.likeCount = comment.likeId > 0 ? comment.likeCount - 1 : comment.likeCount + 1;
                    comment.likeId = comment.likeId > 0 ? 0 : 1;
                    // Only the header toggle copies the new state into likeId, repaints the icon
                    // and tells the listener; a row toggle changes only the Comment passed in.
                    if (!fromList) {
                        likeId = comment.likeId;
                        setLikeUI(likeId);
                        if (commentLikeListener != null) {
                            commentLikeListener.onLike(comment.likeId, comment.likeCount);
                        }
                    }
                }, it -> {
                    // On failure the count and state are left unchanged and the error is only
                    // logged.
                    it.printStackTrace();
                    Logger.e("点赞或取消操作失败");
                });
        // Every request is added to the same Disposables holder, cleared when the view goes.
        disposables.add(d);
    }

    /**
     * Set by the caller to follow the parent comment's like state; likeId arrives as 0 or 1,
     * together with the updated count.
     */
    public interface CommentLikeListener {
        void onLike(int likeId, int likeCount);
    }
}
