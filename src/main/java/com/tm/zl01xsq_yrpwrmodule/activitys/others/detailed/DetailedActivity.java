/*
 * Shows one post's detail screen: author, date, text, either a video or an image list, likes and
 * comments, with a bottom dialog for writing a comment and a "more" menu. onCreate shows a loading
 * dialog, registers with EventBus, creates the Presenter and then initView, which binds the views,
 * builds the comment dialog and finally calls presenter.start. The Contract.ViewI methods
 * (setAdapter, sendNoteDetailBean, setHaveComment, setCommentSuccess, toFinish) fill or change the
 * screen when called. Taps are forwarded to overloads of presenter.setClick, and bus events update
 * the comment list and the image attached to a draft. onDestroy unregisters, calls
 * presenter.sendBus and releases the video player.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.report.ReportActivity;
import com.tm.zl01xsq_yrpwrmodule.adapter.PictureSelectorConfig;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.bus.CommentChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.CommentDeleteBus;
import com.tm.zl01xsq_yrpwrmodule.bus.DetailedPhotoBus;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;
import com.tm.zl01xsq_yrpwrmodule.views.video.ControlPanel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

import java.util.List;

/**
 * 帖子详情页面
 */
public class DetailedActivity extends BaseActivity implements Contract.ViewI, View.OnClickListener {

    /**
     * Pull-to-refresh container; this activity only looks it up and hands it out through
     * getRefresh.
     */
    private SmartRefreshLayout refresh;

    private NestedScrollView svDetailed;
    private ImageView ivDetailedHead;
    private TextView tvDetailedName;
    private ImageView ivDetailedName;
    private TextView tvDetailedDate;
    private TextView tvDetailedTopic;
    private ExpandableTextView tvDetailedContent;
    private VideoView vvDetailedVideo;
    private RecyclerView rvDetailedImage;
    private RecyclerView rvDetailedZan;
    private TextView tvDetailedZan;
    private ImageView ivDetailedZan;
    private TextView tvDetailedComment;
    private RecyclerView rvDetailedComment;
    private LinearLayout llDetailedComment;
    private LinearLayout rlDetailedShafa;
    private ImageView ivDetailed;
    private TextView tvDetailedHint;

    /**
     * myDialog is the bottom comment-input dialog, built once in initView. myDialog1 is the "more"
     * menu, built on its first tap and then reused.
     */
    private Dialog myDialog;
    private Dialog myDialog1;

    private EditText etDialog;
    private ImageView ivDialog;
    /**
     * Path of the image attached to the comment draft; empty or null means no image. It is set by
     * the picker result or a DetailedPhotoBus event and cleared by setCommentSuccess.
     */
    private String imgPath;

    private Presenter presenter;

