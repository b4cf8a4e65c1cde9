package com.pelnelix.ventures.discount;

import com.pelnelix.ventures.server.common.ServerMessage;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

/** Test helper: the coupon store as the points home opens it, a login, the servers' state. */
final class Store {

    /**
     * The points home's host activity with the discount main fragment; type:int passes an int
     * extra.
     */
    static final String STORE = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity type:int=1"
            + " url=com.pelnelix.ventures.discount.view.main.DiscountMainFragment model_name=优惠券";

    private Store() {
    }

    /** The servers start from their data; this phone has no server login or account left over. */
    static void reset() {
        StubServer.start();
        StubServer.reset();
        // The shop token and the cached account are process-wide; clearing them keeps a login from
        // an earlier test from showing coins.
        ServerMessage.clearShopToken();
        com.pelnelix.ventures.discount.model.sp.DiscountSpUtils.setAccountBean(new com.pelnelix.ventures.discount.bean.DiscountAccountBean());
    }

    /** Opens the store and logs the member in through the coin counter (it asks for a login). */
    static void openLoggedIn(Device device, String mobile, String password) throws Exception {
        device.run(STORE);
        device.run("tap current_coin");
        device.run("type mobile_et " + mobile);
        device.run("type password_et " + password);
        device.run("tap login_btn");
        device.run("wait");
    }

    static void closeAll(Device device) throws Exception {
        // At most 12 backs, stopping once no screen is left, so a screen that never closes cannot
        // loop forever.
        for (int i = 0; i < 12 && device.top() != null; i++) {
            device.run("back");
        }
    }

    /** The member's account at the store's server. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> account(int id) {
        // Accounts are keyed by the member id as a string.
        return (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) StubServer.state().get("discount")).get("accounts")).get(String.valueOf(id));
    }

    static double number(int id, String name) {
        // The values may be Long or Double; both are read as double.
        return ((Number) account(id).get(name)).doubleValue();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> member(int id) {
        // Ids are 1-based: member 1 is index 0.
        return ((List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("members")).get("members")).get(id - 1);
    }
}
