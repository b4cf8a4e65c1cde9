/*
 * Fills in ValidateCodeActivity for checking the currently bound mobile before it is changed. The
 * number comes from the stored user rather than typed input and is shown masked. next() opens
 * BindingMobileActivity titled for a mobile change, and the activity closes once the new mobile is
 * bound.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换手机号：验证原手机号. The code BindMobileActivity had texted to the bound mobile; once the host
 * accepts it, the new mobile is entered in BindingMobileActivity.
 */
public class ModifyMobileValidateMobileActivity extends ValidateCodeActivity {

    @Override
    protected String mobile() {
        // The number to verify is the logged-in user's stored mobile.
        return TMSharedPUtil.getTMUser(this).getMobile();
    }

    @Override
    protected String title() {
        return "验证原手机号";
    }

    @Override
    protected String shownMobile() {
        // Keeps the first three and last four digits, so 13900001234 shows as 139****1234; the
        // number needs at least seven characters, which any 11-digit mobile has.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    @Override
    protected int codeType() {
        return TMUCConstant.ValidateCodeType.TYPE_VALIDATE_ORIGINAL_MOBILE;
    }

    @Override
    protected Intent next() {
        // The TITLE extra names the next screen for a mobile change.
        return new Intent(this, BindingMobileActivity.class).putExtra(TMUCConstant.BundleParam.TITLE, "更换手机号");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMobileSuccess(NewMobileSuccessEvent event) {
        // Finishes on the main thread when NewMobileSuccessEvent arrives, so the flow does not
        // fall back to this step after the new mobile is bound.
        finish();
    }
}
