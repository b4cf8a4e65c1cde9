/*
 * Drives the coupon store opened the way the points home opens it, with the Store helper resetting
 * the stub servers before each test and backing out of every screen after it. Tests read views
 * from the top activity and reach tab pages through the view pager's adapter. Where the screens
 * alone cannot repeat a request, they call DiscountModelImpl directly. The coin counter reads the
 * store's account for the logged-in member, so it shows 0 until a login and 250 for member 1. The
 * game page's hooks are run with the page command and checked by the activity they open or the
 * value they return.
 */
package com.pelnelix.ventures.discount;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.discount.view.game.DiscountGameFragment;
import com.pelnelix.ventures.server.common.ServerMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import phone.Device;

import static com.pelnelix.ventures.discount.Store.STORE;
import static com.pelnelix.ventures.discount.Store.account;
import static com.pelnelix.ventures.discount.Store.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The coupon store's tabs and goods, its search, the feeding game's hooks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscountStoreTest {

    private Device device;

    @Before
    public void server() {
        Store.reset();
        device = new Device();
    }

    @After
    public void close() throws Exception {
        Store.closeAll(device);
    }

    /** The tabs, a keyword tab sorted by price, goods opened through Taobao; a login shows the coins. */
    @Test
    public void browsesTheTabsAndSortsAKeywordTab() throws Exception {
        device.run(STORE);
        String screen = device.dump();
        // Tab names, a product title, its price and its rebate line must all appear on the first
        // screen.
        for (String shown : new String[]{"今日爆款", "9块9包邮", "女装", "母婴", "纯棉四件套", "49.90", "约返2.50元 奖励10g饲料"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // No member is logged in yet, so the counter shows 0.
        assertEquals("0", text(R.id.current_coin));

        device.run("tap 女装");
        // The third tab, index 2, is the keyword tab whose goods list is sorted below.
        RecyclerView women = page(2).getView().findViewById(R.id.discount_hot_rv);
        assertEquals("连衣裙夏季", title(women, 0));
        // The sort button toggles: the first tap sorts by price ascending and the second by price
        // descending, and wait lets the reloaded list show.
        page(2).getView().findViewById(R.id.sort_price_tv).performClick();
        device.run("wait");
        assertEquals("price ascending", "牛仔短裤", title(women, 0));
        page(2).getView().findViewById(R.id.sort_price_tv).performClick();
        device.run("wait");
        assertEquals("then descending", "连衣裙夏季", title(women, 0));
        women.getChildAt(0).performClick();
        // Tapping a product leaves the store on top, since no Taobao screen opens in the test.
        assertTrue("Taobao opens nothing here", device.top() instanceof FragmentActivity);

        // With no member logged in, the coin counter opens the login screen; after the login it
        // shows member 1's coins.
        device.run("tap current_coin");
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
        device.run("wait");
        assertEquals("250", text(R.id.current_coin));
    }

    /** Opened again with the member logged in (as the points home opens it after a login), the store shows the coins. */
    @Test
    public void opensWithTheCoinsOfAMemberLoggedInBefore() throws Exception {
        Store.openLoggedIn(device, "13800000000", "123456");
        // Closing every screen keeps the login, so the reopened store shows the coins with no new
        // login.
        Store.closeAll(device);
        device.run(STORE);
        assertEquals("250", text(R.id.current_coin));
    }

    /** The new-user gift and the day's feed are received once. */
    @Test
    public void giftsAreReceivedOnce() throws Exception {
        Store.openLoggedIn(device, "13800000000", "123456");
        double feed = number(1, "feed_num");
        device.run("page tmAndroidInf.goTaskList");
        device.run("tap item_task_btn_1");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The new-user gift adds 500 coins to member 1's 250, making 750, plus 100 feed.
        assertEquals(750, number(1, "gold_coin_num"), 0);
        assertEquals(feed + 100, number(1, "feed_num"), 0);
        // The task button is disabled once the gift is received.
        assertFalse(device.top().findViewById(R.id.item_task_btn_1).isEnabled());

        // The model is called directly to request the gift again, which the disabled button no
        // longer allows.
        DiscountModel model = DiscountModelImpl.getInstance(device.top());
        model.receiveNewUserGift(ServerMessage.getServerToken(), new Answer());
        device.run("wait");
        assertEquals("新人礼包已领取", ShadowToast.getTextOfLatestToast());
        // The second request is refused and the coins stay at 750.
        assertEquals(750, number(1, "gold_coin_num"), 0);

        // An empty last_day_reward makes the day's feed available again, whatever the seed data
        // holds.
        account(1).put("last_day_reward", "");
        // Asks for 10 feed: the first request pays it, and a second on the same day is refused,
        // leaving the total at the starting feed plus 110.
        model.receiveDayReward(ServerMessage.getServerToken(), 10, new Answer());
        device.run("wait");
        assertEquals(feed + 110, number(1, "feed_num"), 0);
        model.receiveDayReward(ServerMessage.getServerToken(), 10, new Answer());
        device.run("wait");
        assertEquals("今日饲料已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(feed + 110, number(1, "feed_num"), 0);
    }

    /** Shows what the store's callbacks show; a success changes nothing on screen. */
    private class Answer extends RxDiscountBaseCallback<DiscountAccountBean> {
        Answer() {
            // The base callback is built with the screen on top, so an Answer must be made while a
            // store screen is open.
            super(device.top());
        }

        /**
         * Left empty, so only what the base callback shows, such as the refusal toasts checked
         * above, reaches the screen.
         */
        @Override
        public void onNext(Object tag, String message, int code, long time, DiscountAccountBean bean) {
        }
    }

    /** A search keeps its keyword in the history; a blank search sends nothing. */
    @Test
    public void searchKeepsItsHistory() throws Exception {
        device.run(STORE);
        device.run("tap search_tv");
        device.run("tap discount_search_tv");
        // A blank search hides the history and stores no keyword.
        assertEquals(View.GONE, device.top().findViewById(R.id.search_history_rl).getVisibility());
        assertEquals("[]", com.pelnelix.ventures.discount.model.sp.DiscountSpUtils.getDiscountHistoryList(device.top()).toString());

        device.run("type discount_search_et 耳机");
        device.run("tap discount_search_tv");
        RecyclerView results = device.top().findViewById(R.id.discount_search_result_rv);
        // Only one item matches 耳机.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("蓝牙耳机", title(results, 0));
        device.run("type discount_search_et 保温");
        device.run("tap discount_search_tv");
        device.run("type discount_search_et ");
        String screen = device.dump();
        // The newest keyword comes first: 保温 must appear, and before 耳机.
        assertTrue(screen, screen.indexOf("\"保温\"") < screen.indexOf("\"耳机\"") && screen.indexOf("\"保温\"") > 0);
        // Tapping a history entry runs that search again.
        device.run("tap 耳机");
        assertEquals("蓝牙耳机", title(results, 0));
        device.run("type discount_search_et ");
        // Clearing the history hides its row again.
        device.run("tap discount_search_clear");
        assertEquals(View.GONE, device.top().findViewById(R.id.search_history_rl).getVisibility());
    }

    /** The game page at the rule's address; its hooks open login, tasks, messages and the account. */
    @Test
    public void gameHooksOpenTheStoresScreens() throws Exception {
        device.run(STORE);
        DiscountGameFragment game = (DiscountGameFragment) ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.discount_game_frame);
        // The game fragment gets its page address in the load_url argument, with the status bar
        // height as a query value.
        String url = game.getArguments().getString("load_url");
        assertTrue(url, url.startsWith("http://web.discount.example/game/index.html?statusBarHeight="));
        // Before a login, the goLogin hook opens the login screen; after the login,
        // getDiscountToken returns the server token ServerMessage holds.
        assertTrue(device.run("page tmAndroidInf.goLogin").contains("LoginActivity"));
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
        device.run("wait");
        assertTrue(device.run("page tmAndroidInf.getDiscountToken").contains("returned: " + ServerMessage.getServerToken()));
        assertTrue(device.run("page tmAndroidInf.goMessageList").contains("DiscountMessageActivity"));
        device.run("back");
        assertTrue(device.run("page tmAndroidInf.goAccountCenter").contains("DiscountUserAccountActivity"));
        device.run("back");
        // Changing the coins on the server alone does not change the screen; refreshMessage must
        // fetch the account again to show 900.
        account(1).put("gold_coin_num", 900L);
        device.run("page tmAndroidInf.refreshMessage");
        assertEquals("the account is fetched again", "900", text(R.id.current_coin));
        assertTrue(device.run("page tmAndroidInf.goTaskList").contains("DiscountTaskCenterActivity"));
    }

    private Fragment page(int index) {
        // instantiateItem on the pager's adapter gives the fragment for that position, letting the
        // test reach a tab's views.
        android.support.v4.view.ViewPager pager = device.top().findViewById(R.id.discount_view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /**
     * Reads the product title in a row of the list; getChildAt reaches only rows already laid out
     * on screen.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.discount_title_tv)).getText().toString();
    }
}
