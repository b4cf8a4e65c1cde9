package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyPassWordSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码：输入短信验证码. The code texted to the "mobile" extra; once the host accepts it, the new
 * password is set in ForgetPassWordActivity.
 */
public class ForgetPasswordValidateCodeActivity extends UCBaseActivity {

    private EditText codeEt;
    private Button nextBtn;
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_validate_code);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mobile = getIntent().getStringExtra(TMUCConstant.BundleParam.MOBILE);

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("密码找回");
        TextView tipTv = findViewById(R.id.tip_tv);
        tipTv.setText(getString(R.string.validate_code_sent_to, mobile));

        codeEt = findViewById(R.id.code_et);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            checkValidateCode();
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    private void checkValidateCode() {
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.common_validate_code_is_null), Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_FORGET_PASSWORD);
        jsonObject.addProperty("code", code);
        TMModelManager.getInstance(this).checkValidateCode(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(ForgetPasswordValidateCodeActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(ForgetPasswordValidateCodeActivity.this, ForgetPassWordActivity.class);
                intent.putExtra(TMUCConstant.BundleParam.MOBILE, mobile);
                startActivity(intent);
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                Toast.makeText(ForgetPasswordValidateCodeActivity.this, getString(R.string.common_check_validate_code_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(ModifyPassWordSuccessEvent event) {
        finish();
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        findViewById(R.id.basics_ll).setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        nextBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
