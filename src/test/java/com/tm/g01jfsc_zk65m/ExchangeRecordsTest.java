/*
 * Robolectric tests of the points mall's exchange records: an order is listed, its detail copies
 * the ticket code and opens its use page, and a login ended elsewhere shows the login word and an
 * empty list. Setup resets the server and appends one order for member M0001 whose product is one
 * of the server's products. Each test logs in, then launches the app through a new Device.
 */
package com.tm.g01jfsc_zk65m;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tm.g01jfsc_zk65m.activity.ExchangeRecordsActivity;
import com.tm.g01jfsc_zk65m.activity.OrderDetailsActivity;
import com.tm.g01jfsc_zk65m.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's exchange records, an order's detail, and an expired login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ExchangeRecordsTest {

    @Before
    @SuppressWarnings("unchecked")
    public void serverWithAnOrder() {
        // The order is added after the reset, so it is the only one each test sees.
        StubServer.start();
        StubServer.reset();
        Map<String, Object> mall = (Map<String, Object>) StubServer.state().get("pointsmall");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("exchange_order_id", 1);
        order.put("member_code", "M0001");
        order.put("order_code", "DH00000001");
        order.put("ticket_code", "TK107919");
        order.put("create_time", "2026-12-01 10:00:00");
        // The product at index 16 of the server's list is embedded in the order, and its name is
        // what the records list shows.
        order.put("product_info", ((List<Object>) mall.get("products")).get(16));
        ((List<Object>) mall.get("orders")).add(order);
    }

    @Test
    public void recordsOpenTheOrderToCopyItsCodeAndUseIt() throws Exception {
        Members.logIn("13800000000", "123456");
        Device device = new Device();
        device.launch();
        device.run("tap btn_records");
        assertTrue(device.top() instanceof ExchangeRecordsActivity);
        // The records list holds just the order added in setup.
        assertEquals(1, ((RecyclerView) device.top().findViewById(R.id.recycler)).getAdapter().getItemCount());

        device.run("tap 电影票兑换券");
        assertTrue(device.top() instanceof OrderDetailsActivity);
        assertEquals("订单编号：DH00000001", ((TextView) device.top().findViewById(R.id.order_number)).getText().toString());
        device.run("tap btn_copy");
        ClipboardManager clipboard = (ClipboardManager) device.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the ticket code, not the order code, on the clipboard.
        assertEquals("TK107919", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        device.run("tap btn_use");
        assertTrue(device.top() instanceof WebActivity);
        // The use button opens a web screen with an address from the order's product.
        assertEquals("http://api.host.example:39888/images/p5.png", shadowOf(
                (android.webkit.WebView) device.top().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anExpiredLoginIsOfferedTheLoginAgain() throws Exception {
        Members.logIn("13800000000", "123456");
        // A second login with the same number ends the first session, which the app has kept.
        Members.logInElsewhere("13800000000", "123456");
        Device device = new Device();
        device.launch();
        device.run("tap btn_records");
        String screen = device.dump();
        assertTrue(screen, screen.contains("您还没有登录，登录后才能兑换"));
        // With the login ended, the records list stays empty under the word to log in.
        assertEquals(0, ((RecyclerView) device.top().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
