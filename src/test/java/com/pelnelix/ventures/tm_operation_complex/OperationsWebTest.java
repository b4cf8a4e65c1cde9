/*
 * Each test opens the operations web container with a url and drives its page through Device
 * "page" commands. A _cordovaNative.exec command names a plugin, an action, JSON arguments and a
 * callback id, and the reply text holds the cordova.callbackFromNative call with that id, a
 * success flag, a status number and the result. page() finds the shown WebView by searching the
 * window, and the tests check what it last loaded. Operations.reset runs before each test and
 * Operations.closeAll after it.
 */
package com.pelnelix.ventures.tm_operation_complex;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelnelix.ventures.config.TMServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Device;

import static com.pelnelix.ventures.tm_operation_complex.Operations.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operations web container and the page's bridge to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OperationsWebTest {

    private static final String WEB = "start com.pelnelix.ventures.tm_operation_complex.view.OperationComplexWebActivity";

    private Device device;

    @Before
    public void server() {
        Operations.reset();
        device = new Device();
    }

    @After
    public void close() throws Exception {
        Operations.closeAll(device);
    }

    /** A server path under the title bar; the page reaches the plugins its config.xml names. */
    @Test
    public void containerLoadsThePageAndItsPlugins() throws Exception {
        device.run(WEB + " url=/points/index.html showTitleBar:int=2");
        // A relative url is joined to TMServerConfig.BASE_URL.
        assertEquals(TMServerConfig.BASE_URL + "/points/index.html", shadowOf(page()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.base_header_rl).getVisibility());

        String said = device.run("page _cordovaNative.exec TMController getBaseConfig [] TMController1");
        // A known action succeeds with status 1, and its result contains "site-demo".
        assertTrue(said, said.contains("cordova.callbackFromNative(\"TMController1\",true,1,") && said.contains("site-demo"));
        said = device.run("page _cordovaNative.exec TMController noSuchAction [] TMController2");
        // An unknown action on a known plugin fails with status 7.
        assertTrue("an unknown action", said.contains("(\"TMController2\",false,7,[null]"));
        said = device.run("page _cordovaNative.exec Camera takePicture [] Camera3");
        // A plugin that config.xml does not name fails with status 2.
        assertTrue("a plugin config.xml doesn't name", said.contains("(\"Camera3\",false,2,[null]"));

        // tmAndroidInf.goFragment takes a fragment class and a title and opens them in the module
        // host.
        said = device.run("page tmAndroidInf.goFragment mellaro.hlhj.fhp.tmvote.fragments.VoteListFgm 投票");
        assertTrue(said, said.contains("FindThreeFragmentActivity"));
        assertTrue(device.dump().contains("校园好声音"));
    }

    /** The page asks for the member, has them log in, shares and pays through the app. */
    @Test
    public void bridgeLogsInSharesAndPays() throws Exception {
        device.run(WEB + " url=http://web.operation.example/h5/index.html");
        String said = device.run("page _cordovaNative.exec TMController getOperationUser [] TMController1");
        // Before login, getOperationUser fails with status 9.
        assertTrue("no member at the operation server", said.contains("(\"TMController1\",false,9,"));
        said = device.run("page _cordovaNative.exec TMController openLoginInterface [] TMController2");
        assertTrue(said, said.contains("LoginActivity"));
        logIn(device);
        said = device.run("page _cordovaNative.exec TMController getUser [] TMController3");
        assertTrue(said, said.contains("(\"TMController3\",true,1,") && said.contains("M0001"));

        device.run("page _cordovaNative.exec TMController shareUrl [\"好物\",\"\",\"积分商城\",\"http://web.operation.example\"] TMController4");
        said = device.run("tap 微信好友");
        // The share is answered only after a share target is tapped, and it fails with ["error"].
        assertTrue("no WeChat on this phone: " + said, said.contains("(\"TMController4\",false,9,[\"error\"]"));

        device.run("page _cordovaNative.exec TMController showPayDialog [\"9.9\"] TMController5");
        // The amount "9.9" is shown with two decimals.
        assertTrue(device.dump().contains("支付 ¥9.90"));
        said = device.run("tap 支付宝");
        // Choosing a payment method answers the showPayDialog callback with [1].
        assertTrue(said, said.contains("(\"TMController5\",true,1,[1]"));
        said = device.run("page _cordovaNative.exec TMController gotoPay [1,\"order=1\"] TMController6");
        // The answer comes after the wait, so the text from both commands is checked together.
        said += device.run("wait");
        assertTrue("unpaid: " + said, said.contains("(\"TMController6\",false,9,"));

        said = device.run("page _cordovaNative.exec TMController openNativeInterface [\"mellaro.hlhj.fhp.tmvote.activitys.VoteListAty\",\"{}\"] TMController7");
        assertTrue(said, said.contains("VoteListAty"));

        // a page opened without extra arguments still gets its address
        device.run("back");
        // The two empty strings leave only the address as an argument.
        said = device.run("page _cordovaNative.exec TMController openHtmlInterface [\"http://web.operation.example/h5/goods.html\",\"\",\"\"] TMController8");
        assertTrue(said, said.contains("TMWebActivity"));
        assertEquals("http://web.operation.example/h5/goods.html", shadowOf(page()).getLastLoadedUrl());
    }

    /** The system WebView the shown page is in. */
    private WebView page() {
        // The search starts at the window's decor view, so a WebView anywhere in the window is
        // found.
        return find(device.top().getWindow().getDecorView());
    }

    /**
     * This is a depth-first search that returns the first WebView met, or null when there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
