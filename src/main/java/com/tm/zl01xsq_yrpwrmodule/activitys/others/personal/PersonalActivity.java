/*
 * Shows a member's personal page: avatar, nickname, post, following and fan counts, a list of
 * their posts, and on the member's own page a privacy switch. The Presenter is built with this
 * activity as its view; after views and listeners are wired, start is called and the Presenter
 * then fills the page through setAdapter, sendInfoBean, showGuan, sendVisible, setNoMore, setState
 * and toDismissProgress. The viewed member comes from the noteuserid intent extra and is compared
 * with the logged-in user to decide whether the page is the member's own. The isCheck flag is
 * shared by the switch listener, sendInfoBean and setState, so only switch changes made by the
 * user reach the Presenter.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans.PersonalFansActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus.PersonalFocusActivity;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.SwitchButton;

public class PersonalActivity extends BaseActivity implements Contract.ViewI, View.OnClickListener {
    private SmartRefreshLayout refresh;
    private ImageView ivPersonalHead;
    private TextView tvPersonalHead;
    private TextView tvPersonalDong;
    private TextView tvPersonalFocus;
    private TextView tvPersonalFans;
    private SwitchButton sbPersonalBtn;
    private TextView tvPersonalHint;
    private RecyclerView rvPersonal;
    private TextView tvPersonalNomore;
    private NestedScrollView svPersonal;
    private RelativeLayout rlPersonalDialog;
    private Presenter presenter;
    /**
     * When false, the next checked-change event on the privacy switch is treated as one set from
     * code and is not sent; it starts false.
     */
    private boolean isCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_personal_activity);
        // Created before initView because initView calls presenter.start and installs a listener
        // that uses the presenter.
        presenter = new Presenter(this);
        initView();
    }

    private void initView() {
        refresh = findViewById(R.id.refresh);
        svPersonal = findViewById(R.id.sv_personal);
        ivPersonalHead = findViewById(R.id.iv_personal_head);
        tvPersonalHead = findViewById(R.id.tv_personal_head);
        tvPersonalDong = findViewById(R.id.tv_personal_dong);
        LinearLayout llPersonalDong = findViewById(R.id.ll_personal_dong);
        tvPersonalFocus = findViewById(R.id.tv_personal_focus);
        LinearLayout llPersonalFocus = findViewById(R.id.ll_personal_focus);
        tvPersonalFans = findViewById(R.id.tv_personal_fans);
        LinearLayout llPersonalFans = findViewById(R.id.ll_personal_fans);
        sbPersonalBtn = findViewById(R.id.sb_personal_btn);
        LinearLayout llPersonalBtn = findViewById(R.id.ll_personal_btn);
        // The privacy switch sets the logged-in member's own posts, so it shows on their own page only.
        llPersonalBtn.setVisibility(getIsself() == 1 ? View.VISIBLE : View.GONE);
        tvPersonalHint = findViewById(R.id.tv_personal_hint);
        rvPersonal = findViewById(R.id.rv_personal);
        tvPersonalNomore = findViewById(R.id.tv_personal_nomore);
        rlPersonalDialog = findViewById(R.id.rl_personal_dialog);

        // Giving the head image focus keeps the scroll view from jumping down to a focusable child
        // further down the page when it opens.
        ivPersonalHead.setFocusable(true);
        ivPersonalHead.setFocusableInTouchMode(true);
        ivPersonalHead.requestFocus();
        // With nested scrolling off, the list is scrolled as part of the outer NestedScrollView
        // rather than on its own.
        rvPersonal.setNestedScrollingEnabled(false);

        getIvTitleLeft().setOnClickListener(this);
        getIvTitleShare().setOnClickListener(this);
        llPersonalDong.setOnClickListener(this);
        llPersonalFocus.setOnClickListener(this);
        llPersonalFans.setOnClickListener(this);
        sbPersonalBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // a change set from code (isCheck false) is skipped and only re-arms the listener
                if (isCheck) {
                    // Sends the user's new switch state, then disables the switch so a second
                    // toggle cannot start another request; setState re-enables it when the result
                    // arrives.
                    presenter.setClick(isChecked);
                    sbPersonalBtn.setEnabled(false);
                } else {
                    isCheck = true;
                }
            }
        });

        // Called last, so any callback from the Presenter finds every view and listener already
        // set up.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.iv_title_share) {
            // The title bar's share button serves as the follow control here; its icon is set by
            // showGuan.
            presenter.setClick();
        } else if (v.getId() == R.id.ll_personal_dong) {
            // The scroll is posted to run after the current click handling; it animates the page
            // over 300 ms to x 0 and to the y of the post list's top edge.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animatorX = ObjectAnimator.ofInt(svPersonal, "scrollX", 0);
                    ObjectAnimator animatorY = ObjectAnimator.ofInt(svPersonal, "scrollY", rvPersonal.getTop());
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.start();
                }
            });
        } else if (v.getId() == R.id.ll_personal_focus) {
            Intent intent = new Intent(this, PersonalFocusActivity.class);
            // The focus and fans screens get the same viewed member id as this page.
            intent.putExtra("noteuserid", getNoteuserid());
            startActivity(intent);
        } else if (v.getId() == R.id.ll_personal_fans) {
            Intent intent = new Intent(this, PersonalFansActivity.class);
            intent.putExtra("noteuserid", getNoteuserid());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // sendBus runs only when the page was opened with a personalindex extra; a missing extra
        // reads as -1.
        if (getIndex() != -1) {
            presenter.sendBus();
        }
        super.onDestroy();
    }

    @Override
    public void setAdapter(RecyAdapter adapter) {
        // A fresh LinearLayoutManager is set each time the presenter supplies an adapter.
        rvPersonal.setLayoutManager(new LinearLayoutManager(this));
        rvPersonal.setAdapter(adapter);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public void toDismissProgress() {
        rlPersonalDialog.setVisibility(View.GONE);
    }

    @Override
    public int getNoteuserid() {
        // Reads 0 when the extra is missing.
        return getIntent().getIntExtra("noteuserid", 0);
    }

    @Override
    public int getIsself() {
        // Returns 1 when the viewed member is the logged-in user held in MainFragment.tmUser,
        // otherwise 0.
        return getNoteuserid() == MainFragment.tmUser.getMember_id() ? 1 : 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void sendInfoBean(PersonalInfoBean personalInfoBean) {
        setMyTitle(personalInfoBean.getMember_nickname());
        if (!TextUtils.isEmpty(personalInfoBean.getHead_pic())) {
            // A head_pic without "http" is treated as a path on the API host and gets
            // RetrofitUtil.URL prefixed; a failed load shows the default head image, cropped to a
            // circle. An empty head_pic leaves the image view unchanged.
            GlideApp.with(this).load(personalInfoBean.getHead_pic().contains("http") ? personalInfoBean.getHead_pic() : RetrofitUtil.URL + personalInfoBean.getHead_pic()).error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(ivPersonalHead);
        }
        tvPersonalDong.setText(personalInfoBean.getTidings() + "");
        tvPersonalFocus.setText(personalInfoBean.getFollow() + "");
        tvPersonalFans.setText(personalInfoBean.getFollower() + "");
        if (getIsself() == 1) {
            // The switch is on when is_private is 0. When it must change, isCheck is cleared so
            // the listener treats the resulting change event as one set from code; when it already
            // matches, isCheck is set so the user's next toggle is sent.
            if (sbPersonalBtn.isChecked() != (personalInfoBean.getIs_private() == 0)) {
                sbPersonalBtn.setChecked(personalInfoBean.getIs_private() == 0);
                isCheck = false;
            } else {
                isCheck = true;
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showGuan(String st, int fansCount) {
        if (fansCount != 0) {
            // fansCount is a change added to the number already shown, parsed from the text view:
            // with "12" showing, 1 gives "13" and -1 gives "11"; 0 leaves the count alone.
            tvPersonalFans.setText((fansCount + Integer.parseInt(tvPersonalFans.getText().toString())) + "");
        }
        // "0" and "1" each pick their own icon for the title button, and any other value picks a
        // third; the button is made visible once a status has arrived.
        if (TextUtils.equals("0", st)) {
            GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_topics_add_white).into(getIvTitleShare());
        } else if (TextUtils.equals("1", st)) {
            GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_person_minus_white).into(getIvTitleShare());
        } else {
            GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_person_each_white).into(getIvTitleShare());
        }
        if (getIvTitleShare().getVisibility() == View.GONE) {
            getIvTitleShare().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendVisible(boolean visibility) {
        // True shows the list and hides the hint; false does the reverse and also hides the
        // no-more text.
        tvPersonalHint.setVisibility(visibility ? View.GONE : View.VISIBLE);
        rvPersonal.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (!visibility) {
            tvPersonalNomore.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoMore(boolean b) {
        // Shows the no-more text only when b is true.
        tvPersonalNomore.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setState(boolean success) {
        // Re-enables the switch disabled when the request was sent.
        sbPersonalBtn.setEnabled(true);
        if (!success) {
            // On failure the switch is set back to its previous state without sending a request.
            isCheck = false;
            // Because isCheck was just cleared, the listener skips this flip back and sends
            // nothing.
            sbPersonalBtn.setChecked(!sbPersonalBtn.isChecked());
        }
    }

    @Override
    public int getIndex() {
        // -1 means the page was opened without a personalindex extra, which makes onDestroy skip
        // sendBus.
        return getIntent().getIntExtra("personalindex", -1);
    }
}
