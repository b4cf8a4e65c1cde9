package com.pelnelix.ventures.tm_discover;

import android.view.View;
import android.webkit.WebView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services page, the generic and the fixed H5 pages, the live-news detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscoverTest {

    private static final String HOST = "com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity";
    private static final String COMMON_H5 = "com.pelnelix.ventures.tm_discover.ui.CommonH5Activity";

    private Device device;

    @Before
    public void server() {
        // The server is reset for every test, and the pages below assume its initial answers.
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    private WebView page() {
        return webView(device.top().findViewById(android.R.id.content));
    }

    /**
     * Searches depth first and returns the first WebView found under the view, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's script calls a method of the app's JS object. */
    private void pageCalls(String method) throws Exception {
        // Does what the page's script would do: calls the no-argument method on the object
        // registered as tmObj. getDeclaredMethod finds only methods declared on that class itself,
        // and setAccessible lets a non-public one be called.
        Object js = shadowOf(page()).getJavascriptInterface("tmObj");
        Method call = js.getClass().getDeclaredMethod(method);
        call.setAccessible(true);
        call.invoke(js);
        // Lets what the call starts, such as the login screen, come up.
        device.run("wait");
    }

    private void logIn() throws Exception {
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
    }

    /** Banner, grid and sections from getIndex(2); a service opens its page or screen, a missing screen says so. */
    @Test
    public void servicesPageOpensServices() throws Exception {
        device.run("start " + HOST + " type:int=1 url=com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain3Fragment model_name=服务");
        String screen = device.dump();
        for (String shown : new String[]{"社保查询", "积分商城", "政务服务", "办事指南", "生活服务", "快递"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // the grid has a 天气 service; the weather plate, which gets no section, gets no tab either
        assertFalse(screen, screen.contains("SimplePagerTitleView \"天气\""));
        // A service without a target only says it isn't open yet.
        String answer = device.run("tap 快递");
        assertTrue(answer, answer.contains("toast: 该服务暂未开通"));
        answer = device.run("tap 投票");
        assertTrue(answer, answer.contains("now mellaro.hlhj.fhp.tmvote.activitys.VoteListAty"));
        // Goes back to the services page before the next service is tried.
        device.run("back");
        answer = device.run("tap 办事指南");
        assertTrue(answer, answer.contains("now " + COMMON_H5));
        assertEquals("http://h5.example/application/fcservice/affairs.html", shadowOf(page()).getLastLoadedUrl());
    }

    /**
     * The page asks a logged-out member to log in; logged in, the page is loaded again with
     * the member's token; back goes through the page's history before the screen closes.
     */
    @Test
    public void h5PageLogsInAndGoesBackInItsHistory() throws Exception {
        device.run("start " + COMMON_H5 + " title=办事指南 load_url=http://h5.example/application/fcservice/affairs.html");
        pageCalls("goToLogin");
        assertEquals("com.pelnelix.ventures.usercenter.LoginActivity", device.top().getClass().getName());
        logIn();
        assertEquals(COMMON_H5, device.top().getClass().getName());
        String token = TMSharedPUtil.getTMUser(device.top()).getToken();
        String withToken = "http://h5.example/application/fcservice/affairs.html?fc_token=" + token;
        // After login, the page is loaded again with the token added as fc_token.
        assertEquals(withToken, shadowOf(page()).getLastLoadedUrl());

        // the page's own link to a second page, as the web view records it
        shadowOf(page()).pushEntryToHistory(withToken);
        page().loadUrl("http://h5.example/application/fcservice/affairs2.html");
        shadowOf(page()).pushEntryToHistory("http://h5.example/application/fcservice/affairs2.html");
        // With a history to go back to, back moves the web view one page back instead of closing
        // the screen.
        String answer = device.run("back");
        assertTrue(answer, answer.contains("now " + COMMON_H5));
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
        answer = device.run("back");
        assertTrue("at the history's start back closes the screen: " + answer, !answer.contains("now " + COMMON_H5));
    }

    /** The fixed public page is this server's, named by host, with no share icon it doesn't handle. */
    @Test
    public void p1PageNamesThisServer() throws Exception {
        device.run("start com.pelnelix.ventures.tm_discover.h5.P1WebActivity");
        // The host parameter names this server's API host.
        assertEquals("http://h5.example/application/fcpublic/web/p1.html?host=api.host.example:39888",
                shadowOf(page()).getLastLoadedUrl());
        assertFalse("no share icon that does nothing", device.dump().contains("#image_share"));
    }

    /** The live report's page, with the member once logged in; its JS asks for the login. */
    @Test
    public void liveDetailLoadsTheReportWithTheMember() throws Exception {
        String live = " live:com.pelnelix.ventures.tm_live.entity.TMLiveEntity={\"title\":\"防汛一线\",\"section_url\":\"http://h5.example/live/section.html?id=7\"}";
        device.run("start com.pelnelix.ventures.tm_live.view.TMLiveDetailActivity" + live);
        // tag=1 is added to the report's address, and user_id is added after login.
        assertEquals("http://h5.example/live/section.html?id=7&tag=1", shadowOf(page()).getLastLoadedUrl());
        pageCalls("goToLogin");
        assertEquals("com.pelnelix.ventures.usercenter.LoginActivity", device.top().getClass().getName());
        logIn();
        assertEquals("http://h5.example/live/section.html?id=7&tag=1&user_id=1", shadowOf(page()).getLastLoadedUrl());
        String answer = device.run("tap share_btn");
        assertTrue(answer, answer.contains("with a dialog"));
    }
}
