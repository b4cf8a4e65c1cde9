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
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换手机号：验证原手机号. The code BindMobileActivity had texted to the bound mobile; once the host
 * accepts it, the new mobile is entered in BindingMobileActivity.
 */
public class ModifyMobileValidateMobileActivity extends UCBaseActivity {

    private EditText codeEt;
    private Button nextBtn;
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile_validate_mobile);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mobile = TMSharedPUtil.getTMUser(this).getMobile();

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("验证原手机号");
        TextView tipTv = findViewById(R.id.tip_tv);
        tipTv.setText(getString(R.string.validate_code_sent_to, mobile.substring(0, 3) + "****" + mobile.substring(7)));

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
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_VALIDATE_ORIGINAL_MOBILE);
        jsonObject.addProperty("code", code);
        TMModelManager.getInstance(this).checkValidateCode(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(ModifyMobileValidateMobileActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(ModifyMobileValidateMobileActivity.this, BindingMobileActivity.class);
                intent.putExtra(TMUCConstant.BundleParam.TITLE, "更换手机号");
                startActivity(intent);
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                Toast.makeText(ModifyMobileValidateMobileActivity.this, getString(R.string.common_check_validate_code_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMobileSuccess(NewMobileSuccessEvent event) {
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
