/*
 * Drives the live list, video feed, image-text editor and short player screens in Robolectric.
 * Device commands such as start, type, tap, back and wait act on views, and StubServer answers the
 * app's requests from a state map the tests read back. device.run returns text that names the
 * activity a command opened. device.dump() lists the screen's views, with texts in quotes and ids
 * as #id. Assertions check that text, the latest toast and the server state.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live list, the video feed, the image-text editor, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class LiveTest {

    /**
     * Launch prefix for tests that show a fragment: it starts the host activity with the int extra
     * type=1, and callers add url= with the fragment class and model_name= with the tab title.
     */
    private static final String HOST = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity type:int=1 ";

    private Device device;

    @Before
    public void server() {
        // reset follows start so each test begins from the same server state, whatever the test
        // before it changed.
        StubServer.start();
        StubServer.reset();
        // A new Device before each test, so nothing from an earlier run is carried over through
        // it.
        device = new Device();
    }

    /**
     * Fills the login form on whatever screen is on top and submits it; callers first open
     * LoginActivity or reach it through a tap that needs a login.
     */
    private void logIn() throws Exception {
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String name) {
        // Reads one named list from the "live" section of the server state; the casts expect that
        // shape and throw ClassCastException if it differs.
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("live")).get(name);
    }

    /**
     * Finds the entry whose numeric key equals id, comparing through Number so Integer and Long
     * values both match; it returns null when no entry matches, which is how a deletion is shown
     * to have happened.
     */
    private static Map<String, Object> item(String list, String key, int id) {
        for (Map<String, Object> item : list(list)) {
            if (((Number) item.get(key)).intValue() == id) {
                return item;
            }
        }
        return null;
    }

    /** The list's three states; a guest is sent to log in; a booking counts once; a tap plays. */
    @Test
    public void liveListBooksOnceAndOpensALive() throws Exception {
        device.run(HOST + "url=com.pelbelio.news.mobile.live_xm.LiveListFragment model_name=直播");
        String screen = device.dump();
        assertTrue(screen, screen.contains("\"待播中\"") && screen.contains("\"直播中\"") && screen.contains("\"回放\"")
                && screen.contains("12人预约") && screen.contains("356人观看"));

        // A guest's first booking tap opens LoginActivity instead of booking; the same tap after
        // logIn makes the booking.
        assertTrue(device.run("tap 预约").contains("LoginActivity"));
        logIn();
        device.run("tap 预约");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The count goes from 12 to 13 on the first booking and stays at 13 on the second, and the
        // server holds exactly one reservation.
        assertTrue(device.dump().contains("13人预约"));
        device.run("tap 预约");
        assertEquals("您已预约过该直播", ShadowToast.getTextOfLatestToast());
        assertTrue(device.dump().contains("13人预约"));
        assertEquals(1, list("reservations").size());

        // The two titles open different screens: one opens the video player with its title, the
        // other opens LiveH5Activity.
        assertTrue(device.run("tap 老街新貌全景看").contains("VideoNewPlayActivity"));
        assertTrue(device.dump().contains("#tv_title \"老街新貌全景看\""));
        device.run("back");
        assertTrue(device.run("tap 防汛工作新闻发布会").contains("LiveH5Activity"));
    }

    /** A live not started yet counts down each second and turns live once its start passes. */
    @Test
    public void waitingLiveCountsDownAndStarts() throws Exception {
        device.run(HOST + "url=com.pelbelio.news.mobile.live_xm.LiveListFragment model_name=直播");
        // Advancing the main looper one second lets the countdown tick; the pattern accepts 01 or
        // 02 hours left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView time = (TextView) device.find("text_time");
        assertTrue(time.getText().toString(), time.getText().toString().matches("0[12]:\\d\\d:\\d\\d"));

        // the live now starts in under a second; the list loads again as after a booking
        @SuppressWarnings("unchecked")
        Map<String, Object> live = (Map<String, Object>) item("lives", "id", 1).get("live");
        // The start is set 900 ms ahead, both in milliseconds and as the formatted start_time, so
        // the next one-second idle passes it whichever field the list reads.
        long start = System.currentTimeMillis() + 900;
        live.put("start", start);
        live.put("start_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(start)));
        // The refresh event makes the list load again with the new start; settle lets that load
        // finish, and the item must still be waiting.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.pelbelio.news.mobile.live_xm.event.EventLiveListRefresh());
        device.settle();
        assertTrue(device.dump().contains("\"待播中\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String screen = device.dump();
        assertFalse(screen, screen.contains("\"待播中\""));
        // Once the start has passed, the status label 直播中 must come before the 春季运动会开幕式 title in
        // the dump.
        assertTrue(screen, screen.indexOf("\"直播中\"") < screen.indexOf("春季运动会开幕式"));
    }

    /** An edited update shows its new text, an empty one is refused, a deleted one leaves. */
    @Test
    public void editorEditsAndDeletesUpdates() throws Exception {
        device.run("start com.pelnelix.ventures.usercenter.LoginActivity");
        logIn();
        device.run("start com.pelbelio.news.mobile.live_xm.LiveImgEditActivity live_id:int=2 live_title=老街新貌全景看");
        assertTrue(device.dump().contains("街口的老槐树保留了下来。"));

        device.run("tap tv_edit_btn");
        // The extra space after the id types blank text, which the editor refuses with a toast.
        device.run("type edit_input  ");
        device.run("tap tv_sure");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type edit_input 老槐树挂上了保护牌。");
        device.run("tap tv_sure");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String screen = device.dump();
        assertTrue(screen, screen.contains("老槐树挂上了保护牌。") && !screen.contains("街口的老槐树保留了下来。"));

        device.run("tap tv_delet");
        device.run("tap 确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(device.dump().contains("老槐树挂上了保护牌。"));
        // The deleted update is gone from the server's imagetexts list, so item returns null.
        assertEquals(null, item("imagetexts", "id", 2));
    }

    /** On the SaaS V2 services, the edit keeps the update's picture and replaces its text. */
    @Test
    public void editorOnSaasV2KeepsPictures() throws Exception {
        // the config the news home stored names the SaaS V2 services
        com.pelnelix.ventures.tools.TMSharedP.putString(RuntimeEnvironment.getApplication(), "tm_qing_news", "app_config", "{\"sassVersion\":2}");
        device.run("start com.pelnelix.ventures.usercenter.LoginActivity");
        logIn();
        device.run("start com.pelbelio.news.mobile.live_xm.LiveImgEditActivity live_id:int=2 live_title=老街新貌全景看");
        RecyclerView list = (RecyclerView) device.find("live_recycler");
        // Clicks the edit button inside child 1 of the recycler, the row whose update (id 1) is
        // checked below.
        list.getChildAt(1).findViewById(R.id.tv_edit_btn).performClick();
        device.settle();
        assertTrue(device.dump().contains("#edit_input \"老街改造后第一次向市民开放。\""));
        device.run("type edit_input 开放首日游客众多。");
        device.run("tap tv_sure");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> blocks = (List<Map<String, Object>>) item("imagetexts", "id", 1).get("content");
        // The edited update keeps two blocks: the first is still the picture block of type 2, and
        // the second now holds the new text as a one-item list.
        assertEquals(2, blocks.size());
        assertEquals(2, ((Number) blocks.get(0).get("type")).intValue());
        assertEquals("[开放首日游客众多。]", String.valueOf(blocks.get(1).get("content")));
        assertTrue(device.dump().contains("开放首日游客众多。"));
    }

    /** Pulls the list up past its end, as a finger would, so that it loads more. */
    private void pullUp(String refreshLayout) {
        android.view.View layout = device.find(refreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The gesture starts at 80% of the height and moves up 100 px every 10 ms over five moves,
        // 500 px in all; for a layout 1000 px tall it goes from y 800 to y 300 before lifting.
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y - 500, 0));
        // settle lets the load-more request and the rebinding finish before the caller reads the
        // screen.
        device.settle();
    }

    /** The feed's first page and the next; a video that may not be shared; a like; an ad plays. */
    @Test
    public void videoFeedPagesLikesAndShowsAds() throws Exception {
        device.run(HOST + "url=com.pelbelio.news.mobile.live_xm.video.VideoListFragment model_name=视频");
        String screen = device.dump();
        // 早高峰路况提醒 must be missing from the first page and present after pullUp, which shows that a
        // second page loaded.
        assertTrue(screen, screen.contains("航拍城市夜景") && screen.contains("非遗剪纸进校园") && !screen.contains("早高峰路况提醒")
                && screen.contains("110次播放  01:30") && screen.contains("#praise_count_tv \"22\""));
        pullUp("cd_swipe_refresh_layout");
        assertTrue(device.dump().contains("早高峰路况提醒"));

        RecyclerView list = (RecyclerView) device.find("cd_recycle_view");
        // Child 1's share button belongs to a video that the server marks as not shareable, so a
        // toast refuses the share.
        list.getChildAt(1).findViewById(R.id.share_ib).performClick();
        assertEquals("此视频不可分享", ShadowToast.getTextOfLatestToast());

        // the first video is playing: its ad (is_ad 1) shows over it
        ((com.pelbelio.news.mobile.live_xm.view.MyJzplayer) list.getChildAt(0).findViewById(R.id.jz_player)).onStatePlaying();
        device.settle();
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.ad_container).getVisibility());

        assertTrue(device.run("tap cb_praise").contains("LoginActivity"));
        logIn();
        device.run("tap cb_praise");
        // A like raises the shown count from 22 to 23, and the server records user 1 in the
        // video's liked_by.
        assertTrue(device.dump().contains("#praise_count_tv \"23\""));
        assertEquals("[1]", String.valueOf(item("videos", "video_id", 11).get("liked_by")));
    }

    /** A video's comments; an empty one is refused, a written one appears first. */
    @Test
    public void videoCommentAppears() throws Exception {
        device.run("start com.pelnelix.ventures.usercenter.LoginActivity");
        logIn();
        device.run(HOST + "url=com.pelbelio.news.mobile.live_xm.video.VideoListFragment model_name=视频");
        assertTrue(device.run("tap comment_count_tv").contains("VideoPlayDetailActivity"));
        assertTrue(device.dump().contains("太美了"));
        device.run("tap tv_send");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        device.run("type et_comment 拍得真好");
        device.run("tap tv_send");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        String screen = device.dump();
        // The new comment appears above the older 太美了 with the logged-in user's name, and the
        // video's comment_num rises to 2.
        assertTrue(screen, screen.indexOf("拍得真好") < screen.indexOf("太美了") && screen.contains("#tv_user_name \"小明\""));
        assertEquals(2, ((Number) item("videos", "video_id", 11).get("comment_num")).intValue());
    }

    /** A short tapped in a circle's 最新 list plays in the dy player, then the next one of that list; its comments open. */
    @Test
    public void dyPlayerPlaysTheTappedListsShorts() throws Exception {
        device.run("start com.ixnevex.matrixnum.ui.activity.ShortClassActivity id:int=1 title=草原摄影");
        // Tapping the play-count text opens the dy player at that short.
        assertTrue(device.run("tap 980次播放").contains("VideoDyItemActivity"));
        String screen = device.dump();
        assertTrue(screen, screen.contains("#text_title \"草原日落\"") && screen.contains("@草原文旅"));
        // wait lets the player begin preparing the tapped short, whose address is /images/p5.png.
        device.run("wait");
        assertEquals("/images/p5.png", cn.jzvd.JZVideoPlayerManager.getCurrentJzvd().getCurrentUrl());
        assertEquals(cn.jzvd.JZVideoPlayer.CURRENT_STATE_PREPARING, cn.jzvd.JZVideoPlayerManager.getCurrentJzvd().currentState);
        ((RecyclerView) ((android.view.ViewGroup) device.top().findViewById(android.R.id.content)).getChildAt(0)).scrollToPosition(1);
        device.run("wait");
        assertEquals("/images/p1.png", cn.jzvd.JZVideoPlayerManager.getCurrentJzvd().getCurrentUrl());
        assertTrue(device.run("tap text_comment").contains("VideoPlayDetailActivity"));
    }

    /** The back key goes first to the visible video feed (a FragmentBackHandler), which takes it only while a video is full screen. */
    @Test
    public void backKeyLeavesFullScreenFirst() throws Exception {
        device.run(HOST + "url=com.pelbelio.news.mobile.live_xm.video.VideoListFragment model_name=视频");
        android.support.v7.app.AppCompatActivity host = (android.support.v7.app.AppCompatActivity) device.top();
        // With no video in full screen the feed does not take the back key, so handleBackPress
        // returns false.
        assertFalse(me.bravanex.android.devkit.fm.FragmentBackHelper.handleBackPress(host));

        RecyclerView list = (RecyclerView) device.find("cd_recycle_view");
        // Setting a first and a second floor puts the player manager into its full-screen state.
        cn.jzvd.JZVideoPlayerManager.setFirstFloor((cn.jzvd.JZVideoPlayer) list.getChildAt(0).findViewById(R.id.jz_player));
        cn.jzvd.JZVideoPlayerManager.setSecondFloor((cn.jzvd.JZVideoPlayer) list.getChildAt(1).findViewById(R.id.jz_player));
        // Setting CLICK_QUIT_FULLSCREEN_TIME to 0 puts the last full-screen exit far in the past,
        // so the back press is not ignored for coming too soon after one.
        cn.jzvd.JZVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;
        assertTrue(me.bravanex.android.devkit.fm.FragmentBackHelper.handleBackPress(host));
        // Taking the key leaves full screen, which clears the second floor.
        assertEquals(null, cn.jzvd.JZVideoPlayerManager.getSecondFloor());
    }
}
