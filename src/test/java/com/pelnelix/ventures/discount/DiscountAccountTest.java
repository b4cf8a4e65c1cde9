/*
 * Exercises the coupon store's account screens against member data on the stub servers, opening
 * the store through Store.openLoggedIn and reading views of whichever activity is on top.
 * Store.reset before each test restores the servers' data and drops any server login or account
 * left on the phone. closeAll after each test backs out of every open screen, so the next test
 * starts with an empty stack. Amounts follow the store's rule of 100 coins to 1 yuan, and member 1
 * starts with 250 coins and 12.50 yuan; the figures below are traced from those.
 */
package com.pelnelix.ventures.discount;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import phone.Device;

import static com.pelnelix.ventures.discount.Store.member;
import static com.pelnelix.ventures.discount.Store.number;
import static com.pelnelix.ventures.discount.Store.openLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tasks, messages and rules, account, order binding, withdrawal, records and orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscountAccountTest {

    private Device device;

    @Before
    public void server() {
        Store.reset();
        // A fresh device per test, so no screen stack is shared between tests.
        device = new Device();
    }

    @After
    public void close() throws Exception {
        // Runs even when a test fails, so open activities do not carry over into the next test.
        Store.closeAll(device);
    }

    /** The sex, then the age, each completed alone through the personal-info screen, kept and paid once. */
    @Test
    public void profileTaskPaysItsFeed() throws Exception {
        openLoggedIn(device, "13700000000", "112233");
        device.run("page tmAndroidInf.goTaskList");
        // Task row 3, the sex task, offers 20 feed while it is not yet done.
        assertEquals("+20", text(R.id.item_task_tv_3));
        assertTrue(device.run("tap item_task_btn_3").contains("UCPersonalActivity"));
        device.run("tap sex_female_rb");
        // 2000-02-30 does not exist, so the date is refused and nothing is saved.
        device.run("type birthday_et 2000-02-30");
        assertTrue(device.run("tap save_btn").contains("出生日期格式不正确"));
        // Clearing the birthday lets the sex be saved on its own, completing only task 3.
        device.run("type birthday_et");
        // Feed is read from the store's server before the save, so the later check is exactly the
        // 20 the task pays.
        double feed = number(3, "feed_num");
        String said = device.run("tap save_btn");
        assertTrue(said, said.contains("DiscountTaskCenterActivity") && said.contains("领取成功"));
        assertEquals("2", member(3).get("sex"));
        assertEquals(feed + 20, number(3, "feed_num"), 0);
        assertEquals("已完成", text(R.id.item_task_tv_3));
        assertEquals("+20", text(R.id.item_task_tv_4));

        device.run("tap item_task_btn_4");
        // 2000 is a leap year, so 2000-02-29 is accepted; it completes task 4 for another 20 feed,
        // 40 in all.
        device.run("type birthday_et 2000-02-29");
        assertTrue(device.run("tap save_btn").contains("DiscountTaskCenterActivity"));
        // The sex saved earlier is kept when only the birthday is saved.
        assertEquals("2", member(3).get("sex"));
        assertEquals("2000-02-29", member(3).get("birthday"));
        assertEquals(feed + 40, number(3, "feed_num"), 0);
        assertEquals("已完成", text(R.id.item_task_tv_4));
    }

    /** The messages, and the rules behind them. */
    @Test
    public void messagesAndRules() throws Exception {
        openLoggedIn(device, "13800000000", "123456");
        device.run("page tmAndroidInf.goMessageList");
        String screen = device.dump();
        assertTrue(screen, screen.contains("新人福利上线") && screen.contains("2025-02-01") && screen.contains("余额满1元即可提现到支付宝"));
        device.run("tap rule_tv");
        assertTrue(text(R.id.rule_tv).contains("每100金币可兑换1元余额"));
    }

    /** Whole hundreds of coins become cash; a bound order is in the rebate orders, its rebate coming. */
    @Test
    public void coinsBecomeCashAndAnOrderIsBound() throws Exception {
        openLoggedIn(device, "13800000000", "123456");
        device.run("tap current_coin");
        assertEquals("250", text(R.id.gold_coin_tv));
        // Only whole hundreds convert: of 250 coins, 200 become 2 yuan, leaving 50 coins and
        // raising the balance from 12.50 to 14.50.
        device.run("tap gold_change_btn");
        assertEquals("50", text(R.id.gold_coin_tv));
        assertEquals("¥14.50", text(R.id.current_money_tv));
        // With 50 coins left, a second exchange is refused and the server's count stays at 50.
        assertTrue(device.run("tap gold_change_btn").contains("金币不足100，无法兑换"));
        assertEquals(50, number(1, "gold_coin_num"), 0);

        device.run("tap bind_order");
        device.run("type order_et 2025010100000");
        // A Taobao order number needs 18 digits, and this one has 13.
        assertTrue(device.run("tap bind_certain_tv").contains("请输入18位淘宝订单号"));
        device.run("type order_et 202501019999999999");
        // Eighteen digits, but the server has no such order.
        assertTrue(device.run("tap bind_certain_tv").contains("未查询到该订单"));
        device.run("type order_et 202501010000000001");
        device.run("tap bind_certain_tv");
        assertEquals("202501010000000001", text(R.id.bind_order_id));
        device.run("back");
        device.run("back");
        device.run("tap current_coin");
        // The bound order's expected rebate, the 2.50 yuan shown against the goods in the store.
        assertEquals("即将到账约2.50元", text(R.id.will_money_tv));
        device.run("tap btn_withdraw");
        device.run("tap block_tv");
        String screen = device.dump();
        assertTrue(screen, screen.contains("订单号：202501010000000001") && screen.contains("纯棉四件套") && screen.contains("已付款"));
    }

    /** The amount's checks, the Alipay account, a withdrawal in the records. */
    @Test
    public void withdrawalChecksTheAmountAndIsRecorded() throws Exception {
        openLoggedIn(device, "13800000000", "123456");
        device.run("tap current_coin");
        device.run("tap btn_withdraw");
        // Member 1 can withdraw the whole 12.50 balance.
        assertEquals("可提现12.50元，", text(R.id.withdraw_max_tv));
        device.run("type withdraw_money_et 0.5");
        // The amount must lie between the 1 yuan minimum and the 12.50 available: 0.5 is under, 13
        // is over, and 10 passes on to the Alipay check.
        assertTrue(device.run("tap withdraw_tv").contains("低于最低提现金额1元"));
        device.run("type withdraw_money_et 13");
        assertTrue(device.run("tap withdraw_tv").contains("超出可提现金额"));
        device.run("type withdraw_money_et 10");
        assertTrue(device.run("tap withdraw_tv").contains("请先绑定支付宝账号"));
        device.run("tap bind_ali_ll");
        device.run("type name_et 王小明");
        // A name alone is refused; the account is needed as well.
        assertTrue(device.run("tap bind_tv").contains("请输入账号信息"));
        device.run("type account_et demo@alipay.example");
        device.run("tap bind_tv");
        assertEquals("已绑定", text(R.id.alipay_bind_tv));
        // With an account bound, the same 10 yuan goes through once the confirmation is tapped.
        device.run("tap withdraw_tv");
        device.run("tap certain_tv");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的提现申请已提交"));
        assertEquals("可提现2.50元，", text(R.id.withdraw_max_tv));
        // 12.50 minus 10 leaves 2.50, both on screen and on the server.
        assertEquals(2.5, number(1, "user_money"), 1e-9);

        device.run("tap record_tv");
        // The pending withdrawal already counts in the total and heads the records, marked as
        // still processing.
        assertEquals("一共已提现到账10.00元", text(R.id.withdraw_all));
        RecyclerView records = device.top().findViewById(R.id.recycler_view);
        assertEquals("¥10.00", ((TextView) records.getChildAt(0).findViewById(R.id.money_tv)).getText().toString());
        assertEquals("（处理中）", ((TextView) records.getChildAt(0).findViewById(R.id.withdraw_error_tv)).getText().toString());
    }

    /**
     * Reads the text of a view on the screen now on top, which must be a TextView.
     */
    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }
}
