/*
 * Shows one entry fetched by the id passed in its arguments, together with its paged comment list,
 * and lets the user like it or add comments and replies. onViewCreated binds the views, reads the
 * id, starts the details request (which chains a scan request) and triggers a refresh that loads
 * comment page 1; later pages come from load-more. mPage is shared by the refresh and load-more
 * listeners and the comment response handler, which advances it after each successful page.
 * Commenting opens EditInputActivity with request code 10203, and a matching result refreshes the
 * comments. Every subscription goes into one Disposables holder that is cleared when the view is
 * destroyed.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicCommentResp;
import com.ixnevex.matrixnum.bean.MicDetailsResp;
import com.ixnevex.matrixnum.binder.adapter.CommentAdapter;
import com.ixnevex.matrixnum.binder.adapter.CommunityImage9Adapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.EditInputActivity;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.CommunityUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: MicDetailsFragment
 * @PackageName: com.ixnevex.matrixnum.ui
 * @Description: 微记详情
 */
public class MicDetailsFragment extends TMFragment {
    private ImageView imageUserHead;// 用户头像
    private TextView tvUserName, tvTime, tvContent, tvAddr, tvComment, like, scanNum, commentNum;
    private RecyclerView mRecycler, recyclerView;
    private SmartRefreshLayout refreshLayout;

    private ImageView imageCover1, imageCover2, imageCover3;
    private LinearLayout linearCover2;

    private CommunityUtils communityUtils;
    private CommentAdapter commentAdapter;
    private CommunityImage9Adapter image9Adapter;

    /**
     * Collects every subscription started here, including like requests, so onDestroyView can
     * cancel them all at once.
     */
    private Disposables disposables = new Disposables();

    /**
     * Assigned only when the details response carries non-null details; setMicView and the like
     * handler read it afterwards.
     */
    private MicDetailsResp.Details detailsResp;

    private long micId;
    /**
     * User id from ServerConfig, read in onViewCreated and sent with the details, scan and comment
     * requests; the like request uses the logged-in TMUser's member id instead.
     */
    private long memberId = 0;
    /**
     * Next comment page to request: refresh resets it to 1 and each successful response adds one,
     * so after page 1 arrives a load-more asks for page 2.
     */
    private int mPage = 1;

    /**
     * Comments accumulated across pages; emptied when a page-1 response arrives so a refresh does
     * not duplicate entries.
     */
    private List<MicCommentResp> micCommentResps = new ArrayList<>();

