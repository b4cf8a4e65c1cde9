package com.pelnelix.ventures.tm_qing_news;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ixnevex.tmkit.dev.track.TrackHelper;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsChannelAdapter;
import com.pelnelix.ventures.tm_qing_news.common.chanel.ItemDragHelperCallback;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import org.junit.After;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news home with its channels, its header, channel editing, the bottom-tab page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsHomeTest {

    /**
     * The launch command for the host activity: an int extra type, the fragment class to show in
     * url, and model_name.
     */
    static final String HOST = "com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity";
    static final String HOME = HOST + " type:int=1 url=com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragment model_name=新闻";

    private Device device;

    @Before
    public void server() {
        // The server is reset before every test, so edits made by one test never reach the next.
        StubServer.start();
        StubServer.reset();
        // A new device per test, so no activity stack carries over.
        device = new Device();
    }

    @After
    public void noLocation() {
        // The location set by a test is cleared afterwards. headerWithoutALocationShowsBeijing
        // depends on no location being left over.
        AMapLocationClient.setTestLocation(null, null, null, null, null);
    }

    /**
     * Tells whether an optional page is on the classpath, which decides which tabs the home may
     * show.
     */
    private static boolean present(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The shown tab titles' order: each one's first place on the screen. */
    private static void assertInOrder(String screen, String... titles) {
        // Each title must appear, and its first place must come before the next title's first
        // place. A missing later title gives indexOf -1, so the check fails. With a single title
        // nothing is checked.
        for (int i = 1; i < titles.length; i++) {
            assertTrue(titles[i - 1] + " before " + titles[i] + " in\n" + screen,
                    screen.indexOf(titles[i - 1]) >= 0 && screen.indexOf(titles[i - 1]) < screen.indexOf(titles[i]));
        }
    }

    /**
     * The tabs are the channels the server shows first (hidden and offered ones left out, the
     * live, video and media-account ones only while their pages are in the app); the first lists
     * its news, a tab its own; an item opens its page; tracking is set up and the visit counted.
     */
    @Test
    public void homeShowsTheChannelsAndTheirNews() throws Exception {
        device.run("start " + HOME);
        String screen = device.dump();
        // The tab order is the server's order.
        assertInOrder(screen, "推荐", "要闻", "本地", "专题");
        assertTrue(screen, screen.contains("今日推荐：城市公园开放夜游"));
        // The hidden and offered channels must not become tabs.
        assertFalse(screen, screen.contains("政务") || screen.contains("内部"));
        boolean live = present("com.pelbelio.news.mobile.live_xm.LiveListFragment");
        assertEquals(screen, live, screen.contains("直播"));
        // The video tab needs both the live page and the video page.
        assertEquals(screen, live && present("com.pelbelio.news.mobile.live_xm.video.VideoListFragment"), screen.contains("视频"));
        // The media-account tab depends only on its own page.
        assertEquals(screen, present("com.ixnevex.matrixnum.ui.MatrixFragment"), screen.contains("矩阵"));
        // Starting the home is what sets up tracking.
        assertTrue(TrackHelper.isInit());

        device.run("tap 要闻");
        assertTrue(device.dump().contains("新建地铁线路进入试运行"));
        // An answer names the new top activity after "now".
        String answer = device.run("tap 新建地铁线路进入试运行");
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.tm_qing_news.web.H5Activity"));
    }

    /** The weather header's place from the location, or Beijing with a word when there is none; search and its empty word. */
    @Test
    public void headerPlaceAndSearch() throws Exception {
        // The location is set before the start, because the header reads it while starting.
        AMapLocationClient.setTestLocation("北京市", "北京市", "海淀区", "中关村大街", "1号");
        device.run("start " + HOME);
        assertEquals("海淀区", ((TextView) device.find("tv_yellow_area")).getText().toString());
        // The temperature arrives after the place. The real pause and the wait let it load before
        // it is read.
        Thread.sleep(500);
        device.run("wait");
        assertEquals("多云 24℃", ((TextView) device.find("yellow_temperature")).getText().toString());

        String answer = device.run("tap linear_yellow_search");
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.tm_qing_news.ui.TMNewsSearchActivity"));
        answer = device.run("tap tv_search");
        // An empty keyword is refused with a toast and does not search.
        assertTrue(answer, answer.contains("toast: 请输入搜索内容"));
        device.run("type et_keyword 地铁");
        device.run("tap tv_search");
        String screen = device.dump();
        // Only matching news is listed.
        assertTrue(screen, screen.contains("新建地铁线路进入试运行") && !screen.contains("市民文化节开幕"));
        device.run("type et_keyword 火星");
        device.run("tap tv_search");
        assertTrue(device.dump().contains("没有找到相关新闻"));
    }

    /** The plain header (style 1): its media-account icon opens the media accounts' feed. */
    @Test
    @SuppressWarnings("unchecked")
    public void plainHeaderOpensTheMediaAccounts() throws Exception {
        // The config is edited before the start. topStyle 1 selects the plain header.
        Map<String, Object> news = (Map<String, Object>) StubServer.state().get("news");
        ((Map<String, Object>) ((Map<String, Object>) news.get("app_config")).get("config")).put("topStyle", 1);
        device.run("start " + HOME);
        String answer = device.run("tap matrixa");
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity"));
    }

    /** No location: Beijing is shown, with a word that the place is unknown. */
    @Test
    public void headerWithoutALocationShowsBeijing() throws Exception {
        // No location is set, so the start itself reports the failure.
        String answer = device.run("start " + HOME);
        assertTrue(answer, answer.contains("toast: 获取位置信息失败"));
        assertEquals("北京", ((TextView) device.find("tv_yellow_area")).getText().toString());
    }

    /**
     * A channel added, two swapped by a drag, and the home shows the new order, which is
     * kept for the next start; the last channel can't be removed.
     */
    @Test
    public void editedChannelsAreShownAndKept() throws Exception {
        device.run("start " + HOME);
        String answer = device.run("tap manage");
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.tm_qing_news.ui.TMNewsManage2Activity"));
        device.run("tap tv_edit");
        // In edit mode a tap on an offered channel adds it to the end of mine, which is why 体育 is
        // expected last.
        device.run("tap 体育");
        // onMove is called directly. Positions 3 and 2 must be the rows of 本地 and 要闻, or the
        // expected order below no longer holds.
        RecyclerView channels = device.top().findViewById(R.id.recycler);
        // a drag of 本地 (row 3) onto 要闻 (row 2), as the touch helper reports it
        new ItemDragHelperCallback().onMove(channels, channels.findViewHolderForAdapterPosition(3),
                channels.findViewHolderForAdapterPosition(2));
        // Editing is only finished and saved with 完成.
        device.run("tap 完成");
        answer = device.run("back");
        assertTrue(answer, answer.contains("now " + HOST));
        String screen = device.dump();
        assertInOrder(screen, "推荐", "本地", "要闻", "专题", "体育");
        assertTrue("the pages made anew list again\n" + screen, screen.contains("今日推荐：城市公园开放夜游"));

        // The host is closed and started again, so the order has to come from what was saved.
        device.run("back");
        device.run("start " + HOME);
        assertInOrder(device.dump(), "推荐", "本地", "要闻", "专题", "体育");
    }

    /** Removing channels stops at the last one. */
    @Test
    public void theLastChannelStays() throws Exception {
        device.run("start " + HOME);
        device.run("tap manage");
        device.run("tap tv_edit");
        // This is the adapter's live list, so it shrinks as each tap removes a channel.
        List<PCategory.Category> mine = ((TMNewsChannelAdapter) ((RecyclerView) device.top().findViewById(R.id.recycler))
                .getAdapter()).getmMyChannelItems();
        // Every channel except 专题 is removed, which leaves it last. Each tap must remove one
        // channel or this loop never ends.
        while (mine.size() > 1) {
            device.run("tap " + mine.get("专题".equals(mine.get(0).plateName) ? 1 : 0).plateName);
        }
        String answer = device.run("tap 专题");
        assertTrue(answer, answer.contains("toast: 栏目不能低于1个"));
        device.run("tap 完成");
        device.run("back");
        String screen = device.dump();
        // 推荐 was removed, so its news is no longer listed.
        assertTrue(screen, screen.contains("专题") && !screen.contains("今日推荐"));
    }

    /** The bottom-tab page lists the plate the base config names. */
    @Test
    public void bottomTabPageListsItsPlate() throws Exception {
        // The bottom page reads its plate from the base config.
        device.run("start " + HOST + " type:int=1 url=com.pelnelix.ventures.tm_qing_news.ui.TMNewsBottomFragment model_name=要闻");
        String screen = device.dump();
        assertTrue(screen, screen.contains("全市重点项目集中开工") && screen.contains("市民文化节开幕"));

        // a base config whose plate is no number leaves the page empty
        com.pelnelix.ventures.bean.utils.TMSharedPUtil.saveTMBaseConfig(device.top(), "{\"plateId\": \"要闻\"}");
        device.run("start " + HOST + " type:int=1 url=com.pelnelix.ventures.tm_qing_news.ui.TMNewsBottomFragment model_name=要闻");
        screen = device.dump();
        assertFalse(screen, screen.contains("全市重点项目集中开工"));
    }
}
