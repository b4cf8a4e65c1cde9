/*
 * Drives the app on a Device from the points-mall home to a confirmed exchange, then checks both
 * the screen and StubServer.state(). exchange() does the taps: it opens a category grid when the
 * product is not on the home, then the product, the exchange button and the dialog's OK. points()
 * and orders() read the member's points and the stored orders from the stub's state map. Tests
 * that need a member call Members.logIn before exchange().
 */
package com.tm.g01jfsc_zk65m;

import android.widget.TextView;

import com.pelnelix.ventures.usercenter.LoginActivity;
import com.tm.g01jfsc_zk65m.activity.ExchangeResultActivity;
import com.tm.g01jfsc_zk65m.activity.ProductDetailsActivity;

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
import static org.junit.Assert.assertTrue;

/** Product detail and exchange for points, and the points rules behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ExchangeTest {

    @Before
    public void server() {
        // Start is followed by reset before every test, because tests in this package edit
        // StubServer.state() in place and each one expects the starting data and no orders.
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void exchangeMakesAnOrderAndLowersThePoints() throws Exception {
        Members.logIn("13800000000", "123456");
        Device device = exchange("保温水杯");
        assertTrue(device.top() instanceof ExchangeResultActivity);
        assertEquals("保温水杯", ((TextView) device.top().findViewById(R.id.product_name)).getText().toString());
        assertEquals("订单编号：DH00000001", ((TextView) device.top().findViewById(R.id.order_number)).getText().toString());
        // The points are read from the stub's member record rather than from the screen, so this
        // checks what the server charged.
        assertEquals(4880, points("M0001"));
        assertEquals(1, orders().size());
    }

    @Test
    public void tooFewPointsShowTheServersRefusal() throws Exception {
        Members.logIn("13900000000", "654321");
        Device device = exchange("蓝牙耳机");
        assertTrue(device.top() instanceof ProductDetailsActivity);
        assertEquals("积分不足，还差650积分", ShadowToast.getTextOfLatestToast());
        // The page stays on the product details, and the member's record and the order list are
        // unchanged, so the refused exchange stored nothing.
        assertEquals(150, points("M0002"));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void nobodyLoggedInIsSentToLogin() throws Exception {
        Device device = exchange("保温水杯");
        // The screen dump is the failure message, so a missing prompt shows what was on screen.
        assertTrue(device.dump(), device.dump().contains("您还没有登录，登录后才能兑换"));
        device.run("tap 去登录");
        assertTrue(device.top() instanceof LoginActivity);
        assertTrue(orders().isEmpty());
    }

    /** From the home: open the product (in its category's grid) and confirm the exchange. */
    private static Device exchange(String product) throws Exception {
        Device device = new Device();
        device.launch();
        // A product that is not on the home is looked for in the 数码家电 category's grid, because the
        // taps below need it visible on the current screen.
        if (!device.dump().contains(product)) {
            device.run("tap 数码家电");
        }
        device.run("tap " + product);
        device.run("tap btn_exchange");
        device.run("tap dialog_ok");
        return device;
    }

    @SuppressWarnings("unchecked")
    private static int points(String memberCode) {
        // Walks state → members → members and matches on member_code, reading point through
        // Number. An unknown code fails the test with an AssertionError that names it.
        for (Map<String, Object> member : (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("members")).get("members")) {
            if (memberCode.equals(member.get("member_code"))) {
                return ((Number) member.get("point")).intValue();
            }
        }
        throw new AssertionError("no member " + memberCode);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders() {
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("pointsmall")).get("orders");
    }
}
