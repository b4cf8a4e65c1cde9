/*
 * Walks the forgot-password flow and the bound-mobile change through their screens, reading each
 * SMS code straight from the stub server's state through UserCenter.sms. Its second argument picks
 * the purpose: 1 for a password reset, 2 for confirming the old mobile, 3 for binding the new one.
 * Each flow ends by checking both the server's member record and what the screens or the stored
 * user now show. The last test feeds the phone and code checks bad input in turn, pausing a second
 * between taps.
 */
package com.pelnelix.ventures;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.BindMobileActivity;
import com.pelnelix.ventures.usercenter.ForgetPassWordActivity;
import com.pelnelix.ventures.usercenter.ForgetPasswordValidateCodeActivity;
import com.pelnelix.ventures.usercenter.UCMainActivity;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Forgot password by phone and SMS code, then a new password; the bound
 * mobile shown and changed. And the rules of the codes and phones these screens check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PasswordAndMobileTest {

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void forgotPasswordSetsANewOneAfterTheSmsCode() throws Exception {
        Device device = new Device();
        device.run("start com.pelnelix.ventures.usercenter.ForgetPasswordMobileActivity");
        device.run("type mobile_et 13900000000");
        device.run("tap next_btn");
        // A registered phone moves the flow on to the code screen, and the right code then moves
        // it on to the new-password screen.
        assertTrue(device.top() instanceof ForgetPasswordValidateCodeActivity);
        device.run("type code_et " + UserCenter.sms("13900000000", 1));
        device.run("tap next_btn");
        assertTrue(device.top() instanceof ForgetPassWordActivity);
        device.run("type password_et 888888");
        assertTrue(device.run("tap next_btn").contains("密码重置成功"));
        assertNull("the three screens closed", device.top());
        // The new password lands in member 2's record on the stub server, and a fresh login with
        // it succeeds.
        assertEquals("888888", UserCenter.member(2).get("password"));
        assertTrue(UserCenter.logIn(device, "13900000000", "888888").contains("登录成功"));
    }

    @Test
    public void theBoundMobileIsChangedAfterBothCodes() throws Exception {
        Device device = new Device();
        UserCenter.logIn(device, "13800000000", "123456");
        device.run("start " + UserCenter.UC_MAIN);
        device.run("tap mobile_rl");
        assertTrue(device.top() instanceof BindMobileActivity);
        assertTrue(device.dump().contains("+86 138****0000"));
        // The old mobile must be confirmed with its own code before a new number can be entered.
        device.run("tap change_mobile_btn");
        device.run("type code_et " + UserCenter.sms("13800000000", 2));
        device.run("tap next_btn");
        assertTrue(device.top() instanceof BindingMobileActivity);
        device.run("type mobile_et 13600000000");
        device.run("tap get_code_btn");
        device.run("type code_et " + UserCenter.sms("13600000000", 3));
        // The new number's code is read only after get_code_btn, since that tap is what has the
        // server send it.
        assertTrue(device.run("tap bind_btn").contains("手机号绑定成功"));
        assertTrue("back in the user centre", device.top() instanceof UCMainActivity);
        assertTrue(device.dump().contains("136****0000"));
        assertEquals("13600000000", UserCenter.member(1).get("mobile"));
        // Both the server record and the locally stored user carry the new mobile, which the user
        // centre shows as 136****0000.
        assertEquals("13600000000", TMSharedPUtil.getTMUser(RuntimeEnvironment.getApplication()).getMobile());
    }

    @Test
    public void phonesAndCodesAreChecked() throws Exception {
        Device device = new Device();
        device.run("start com.pelnelix.ventures.usercenter.ForgetPasswordMobileActivity");
        device.run("type mobile_et 23800000000");
        // 23800000000 has eleven digits but does not start with 1, so it fails the format check.
        assertTrue("not a mobile number", device.run("tap next_btn").contains("手机号格式不正确"));
        // the button takes one tap a second
        Thread.sleep(1000);
        device.run("type mobile_et 13600000000");
        // A well-formed number that no member has is refused as unregistered.
        assertTrue(device.run("tap next_btn").contains("该手机号未注册"));
        Thread.sleep(1000);
        device.run("type mobile_et 13800000000");
        device.run("tap next_btn");
        device.run("type code_et 12345");
        // A wrong code keeps the user on the code screen.
        assertTrue(device.run("tap next_btn").contains("验证码错误"));
        assertTrue(device.top() instanceof ForgetPasswordValidateCodeActivity);

        UserCenter.logIn(device, "13800000000", "123456");
        device.run("start com.tm.g01jfsc_zk65m.usercenter.bindingMobile");
        device.run("type mobile_et 13900000000");
        // 13900000000 is member 2's mobile, so binding it to member 1 is refused as soon as a code
        // is requested.
        assertTrue("a member's mobile can't be bound again", device.run("tap get_code_btn").contains("该手机号已被绑定"));
    }
}
