/*
 * Drives the product grid's paging with real touch events. A drag up from the bottom of the scroll
 * view loads page 2 and appends it. A drag down from the top fetches page 1 again and replaces the
 * grid, which the test proves by renaming a product in the stub first.
 */
package com.tm.g01jfsc_zk65m;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;

/** The home's pull to refresh and load more of the product grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PointsMallPagingTest {

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadMoreAppendsTheNextPageAndRefreshReloadsTheFirst() {
        Device device = new Device();
        device.launch();
        GridView grid = device.top().findViewById(R.id.grid_view);
        View refresh = device.top().findViewById(R.id.refresh_layout);
        assertEquals(10, grid.getCount());

        // Child 1 of the refresh layout is the scroll view. It is scrolled to its end so that the
        // upward drag loads more instead of scrolling.
        ScrollView scroll = (ScrollView) ((android.view.ViewGroup) refresh).getChildAt(1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(refresh, -300);
        device.settle();
        assertEquals("page 2 of the category holds 2 more", 12, grid.getCount());

        List<Map<String, Object>> products = (List<Map<String, Object>>)
                ((Map<String, Object>) StubServer.state().get("pointsmall")).get("products");
        // The product is renamed on the server only. The new name in row 0 shows that the refresh
        // fetched again, and the count dropping from 12 to 10 shows that page 1 replaced the grid
        // rather than being appended.
        products.get(0).put("product_name", "新款购物袋");
        scroll.scrollTo(0, 0);
        drag(refresh, 300);
        device.settle();
        assertEquals(10, grid.getCount());
        assertEquals("新款购物袋", ((TextView) grid.getChildAt(0).findViewById(R.id.product_name)).getText().toString());
    }

    /** A finger drags down (dy > 0) or up from the middle of the view. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, cover dy in even steps: with dy = -300 the finger is at y − 30,
        // y − 60, … y − 300, and the up event at t + 120 lands there.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
