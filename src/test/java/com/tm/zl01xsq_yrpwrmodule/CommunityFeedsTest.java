/*
 * Robolectric tests that drive the community home, its three feeds, topic pages and topic lists
 * through a Device that runs text commands ("tap", "type", "back", "start") and dumps the screen
 * as text. Every test starts and resets a StubServer and gets a fresh Device before it runs, so
 * each one begins from the stub's reset data. Some tests seed or read server tables through
 * Community.list, Community.item and Community.find. The checks cover both sides: view text,
 * visibility, adapter counts and started intents on the phone, and rows that appear in or vanish
 * from the server's tables.
 */
package com.tm.zl01xsq_yrpwrmodule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.WebActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose.TopicChooseActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics.TopicsActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;
import phone.Device;

import static com.tm.zl01xsq_yrpwrmodule.Community.find;
import static com.tm.zl01xsq_yrpwrmodule.Community.row;
import static com.tm.zl01xsq_yrpwrmodule.Community.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community's home, its three feeds, the topic pages and the topic lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommunityFeedsTest {

    /**
     * Replaced before every test; top() is the activity in front, which the commands act on.
     */
    private Device device;

    @Before
    public void server() {
        // The server is started before it is reset, and the reset runs for each test so rows an
        // earlier test added, such as the seeded hits or topic_follows, are not carried over.
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /**
     * Looks the list up in whatever activity is in front now, so it must be called after the
     * screen holding that id is open; otherwise it yields null.
     */
    private RecyclerView list(int id) {
        return device.top().findViewById(id);
    }

    /** The tabs; a visitor sees hot topics and a log-in prompt on the circle, which a log-in replaces. */
    @Test
    public void homeTabsAndLogInReload() throws Exception {
        device.run(Community.HOME);
        String screen = device.dump();
        // The dump quotes each visible text, so "\"话题\"" matches only a label that is exactly 话题
        // and not the 话题 inside 热门话题推荐.
        assertTrue(screen, screen.contains("\"话题\"") && screen.contains("\"精选\"") && screen.contains("\"朋友圈\""));
        assertTrue(screen, screen.contains("#tv_topic_hint \"热门话题推荐\""));
        device.run("tap 朋友圈");
        assertTrue(device.dump().contains("登录后查看关注的人的动态"));

        // A visitor logs in through the app's own screen here, not through Community.logIn, to
        // check that the home reloads after it.
        device.run("tap 去登录");
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
        screen = device.dump();
        assertTrue(screen, screen.contains("#tv_topic_hint \"我关注的\"") && !screen.contains("登录后查看关注的人的动态"));
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.rv_circle).getVisibility());
        // row returns the child whose view with the given id shows the text, or null when no such
        // row is laid out.
        assertNotNull(row(list(R.id.rv_circle), R.id.tv_topic_recy_item1_content, "这家烧烤排队两小时"));
    }

    /** The choice feed: a like counts once on the server and on screen, an unlike undoes it; rows open the post, its author and its topic. */
    @Test
    public void choiceLikeUnlikeAndOpen() throws Exception {
        // Logging in before the home opens lets the home load the member's data from the start.
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
        device.run("tap 精选");
        View post = row(list(R.id.rv_choice), R.id.tv_topic_recy_item1_content, "地铁新线路开通了，大家怎么看？");
        post.findViewById(R.id.rl_topic_recy_item1_zan).performClick();
        // settle runs before every check so the click's server round trip and the redraw are done;
        // without it the count and table could still show the old state.
        device.settle();
        // Note id 7 is the post's id, the same value the detail intent carries further down.
        assertNotNull(find("hits", "hits_note_id", "7"));
        assertEquals("1", text(post, R.id.tv_topic_recy_item1_zan));
        post.findViewById(R.id.rl_topic_recy_item1_zan).performClick();
        device.settle();
        assertNull(find("hits", "hits_note_id", "7"));
        assertEquals("0", text(post, R.id.tv_topic_recy_item1_zan));

        // In Robolectric a started activity is only recorded on the starter, so home stays in
        // front and each getNextStartedActivity takes the next recorded intent, in click order.
        Activity home = device.top();
        post.findViewById(R.id.rl_topic_recy_item1_head).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), opened.getComponent().getClassName());
        // The author id travels as an int extra while topic and post ids are strings, so the
        // matching typed getter must be used or the default comes back.
        assertEquals(3, opened.getIntExtra("noteuserid", 0));
        post.findViewById(R.id.tv_topic_recy_item1_topic).performClick();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("cateid"));
        post.performClick();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("noteid"));
        assertEquals(2, opened.getIntExtra("detailedtype", 0));
    }

    /** A like the server already has is refused with its message and the count stays; a visitor's like asks for a log-in. */
    @Test
    public void likeTwiceIsRefusedAndVisitorsLogIn() throws Exception {
        device.run(Community.HOME);
        device.run("tap 精选");
        Activity home = device.top();
        // No log-in yet: the like starts an intent by its action instead of calling the server, so
        // no hits row exists for note 12.
        row(list(R.id.rv_choice), R.id.tv_topic_recy_item1_content, "晚霞").findViewById(R.id.rl_topic_recy_item1_zan).performClick();
        assertEquals("com.tm.g01jfsc_zk65m.usercenter.login", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(find("hits", "hits_note_id", "12"));

        Community.logIn("13800000000", "123456");
        // The open home is not restarted; the row is looked up again after settle rather than
        // reused.
        device.settle();
        // Seeds the hit the server already has for member 1 on note 12, making the next like a
        // duplicate.
        Community.list("hits").add(Community.item("hits_user_id", 1L, "hits_note_id", "12"));
        View post = row(list(R.id.rv_choice), R.id.tv_topic_recy_item1_content, "晚霞");
        post.findViewById(R.id.rl_topic_recy_item1_zan).performClick();
        device.settle();
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(post, R.id.tv_topic_recy_item1_zan));
    }

    /** The circle lists the followed users' posts and one's own, not the others'. */
    @Test
    public void circleListsFollowedUsersPosts() throws Exception {
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
        device.run("tap 朋友圈");
        RecyclerView circle = list(R.id.rv_circle);
        assertNotNull(row(circle, R.id.tv_topic_recy_item1_name, "莉莉"));
        assertNotNull(row(circle, R.id.tv_topic_recy_item1_name, "阿强"));
        assertNotNull(row(circle, R.id.tv_topic_recy_item1_name, "小明"));
        // getChildCount counts only rows laid out on screen, not every adapter item, so only those
        // are checked.
        for (int i = 0; i < circle.getChildCount(); i++) {
            assertFalse("老陈 isn't followed", "老陈".equals(text(circle.getChildAt(i), R.id.tv_topic_recy_item1_name)));
        }
    }

    /** The topic home: followed topics in the grid, their posts in the feed, the banner's page, writing a post. */
    @Test
    public void topicHomeShowsFollowedTopics() throws Exception {
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
        RecyclerView grid = list(R.id.rv_topic_hua);
        // Three cells: two followed topics plus the add cell, which sits last at index 2.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("添加话题", text(grid.getChildAt(2), R.id.tv_topic_recy_item));
        RecyclerView feed = list(R.id.rv_topic);
        assertEquals(6, feed.getAdapter().getItemCount());
        // Only laid-out rows are checked; each must belong to one of the two followed topics.
        for (int i = 0; i < feed.getChildCount(); i++) {
            String topic = text(feed.getChildAt(i), R.id.tv_topic_recy_item1_topic);
            assertTrue(topic, topic.equals("#美食探店") || topic.equals("#随手拍"));
        }

        device.run("tap iv_topic_banner_item");
        assertTrue(device.top() instanceof WebActivity);
        assertEquals("http://api.host.example:39888/zl01xsq_yrpwr/activity/1", device.top().getIntent().getStringExtra("url"));
        // back returns to the home so iv_topic can be tapped there.
        device.run("back");
        device.run("tap iv_topic");
        assertTrue(device.top() instanceof TopicChooseActivity);
    }

    /** With more than seven topics the grid's last cell shows them all. */
    @Test
    public void topicGridMoreCellShowsAllTopics() throws Exception {
        // Two extra topics, added while a visitor, push the grid past its limit; it then shows 8
        // cells, the last being 查看更多.
        Community.list("topics").add(Community.item("cate_id", "7", "cate_name", "老街记忆", "cate_pic", "", "cate_description", ""));
        Community.list("topics").add(Community.item("cate_id", "8", "cate_name", "周末去哪", "cate_pic", "", "cate_description", ""));
        device.run(Community.HOME);
        assertEquals(8, list(R.id.rv_topic_hua).getAdapter().getItemCount());
        device.run("tap 查看更多");
        assertTrue(device.top() instanceof TopicAddActivity);
        // closed, so it hears no later test's topic events
        device.run("back");
    }

    /** A topic's page: unfollow and follow again on the server, posts sorted by likes. */
    @Test
    public void topicPageFollowsAndSorts() throws Exception {
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
        // Tapping a topic's name in the grid opens its page; that topic's cate_id is 1.
        device.run("tap 美食探店");
        assertTrue(device.top() instanceof TopicsActivity);
        device.run("tap iv_title_more");
        device.run("tap 取消关注");
        // find matches on cate_id alone, so any follow row for topic 1 would count.
        assertNull(find("topic_follows", "cate_id", "1"));
        // After the unfollow the share icon stands as the follow button, and tapping it restores
        // the row.
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.iv_title_share).getVisibility());
        device.run("tap iv_title_share");
        assertNotNull(find("topic_follows", "cate_id", "1"));

        device.run("tap iv_title_more");
        device.run("tap 最多点赞");
        RecyclerView posts = list(R.id.rv_topics);
        // Position 0 is read by adapter position, which after sorting holds the most-liked post
        // with 3 likes.
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("推荐一家老字号早茶", text(first, R.id.tv_topic_recy_item1_content));
        assertEquals("3", text(first, R.id.tv_topic_recy_item1_zan));
    }

    /** Following a topic the server already has as followed is refused with its message. */
    @Test
    public void followingAFollowedTopicIsRefused() throws Exception {
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
        // Plain key=value extras arrive as strings; this opens topic 5 directly.
        device.run("start " + TopicsActivity.class.getName() + " cateid=5 catename=萌宠日常");
        // Seeded after the page loaded, so the page still offers a follow that the server then
        // refuses.
        Community.list("topic_follows").add(Community.item("user_id", 1L, "cate_id", "5"));
        device.run("tap iv_title_share");
        assertEquals("已经关注过这个话题了", ShadowToast.getTextOfLatestToast());
    }

    /** Following a recommended topic moves it to the followed ones and into the home's grid; choosing a topic opens the composer. */
    @Test
    public void addTopicThenChooseOneForAPost() throws Exception {
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
        device.run("tap 添加话题");
        assertTrue(device.top() instanceof TopicAddActivity);
        device.run("tap iv_topic_add_item_btn");
        // String.valueOf makes the check pass whatever number type user_id is stored as.
        assertEquals("1", String.valueOf(find("topic_follows", "cate_id", "3").get("user_id")));
        String screen = device.dump();
        // The followed topic now appears above the 推荐话题 heading, in the followed section.
        assertTrue(screen, screen.indexOf("亲子时光") < screen.indexOf("推荐话题"));
        device.run("back");
        // The grid grew from 3 to 4 cells: one more followed topic before the add cell.
        assertEquals(4, list(R.id.rv_topic_hua).getAdapter().getItemCount());

        device.run("tap iv_topic");
        device.run("tap 亲子时光");
        assertTrue(device.top() instanceof PictureSelectorActivity);
        // The chosen topic's id, 3, is handed to the composer as a string extra.
        assertEquals("3", device.top().getIntent().getStringExtra("cateid"));
    }
}
