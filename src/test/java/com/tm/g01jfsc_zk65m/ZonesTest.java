/*
 * Taps from the home's more button to the zone list, then into one zone. It checks the zone count,
 * the product list's title and its items against the stub.
 */
package com.tm.g01jfsc_zk65m;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tm.g01jfsc_zk65m.activity.AreaListActivity;
import com.tm.g01jfsc_zk65m.activity.ProductListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the home, all zones, then one zone's products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ZonesTest {

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void zoneListOpensTheZonesProducts() throws Exception {
        Device device = new Device();
        device.launch();
        device.run("tap btn_more");
        assertTrue(device.top() instanceof AreaListActivity);
        // The adapter's item count is checked rather than the laid-out rows, so rows off screen
        // count too.
        assertEquals(3, ((RecyclerView) device.top().findViewById(R.id.recycler)).getAdapter().getItemCount());

        device.run("tap 限时兑换");
        assertTrue(device.top() instanceof ProductListActivity);
        assertEquals("限时兑换", ((TextView) device.top().findViewById(R.id.toolbar_title)).getText().toString());
        // every third product of the server's list lies in zone 2
        assertEquals(6, ((RecyclerView) device.top().findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Only a product drawn on screen appears in the dump, so this checks what the list shows,
        // not just its size.
        assertTrue(device.dump().contains("保温水杯"));
    }
}
