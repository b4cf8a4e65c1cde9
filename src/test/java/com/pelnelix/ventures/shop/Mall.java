package com.pelnelix.ventures.shop;

import com.pelnelix.ventures.server.ServerManager;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.view.main.ShopMainFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertFalse;

/** Test helper: the mall as the program opens it, a buyer's login, and the mall server's state. */
final class Mall {

    static final String HOST = "com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity";
    static final String START = HOST + " type:int=1 url=com.pelnelix.ventures.shop.view.main.ShopMainFragment model_name=特卖仓";

    private Mall() {
    }

    /**
     * A fresh server and a fresh phone: the app's process-wide state (server token, cart, the popup
     * shown once a process) goes too, as when the app starts again.
     */
    static Device reset() throws Exception {
        StubServer.start();
        StubServer.reset();
        ServerMessage.clearShopToken();
        // An empty login message means no platform member is logged in.
        ServerMessage.setLoginMessage("");
        CartInfo cart = CartInfo.getInstance(RuntimeEnvironment.getApplication());
        // The cart is a process-wide singleton, so items and address from an earlier test would
        // stay.
        cart.getList().clear();
        cart.clearAddressInfo(RuntimeEnvironment.getApplication());
        // isShopShow is static, so the popup shown once a process would stay hidden without this.
        java.lang.reflect.Field shown = ShopMainFragment.class.getDeclaredField("isShopShow");
        shown.setAccessible(true);
        shown.set(null, false);
        Device device = new Device();
        // the app's server manager follows this application's member, as after the app's start
        ServerManager.getInstance(RuntimeEnvironment.getApplication());
        return device;
    }

    /** 13800000000 logs in through the platform's login screen; the mall's server login follows. */
    static void logIn(Device device) throws Exception {
        device.run("start com.tm.g01jfsc_zk65m.usercenter.login");
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
        // The mall's token arrives after the platform login; wait up to 20 settle rounds for it.
        for (int i = 0; i < 20 && ServerMessage.getServerToken().isEmpty(); i++) {
            device.settle();
        }
        assertFalse("no mall token", ServerMessage.getServerToken().isEmpty());
    }

    /** Puts the first SKU of the activity in the cart and orders it; answers the order on the server. */
    static Map<String, Object> order(Device device, String activityId) throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=" + activityId);
        device.run("tap 加入购物车");
        device.run("start com.pelnelix.ventures.shop.view.shopping.main.ShopCartMainActivity");
        // The button text includes the count, so the cart must hold exactly one item, which reset
        // ensures.
        device.run("tap 结算(1)");
        device.run("tap 提交订单");
        List<Map<String, Object>> orders = list("orders");
        // The last order in the list is the one just submitted.
        return orders.get(orders.size() - 1);
    }

    static int status(Map<String, Object> order) {
        return ((Number) order.get("order_status")).intValue();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("shop")).get(name);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sku(String skuId) {
        for (Map<String, Object> activity : list("activities")) {
            for (Map<String, Object> goods : (List<Map<String, Object>>) activity.get("goods")) {
                for (Map<String, Object> sku : (List<Map<String, Object>>) goods.get("skuList")) {
                    if (sku.get("sku_id").equals(skuId)) {
                        return sku;
                    }
                }
            }
        }
        // Throws rather than returning null, so a wrong id fails right here.
        throw new AssertionError("no sku " + skuId);
    }

    static int stock(String skuId) {
        return ((Number) sku(skuId).get("stock")).intValue();
    }

    static Map<String, Object> buyer(int memberId) {
        for (Map<String, Object> buyer : list("buyers")) {
            if (((Number) buyer.get("member_id")).intValue() == memberId) {
                return buyer;
            }
        }
        throw new AssertionError("no buyer " + memberId);
    }
}
