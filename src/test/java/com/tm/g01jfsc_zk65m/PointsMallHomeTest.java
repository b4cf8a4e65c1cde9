/*
 * Checks the points-mall home that the launcher opens against the stub's data. It covers the
 * home's sections and a first page of products, and an empty grid whose refresh still finishes
 * when the server has no categories. It also checks that the points row appears only when a member
 * was stored before launch.
 */
package com.tm.g01jfsc_zk65m;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.g01jfsc_zk65m.activity.PointsMallActivity;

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
import static org.junit.Assert.assertTrue;

/** The launcher opens the points mall home with what the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PointsMallHomeTest {

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void launcherShowsTheServersMall() {
        Device device = new Device();
        device.launch();
        assertTrue(device.top() instanceof PointsMallActivity);
        // TMApplication stored assets/config.json; the fragment reads the server's domain from it
        assertEquals("http://api.host.example:39888", Constant.HTTP_IP);

        String screen = device.dump();
        // These are section and sample names the stub serves, and the dump goes into each failure
        // message.
        for (String shown : new String[]{"荣耀商城", "生活用品", "数码家电", "票券卡券", "新品专区", "会员专享", "环保购物袋"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        GridView grid = device.top().findViewById(R.id.grid_view);
        // 10 is the first page; PointsMallPagingTest loads the rest.
        assertEquals(10, grid.getCount());
        // nobody logged in: the points row is hidden
        assertTrue(!device.top().findViewById(R.id.user_points).isShown());
    }

    /** A mall without categories shows no products, and a pull to refresh ends. */
    @Test
    @SuppressWarnings("unchecked")
    public void noCategoriesEndTheRefresh() {
        ((List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("pointsmall")).get("categories")).clear();
        // The categories were cleared before launch, so the home's first load already finds none.
        Device device = new Device();
        device.launch();
        SmartRefreshLayout refresh = device.top().findViewById(R.id.refresh_layout);
        // autoRefresh starts pull to refresh from code, and settle lets the load finish. The
        // header, child 0 of the layout, being GONE shows the refresh ended rather than spinning
        // on.
        refresh.autoRefresh();
        device.settle();
        assertEquals("the refresh header", View.GONE, refresh.getChildAt(0).getVisibility());
        assertEquals(0, ((GridView) device.top().findViewById(R.id.grid_view)).getCount());
    }

    @Test
    public void loggedInMemberSeesTheirPoints() {
        // The member is logged in before launch, so the home reads the stored member when it first
        // loads.
        Members.logIn("13800000000", "123456");
        Device device = new Device();
        device.launch();
        TextView points = device.top().findViewById(R.id.user_points);
        assertTrue(points.isShown());
        assertEquals("5000", points.getText().toString());
        assertEquals("小明", ((TextView) device.top().findViewById(R.id.user_name)).getText().toString());
    }
}
