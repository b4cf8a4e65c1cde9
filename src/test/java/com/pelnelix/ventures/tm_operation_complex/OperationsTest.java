/*
 * The tests drive the points home, the welfare centre and the points web page through Device
 * commands, then check both the screen dump and the stub servers' data through Operations.points
 * and Operations.account. Member 1 starts with 5000 points, and each expected total is built from
 * that figure. Operations.reset runs before each test, and Operations.closeAll runs after it, so
 * screens and login from one test do not reach the next. Logging in goes through the login screen,
 * which a tap on the home opens while nobody is logged in.
 */
package com.pelnelix.ventures.tm_operation_complex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.server.event.ShareEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import phone.Device;

import static com.pelnelix.ventures.tm_operation_complex.Operations.HOME;
import static com.pelnelix.ventures.tm_operation_complex.Operations.account;
import static com.pelnelix.ventures.tm_operation_complex.Operations.logIn;
import static com.pelnelix.ventures.tm_operation_complex.Operations.member;
import static com.pelnelix.ventures.tm_operation_complex.Operations.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The points home, the welfare centre and the points sync against the servers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OperationsTest {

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

    /** The server's modules; signing in asks for a login, then adds the day's points once; a sale opens its goods. */
    @Test
    public void homeShowsTheModulesAndSignInAddsTheDaysPoints() throws Exception {
        device.run(HOME);
        assertNotNull("the day's popup shows", device.dialog());
        // Back closes the day's popup so that the dump reads the home beneath it.
        device.run("back");
        String screen = device.dump();
        for (String shown : new String[]{"未登录", "纯棉四件套", "49.90", "10.00元", "今日特卖", "暖阳羊绒冬季专场", "校园好声音投票", "保温水杯", "100积分"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // Logged out, the sign-in tap opens the login screen and signs nothing.
        assertTrue(device.run("tap operation_complex_sign_tv").contains("LoginActivity"));
        logIn(device);
        screen = device.dump();
        assertTrue(screen, screen.contains("小明") && screen.contains("5000积分") && screen.contains("签到"));

        device.run("tap operation_complex_sign_tv");
        screen = device.dump();
        // 5000 plus the daily 10 gives 5010.
        assertTrue(screen, screen.contains("#operation_complex_sign_tv \"已签到\"") && screen.contains("5010积分")
                && screen.contains("已签到1天,连续签到7天额外奖励20积分"));
        assertEquals(5010, points(1));
        assertFalse("a second tap sends nothing", device.top().findViewById(R.id.operation_complex_sign_tv).isEnabled());

        // The touch falls on today's sale in outletRecycleView, which opens that sale's goods.
        assertTrue(device.run("touch outletRecycleView 0.75 0.3").contains("ShopDetailActivity"));
        assertTrue("today's sale opens its goods", device.dump().contains("2011.坚果礼盒"));
    }

    /** The calendar: the daily points, the bonus on its day, today marked; a second sign-in is refused. */
    @Test
    public void aStreakEarnsItsBonusAndADayCountsOnce() throws Exception {
        device.run(HOME);
        device.run("back");
        // Logged out, this tap only leads to the login screen, so no sign-in is counted before day
        // 7.
        device.run("tap operation_complex_sign_tv");
        logIn(device);
        Map<String, Object> account = account(1);
        account.put("last_sign", LocalDate.now().minusDays(1).toString());
        // Set directly on the server: signed in yesterday with a 6-day streak, so today's sign-in
        // is day 7.
        account.put("sign_day", 6);
        device.run("back");
        // Reopening the home makes it load the edited account.
        device.run(HOME);
        device.run("tap operation_complex_sign_in_hide");
        RecyclerView calendar = device.top().findViewById(R.id.sign_in_schedule_rv);
        assertEquals(7, calendar.getAdapter().getItemCount());
        assertEquals("+10", text(calendar.getChildAt(0), R.id.oc_text_point));
        // Day 7 shows the daily 10 plus the 20 bonus, which is +30.
        assertEquals("+30", text(calendar.getChildAt(6), R.id.oc_text_point));
        // An enabled circle marks a day already reached, so day 6 is enabled and day 7 is not yet.
        assertTrue("day 6 reached", calendar.getChildAt(5).findViewById(R.id.oc_view_circle).isEnabled());
        assertFalse(calendar.getChildAt(6).findViewById(R.id.oc_view_circle).isEnabled());

        device.run("tap operation_complex_sign_tv");
        // 5000 + 10 + 20 = 5030, because this is the member's first sign-in in this test.
        assertEquals("day 7: the daily points and the bonus", 5030, points(1));
        assertTrue(calendar.getChildAt(6).findViewById(R.id.oc_view_circle).isEnabled());

        // The button is now disabled, so the second sign-in calls the model directly with the
        // current server token.
        String token = com.pelnelix.ventures.server.common.ServerMessage.getServerToken();
        // A one-element array lets the anonymous callback store its result.
        com.google.gson.JsonObject[] answer = new com.google.gson.JsonObject[1];
        com.pelnelix.ventures.tm_operation_complex.model.OperationComplexModelImpl.getInstance(device.top()).userSign(token,
                new com.pelnelix.ventures.tm_operation_complex.server.RxOperationComplexBaseCallBack<com.google.gson.JsonObject>(device.top()) {
                    @Override
                    protected void OnNext(Object tag, int code, String message, com.google.gson.JsonObject result) {
                        answer[0] = result;
                    }
                });
        // Without settling, answer[0] would still be null when it is read.
        device.settle();
        assertEquals("{}", String.valueOf(answer[0]));
        assertEquals("signing in twice a day adds nothing", 5030, points(1));
    }

    /** The popup shows once a day; the points shop loads its next page when the last one was full. */
    @Test
    public void popupShowsOnceADayAndThePointsShopPages() throws Exception {
        device.run(HOME);
        assertNotNull(device.dialog());
        device.run("back");
        RecyclerView shop = device.top().findViewById(R.id.exchange_goods_rv);
        // The first page holds 10 goods.
        assertEquals(10, shop.getAdapter().getItemCount());
        View refresh = device.top().findViewById(R.id.refreshLayout);
        android.support.v4.widget.NestedScrollView scroll = (android.support.v4.widget.NestedScrollView) ((android.view.ViewGroup) refresh).getChildAt(1);
        // The scroll view must be at its bottom before the upward drag can load more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Operations.drag(refresh, -300);
        device.run("wait");
        // 10 + 2 = 12, and a page of 2, being under 10, marks the last page.
        assertEquals("the second page holds the last 2", 12, shop.getAdapter().getItemCount());
        Operations.drag(refresh, -300);
        device.run("wait");
        assertEquals("a short page ends the paging", 12, shop.getAdapter().getItemCount());

        device.run("back");
        device.run(HOME);
        // The same day, reopening the home shows no popup.
        assertNull("shown once today", device.dialog());
    }

    /** Claiming a done task pays its points; a share makes the share task and the bonus claimable. */
    @Test
    public void welfareTasksPayTheirPointsOnce() throws Exception {
        device.run(HOME);
        device.run("back");
        device.run("tap operation_complex_get_score_tv");
        logIn(device);
        assertTrue(device.run("tap operation_complex_get_score_tv").contains("WelfareCentresActivity"));
        String screen = device.dump();
        // 5000 points, a profile task ready to claim, and a 50-point bonus not yet due.
        assertTrue(screen, screen.contains("#oc_sum_sign_in_point \"5000\"") && screen.contains("完善个人资料")
                && screen.contains("领奖励") && screen.contains("逛逛特卖仓") && screen.contains("#handle_tv \"50积分\""));

        device.run("tap 领奖励");
        screen = device.dump();
        // Claiming the profile task adds 50, so 5000 becomes 5050.
        assertTrue(screen, screen.contains("#oc_sum_sign_in_point \"5050\"") && screen.contains("已领取"));
        assertEquals(5050, points(1));

        device.run("tap handle_tv");
        assertEquals("the bonus waits for a daily task", 5050, points(1));

        // The posted event stands for a finished share, and the wait lets the screen update.
        EventBus.getDefault().post(new ShareEvent());
        device.run("wait");
        screen = device.dump();
        assertTrue(screen, screen.contains("#handle_tv \"立即领取\"") && screen.contains("领奖励"));
        device.run("tap 领奖励");
        device.run("tap handle_tv");
        device.run("wait");
        // 5050 + 20 for the share + 50 for the bonus = 5120.
        assertEquals("share 20 and bonus 50", 5120, points(1));
        screen = device.dump();
        assertTrue(screen, screen.contains("#handle_tv \"已领取\"") && screen.contains("5120"));
        RecyclerView goods = device.top().findViewById(R.id.exchange_goods_rv);
        assertEquals(10, goods.getAdapter().getItemCount());
    }

    /** The page syncs the member system's points to the operation server and the home shows them. */
    @Test
    public void pointsSyncFromTheMemberSystem() throws Exception {
        device.run("start com.pelnelix.ventures.tm_operation_complex.view.OperationComplexWebActivity url=/points/index.html");
        device.run("page _cordovaNative.exec TMController openOperationAccountInfo [] TMController1");
        device.run("wait");
        // While the member is not logged in at the operation server, the sync call answers with
        // this toast.
        assertEquals("not logged in at the operation server", "网络错误", ShadowToast.getTextOfLatestToast());
        device.run("back");

        device.run(HOME);
        device.run("back");
        device.run("tap operation_complex_sign_tv");
        logIn(device);
        // The member system now holds 6200, while the operation account keeps its old value.
        member(1).put("point", 6200);
        device.run("tap oc_iv_more_point_shop");
        // Clearing the toasts lets a null result prove that the sync raised none.
        ShadowToast.reset();
        device.run("page _cordovaNative.exec TMController openOperationAccountInfo [] TMController2");
        device.run("wait");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The sync copied the member system's 6200 into the operation account.
        assertEquals(6200, ((Number) account(1).get("point")).intValue());
        device.run("back");
        assertTrue("the home shows the synchronised points", device.dump().contains("#sum_sign_in_point \"6200积分\""));
        assertEquals(6200, points(1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
