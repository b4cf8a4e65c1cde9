/*
 * Drives the login screen through the Device helper against a stub server that is started and
 * reset before every test, then checks what the app stored and which listeners heard it. The first
 * test goes from login to the user centre to logout and expects the stored user and the stored
 * token to follow each step. The second walks the login form's checks in order. The third
 * registers with ServerManager and expects its server token to be set on login and empty once the
 * stored user is cleared. Listeners are static registrations, so each test removes its own in a
 * finally block.
 */
package com.pelnelix.ventures;

import android.app.Application;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.CommonLoginListener;
import com.pelnelix.ventures.server.ServerManager;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.tools.TMLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in and out through the user centre's screens; the login rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StubServer.start();
        // reset() follows start() so that members, passwords and texted codes changed by an
        // earlier test are back to their seed values.
        StubServer.reset();
    }

    @Test
    public void loginStoresTheServersMemberAndLogoutClearsIt() throws Exception {
        List<String> heard = new ArrayList<>();
        TMLoginManager.OnLoginListener listener = new TMLoginManager.OnLoginListener() {
            @Override
            public void onLogin() {
                heard.add("login");
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }
        };
        // Registered before logging in so the list records the login callback; the finally block
        // unregisters it even when an assertion fails, so it cannot hear later tests.
        TMLoginManager.registerLoginChangeListener(listener);
        try {
            Device device = new Device();
            String said = UserCenter.logIn(device, "13800000000", "123456");
            assertTrue(said, said.contains("登录成功"));
            // A null top screen means the login activity finished itself after the login
            // succeeded.
            assertNull("the login screen closed", device.top());
            TMUser user = TMSharedPUtil.getTMUser(app);
            assertEquals("M0001", user.getMember_code());
            // The stored token must be the one the stub server holds for member 1.
            assertEquals(UserCenter.member(1).get("token"), user.getToken());
            assertEquals(user.getToken(), TMSharedPUtil.getTMToken(app));

            device.run("start " + UserCenter.UC_MAIN);
            String screen = device.dump();
            // The mobile is shown masked: 13800000000 keeps its first three and last four digits,
            // giving 138****0000.
            assertTrue(screen, screen.contains("小明") && screen.contains("138****0000"));
            device.run("tap logout_btn");
            // After logout the stored user reads back with a null member code and the token as an
            // empty string, rather than as a null user.
            assertNull(TMSharedPUtil.getTMUser(app).getMember_code());
            assertEquals("", TMSharedPUtil.getTMToken(app));
            // Exactly one login, then one logout, in that order.
            assertEquals("[login, logout]", heard.toString());
        } finally {
            TMLoginManager.unregisterLoginChangeListener(listener);
        }
    }

    @Test
    public void refusesAnEmptyOrMalformedPhoneAndAWrongPassword() throws Exception {
        Device device = new Device();
        device.run("start " + UserCenter.LOGIN);
        // Each tap reports the first rule the current input breaks: an empty phone, then a 7-digit
        // one, then a valid phone with a wrong password.
        assertTrue(device.run("tap login_btn").contains("请输入手机号"));
        device.run("type mobile_et 1380000");
        assertTrue(device.run("tap login_btn").contains("手机号格式不正确"));
        device.run("type mobile_et 13800000000");
        device.run("type password_et 654321");
        assertTrue(device.run("tap login_btn").contains("密码错误"));
        // A refused login stores no member.
        assertNull(TMSharedPUtil.getTMUser(app).getMember_code());
    }

    @Test
    public void serverManagerGetsAServerTokenForTheMember() throws Exception {
        List<String> heard = new ArrayList<>();
        CommonLoginListener listener = new CommonLoginListener() {
            @Override
            public void onLogin() {
                heard.add("login " + ServerMessage.getServerToken());
            }

            @Override
            public void onLogout() {
                heard.add("logout " + ServerMessage.getServerToken());
            }
        };
        ServerManager.getInstance(app).registerLoginChangeListener(listener);
        try {
            Device device = new Device();
            UserCenter.logIn(device, "13900000000", "654321");
            // The server-token callback is checked only after settle(), so it is not expected
            // during the tap itself.
            device.settle();
            assertEquals("[login " + UserCenter.member(2).get("server_token") + "]", heard.toString());
            // Clearing the stored user directly, without the logout button, must still notify
            // ServerManager's listeners; by then the server token reads as empty, hence the bare
            // trailing space.
            TMSharedPUtil.clearTMUser(app);
            assertEquals("logout ", heard.get(1));
        } finally {
            ServerManager.getInstance(app).unregisterLoginChangeListener(listener);
        }
    }
}
