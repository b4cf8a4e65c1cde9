/*
 * Runs the order side of the mall through a logged-in Device: turning cart goods into orders,
 * paying, listing and cancelling orders, logistics, order search, messages, the user centre and
 * the purse. fresh() calls Mall.reset() and then logs in, so every test starts logged in. Results
 * are checked in the records from Mall.list, Mall.status and Mall.stock and in the buyer's
 * user_money, with amounts that follow from a starting balance of 208.32. Mall.order(device, id)
 * places an order for the given goods and leaves the pay screen open, where several tests then pay
 * or leave.
 */
package com.pelnelix.ventures.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;
import com.pelnelix.ventures.shop.view.user.UserAchievementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering, paying, orders, logistics, order search, messages, user centre and purse. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopOrderTest {

    /**
     * Set in fresh() before each test.
     */
    private Device device;

    @Before
    public void fresh() throws Exception {
        device = Mall.reset();
        Mall.logIn(device);
    }

    /**
     * Reads buyer 1's user_money as a double; the tests here expect it to start at 208.32.
     */
    private static double balance() {
        return ((Number) Mall.buyer(1).get("user_money")).doubleValue();
    }

    /** The cart's goods become one order per shop, with the buyer's remark, and leave the cart. */
    @Test
    public void confirmMakesAnOrderPerShop() throws Exception {
        // Goods 1 and 2 belong to two shops, so checking out both items, counted in the 结算(2)
        // label, gives one order per shop.
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=1");
        device.run("tap 加入购物车");
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=2");
        device.run("tap 加入购物车");
        device.run("start com.pelnelix.ventures.shop.view.shopping.main.ShopCartMainActivity");
        device.run("tap 添加备注");
        device.run("type edit_tv 请用礼盒包装");
        device.run("tap 确定");
        device.run("tap 结算(2)");
        String screen = device.dump();
        // ¥218.00 is 129 + 89, the two goods' prices.
        assertTrue(screen, screen.contains("¥218.00") && screen.contains("¥17.00") && screen.contains("山野零食铺") && screen.contains("暖阳羊绒"));
        assertTrue(device.run("tap 提交订单").contains("ShopPayActivity"));

        List<Map<String, Object>> orders = Mall.list("orders");
        // Three orders exist beforehand; the two new ones land at indexes 3 and 4, both with
        // status 1, unpaid.
        assertEquals(5, orders.size());
        assertEquals(1, Mall.status(orders.get(3)));
        assertEquals(1, Mall.status(orders.get(4)));
        // The remark is asserted on order 3's order_remark, while the failure message prints both
        // orders' remarks.
        assertEquals(129.0 + 89.0, ((Number) orders.get(3).get("total_price")).doubleValue() + ((Number) orders.get(4).get("total_price")).doubleValue(), 0.001);
        assertTrue(String.valueOf(orders.get(3).get("order_remark")) + orders.get(4).get("order_remark"),
                String.valueOf(orders.get(3).get("order_remark")).contains("请用礼盒包装"));
        // Submitting turns the cart locks into orders: no lock records remain and the cart is
        // empty, yet S10111 stays at 4, so the unit stays taken by the order.
        assertTrue(Mall.list("locks").isEmpty());
        assertTrue(CartInfo.getInstance(RuntimeEnvironment.getApplication()).getList().isEmpty());
        assertEquals(4, Mall.stock("S10111"));
    }

    /** WeChat and Alipay answer unpaid and the order stays unpaid; a balance too low can't pay. */
    @Test
    public void thirdPartyPaymentLeavesTheOrderUnpaid() throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=1");
        device.run("tap 加入购物车");
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=2");
        device.run("tap 加入购物车");
        device.run("start com.pelnelix.ventures.shop.view.shopping.main.ShopCartMainActivity");
        device.run("tap 结算(2)");
        device.run("tap 提交订单");
        // The newest order, at index 4, is the one the pay screen shows.
        Map<String, Object> order = Mall.list("orders").get(4);
        String screen = device.dump();
        // A balance of 208.32 is below 218, so a shortfall note is shown, and choosing balance
        // payment shows no pay button for 218.
        assertTrue(screen, screen.contains("余额不足：¥208.32") && screen.contains("微信支付 ¥218.0"));

        // Both third-party buttons end in failure or cancel toasts, leaving status 1 and the
        // balance unchanged.
        assertTrue(device.run("tap 微信支付 ¥218.0").contains("toast: 支付失败"));
        device.run("tap 支付宝支付");
        assertTrue(device.run("tap 支付宝支付 ¥218.0").contains("toast: 支付取消"));
        device.run("tap 余额支付");
        assertFalse(device.dump().contains("余额支付 ¥218.0"));
        assertEquals(1, Mall.status(order));
        assertEquals(208.32, balance(), 0.001);

        // Back on the pay screen asks whether to leave: continue stays on the pay screen, while
        // confirm-leave returns to the cart screen.
        assertTrue(device.run("back").endsWith("with a dialog"));
        assertTrue(device.run("tap 继续支付").contains("ShopPayActivity"));
        assertTrue(device.run("back").endsWith("with a dialog"));
        assertTrue(device.run("tap 确认离开").contains("ShopCartMainActivity"));
    }

    /** A balance payment pays: the balance goes down, a bill is kept, the order waits for delivery. */
    @Test
    public void balancePaymentPays() throws Exception {
        // Ordering goods 2 opens payment for 89.0; balance payment then confirm moves status to 2
        // and the balance to 208.32 − 89 = 119.32.
        Map<String, Object> order = Mall.order(device, "2");
        device.run("tap 余额支付 ¥89.0");
        assertTrue(device.run("tap 确认").contains("ShopPayFinishActivity"));
        assertEquals(2, Mall.status(order));
        assertEquals(119.32, balance(), 0.001);
        // The last trade record is this order's bill with the paid amount, and its trade_id must
        // occur once among all trades.
        List<Map<String, Object>> trades = Mall.list("trades");
        Map<String, Object> bill = trades.get(trades.size() - 1);
        assertEquals(order.get("order_id"), bill.get("order_id"));
        assertEquals(89.0, ((Number) bill.get("trade_price")).doubleValue(), 0.001);
        assertEquals("a number of its own", 1, trades.stream().filter(t -> t.get("trade_id").equals(bill.get("trade_id"))).count());

        assertTrue(device.run("tap 查看订单").contains("ShopOrderMainActivity"));
        String screen = device.dump();
        assertTrue(screen, screen.contains("订单号 " + order.get("order_id")) && screen.contains("待发货"));
    }

    /** Orders by status; an unpaid order past its 15 minutes is cancelled and frees its stock; a paid one can't be. */
    @Test
    public void ordersByStatusAndCancel() throws Exception {
        // Ordering goods 2 takes S20111 from 20 to 19.
        Map<String, Object> order = Mall.order(device, "2");
        assertEquals(19, Mall.stock("S20111"));
        device.run("back");
        device.run("tap 确认离开");
        // Backdating create_time by 20 minutes puts the unpaid order past its 15-minute limit;
        // opening the orders list at tab 1 then shows it cancelled with status 0 and the unit
        // returned, 19 back to 20.
        order.put("create_time", System.currentTimeMillis() / 1000 - 20 * 60);
        device.run("start com.pelnelix.ventures.shop.view.order.main.ShopOrderMainActivity position:int=1");
        assertEquals(0, Mall.status(order));
        assertEquals(20, Mall.stock("S20111"));

        // Tab 4 lists the already shipped seed order.
        device.run("start com.pelnelix.ventures.shop.view.order.main.ShopOrderMainActivity position:int=4");
        String screen = device.dump();
        assertTrue(screen, screen.contains("订单号 202501050001") && screen.contains("已发货"));

        // A one-slot array lets the anonymous callback hand back the raw response, since a local
        // captured by it cannot be reassigned.
        String[] answer = new String[1];
        // Calls the model directly to cancel an order already shipped; the answer carries
        // error_code 40009, and order 0 stays at status 4.
        ShopModelImpl.getInstance(RuntimeEnvironment.getApplication()).cancelOrder(ServerMessage.getServerToken(), "202501050001", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                answer[0] = response;
            }

            @Override
            public void onError(Object tag, Throwable e) {
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
        // settle() runs before answer[0] is read so the callback has had its chance to fill it.
        device.settle();
        assertEquals(40009, new Gson().fromJson(answer[0], JsonObject.class).get("error_code").getAsInt());
        assertEquals(4, Mall.status(Mall.list("orders").get(0)));
    }

    /** Order detail: copy the number, change a remark (kept on the server), call the seller; a refund's amount. */
    @Test
    public void orderDetailCopiesRemarksAndCalls() throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.order.order_detail.ShopOrderDetailActivity order_id=202501050001");
        String screen = device.dump();
        // The detail shows status, remark and the latest logistics line together.
        assertTrue(screen, screen.contains("已发货") && screen.contains("备注：送人的，包装好一点") && screen.contains("【杭州市】快件已到达 西湖文三路营业点，派送员正在派件"));
        device.run("tap 复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("202501050001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the remark edits it; order_remark is stored as a map, and its item1 entry takes
        // the new text.
        device.run("tap 备注：送人的，包装好一点");
        device.run("type edit_tv 不要放发票");
        device.run("tap 确定");
        assertEquals("不要放发票", ((Map<?, ?>) Mall.list("orders").get(0).get("order_remark")).get("item1"));

        // After-sales then contact shows a phone field, and touching it sends a tel: URI to the
        // dialer.
        device.run("tap 售后服务");
        device.run("tap 联系客服");
        assertTrue(device.run("touch phone_tv 0.5 0.5").contains("dialer: tel:4008001234"));

        // A refunded order shows its refund amount and that it went back to the balance.
        device.run("start com.pelnelix.ventures.shop.view.order.order_detail.ShopOrderDetailActivity order_id=202412100003");
        assertTrue(device.dump().contains("退款金额：¥218.00（余额）"));
    }

    /** Logistics of an order with two parcels, one parcel at a time. */
    @Test
    public void logisticsShowEachParcel() throws Exception {
        // Both tracking numbers appear; the first parcel's trace shows at first, and tapping the
        // second swaps the trace, so a line only the first has disappears.
        device.run("start com.pelnelix.ventures.shop.view.order.traffic.ShopTrafficActivity order_id=202412200002");
        String screen = device.dump();
        assertTrue(screen, screen.contains("物流单号：ZT2002") && screen.contains("物流单号：SF2003") && screen.contains("本人"));
        device.run("tap 物流单号：SF2003");
        screen = device.dump();
        assertTrue(screen, screen.contains("门卫") && !screen.contains("本人"));
    }

    /** Orders are searched by the field chosen; no input is refused; no match shows the empty view. */
    @Test
    public void ordersAreSearched() throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.order.main.ShopOrderMainActivity");
        device.run("tap 搜索");
        // Confirming with no input is refused with a toast and stays on the search panel.
        assertTrue(device.run("tap certain_tv").contains("toast: 请输入您要搜索的内容"));
        device.run("type content_et 坚果");
        // Choosing the goods-name field before confirming passes content and field to the search
        // screen, which echoes both and lists only the matching order.
        device.run("tap 宝贝名称");
        assertTrue(device.run("tap certain_tv").contains("ShopOrderSearchActivity"));
        String screen = device.dump();
        assertTrue(screen, screen.contains("按“宝贝名称”搜索“坚果”") && screen.contains("订单号:202501050001") && !screen.contains("202412200002"));

        // The search screen can be opened directly with content and an int type; the same content
        // matches under type 3 but not under type 4.
        device.run("start com.pelnelix.ventures.shop.view.order.order_search.ShopOrderSearchActivity content=羊绒 type:int=3");
        assertTrue(device.dump().contains("订单号:202412200002"));
        device.run("start com.pelnelix.ventures.shop.view.order.order_search.ShopOrderSearchActivity content=羊绒 type:int=4");
        assertTrue(device.dump().contains("未搜索到你要找的内容"));
    }

    /** A trading message read and one deleted (kept so on the server); a notice and its detail. */
    @Test
    public void messagesAreReadAndDeleted() throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.message.main.ShopMessageActivity");
        // Opening a trading message jumps to its order detail and sets is_read to 2 on its record.
        assertTrue(device.run("tap 订单已发货").contains("ShopOrderDetailActivity"));
        List<Map<String, Object>> messages = Mall.list("order_messages");
        assertEquals(2, ((Number) messages.get(0).get("is_read")).intValue());
        device.run("back");
        // Long-press then confirm deletes: the record's status becomes 2 and the item leaves the
        // list.
        device.run("longtap 订单已签收");
        device.run("tap 确认");
        assertEquals(2, ((Number) messages.get(1).get("status")).intValue());
        assertFalse(device.dump().contains("订单已签收"));

        device.run("tap 消息通知");
        assertTrue(device.run("tap 春节发货安排").contains("ShopMessageDetailActivity"));
        assertTrue(device.dump().contains("1月25日至2月5日期间下单的商品，将于2月6日起陆续发货。"));
    }

    /** The user centre shows the account, the counts and the sales, and leads to its screens. */
    @Test
    public void userCentreShowsTheAccountAndItsLinks() throws Exception {
        // Paying goods 2 from the balance first gives the centre its figures: 119.32 left, one
        // order under each of two counters and 89.00 in money_1.
        Mall.order(device, "2");
        device.run("tap 余额支付 ¥89.0");
        device.run("tap 确认");
        device.run("start com.pelnelix.ventures.shop.view.user.main.ShopUserCenterActivity");
        String screen = device.dump();
        assertTrue(screen, screen.contains("买手编号：80001") && screen.contains("119.32元") && screen.contains("白银会员")
                && screen.contains("#order_tv_2 \"1\"") && screen.contains("#order_tv_4 \"1\"") && screen.contains("#money_1 \"89.00\"")
                && screen.contains("#money_2 \"40.00\""));

        assertTrue(device.run("tap 全部订单").contains("ShopOrderMainActivity"));
        device.run("back");
        // The terms page loads into a WebView, the first child of fragment_web, and its shadow
        // reports the URL last loaded.
        assertTrue(device.run("tap 商城条款").contains("ShopTermsActivity"));
        WebView web = (WebView) ((android.view.ViewGroup) device.top().findViewById(R.id.fragment_web)).getChildAt(0);
        assertEquals("http://api.mall-backend.example:39888/pages/clause.html", shadowOf(web).getLastLoadedUrl());
        device.run("back");
        assertTrue(device.run("tap 查看详情").contains("UserAchievementActivity"));
        device.run("back");
        // The achievement screen is built, its state saved, then torn down and rebuilt from that
        // state; the web container must hold one child afterwards, not a second page added on
        // restore.
        Bundle saved = new Bundle();
        ActivityController<UserAchievementActivity> achievement = Robolectric.buildActivity(UserAchievementActivity.class).setup();
        device.settle();
        achievement.saveInstanceState(saved).pause().stop().destroy();
        achievement = Robolectric.buildActivity(UserAchievementActivity.class).setup(saved);
        device.settle();
        assertEquals("one page once the screen is made again", 1, ((ViewGroup) achievement.get().findViewById(R.id.fragment_web)).getChildCount());
        assertTrue(device.run("tap 我的余额").contains("ShopPurseActivity"));
        assertTrue(device.dump().contains("¥119.32"));
    }

    /** Bills by kind and a bill's detail; a recharge needs an amount, and an unpaid one changes nothing. */
    @Test
    public void purseBillsAndRecharge() throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.user.main.ShopUserCenterActivity");
        device.run("tap 我的余额");
        assertTrue(device.dump().contains("¥208.32"));
        // Each purse page fragment carries a type argument from 0 to 2, used as the array index: 6
        // bills on page 0 and 3 on each of the others.
        int[] bills = new int[3];
        for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            RecyclerView list = page.getView().findViewById(R.id.list_rv);
            bills[page.getArguments().getInt("type")] = list.getAdapter().getItemCount();
        }
        assertEquals(6, bills[0]);
        assertEquals(3, bills[1]);
        assertEquals(3, bills[2]);
        assertTrue(device.run("tap 充值").contains("ShopPurseRechargeActivity"));
        // A recharge with no amount is refused with a toast; with 100 a payment-choice dialog
        // opens.
        assertTrue(device.run("tap recharge_tv").contains("toast: 请输入充值金额"));
        device.run("type money_et 100");
        assertTrue(device.run("tap recharge_tv").endsWith("with a dialog"));
        assertTrue(device.run("tap 支付宝").contains("toast: 支付取消"));
        // The payment was cancelled, yet a recharge order (order_type 3) has been appended with
        // status 1, and the balance stays at 208.32.
        List<Map<String, Object>> orders = Mall.list("orders");
        Map<String, Object> recharge = orders.get(orders.size() - 1);
        assertEquals(3, ((Number) recharge.get("order_type")).intValue());
        assertEquals(1, Mall.status(recharge));
        assertEquals(208.32, balance(), 0.001);

        // Back on the purse, the refund bill opens the bill detail screen, showing trade T1003 as
        // income.
        device.run("back");
        device.run("tap 订单退款");
        String screen = device.dump();
        assertTrue(screen, screen.contains("PurseDetailActivity") && screen.contains("T1003") && screen.contains("收入"));
    }
}
