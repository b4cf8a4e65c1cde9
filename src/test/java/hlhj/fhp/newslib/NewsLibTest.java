/*
 * Robolectric tests for the second news library and its video ad: each test runs text commands on
 * a Device and checks views, toasts and the records StubServer keeps. Before each test the server
 * is started and reset, the ad list in Constant.INSTANCE is emptied and a fresh Device is made.
 * Steps that need a member call Members.logIn before the screen is opened; without it they show
 * GoLoginDialog.
 */
package hlhj.fhp.newslib;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import hlhj.fhp.burst.activitys.GoLoginDialog;
import hlhj.fhp.newslib.activitys.ChooseAty;
import hlhj.fhp.newslib.activitys.ImageInfoAty;
import hlhj.fhp.newslib.activitys.SpecialDetailAty;
import hlhj.fhp.newslib.activitys.SpecialInfoAty;
import phone.Device;

import static hlhj.fhp.Members.find;
import static hlhj.fhp.Members.list;
import static hlhj.fhp.Members.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The second news library and the video ad against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsLibTest {

    private Device device;

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        Constant.INSTANCE.getAds().clear();
        device = new Device();
    }

    /** The home's channel tabs and the first tab's rows; choosing channels needs a member. */
    @Test
    public void homeShowsTheChannelsAndTheirItems() throws Exception {
        device.run("start hlhj.fhp.newslib.activitys.MainAty");
        // Four channel tabs with no member logged in.
        assertEquals(4, ((TabLayout) device.top().findViewById(R.id.tabLayout)).getTabCount());
        String screen = device.dump();
        // The dump checks one tab label of each kind and rows from the first tab: a topic title, a
        // view count and a picture-set count.
        assertTrue(screen, screen.contains("\"推荐\"") && screen.contains("\"图集\"") && screen.contains("#tvl \"城市更新进行时\"")
                && screen.contains("#itemHis \"浏览量:1520\"") && screen.contains("#imgsNum \"2图\""));
        // Opening the home fetches the video ads into Constant.INSTANCE, two of them.
        assertEquals("the video ads are fetched for the players", 2, Constant.INSTANCE.getAds().size());

        device.run("tap btMore");
        // Without a member, btMore shows the login prompt instead of the channel chooser.
        assertTrue(device.dialog() instanceof GoLoginDialog);
    }

    /** The member moves channels between the two grids; the choice is kept and shapes the tabs. */
    @Test
    @SuppressWarnings("unchecked")
    public void chosenChannelsAreKept() throws Exception {
        logIn("13800000000", "123456");
        device.run("start hlhj.fhp.newslib.activitys.MainAty");
        device.run("tap btMore");
        assertTrue(device.top() instanceof ChooseAty);
        // Each tap moves a channel between the member's grid and the other grid.
        device.run("tap 民生");
        device.run("tap 图集");
        device.run("tap 保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The choice is stored per member under member_columns, key "1" for member 1.
        Map<String, Object> chosen = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) StubServer.state().get("newslib")).get("member_columns")).get("1");
        // The saved order [5, 1, 2, 3] starts with 民生, and after reopening the home the first tab
        // is 民生 with 4 tabs, so the tabs follow the stored order.
        assertEquals(List.of(5, 1, 2, 3), chosen.get("default"));

        device.run("start hlhj.fhp.newslib.activitys.MainAty");
        TabLayout tabs = device.top().findViewById(R.id.tabLayout);
        assertEquals("民生", tabs.getTabAt(0).getText());
        assertEquals(4, tabs.getTabCount());
    }

    /** The chooser keeps at least one channel of the member's. */
    @Test
    public void theLastChannelStays() throws Exception {
        logIn("13800000000", "123456");
        device.run("start hlhj.fhp.newslib.activitys.ChooseAty");
        for (String channel : new String[]{"推荐", "本地", "视频", "图集"}) {
            ((RecyclerView) device.top().findViewById(R.id.mineRecyclerView)).getChildAt(0).performClick();
            device.settle();
        }
        RecyclerView mine = device.top().findViewById(R.id.mineRecyclerView);
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    /** Search by words; an empty search is refused before it is sent. */
    @Test
    public void searchFindsArticlesByTitle() throws Exception {
        device.run("start hlhj.fhp.newslib.activitys.SearchAty");
        device.run("tap btSearch");
        // An empty search is refused with a toast before any request.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type etSearch 地铁");
        device.run("tap btSearch");
        RecyclerView results = device.top().findViewById(R.id.recyclerview);
        // Only one article's title contains 地铁.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("地铁二号线东延段开始试运行", ((TextView) results.getChildAt(0).findViewById(R.id.itemTittle)).getText().toString());
    }

    /** An article: sharing it, opened by its id only; collecting needs a member, counts once and is taken back; reading leaves a footprint; comments. */
    @Test
    public void articleCollectFootprintAndComment() throws Exception {
        // The article is opened with only its id extra, no other data.
        device.run("start hlhj.fhp.newslib.activitys.SpecialInfoAty id:int=1");
        device.run("tap btGoShare");
        // Sharing opens an AlertDialog titled "分享到"; it is cancelled before going on.
        assertTrue(device.dialog() instanceof AlertDialog);
        assertTrue(device.dump().contains("分享到"));
        device.run("tap 取消");
        device.run("tap btColl");
        assertTrue(device.dialog() instanceof GoLoginDialog);
        // Without a member, collecting stores no star.
        assertTrue(list("news", "stars").isEmpty());
        device.run("tap btCancle");

        logIn("13800000000", "123456");
        device.run("start hlhj.fhp.newslib.activitys.SpecialInfoAty id:int=1");
        // Opening the article as a member stores a footprint for article 1.
        assertEquals("1", String.valueOf(list("newslib", "footprints").get(0).get("article_id")));
        device.run("tap btColl");
        // The first tap stores one star and sets isColl; the second removes it and clears the
        // flag.
        assertEquals(1, list("news", "stars").size());
        SpecialInfoAty article = (SpecialInfoAty) device.top();
        assertTrue(article.isColl());
        device.run("tap btColl");
        assertTrue(list("news", "stars").isEmpty());
        assertFalse(article.isColl());

        device.run("tap btSend");
        // An empty comment is refused with a toast before sending.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type etContent 期待早日开放");
        device.run("tap btSend");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(find("newslib", "comments", "content", "期待早日开放"));
        // The article keeps its first three comments newest first, so the new one is at index 0.
        assertEquals("the first three, newest first", "期待早日开放", article.getDatas().get(0).getContent());
    }

    /** An article whose comments are closed takes none. */
    @Test
    public void closedArticleTakesNoComment() throws Exception {
        logIn("13800000000", "123456");
        // Article 5 has its comments closed, so the server refuses the comment and nothing is
        // stored.
        device.run("start hlhj.fhp.newslib.activitys.SpecialInfoAty id:int=5");
        device.run("type etContent 好消息");
        device.run("tap btSend");
        assertEquals("该内容暂时无法评论", ShadowToast.getTextOfLatestToast());
        assertNull(find("newslib", "comments", "content", "好消息"));
    }

    /** All comments; a new one comes first; a like counts once and is taken back. */
    @Test
    @SuppressWarnings("unchecked")
    public void commentsListPostAndLike() throws Exception {
        logIn("13900000000", "654321");
        device.run("start hlhj.fhp.newslib.activitys.CommentAty id:int=1");
        RecyclerView comments = device.top().findViewById(R.id.recyclerview);
        // Article 1 has 4 comments; after sending, the new one is added at the top, giving 5.
        assertEquals(4, comments.getAdapter().getItemCount());
        device.run("type etContent 我也想去");
        device.run("tap btSend");
        assertEquals(5, comments.getAdapter().getItemCount());
        assertEquals("我也想去", ((TextView) comments.getChildAt(0).findViewById(R.id.itemContnet)).getText().toString());

        // Child 2 is the comment with id 3, since the new comment pushed the list down by one.
        TextView like = comments.getChildAt(2).findViewById(R.id.btZan);
        like.performClick();
        device.settle();
        // The like is stored as member 2's id, a Long, in the comment's likes list; a second click
        // empties it and the count goes back to 0.
        assertEquals(List.of(2L), find("newslib", "comments", "id", 3).get("likes"));
        assertEquals("1", like.getText().toString());
        like.performClick();
        device.settle();
        assertEquals(List.of(), find("newslib", "comments", "id", 3).get("likes"));
        assertEquals("0", like.getText().toString());
    }

    /** The special topics, one topic's articles and ad, and a picture set page by page. */
    @Test
    public void specialTopicsAndPictureSet() throws Exception {
        device.run("start hlhj.fhp.newslib.activitys.SpecialAty");
        assertEquals(2, ((RecyclerView) device.top().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Once the topics are loaded, the loading dialog is gone.
        assertNull("the loading dialog closes", device.dialog());

        device.run("start hlhj.fhp.newslib.activitys.MainAty");
        device.run("tap 城市更新进行时");
        assertTrue(device.top() instanceof SpecialDetailAty);
        String screen = device.dump();
        // The topic page shows its title, its articles and an ad row whose time field reads "广告".
        assertTrue(screen, screen.contains("\"城市更新进行时\"") && screen.contains("\"地铁二号线东延段开始试运行\"") && screen.contains("#itemTime \"广告\""));

        device.run("start hlhj.fhp.newslib.activitys.MainAty");
        device.run("tap 图集：城市马拉松精彩瞬间");
        assertTrue(device.top() instanceof ImageInfoAty);
        ((ViewPager) device.top().findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2", ((TextView) device.top().findViewById(R.id.tvCurrent)).getText().toString());
        assertEquals("2", ((TextView) device.top().findViewById(R.id.tvAll)).getText().toString());
    }

    /** The module's fragment host shows the fragment it is named. */
    @Test
    public void normalActivityHostsTheNamedFragment() throws Exception {
        // androidSrc names the fragment class the host shows; MainFgm gives the same 4 tabs as the
        // home.
        device.run("start hlhj.fhp.newslib.activitys.NormalActivity androidSrc=hlhj.fhp.newslib.fragments.MainFgm");
        assertEquals(4, ((TabLayout) device.top().findViewById(R.id.tabLayout)).getTabCount());
    }

    /** Pausing a playing video shows one of the ads that may show; when the ad ends it goes. */
    @Test
    public void pauseShowsAnAdThatGoesWhenItEnds() throws Exception {
        // The home is opened first because it fetches the ads into Constant.INSTANCE, and the ad
        // shown on pause comes from them.
        device.run("start hlhj.fhp.newslib.activitys.MainAty");
        device.run("start hlhj.fhp.newslib.activitys.SpecialInfoAty id:int=3");
        StandardGSYVideoPlayer player = device.top().findViewById(R.id.videoPlayer);
        ViewGroup videoFather = device.top().findViewById(R.id.videoFather);
        // Clicking start and waiting leaves the video playing; a second click pauses it.
        player.getStartButton().performClick();
        device.run("wait");
        assertEquals("a started video plays on", GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());

        player.getStartButton().performClick();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        // The ad view is added to videoFather with id 1111, so it is found by that id.
        View ad = videoFather.findViewById(1111);
        assertNotNull("the ad shows over the video", ad);
        // After one wait the ad is still there; two more waits play it to its end and it is
        // removed, while the video stays paused.
        device.run("wait");
        assertNotNull("the ad plays", videoFather.findViewById(1111));
        device.run("wait");
        device.run("wait");
        assertNull("the ad played to its end and went", videoFather.findViewById(1111));
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
    }
}