    /**
     * The id is stored under "mic_id", the same key onViewCreated reads back with a default of 0.
     */
    public static MicDetailsFragment newInstance(long micId) {
        MicDetailsFragment fragment = new MicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("mic_id", micId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matirx_mic_details_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageUserHead = view.findViewById(R.id.image_user_head);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvContent = view.findViewById(R.id.tv_content);
        tvAddr = view.findViewById(R.id.tv_addr);
        scanNum = view.findViewById(R.id.scan_num);
        like = view.findViewById(R.id.like);
        commentNum = view.findViewById(R.id.comment_num);
        mRecycler = view.findViewById(R.id.comm_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        commentAdapter = new CommentAdapter();
        mRecycler.setAdapter(commentAdapter);
        imageCover1 = view.findViewById(R.id.image_cover1);
        linearCover2 = view.findViewById(R.id.linear_cover2);
        imageCover2 = view.findViewById(R.id.image_cover2);
        imageCover3 = view.findViewById(R.id.image_cover3);
        recyclerView = view.findViewById(R.id.recycler_cover3);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        tvComment = view.findViewById(R.id.tv_comment);
        // The refresh and load-more listeners are installed here, before autoRefresh below, so the
        // automatic refresh reaches loadComments.
        initRefreshAndLoad(view.getContext());
        Bundle bundle = getArguments();
        if (null != bundle) {
            micId = bundle.getLong("mic_id", 0);
        }
        // Read before loadData and the refresh, both of which send memberId.
        memberId = ServerConfig.getUserId(view.getContext());
        loadData();
        // setMicView runs in a later main-thread callback of loadData, so this assignment comes
        // before its image click handlers use communityUtils.
        communityUtils = new CommunityUtils(view.getContext());
        refreshLayout.autoRefresh();
        // UITools.toLogin yields null when no user is logged in, and then nothing opens; otherwise
        // the editor receives the clicked comment's id as the parent pid.
        commentAdapter.setReplyCallBack(pid -> {
            TMUser tmUser = UITools.toLogin(view.getContext());
            if (null == tmUser) {
                return;
            }
            Intent intent = new Intent(getActivity(), EditInputActivity.class);
            intent.putExtra("mic_id", micId);
            intent.putExtra("pid", pid);
            startActivityForResult(intent, 10203);
        });
        // A top-level comment uses pid 0, as opposed to the parent id passed by the reply callback
        // above.
        tvComment.setOnClickListener(view1 -> {
            TMUser tmUser = UITools.toLogin(view.getContext());
            if (null == tmUser) {
                return;
            }
            Intent intent = new Intent(getActivity(), EditInputActivity.class);
            intent.putExtra("mic_id", micId);
            intent.putExtra("pid", 0);
            startActivityForResult(intent, 10203);
        });
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        // 关闭 自动加载更多属性
        refreshLayout.setEnableAutoLoadMore(false);
        // 加载完成时,滚动列表显示新的内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // 刷新列表时,不禁止列表操作
        refreshLayout.setDisableContentWhenRefresh(false);
        // 加载列表时,不禁止列表操作
        refreshLayout.setDisableContentWhenLoading(false);
        // Resetting to page 1 makes the response handler clear the list and finish the refresh
        // rather than a load-more.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadComments();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadComments();
        });
    }

