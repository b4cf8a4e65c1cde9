/*
 * Shows one first-level comment passed in the launching Intent together with its list of replies,
 * and lets the viewer reply to it or, if they wrote it, delete it. onCreate shows a loading dialog
 * and creates the Presenter. initView then fills the header from the Serializable
 * DetailedCommentBean before calling presenter.start(), so the bean is in place whenever the
 * presenter asks for ids. As Contract.ViewI the activity receives the reply adapter and exposes
 * the refresh layout, the note and comment ids and the list index to the presenter, which can also
 * close it. Replies and deletions go through the two presenter.setClick overloads.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

/**
 * 评论的二级页面
 */
public class CommentActivity extends BaseActivity implements Contract.ViewI, View.OnClickListener {
    /**
     * Read from the "commentbean" Intent extra in initView; initView, onClick and the id getters
     * all dereference it, so the activity needs that extra to start.
     */
    private DetailedCommentBean bean;
    private RecyclerView rv;
    private Presenter presenter;
    /**
     * Exposed through getRefresh so the presenter can drive the pull-to-refresh state.
     */
    private SmartRefreshLayout refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_comment_activity);

        //显示正在加载中的dialog
        LoadingFirstDialog.showLoading(this);

        // The presenter must exist before initView runs, because initView ends by calling
        // presenter.start().
        presenter = new Presenter(this);
        initView();
    }

    /**
     * Fills the header from the bean: the avatar URL is RetrofitUtil.URL plus the stored path, a
     * date that parses as a long is taken as Unix seconds and multiplied by 1000 for DateUtil (any
     * other date is shown as-is), and empty text or an empty picture list hides the matching view.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        refresh = findViewById(R.id.refresh);
        //用户信息
        ImageView ivCommentHead = findViewById(R.id.iv_comment_head);
        TextView tvCommentName = findViewById(R.id.tv_comment_name);
        TextView tvCommentPost = findViewById(R.id.tv_comment_post);
        TextView tvCommentFloor = findViewById(R.id.tv_comment_floor);
        TextView tvCommentDate = findViewById(R.id.tv_comment_date);
        //评论的内容
        TextView tvCommentContent = findViewById(R.id.tv_comment_content);
        //评论的图片
        ImageView ivCommentContent = findViewById(R.id.iv_comment_content);
        //下方二级评论
        LinearLayout llCommentName = findViewById(R.id.ll_comment_name);
        rv = findViewById(R.id.rv_comment);

        //设置焦点，设置recycleview不要滑动，滑到顶部
        ivCommentHead.setFocusable(true);
        // Giving the avatar focus and turning off the list's nested scrolling makes the page open
        // at its top and leaves scrolling to the outer container, instead of the RecyclerView
        // taking focus.
        ivCommentHead.setFocusableInTouchMode(true);
        ivCommentHead.requestFocus();
        rv.setNestedScrollingEnabled(false);

        //设置评论信息
        bean = (DetailedCommentBean) getIntent().getSerializableExtra("commentbean");
        //设置头部标题
        setMyTitle(bean.getCom_floor() + "楼");
        //设置评论头像
        GlideApp.with(this).load(RetrofitUtil.URL + bean.getCom_comuser_head_pic()).centerCrop().circleCrop().into(ivCommentHead);
        //设置评论名字
        tvCommentName.setText(bean.getCom_comuser_name());
        //设置评论楼层
        tvCommentFloor.setText(bean.getCom_floor() + "楼");
        //设置评论是否为楼主评论
        if (bean.getCom_comuser_id() == getIntent().getIntExtra("noteuserid", 0)) {
            // The author badge shows only when the commenter id equals the "noteuserid" extra,
            // which reads as 0 when the extra is absent.
            tvCommentPost.setVisibility(View.VISIBLE);
        } else {
            tvCommentPost.setVisibility(View.GONE);
        }
        //设置评论发表日期
        tvCommentDate.setText(StringUtil.isLong(bean.getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getCom_created()) * 1000L) : bean.getCom_created());
        //显示评论的内容
        if (TextUtils.isEmpty(bean.getCom_content())) {
            tvCommentContent.setVisibility(View.GONE);
        } else {
            tvCommentContent.setVisibility(View.VISIBLE);
            tvCommentContent.setText(bean.getCom_content());
        }
        //显示评论的图片
        if (bean.getCom_pic_info() != null && bean.getCom_pic_info().size() > 0) {
            ivCommentContent.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCommentContent.getLayoutParams();
            // Only the first picture is shown; it is as wide as the screen minus 60dp and keeps
            // that image's aspect ratio, multiplying before the integer division to keep
            // precision. Example: a 1080px screen at density 3 gives 1080-180=900px, and a 400x300
            // image gets 900*300/400=675px.
            params.height = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 60)) * bean.getCom_pic_info().get(0).getHeight() / bean.getCom_pic_info().get(0).getWidth();
            params.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 60);
            params.bottomMargin = ScreenUtil.dip2px(this, 8);
            ivCommentContent.setLayoutParams(params);

            // Unlike the avatar, this URL is used without the RetrofitUtil.URL prefix, and the
            // image fades in over 800 ms.
            GlideApp.with(this).load(bean.getCom_pic_info().get(0).getUrl()).transition(DrawableTransitionOptions.withCrossFade(800)).into(ivCommentContent);
        } else {
            ivCommentContent.setVisibility(View.GONE);
        }

        // Both the back arrow and the header row are handled by onClick below.
        getIvTitleLeft().setOnClickListener(this);
        llCommentName.setOnClickListener(this);

        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.ll_comment_name) {
            // A tap on the header opens a delete dialog when the viewer's member id matches the
            // comment author, and a reply dialog otherwise; this reads the static
            // MainFragment.tmUser, so that fragment must already have loaded a user.
            if (MainFragment.tmUser.getMember_id() == bean.getCom_comuser_id()) {
                final Dialog dialog = new Dialog(this, R.style.zl01xsq_yrpwr_dialog_load);
                dialog.setContentView(R.layout.zl01xsq_yrpwr_coment_delete_dialog);

                dialog.findViewById(R.id.tv_comment_delete_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //删除二级评论并重置列表
                        LoadingDialog.showLoading(CommentActivity.this);
                        // The String overload of setClick deletes by comment id; the loading
                        // dialog is shown before the request starts.
                        presenter.setClick(bean.getCom_id());

                        dialog.dismiss();
                    }
                });

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and
                // is as tall as its content.
                attributes.width = -1;
                attributes.height = -2;
                dialogWindow.setAttributes(attributes);
                dialog.show();
            } else {
                final Dialog dialog = new Dialog(this, R.style.zl01xsq_yrpwr_dialog_load);
                dialog.setContentView(R.layout.zl01xsq_yrpwr_dialog_edit1);
                final EditText etDialog = dialog.findViewById(R.id.et_dialog_edit1);
                etDialog.setHint("回复：@" + bean.getCom_comuser_name());

                dialog.findViewById(R.id.tv_dialog_edit1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input only swaps the hint to a prompt and returns, leaving the
                        // dialog open; non-empty text is sent through the (bean, text) overload of
                        // setClick.
                        if (TextUtils.isEmpty(etDialog.getText())) {
                            etDialog.setHint("您还没有输入内容哦");
                            return;
                        }

                        //发送回复内容
                        presenter.setClick(bean, etDialog.getText().toString());
                        dialog.dismiss();
                    }
                });

                //dialog显示后弹出软键盘
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // The keyboard is requested in onShow because the dialog window and its
                        // EditText must be on screen before soft input can attach to them.
                        showInput(etDialog);
                    }
                });

                Window dialogWindow = dialog.getWindow();
                // Bottom gravity with full width places the reply box along the bottom edge of the
                // screen.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                attributes.width = -1;
                attributes.height = -2;
                dialogWindow.setAttributes(attributes);
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // presenter.sendBus() is called before super.onDestroy(), while the activity is still
        // intact.
        presenter.sendBus();
        super.onDestroy();
    }

    /**
     * A new vertical LinearLayoutManager is set each time the presenter supplies an adapter.
     */
    @Override
    public void setAdapter(RecyAdapter adapter) {
        //适配recycleview
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    /**
     * The note and comment ids come from the bean loaded in initView, so they are available by the
     * time presenter.start() runs.
     */
    @Override
    public String getNoteid() {
        return bean.getCom_note_id();
    }

    @Override
    public String getComid() {
        return bean.getCom_id();
    }

    /**
     * Position of this comment in the caller's list, or -1 when the "commentindex" extra is
     * missing.
     */
    @Override
    public int getIndex() {
        return getIntent().getIntExtra("commentindex", -1);
    }

    @Override
    public void toFinish() {
        finish();
    }
}
