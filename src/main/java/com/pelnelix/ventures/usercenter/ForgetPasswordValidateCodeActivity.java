/*
 * Fills in ValidateCodeActivity for password recovery: the mobile comes from the intent's MOBILE
 * extra and the code type is the forget-password one. next() leads to ForgetPassWordActivity with
 * the same mobile. The activity closes when the password change succeeds.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;

import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyPassWordSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码：输入短信验证码. The code texted to the "mobile" extra; once the host accepts it, the new
 * password is set in ForgetPassWordActivity.
 */
public class ForgetPasswordValidateCodeActivity extends ValidateCodeActivity {

    @Override
    protected String mobile() {
        return getIntent().getStringExtra(TMUCConstant.BundleParam.MOBILE);
    }

    @Override
    protected String title() {
        return "密码找回";
    }

    @Override
    protected int codeType() {
        return TMUCConstant.ValidateCodeType.TYPE_FORGET_PASSWORD;
    }

    @Override
    protected Intent next() {
        // Passes the mobile field inherited from ValidateCodeActivity rather than calling mobile()
        // again.
        return new Intent(this, ForgetPassWordActivity.class).putExtra(TMUCConstant.BundleParam.MOBILE, mobile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(ModifyPassWordSuccessEvent event) {
        // Finishes on the main thread when a ModifyPassWordSuccessEvent arrives, so back from the
        // finished flow does not return here; EventBus delivers it only while this activity is
        // registered.
        finish();
    }
}