    /**
     * Toggle states for the "only" and "sort" switches in the more menu. Because myDialog1 is
     * reused, its switch icons stay in step with these fields for the life of the activity.
     */
    private boolean isOnly;
    private boolean isSort;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_detailed_activity);
        LoadingFirstDialog.showLoading(this);
        // Registered before any view or presenter work so bus events are caught from the start;
        // this pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The presenter must exist before initView, because initView wires listeners that call it
        // and ends by calling presenter.start.
        presenter = new Presenter(this, this);
        getIvTitleShare().setVisibility(View.VISIBLE);
        getIvTitleMore().setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        refresh = findViewById(R.id.refresh);

        svDetailed = findViewById(R.id.sv_detailed);
        ivDetailedHead = findViewById(R.id.iv_detailed_head);
        tvDetailedName = findViewById(R.id.tv_detailed_name);
        ivDetailedName = findViewById(R.id.iv_detailed_name);
        tvDetailedDate = findViewById(R.id.tv_detailed_date);
        tvDetailedTopic = findViewById(R.id.tv_detailed_topic);
        tvDetailedContent = findViewById(R.id.tv_detailed_content);
        vvDetailedVideo = findViewById(R.id.vv_detailed_video);
        rvDetailedImage = findViewById(R.id.rv_detailed_image);
        rvDetailedZan = findViewById(R.id.rv_detailed_zan);
        tvDetailedZan = findViewById(R.id.tv_detailed_zan);
        ivDetailedZan = findViewById(R.id.iv_detailed_zan);
        tvDetailedComment = findViewById(R.id.tv_detailed_comment);
        rvDetailedComment = findViewById(R.id.rv_detailed_comment);
        llDetailedComment = findViewById(R.id.ll_detailed_comment);
        rlDetailedShafa = findViewById(R.id.rl_detailed_shafa);
        ivDetailed = findViewById(R.id.iv_detailed);
        tvDetailedHint = findViewById(R.id.tv_detailed_hint);

        // Giving the top avatar focus at startup puts the initial focus at the top of the scroll
        // view instead of on a view further down.
        ivDetailedHead.setFocusable(true);
        ivDetailedHead.setFocusableInTouchMode(true);
        ivDetailedHead.requestFocus();

        // The three lists sit inside svDetailed, so nested scrolling is turned off and they scroll
        // with the page rather than on their own.
        rvDetailedImage.setNestedScrollingEnabled(false);
        rvDetailedZan.setNestedScrollingEnabled(false);
        rvDetailedComment.setNestedScrollingEnabled(false);

        getIvTitleLeft().setOnClickListener(this);
        getIvTitleShare().setOnClickListener(this);
        getIvTitleMore().setOnClickListener(this);
        ivDetailedHead.setOnClickListener(this);
        ivDetailedZan.setOnClickListener(this);
        rlDetailedShafa.setOnClickListener(this);
        ivDetailed.setOnClickListener(this);

        myDialog = new Dialog(this, R.style.zl01xsq_yrpwr_dialog_load);
        myDialog.setContentView(R.layout.zl01xsq_yrpwr_dialog_edit);
        etDialog = myDialog.findViewById(R.id.et_dialog_edit);
        ivDialog = myDialog.findViewById(R.id.iv_dialog_edit);
        // The image button toggles between adding and viewing. With no image attached it opens the
        // single-picture chooser, whose result arrives in onActivityResult. Once an image is
        // attached, it opens DetailedPhotoActivity with that path.
        ivDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imgPath)) {
                    PictureSelectorConfig.initSingleConfig(DetailedActivity.this);
                } else {
                    Intent intent = new Intent(DetailedActivity.this, DetailedPhotoActivity.class);
                    intent.putExtra("imgurl", imgPath);
                    startActivity(intent);
                }
            }
        });
        myDialog.findViewById(R.id.tv_dialog_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs text or an image. With neither, only the hint changes and the
                // dialog stays open. Otherwise both values go to the presenter (the image path may
                // be empty) and the dialog closes at once. The draft fields are cleared later, in
                // setCommentSuccess.
                if (TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(etDialog.getText())) {
                    etDialog.setHint("您还没有输入内容呦");
                } else {
                    presenter.setClick(imgPath, etDialog.getText().toString());
                    myDialog.dismiss();
                }
            }
        });
        // Opens the soft keyboard for the text field each time the dialog appears.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                showInput(etDialog);
            }
        });
        // Anchors the dialog to the bottom of the screen at full width, with its height wrapping
        // the content.
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Called last so that every view and the comment dialog exist before any presenter
        // callback touches them.
        presenter.start();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The share button calls the no-argument setClicks, while the like
        // button calls setClick with no arguments.
        if (view.getId() == R.id.iv_title_left) {
            finish();
        } else if (view.getId() == R.id.iv_title_share) {
            presenter.setClicks();
        } else if (view.getId() == R.id.iv_title_more) {
            if (myDialog1 == null) {
                myDialog1 = new Dialog(this, R.style.zl01xsq_yrpwr_dialog_load);
                myDialog1.setContentView(R.layout.zl01xsq_yrpwr_detailed_more_dialog);
                final ImageView ivOnly = myDialog1.findViewById(R.id.iv_detailed_more_dialog_only);
                final ImageView ivSort = myDialog1.findViewById(R.id.iv_detailed_more_dialog_sort);
                TextView tvReport = myDialog1.findViewById(R.id.tv_detailed_more_dialog_report);
                // The label is worked out once, when the menu is first built. It reads "删除"
                // (delete) when the current member id equals the "noteuserid" extra (default 0),
                // and "举报" (report) otherwise.
                tvReport.setText(MainFragment.tmUser.getMember_id() == getIntent().getIntExtra("noteuserid",0)?"删除":"举报");
                ivOnly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The more menu uses codes for presenter.setClick: 1 is "only", 2 is sort,
                        // 3 is refresh and 4 is delete. The flag is flipped before it is sent, so
                        // the first tap sends true. The icon then shows the new state.
                        isOnly = !isOnly;
                        presenter.setClick(1, isOnly);
                        GlideApp.with(DetailedActivity.this).load(isOnly ? R.drawable.zl01xsq_yrpwr_pic_btn_on : R.drawable.zl01xsq_yrpwr_pic_btn_off).into(ivOnly);
                        myDialog1.dismiss();
                    }
                });
                ivSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isSort = !isSort;
                        presenter.setClick(2, isSort);
                        GlideApp.with(DetailedActivity.this).load(isSort ? R.drawable.zl01xsq_yrpwr_pic_btn_on : R.drawable.zl01xsq_yrpwr_pic_btn_off).into(ivSort);
                        myDialog1.dismiss();
                    }
                });
                myDialog1.findViewById(R.id.tv_detailed_more_dialog_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refresh shows the loading dialog again and scrolls back to the top
                        // before asking the presenter to reload with code 3.
                        LoadingFirstDialog.showLoading(DetailedActivity.this);
                        svDetailed.scrollTo(0, 0);
                        presenter.setClick(3, true);
                        myDialog1.dismiss();
                    }
                });
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the member's own post, tapping sends delete code 4 and leaves the
                        // menu open. On someone else's post, it opens ReportActivity with the
                        // post's noteid and closes the menu.
                        if (MainFragment.tmUser.getMember_id() == getIntent().getIntExtra("noteuserid",0)) {
                            presenter.setClick(4, true);
                        } else {
                            Intent intent = new Intent(DetailedActivity.this, ReportActivity.class);
                            intent.putExtra("noteid", getNoteid());
                            startActivity(intent);
                            myDialog1.dismiss();
                        }
                    }
                });
            }
            myDialog1.show();
        } else if (view.getId() == R.id.iv_detailed_head) {
            Intent intent = new Intent(this, PersonalActivity.class);
            intent.putExtra("noteuserid",getIntent().getIntExtra("noteuserid",0));
            startActivity(intent);
        } else if (view.getId() == R.id.rl_detailed_shafa) {
            // A member id of 0 is treated as logged out. The login screen is opened through an
            // implicit action made of the package name plus ".usercenter.login". The same check
            // guards the like button and the second comment entry point.
            if (MainFragment.tmUser.getMember_id()==0){
                startActivity(new Intent(getPackageName()+".usercenter.login"));
            }else {
                myDialog.show();
            }
        } else if (view.getId() == R.id.iv_detailed_zan) {
            if (MainFragment.tmUser.getMember_id()==0){
                startActivity(new Intent(getPackageName()+".usercenter.login"));
            }else {
                presenter.setClick();
            }
        } else if (view.getId() == R.id.iv_detailed) {
            if (MainFragment.tmUser.getMember_id()==0){
                startActivity(new Intent(getPackageName()+".usercenter.login"));
            }else {
                myDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no bus event reaches this activity while it is being torn
        // down. releasePlayerAndView(this) stops any video bound to this activity.
        EventBus.getDefault().unregister(this);
        presenter.sendBus();
        MediaPlayerManager.instance().releasePlayerAndView(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(CommentChangeBus bus) {
        // With POSTING, the handler runs on the thread that posted the event, so the view updates
        // here depend on posting from the main thread. An index of -1 means there is no target
        // row, and the event is ignored.
        if (bus.getIndex() != -1) presenter.sendRefreshIndex(bus.getIndex(), bus.getPing(), bus.getList());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(CommentDeleteBus bus) {
        if (bus.getIndex() != -1) presenter.sendDeleteIndex(bus.getIndex());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(DetailedPhotoBus bus) {
        // A null or empty path resets the dialog's image button to the default picture.
        imgPath = bus.getImgPath();
        GlideApp.with(this).load(TextUtils.isEmpty(imgPath) ? R.drawable.zl01xsq_yrpwr_pic_img_default : imgPath)
                .into(ivDialog);
    }

    @Override
    public void setAdapter(RecyAdapter adapter, RecyAdapter1 adapter1, RecyAdapter2 adapter2) {
        // Images use a vertical list, likers use a 7-column grid, and comments use a vertical
        // list.
        rvDetailedImage.setLayoutManager(new LinearLayoutManager(this));
        rvDetailedImage.setAdapter(adapter);

        rvDetailedZan.setLayoutManager(new GridLayoutManager(this, 7));
        rvDetailedZan.setAdapter(adapter1);

        rvDetailedComment.setLayoutManager(new LinearLayoutManager(this));
        rvDetailedComment.setAdapter(adapter2);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public int getType() {
        // Post type from the "detailedtype" extra, defaulting to 0.
        return getIntent().getIntExtra("detailedtype",0);
    }
    @Override
    public int getIndex() {
        // Reads the list position from the "delailedindex" extra, spelled exactly as the sender
        // must spell it; -1 means no position was passed.
        return getIntent().getIntExtra("delailedindex", -1);
    }

    @Override
    public String getNoteid() {
        return getIntent().getStringExtra("noteid");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void sendNoteDetailBean(DetailedBean bean) {
        // A head picture whose path contains "http" is loaded as given; any other path is prefixed
        // with RetrofitUtil.URL. An empty path skips the load, so the view keeps whatever it
        // already showed.
        if (!TextUtils.isEmpty(bean.getNote_detail().getHead_pic()))
            GlideApp.with(this).load(bean.getNote_detail().getHead_pic().contains("http")?bean.getNote_detail().getHead_pic():RetrofitUtil.URL+bean.getNote_detail().getHead_pic()).error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop()
                    .circleCrop().into(ivDetailedHead);
        tvDetailedName.setText(bean.getNote_detail().getMember_nickname());
        // A numeric created value is taken as seconds and multiplied by 1000 before formatting, so
        // "1700" becomes 1700000 ms. Any non-numeric value is shown as it is.
        tvDetailedDate.setText(StringUtil.isLong(bean.getNote_detail().getNote_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getNote_detail().getNote_created()) * 1000) : bean.getNote_detail().getNote_created());
        // When is_vedio is 1, the video replaces the image list. Otherwise the image list is shown
        // only when the picture list is non-null and non-empty.
        if (bean.getNote_detail().getIs_vedio()==1){
            vvDetailedVideo.setVisibility(View.VISIBLE);
            rvDetailedImage.setVisibility(View.GONE);
            ControlPanel controlPanel = new ControlPanel(this);
            vvDetailedVideo.setControlPanel(controlPanel);
            vvDetailedVideo.setUp(bean.getNote_detail().getContent_vedio_path());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vvDetailedVideo.getLayoutParams();
            // The width is the screen width less 24dp. For example, on a 1080px screen at density
            // 3, 24dp is 72px, so the width is 1008.
            params.bottomMargin = ScreenUtil.dip2px(this,8);
            params.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 24);
            if (bean.getNote_detail().getVedio_thumb()!=null&&bean.getNote_detail().getVedio_thumb().toString().length()>0){
                // v is the thumbnail's height divided by its width. A ratio of 1.25 or more is
                // capped at 5/4 of the width, so 1008 gives 1260. A ratio of 0.5 gives 504. With
                // no thumbnail, the height falls back to 2/3 of the width, which is 672. All of
                // these use integer arithmetic except the ratio case.
                double v = (double) bean.getNote_detail().getVedio_thumb().getHeight()/bean.getNote_detail().getVedio_thumb().getWidth();
                if (v>=1.25) params.height = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 24))*5/4;
                else params.height = (int) ((ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 24))*v);
                GlideApp.with(this).load(bean.getNote_detail().getVedio_thumb().getUrl()).centerCrop().into((ImageView) controlPanel.findViewById(R.id.iv_video_cover));
            }else {
                params.height = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 24))*2/3;
            }
            vvDetailedVideo.setLayoutParams(params);
        }else {
            vvDetailedVideo.setVisibility(View.GONE);
            if (bean.getNote_detail().getContent_pic_info()!=null && bean.getNote_detail().getContent_pic_info().size()>0){
                rvDetailedImage.setVisibility(View.VISIBLE);
            }else {
                rvDetailedImage.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(bean.getNote_detail().getContent_words())){
            tvDetailedContent.setVisibility(View.GONE);
        }else {
            tvDetailedContent.setVisibility(View.VISIBLE);
            tvDetailedContent.setContent(bean.getNote_detail().getContent_words());
        }
        // The listener is attached even when the text is hidden. A tapped link has its "@" signs
        // removed before the remainder is sent to the presenter as a name.
        tvDetailedContent.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                if (!TextUtils.isEmpty(content)) presenter.sendClickName(content.replace("@",""));
            }
        });
        // The like icon uses the filled drawable only when hits_self is 1.
        tvDetailedComment.setText(bean.getNote_detail().getComment_num() + "人回复");
        tvDetailedZan.setText(""+bean.getHits_detail().getHits_num());
        GlideApp.with(this).load(bean.getHits_detail().getHits_self() == 1 ? R.drawable.zl01xsq_yrpwr_pic_dianzan1 : R.drawable.zl01xsq_yrpwr_pic_dianzan).into(ivDetailedZan);
    }

    @Override
    public void setHaveComment(boolean haveComment,boolean comment) {
        // haveComment chooses between the comment list and the empty "sofa" placeholder.
        // Separately, the hint is hidden when comment is true.
        if (haveComment) {
            rlDetailedShafa.setVisibility(View.GONE);
            llDetailedComment.setVisibility(View.VISIBLE);
        } else {
            rlDetailedShafa.setVisibility(View.VISIBLE);
            llDetailedComment.setVisibility(View.GONE);
        }
        if (comment){
            tvDetailedHint.setVisibility(View.GONE);
        }else {
            tvDetailedHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCommentSuccess() {
        // Clears the draft text and the attached image after a successful post, so the next time
        // the dialog opens it is blank.
        etDialog.setText("");
        imgPath = "";
        GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_img_default).into(ivDialog);
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: request code of the single picture chooser
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Only the first result is used, which matches the single-selection chooser opened
            // from the dialog's image button.
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            imgPath = obtainMultipleResult.get(0).getPath();
            GlideApp.with(this).load(imgPath).into(ivDialog);
        }
    }
}
