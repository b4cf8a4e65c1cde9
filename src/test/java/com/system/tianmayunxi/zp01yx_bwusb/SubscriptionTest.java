/*
 * Robolectric tests of the subscription pages: a guest's view, a member's subscribed posts with
 * paging and likes, post pictures, the points shop, comments and reports, and following a theme.
 * Each test talks to the app through a scripted Device and checks dumps, views, latest toasts and
 * lists in the server's state. Setup resets the server and rebuilds the devkit and the router for
 * the test's application, so no login or application carries over between tests. Tests that need a
 * member call logIn before opening the page.
 */
package com.system.tianmayunxi.zp01yx_bwusb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My subscriptions and its pages (ARouter), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SubscriptionTest {

    /**
     * Opens the my-subscriptions fragment inside the host activity, with its typed type extra and
     * page name.
     */
    private static final String MY_SUBSCRIPTIONS = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity"
            + " type:int=1 url=com.system.tianmayunxi.zp01yx_bwusb.ui.mysubscription.MySubscriptionFragment model_name=我的订阅";

    private Device device;

    @Before
    public void server() throws Exception {
        StubServer.start();
        // Every test starts on the server's first data, so points begin at 5000 and reports are
        // empty.
        StubServer.reset();
        device = new Device();
        // each test is a new start of the app: the platform's devkit and client (which keep the first
        // application and the first token they saw) are made anew, as in a new process
        for (Class<?> singleton : new Class<?>[]{com.pelnelix.ventures.devkit.TmDevkit.class,
                com.pelnelix.ventures.devkit.network.TmOkClient.class}) {
            // The held instance is found by name, "s" plus the simple class name; a missing field
            // throws and fails setup.
            java.lang.reflect.Field instance = singleton.getDeclaredField("s" + singleton.getSimpleName());
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Runs after the clearing, so the devkit keeps this test's application.
        com.pelnelix.ventures.devkit.TmDevkit.init(org.robolectric.RuntimeEnvironment.getApplication());
        // so is the router, which keeps the first application it was given
        for (String router : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            // Cleared on both router classes so that the init below runs again with the new
            // application.
            java.lang.reflect.Field hasInit = Class.forName(router).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private void logIn() throws Exception {
        // The fixed member that point() reads as the first of the server's members.
        device.run("start com.pelnelix.ventures.usercenter.LoginActivity");
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String module, String name) {
        // Returns the server's own list, so later checks see what the app changed; a wrong module
        // or name fails with a cast error or a null.
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get(module)).get(name);
    }

    private static int point() {
        // The first member in the server's list, the one logIn uses.
        return ((Number) list("members", "members").get(0).get("point")).intValue();
    }

    /** Pulls the list up past its end, as a finger would, so that it loads more. */
    private void pullUp(String refreshLayout) {
        android.view.View layout = device.find(refreshLayout);
        // The events share one down time; each later event adds 10 ms.
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts at 80% of the layout's height: for a height of 1000 the finger goes down at 800,
        // moves through 700, 600, 500, 400 to 300, and lifts at 300.
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y - 500, 0));
        // Settling lets the load the pull started finish before the caller counts items.
        device.settle();
    }

    /** A guest sees nothing and is sent to log in; a member's subscribed themes' posts, paged, and a like. */
    @Test
    public void mySubscriptionsListPagesAndLikes() throws Exception {
        device.run(MY_SUBSCRIPTIONS);
        // A guest gets no posts, so no title view shows in the dump.
        assertFalse(device.dump().contains("#tv_title"));
        // The points icon sends a guest to the login screen.
        assertTrue(device.run("tap iv_jf").contains("LoginActivity"));

        logIn();
        device.run(MY_SUBSCRIPTIONS);
        String screen = device.dump();
        // Posts of subscribed themes only, in the server's order; 周末去公园 belongs to a theme not yet
        // followed.
        assertTrue(screen, screen.indexOf("老城墙") < screen.indexOf("早点铺") && !screen.contains("周末去公园"));
        android.support.v7.widget.RecyclerView posts = (android.support.v7.widget.RecyclerView) device.find("mlist");
        assertEquals(5, posts.getAdapter().getItemCount());
        // The list is brought to its last item so that the pull reaches past the end.
        posts.scrollToPosition(4);
        device.settle();
        pullUp("refreshLayout");
        // The first page held 5, and the pull loaded the other 2.
        assertEquals(7, posts.getAdapter().getItemCount());

        posts.scrollToPosition(0);
        device.settle();
        // The first like raises the top post's count from 8 to 9, and the second takes it back.
        device.run("tap tv_up");
        assertTrue(device.dump().contains("赞(9)"));
        device.run("tap tv_up");
        assertTrue(device.dump().contains("赞(8)"));
    }

    /** A post's pictures open one a page. */
    @Test
    public void postPicturesOneAPage() throws Exception {
        logIn();
        device.run(MY_SUBSCRIPTIONS);
        assertTrue(device.run("tap ll_iv").contains("TmyxFragmentActivity"));
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) device.find("vp_image");
        // The post has two pictures, so the pager has two pages.
        assertEquals(2, pages.getAdapter().getCount());
        // Only pages the pager has made as child views are checked for a loaded picture.
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertTrue(((android.widget.ImageView) pages.getChildAt(i)).getDrawable() != null);
        }
    }

    /** Signing in adds points once a day; an exchange needs the points and lowers them and the stock. */
    @Test
    public void pointsShopSignsInOnceAndExchanges() throws Exception {
        logIn();
        device.run(MY_SUBSCRIPTIONS);
        assertTrue(device.run("tap iv_jf").contains("TmyxFragmentActivity"));
        assertTrue(device.dump().contains("我的积分：5000"));

        // The button reads 签到 before the sign-in and 已签到 after it.
        device.run("tap 签到");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        device.settle();
        assertTrue(device.dump().contains("我的积分：5010"));
        device.run("tap 已签到");
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // A second sign-in on the same day leaves the server's points at 5010.
        assertEquals(5010, point());

        device.run("tap 智能音箱");
        device.run("tap tv_next");
        // An exchange beyond the points is refused and leaves them unchanged.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(5010, point());
        device.run("back");
        device.run("tap 定制帆布袋");
        assertTrue(device.dump().contains("300积分"));
        device.run("tap tv_next");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        device.run("back");
        String screen = device.dump();
        // 5010 − 300 = 4710, and the product's stock drops by one to 9.
        assertTrue(screen, screen.contains("我的积分：4710") && screen.contains("300积分  剩余9"));
        // The exchange is stored on the server under the product's name.
        assertEquals("定制帆布袋", list("subscription", "exchanges").get(0).get("name"));
    }

    /** A post's comments: an empty one is refused, a posted one appears; a report needs a reason and is stored. */
    @Test
    public void commentsAndReport() throws Exception {
        logIn();
        device.run(MY_SUBSCRIPTIONS);
        device.run("tap 老城墙");
        device.run("tap btn_pl");
        // An empty comment is refused before anything is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        device.run("type ed_content 城墙灯光很漂亮");
        device.run("tap btn_pl");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.dump().contains("小明：城墙灯光很漂亮"));

        device.run("tap 举报");
        device.run("tap btn_next");
        // A report with no reason chosen is refused and nothing is stored.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(list("subscription", "reports").isEmpty());
        device.run("tap 垃圾广告");
        device.run("tap btn_next");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("垃圾广告", list("subscription", "reports").get(0).get("content"));
        // The comment posted before the report is still shown.
        assertTrue(device.dump().contains("小明：城墙灯光很漂亮"));
    }

    /** Following a theme from the theme page brings its posts into my subscriptions. */
    @Test
    public void followingAThemeAddsItsPosts() throws Exception {
        logIn();
        // Opens the theme page by its route, passed as JSON in params.
        device.run("start com.system.tianmayunxi.zp01yx_bwusb.TmyxFragmentActivity params={\"fragment\":\"/tmyx/xzzt\"}");
        assertTrue(device.dump().contains("陪伴是最好的礼物  订阅"));
        device.run("tap #亲子时光#");
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // The theme's row changes from 订阅 to 已订阅.
        assertTrue(device.dump().contains("陪伴是最好的礼物  已订阅"));
        device.run(MY_SUBSCRIPTIONS);
        // The followed theme's post now shows in my subscriptions.
        assertTrue(device.dump().contains("周末去公园"));
    }
}
