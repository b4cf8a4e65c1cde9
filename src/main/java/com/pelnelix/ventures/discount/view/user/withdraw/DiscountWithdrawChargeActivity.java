/*
 * Lets the user withdraw balance to a bound Alipay account, bind that account, and open the order
 * list, the records or a help dialog. Balance, binding and expected income come from the account
 * stored by DiscountSpUtils. An entered amount is checked against that account before
 * DiscountWithdrawChargePresenter submits it. refreshAccountInfo and cashFinish store the account
 * the server returns and redraw the summary, so the next check uses the new balance.
 */
package com.pelnelix.ventures.discount.view.user.withdraw;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;
import com.pelnelix.ventures.discount.view.MoneyTextWatcher;
import com.pelnelix.ventures.discount.view.user.order.DiscountOrderListActivity;
import com.pelnelix.ventures.discount.view.user.record.DiscountRecordActivity;

public class DiscountWithdrawChargeActivity extends BaseActivity<DiscountWithdrawChargeContract.Presenter> implements DiscountWithdrawChargeContract.View {
    private EditText withdrawMoneyTv;
    private TextView alipayBindTv;
    private TextView withdrawMaxTv;
    private TextView willMoneyTv;

    private View lowWarning;

    /**
     * Both dialogs are kept in fields so the presenter callbacks can close them.
     */
    private Dialog bindAliDialog, withdrawDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_withdraw;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountWithdrawChargePresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.withdraw_tv).setOnClickListener(v -> {
            // Checks run in this order and stop at the first failure: empty amount, amount above
            // the stored balance, amount below 1, no Alipay account, no phone number on the user.
            // Only when all pass does the confirmation dialog open.
            if (TextUtils.isEmpty(withdrawMoneyTv.getText())) {
                Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            } else {
                float data = Float.valueOf(withdrawMoneyTv.getText().toString());
                // Example: with a balance of 50, entering 60 shows the over-limit toast, 0.5 shows
                // the minimum toast, and 20 moves on to the account checks.
                if (data > DiscountSpUtils.getAccountBean().getUser_money()) {
                    Toast.makeText(this, "超出可提现金额", Toast.LENGTH_SHORT).show();
                } else if (data < 1f) {
                    Toast.makeText(this, "低于最低提现金额1元", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(DiscountSpUtils.getAccountBean().getAlipay_account())) {
                    Toast.makeText(this, "请先绑定支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(TMSharedPUtil.getTMUser(this).getMobile())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("请先绑定手机号")
                            .setPositiveButton("前往绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The action is the app's package name plus a fixed suffix, so
                                    // the intent resolves only to an activity declared with that
                                    // action.
                                    Intent intent = new Intent(getPackageName() + ".usercenter.bindingMobile");
                                    startActivity(intent);
                                }
                            });
                    builder.show();
                } else {
                    showWithdrawCertainDialog();
                }
            }
        });//提现
        findViewById(R.id.bind_ali_ll).setOnClickListener(v -> showBindAliDialog());
        findViewById(R.id.block_tv).setOnClickListener(v -> startActivity(new Intent(this, DiscountOrderListActivity.class)));
        findViewById(R.id.record_tv).setOnClickListener(v -> startActivity(new Intent(this, DiscountRecordActivity.class)));
        findViewById(R.id.help_iv).setOnClickListener(v -> showHelpDialog());
        withdrawMoneyTv = findViewById(R.id.withdraw_money_et);
        alipayBindTv = findViewById(R.id.alipay_bind_tv);
        withdrawMaxTv = findViewById(R.id.withdraw_max_tv);
        willMoneyTv = findViewById(R.id.will_money_tv);
        // Fills the field with the balance as a plain float string, for example 50.0. setText
        // passes this through the text watchers like typed input.
        findViewById(R.id.withdraw_all).setOnClickListener(v -> {
            DiscountAccountBean accountBean = DiscountSpUtils.getAccountBean();
            withdrawMoneyTv.setText(""+accountBean.getUser_money());
        });
        initAccountInfo();
        // lowWarning must be found before the watchers are added, since onTextChanged uses it on
        // the first change.
        lowWarning = findViewById(R.id.low_money_warning);
        // TextWatchers run in the order added, so MoneyTextWatcher sees each change before the
        // minimum check below.
        withdrawMoneyTv.addTextChangedListener(new MoneyTextWatcher(withdrawMoneyTv));
        withdrawMoneyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = withdrawMoneyTv.getText().toString();
                // Empty text and any text starting with a dot are skipped. This covers "." (which
                // Float.valueOf rejects) and ".5", and the warning keeps its last state.
                if(TextUtils.isEmpty(data))return;
                if(data.startsWith(".")) return;
                // Shows the warning for amounts under 1, such as 0.8, and hides it from 1 upward.
                if (Float.valueOf(data) < 1f) {
                    lowWarning.setVisibility(View.VISIBLE);
                } else {
                    lowWarning.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAccountInfo() {
        DiscountAccountBean accountBean = DiscountSpUtils.getAccountBean();
        // An empty Alipay account counts as unbound, and the same test blocks withdrawal in the
        // click handler.
        alipayBindTv.setText(TextUtils.isEmpty(accountBean.getAlipay_account()) ? "未绑定" : "已绑定");
        withdrawMaxTv.setText(String.format("可提现%1.2f元，", accountBean.getUser_money()));
        willMoneyTv.setText(String.format("即将到账约：%1.2f元，", accountBean.getWill_money()));
    }

    private void showWithdrawCertainDialog() {
        withdrawDialog = new Dialog(this, R.style.DiscountNewCommonDialog);
        View view = View.inflate(this, R.layout.dialog_discount_new_check_withdraw, null);
        TextView money = view.findViewById(R.id.withdraw_money);
        money.setText("¥"+withdrawMoneyTv.getText().toString());
        view.findViewById(R.id.certain_tv).setOnClickListener(v -> {
            // The amount is parsed again from the field on confirm. The dialog closes at once,
            // without waiting for the server.
            mPresenter.cashWithdrawMoney(Float.valueOf(withdrawMoneyTv.getText().toString()));
            withdrawDialog.dismiss();
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> withdrawDialog.dismiss());
        withdrawDialog.setContentView(view);
        withdrawDialog.show();
    }

    @Override
    public void refreshAccountInfo(DiscountAccountBean bean) {
        // Closes the bind dialog only here, after the server returns the updated account; the bind
        // button itself leaves it open.
        if (bindAliDialog != null && bindAliDialog.isShowing()) bindAliDialog.dismiss();
        // The bean is stored first because initAccountInfo reads from DiscountSpUtils.
        DiscountSpUtils.setAccountBean(bean);
        initAccountInfo();
    }

    @Override
    public void cashFinish(DiscountAccountBean bean) {
        if (withdrawDialog != null && withdrawDialog.isShowing()) withdrawDialog.dismiss();
        Toast.makeText(this, "您的提现申请已提交，系统会在1-3个工作日返回结果", Toast.LENGTH_LONG).show();
        DiscountSpUtils.setAccountBean(bean);
        initAccountInfo();
    }

    private void showBindAliDialog() {
        DiscountAccountBean accountBean = DiscountSpUtils.getAccountBean();
        bindAliDialog = new Dialog(this, R.style.DiscountNewCommonDialog);
        View view = View.inflate(this, R.layout.dialog_discount_new_ali_account_bind, null);
        TextView name = view.findViewById(R.id.name_et);
        name.setText(accountBean.getAlipay_real_name());
        TextView account = view.findViewById(R.id.account_et);
        account.setText(accountBean.getAlipay_account());
        // Both fields must be non-empty before the presenter is called. They start with the stored
        // name and account, so rebinding edits the existing values.
        view.findViewById(R.id.bind_tv).setOnClickListener(v -> {
            String realName = name.getText().toString();
            String inputAccount = account.getText().toString();
            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(inputAccount)) {
                Toast.makeText(this, "请输入账号信息", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.bindAliAccount(inputAccount, realName);
            }
        });
        bindAliDialog.setContentView(view);
        bindAliDialog.show();
    }

    private void showHelpDialog() {
        // Unlike the other dialogs, it is not kept in a field, since nothing closes it from code.
        Dialog dialog = new Dialog(this, R.style.DiscountNewCommonDialog);
        View view = View.inflate(this, R.layout.dialog_discount_new_withdraw_help, null);
        dialog.setContentView(view);
        dialog.show();
    }
}