    /**
     * mPage == 1 decides both whether the accumulated list is cleared and whether the refresh or
     * the load-more indicator is finished. The count header and the list change only when the
     * response carries data, yet mPage is incremented on every successful response, so an empty
     * page still moves to the next number.
     */
    private void loadComments() {
        Disposable disposable = Api.getInstance().service.getMicComments(memberId, micId, mPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResp -> {
                if (mPage == 1) {
                micCommentResps.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (null != baseResp.circleResp && null != baseResp.circleResp.getData) {
                    commentNum.setText("评论列表(" + baseResp.circleResp.commentNum + ")");
                    micCommentResps.addAll(baseResp.circleResp.getData);
                }
                // Passes the whole accumulated list, not just the page that arrived.
                commentAdapter.addList(micCommentResps);
                mPage++;
            }, throwable -> {
                throwable.printStackTrace();
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
            });
        disposables.add(disposable);
    }

    /**
     * observeOn comes before flatMap, so setMicView runs on the main thread inside flatMap. The
     * scan request is then made whether or not details were present, and its response is ignored.
     * An error in the details request skips the scan.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.micDetails(memberId, micId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(respBaseResult -> {
                    if (null != respBaseResult.details) {
                        detailsResp = respBaseResult.details;
                        setMicView();
                    }
                    return Api.getInstance().service.micinfoScan(micId, memberId);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
        }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Fills the header views from detailsResp and wires the topic, image and like click handlers;
     * callers must have assigned detailsResp first.
     */
    private void setMicView() {
        GlideUtils.loadCircleImage(getActivity(), detailsResp.getHead_pic(), imageUserHead);
        tvUserName.setText(detailsResp.getMember_name());
        tvTime.setText(detailsResp.getCreate_time());
        // An empty or null position hides the address view instead of showing blank text.
        if (!TextUtils.isEmpty(detailsResp.getPosition())) {
            tvAddr.setText(detailsResp.getPosition());
        } else {
            tvAddr.setVisibility(View.GONE);
        }
        scanNum.setText(String.valueOf(detailsResp.getScan_num()));
        like.setText(String.valueOf(detailsResp.getLike_num()));
        changeLikeState(detailsResp.getIs_like());
        // With a topic name, the content is styled by UITools and tapping it opens
        // ShortClassActivity for that topic; otherwise plain text is shown with no click handler.
        if (!TextUtils.isEmpty(detailsResp.getTopic_name())) {
            tvContent.setText(UITools.getSpannableString(getActivity(), detailsResp.getContent(), detailsResp.getTopic_name()));
            tvContent.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ShortClassActivity.class);
                intent.putExtra("class_type", "topic");
                intent.putExtra("id", detailsResp.getTopic_id());
                intent.putExtra("title", detailsResp.getTopic_name());
                startActivity(intent);
            });
        } else {
            tvContent.setText(detailsResp.getContent());
        }

        // The img field is a comma-separated list: "a,b,c" gives three entries and the grid
        // layout, while an empty string splits to one empty entry, so no image view is shown.
        String[] imgs = detailsResp.getImg().split(",");
        List<String> imgList = Arrays.asList(imgs);

        // One image uses the single large cover, two use the paired covers with tap indices 0 and
        // 1, and three or more use a three-column grid.
        if (imgs.length == 1 && !TextUtils.isEmpty(imgs[0])) {
            Glide.with(this).load(imgs[0]).into(imageCover1);
            imageCover1.setVisibility(View.VISIBLE);
            imageCover1.setOnClickListener(v -> {
                communityUtils.showImageBigView(imageCover1, imgList, 0);
            });
        } else if (imgs.length == 2) {
            Glide.with(this).load(imgs[0]).into(imageCover2);
            Glide.with(this).load(imgs[1]).into(imageCover3);
            linearCover2.setVisibility(View.VISIBLE);
            imageCover2.setOnClickListener(view -> communityUtils.showImageBigView(imageCover2, imgList, 0));
            imageCover3.setOnClickListener(view -> communityUtils.showImageBigView(imageCover3, imgList, 1));
        } else if (imgs.length >= 3) {
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            // The grid width is the window width minus 178 dp converted to pixels.
            lp.width = UITools.getWindowWidth(getActivity()) - UITools.dip2px(getActivity(), 178);
            recyclerView.setLayoutParams(lp);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            image9Adapter = new CommunityImage9Adapter(imgList);
            recyclerView.setAdapter(image9Adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The button stays disabled until the request succeeds or fails, so repeated taps cannot
        // send overlapping like requests.
        like.setOnClickListener(view -> {
            TMUser tmUser = UITools.toLogin(getActivity());
            if (null == tmUser) {
                return;
            }
            like.setEnabled(false);
            Disposable subLike = Api.getInstance().service.likeMic(detailsResp.getId(), tmUser.getMember_id())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (null != resp.dataResp) {
                            // likeId 1 means the entry is now liked, so the count rises by one;
                            // any other value means the like was removed and the count drops by
                            // one.
                            changeLikeState(resp.dataResp.likeId);
                            if (resp.dataResp.likeId == 1) {
                                // 喜欢成功
                                detailsResp.setLike_num(detailsResp.getLike_num() + 1);
                                Track.like((int) detailsResp.getId());
                            } else {
                                // 取消喜欢
                                detailsResp.setLike_num(detailsResp.getLike_num() - 1);
                                Track.disLike((int) detailsResp.getId());
                            }
                            like.setText(String.valueOf(detailsResp.getLike_num()));
                        }
                        like.setEnabled(true);
                    }, throwable -> {
                        throwable.printStackTrace();
                        like.setEnabled(true);
                    });
            disposables.add(subLike);
        });
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so each icon gets explicit bounds: 32 px
     * square for liked (like_id 1) and 30 px for every other value.
     */
    private void changeLikeState(int like_id) {
        Drawable drawable;
        if (like_id == 1) {
            drawable = this.getResources().getDrawable(R.mipmap.ic_matrix_iv_heart_like);
            drawable.setBounds(0, 0, 32, 32);
            like.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = this.getResources().getDrawable(R.mipmap.matrix_media_iv_heart);
            drawable.setBounds(0, 0, 30, 30);
            like.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's 10104 result for request 10203 reloads the comments from page 1.
        if (requestCode == 10203 && resultCode == 10104) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so pending callbacks cannot touch views being torn down.
        disposables.clear();
        super.onDestroyView();
    }
}
