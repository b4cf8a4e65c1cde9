/*
 * Shows the reward tasks: a new-user gift, plus rewards for completing mobile, sex and birthday.
 * Each answer from the presenter is stored in ruleBean or accountBean, then refreshMessage redraws
 * all four rows from both beans and the locally stored user. Tapping a profile row opens the host
 * app's personal screen. On return the newly saved field is sent to the server, and the reward
 * answer redraws the screen. Leaving the screen posts an AccountChangeEvent.
 */
package com.pelnelix.ventures.discount.view.message.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;
import com.pelnelix.ventures.discount.event.AccountChangeEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DiscountTaskCenterActivity extends BaseActivity<DiscountTaskContract.Presenter>
        implements DiscountTaskContract.View {

    private TextView newUserContentTv, bindMobileContentTv, bindSexContentTv, bindBirthContentTv;
    private View newUserBtnLl, bindMobileBtnLl, bindSexBtnLl, bindBirthBtnLl;
    private TextView newUserBtnTv, bindMobileBtnTv, bindSexBtnTv, bindBirthBtnTv;

    /**
     * Holds the latest reward rules; refreshTask replaces it, and refreshMessage reads the amounts
     * for every row from it.
     */
    private DiscountRuleBean ruleBean = new DiscountRuleBean();
    /**
     * Holds the latest account answer, whether from the initial load, a gift claim or a profile
     * update; only is_new_user is read from it.
     */
    private DiscountAccountBean accountBean = new DiscountAccountBean();

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountTaskPresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        newUserContentTv = (TextView) findViewById(R.id.message_tv_1);
        bindMobileContentTv = (TextView) findViewById(R.id.message_tv_2);
        bindSexContentTv = (TextView) findViewById(R.id.message_tv_3);
        bindBirthContentTv = (TextView) findViewById(R.id.message_tv_4);

        newUserBtnLl = findViewById(R.id.item_task_btn_1);
        bindMobileBtnLl = findViewById(R.id.item_task_btn_2);
        bindSexBtnLl = findViewById(R.id.item_task_btn_3);
        bindBirthBtnLl = findViewById(R.id.item_task_btn_4);

        newUserBtnTv = (TextView) findViewById(R.id.item_task_tv_1);
        bindMobileBtnTv = (TextView) findViewById(R.id.item_task_tv_2);
        bindSexBtnTv = (TextView) findViewById(R.id.item_task_tv_3);
        bindBirthBtnTv = (TextView) findViewById(R.id.item_task_tv_4);

        // The gift row calls the presenter directly, while the three profile rows go through the
        // host screen with request codes 1 to 3.
        newUserBtnLl.setOnClickListener(view -> {
            goNewUserReward();
        });
        bindMobileBtnLl.setOnClickListener(view -> {
            goCompleteMessage(1);
        });
        bindSexBtnLl.setOnClickListener(view -> {
            goCompleteMessage(2);
        });
        bindBirthBtnLl.setOnClickListener(view -> {
            goCompleteMessage(3);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The user is re-read after returning so a field filled in on the personal screen is seen
        // here; resultCode is not checked, so only an empty field stops the update.
        super.onActivityResult(requestCode, resultCode, data);
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // The request code tells which profile field the user was asked to complete
        switch (requestCode) {
            case 1:
                // Only the non-empty value is sent; the other two fields go as null.
                if (!TextUtils.isEmpty(tmUser.getMobile())) {
                    mPresenter.updateInfo(tmUser.getMobile(), null, null);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(tmUser.getSex())) {
                    mPresenter.updateInfo(null, tmUser.getSex(), null);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(tmUser.getBirthday())) {
                    try {
                        // Birthday is sent as a Unix timestamp in seconds
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(tmUser.getBirthday());
                        // getTime is in milliseconds, so "2000-01-01" parsed in a UTC default zone
                        // gives 946684800000, sent as "946684800". The result depends on the
                        // device's default time zone.
                        mPresenter.updateInfo(null, null, String.valueOf(date.getTime() / 1000));
                    } catch (Exception e) {
                        // A birthday not in yyyy-MM-dd form is logged, and nothing is sent.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_task_list;
    }

    @Override
    protected void requestData() {
        mPresenter.requestMessage();
    }

    @Override
    public void refreshTask(DiscountRuleBean bean) {
        this.ruleBean = bean;
        // New rules change only the amounts, but the whole screen is redrawn from both beans.
        refreshMessage();
    }

    @Override
    public void refreshReward(DiscountAccountBean accountBean) {
        // Also reached after a profile update, because the presenter routes both answers here.
        Toast.makeText(this, "领取成功", Toast.LENGTH_LONG).show();
        this.accountBean = accountBean;
        refreshMessage();
    }

    @Override
    public void refreshUserMessage(DiscountAccountBean accountBean) {
        this.accountBean = accountBean;
        refreshMessage();
    }

    /**
     * Text rows show reward amounts from ruleBean, but each button's state comes from elsewhere:
     * the gift from accountBean's is_new_user, the profile rows from whether the stored user
     * already has that field.
     */
    public void refreshMessage() {

        TMUser tmUser = TMSharedPUtil.getTMUser(this);

        newUserContentTv.setText(String.format("新用户首单立奖%d金币，额外奖励%dg饲料", ruleBean.getNew_user().getGold_coin_num(), ruleBean.getNew_user().getFeed_num()));
        bindMobileContentTv.setText(String.format("绑定手机号，获得%dg饲料", ruleBean.getBind_mobile()));
        bindSexContentTv.setText(String.format("完善性别，获得%dg饲料", ruleBean.getBind_sex()));
        bindBirthContentTv.setText(String.format("完善年龄，获得%dg饲料", ruleBean.getBind_age()));

        // Only the value 1 leaves the gift claimable; any other value shows it as claimed and
        // disables the row.
        if (accountBean.getIs_new_user() == 1) {
            newUserBtnTv.setText("去领取");
            newUserBtnTv.setTextColor(getResources().getColor(R.color.discount_new_red_text));
            newUserBtnLl.setEnabled(true);
        } else {
            newUserBtnTv.setText("已领取");
            newUserBtnTv.setTextColor(getResources().getColor(R.color.discount_new_white_disable));
            newUserBtnLl.setEnabled(false);
        }

        // An empty field shows the reward as "+N" in red and keeps the row clickable; once the
        // field is filled the row is greyed and disabled, so the task cannot be done again.
        if (TextUtils.isEmpty(tmUser.getMobile())) {
            bindMobileBtnTv.setText("+" + ruleBean.getBind_mobile());
            bindMobileBtnTv.setTextColor(getResources().getColor(R.color.discount_new_red_text));
            bindMobileBtnLl.setEnabled(true);
        } else {
            bindMobileBtnTv.setText("已完成");
            bindMobileBtnTv.setTextColor(getResources().getColor(R.color.discount_new_white_disable));
            bindMobileBtnLl.setEnabled(false);
        }
        if (TextUtils.isEmpty(tmUser.getSex())) {
            bindSexBtnTv.setText("+" + ruleBean.getBind_sex());
            bindSexBtnTv.setTextColor(getResources().getColor(R.color.discount_new_red_text));
            bindSexBtnLl.setEnabled(true);
        } else {
            bindSexBtnTv.setText("已完成");
            bindSexBtnTv.setTextColor(getResources().getColor(R.color.discount_new_white_disable));
            bindSexBtnLl.setEnabled(false);
        }
        if (TextUtils.isEmpty(tmUser.getBirthday())) {
            bindBirthBtnTv.setText("+" + ruleBean.getBind_age());
            bindBirthBtnTv.setTextColor(getResources().getColor(R.color.discount_new_red_text));
            bindBirthBtnLl.setEnabled(true);
        } else {
            bindBirthBtnTv.setText("已完成");
            bindBirthBtnTv.setTextColor(getResources().getColor(R.color.discount_new_white_disable));
            bindBirthBtnLl.setEnabled(false);
        }
    }

    private void goNewUserReward() {
        mPresenter.receiveNewGift();
    }

    /**
     * The request code comes back to onActivityResult, where it picks which field to upload.
     */
    private void goCompleteMessage(int requestCode) {
        // Opens the host app's personal info screen via its package-prefixed action
        startActivityForResult(new Intent(getPackageName() + ".usercenter.UCPersonal"), requestCode);
    }

    @Override
    protected void onDestroy() {
        // Posted on every exit, before super, so that subscribers are told the account may have
        // changed after a claim or profile update here.
        EventBus.getDefault().post(new AccountChangeEvent());
        super.onDestroy();
    }
}
