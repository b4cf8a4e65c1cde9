package hlhj.fhp.tvlib;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.StubServer;
import hlhj.fhp.burst.activitys.GoLoginDialog;
import hlhj.fhp.tvlib.activitys.BroadCastAty;
import hlhj.fhp.tvlib.activitys.CastAty;
import hlhj.fhp.tvlib.activitys.CastDetailAty;
import hlhj.fhp.tvlib.activitys.LiveListAty;
import hlhj.fhp.tvlib.activitys.NewLiveAty;
import hlhj.fhp.tvlib.activitys.TvAty;
import hlhj.fhp.tvlib.fragment.HomeTvFgm;
import hlhj.fhp.tvlib.fragment.ShowListTimerTask;
import hlhj.fhp.tvlib.utils.TimeUt;
import hlhj.fhp.tvlib.video.DanmakuVDPlayer;
import phone.Device;

import static hlhj.fhp.Members.find;
import static hlhj.fhp.Members.list;
import static hlhj.fhp.Members.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** TV, lives and radio against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TvTest {

    /**
     * Formatted with Locale.ROOT so the date always has ASCII yyyy-MM-dd digits whatever the
     * default locale; computed once when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());

    private Device device;

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /** The home lists the channels and opens TV (a channel's row opens that channel), the lives and the radio. */
    @Test
    public void homeMenuOpensTvLivesAndRadio() throws Exception {
        device.run("start hlhj.fhp.tvlib.activitys.HomeAty");
        assertTrue(device.dump().contains("#itemTittle \"体育频道\""));
        device.run("tap btTv");
        assertTrue(device.top() instanceof TvAty);
        // Back to the home between openings, so each tap finds its button.
        device.run("back");
        device.run("tap 体育频道");
        assertEquals("体育频道", text(R.id.tvTittle));
        assertTrue(device.dump().contains("#itemTittle \"足球联赛\""));
        device.run("back");
        device.run("tap btLive");
        assertTrue(device.top() instanceof LiveListAty);
        assertTrue(device.dump().contains("\"市民代表座谈会现场直播\""));
        device.run("back");
        device.run("tap btBroad");
        assertTrue(device.top() instanceof BroadCastAty);
        assertTrue(device.dump().contains("#itemTag \"FM 98.8\""));
    }

    /** Today's guide marks the programme on now; another channel shows its own guide. */
    @Test
    public void guideMarksTheProgrammeOnNow() throws Exception {
        // At 19:10 the mark falls on the programme airing at that time.
        setNow(TODAY + " 19:10");
        device.run("start hlhj.fhp.tvlib.activitys.TvAty");
        assertEquals("新闻联播", onNow());
        device.run("tap 体育频道");
        // Switching channel loads that channel's own guide and moves the mark to its programme.
        assertEquals("体育新闻", onNow());
    }

    /** The guide moves on as time passes (the timer's refresh), to the day's last programme and from it to the first. */
    @Test
    public void timerMovesTheMarkOnAtTheDaysEdge() throws Exception {
        setNow(TODAY + " 23:10");
        device.run("start hlhj.fhp.tvlib.activitys.TvAty");
        assertEquals("晚间新闻", onNow());
        HomeTvFgm guide = (HomeTvFgm) ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments().get(0);
        setNow(TODAY + " 23:59");
        // The task is run directly instead of waiting for its timer; settle lets the guide redraw.
        new ShowListTimerTask(guide).run();
        device.settle();
        // At 23:59 the day's last programme is still on, since it runs to midnight.
        assertEquals("the day's last programme runs to midnight", "深夜影院", onNow());
        setNow(TODAY + " 00:05");
        new ShowListTimerTask(guide).run();
        device.settle();
        // At 00:05 the mark goes back to the day's first programme.
        assertEquals("午夜剧场", onNow());
    }

    /** How long ago, in seconds or milliseconds. */
    @Test
    public void timeAgo() {
        // now is in seconds; the converter takes seconds or milliseconds.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", TimeUt.INSTANCE.convertTimeToFormat(now - 30));
        // 150 s given in milliseconds is 2.5 minutes, shown as 2分钟前.
        assertEquals("2分钟前", TimeUt.INSTANCE.convertTimeToFormat((now - 150) * 1000));
        // 3 h and 5 s gives 3小时前, and 2 days and 5 s gives 2天前.
        assertEquals("3小时前", TimeUt.INSTANCE.convertTimeToFormat(now - 3 * 3600 - 5));
        assertEquals("2天前", TimeUt.INSTANCE.convertTimeToFormat(now - 2 * 86400 - 5));
        // At 30 days the result is the plain date that timeStampToStr gives.
        assertEquals(TimeUt.INSTANCE.timeStampToStr(now - 30 * 86400), TimeUt.INSTANCE.convertTimeToFormat(now - 30 * 86400));
    }

    /** The live room: comments need a member and take no empty text, and a new one shows after loading more; a like and a collect count once and are taken back; a live that did not load goes full screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void liveRoomCommentsLikesAndCollects() throws Exception {
        device.run("start hlhj.fhp.tvlib.activitys.LiveListAty");
        device.run("tap 市民代表座谈会现场直播");
        assertTrue(device.top() instanceof NewLiveAty);
        device.run("type etContent 什么时候开放？");
        device.run("tap btSendComment");
        // A comment without a member opens the login dialog instead of being sent.
        assertTrue(device.dialog() instanceof GoLoginDialog);
        device.run("tap btCancle");

        logIn("13800000000", "123456");
        device.run("type etContent ");
        device.run("tap btSendComment");
        int comments = list("tv", "comments").size();
        // Only the two stored comments; the empty one was not posted.
        assertEquals("an empty comment is not sent", 2, comments);
        ((Map<String, Object>) StubServer.state().get("tv")).put("page_size", 2);
        // two comments a page: the first swipe scrolls the list to its end, the second loads page 2 (empty)
        device.run("touch spView 0.5 0.9 0.5 0.1");
        // Second swipe; see the comment above.
        device.run("touch spView 0.5 0.9 0.5 0.1");
        device.run("type etContent 什么时候开放？");
        device.run("tap btSendComment");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue("a new comment shows after loading more", device.dump().contains("#itemContent \"什么时候开放？\""));
        assertEquals(1, ((Number) find("tv", "comments", "content", "什么时候开放？").get("member_id")).intValue());
        // The count goes from 2 to 3 with the new comment.
        assertEquals("3", text(R.id.commentNum));

        device.run("tap loZan");
        // The live starts with one like: 1 to 2, then back to 1.
        assertEquals(2, ((List<Object>) find("tv", "lives", "id", 1).get("likes")).size());
        assertEquals("2", text(R.id.likeNum));
        device.run("tap loZan");
        assertEquals(1, ((List<Object>) find("tv", "lives", "id", 1).get("likes")).size());
        assertEquals("1", text(R.id.likeNum));

        device.run("tap btColl");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A live's collect is stored among the news stars under this app_id, with the live's id as
        // article_id.
        Map<String, Object> star = find("news", "stars", "app_id", "hlhj.fhp.tvlib");
        assertEquals(1, ((Number) star.get("article_id")).intValue());
        // isColl is an int, 1 while collected.
        assertEquals(1, ((NewLiveAty) device.top()).isColl);
        device.run("tap btColl");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(find("news", "stars", "app_id", "hlhj.fhp.tvlib"));

        // Live 99 has no details; full screen must still work.
        device.run("start hlhj.fhp.tvlib.activitys.NewLiveAty id:int=99");
        device.run("tap 全屏");
        assertNotNull("a live whose details did not load still goes full screen",
                ((DanmakuVDPlayer) device.top().findViewById(R.id.videoPlayer)).getFullWindowPlayer());
    }

    /** A danmaku is sent to the live and shows at once, marked as one's own, and when the danmaku are fetched; an empty one is not sent. */
    @Test
    public void danmakuIsSentAndShown() throws Exception {
        logIn("13900000000", "654321");
        device.run("start hlhj.fhp.tvlib.activitys.NewLiveAty id:int=1");
        device.run("tap 弹幕");
        device.run("tap 发送");
        // An empty danmaku is not sent; the two stored ones remain.
        assertEquals(2, list("tv", "danmaku").size());
        device.run("type etDanmaku 支持多开公交");
        device.run("tap 发送");
        // The danmaku text is stored in vote_content, against live 1.
        assertEquals(1, ((Number) find("tv", "danmaku", "vote_content", "支持多开公交").get("live_id")).intValue());
        device.run("tap 弹幕");
        device.run("type etDanmaku 加油");
        device.run("tap 发送");
        // One's own danmaku are shown at once, each prefixed "我：" and joined by newlines.
        assertTrue(device.dump().contains("\"我：支持多开公交\\n我：加油\""));
        device.run("tap 播放");
        String screen = device.dump();
        // Playing fetches the danmaku, the stored ones and the one sent above.
        assertTrue(screen, screen.contains("来了来了\\n支持\\n支持多开公交"));
    }

    /** A station's page and its player; the player steps through the stations and stops at the last. */
    @Test
    public void radioStationAndPlayer() throws Exception {
        setNow(TODAY + " 09:30");
        device.run("start hlhj.fhp.tvlib.activitys.BroadCastAty");
        assertTrue(device.dump().contains("#itemDes \"交通广播\""));
        device.run("tap 城市之声");
        assertTrue(device.top() instanceof CastAty);
        assertEquals("正在直播交通广播", text(R.id.itemNow));
        device.run("tap lo");
        assertTrue(device.top() instanceof CastDetailAty);
        assertEquals("城市之声", text(R.id.itemTittle));
        // Each tap on next moves to the following station; at the last one it shows the toast and
        // stays on the same station.
        device.run("tap btNext");
        assertEquals("交通广播", text(R.id.itemTittle));
        device.run("tap btNext");
        device.run("tap btNext");
        assertEquals("没有下一个了", ShadowToast.getTextOfLatestToast());
        assertEquals("音乐广播", text(R.id.itemTittle));
    }

    /**
     * The guide's on-now mark follows this server time, not the device clock.
     */
    @SuppressWarnings("unchecked")
    private static void setNow(String time) {
        ((Map<String, Object>) StubServer.state().get("tv")).put("now", time);
    }

    /** The programme the shown guide marks as on now. */
    private String onNow() throws Exception {
        device.settle();
        RecyclerView guide = device.top().findViewById(R.id.recyclerview);
        // Only rows that are laid out are checked; the visible itemImg marks the programme on now.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View row = guide.getChildAt(i);
            if (row.findViewById(R.id.itemImg).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.itemTittle)).getText().toString();
            }
        }
        // null when no shown row is marked.
        return null;
    }

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }
}
