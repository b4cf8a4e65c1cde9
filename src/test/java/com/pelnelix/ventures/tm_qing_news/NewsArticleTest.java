/*
 * Robolectric tests that drive the news module through a scripted Device, whose commands (start,
 * tap, type, wait, back) return text such as "now <activity>" or "toast: ...", and check the
 * screen dump, views and the server's state maps. Setup resets the server and rebuilds the devkit
 * singletons before each test, so every test starts logged out on the same data. Tests that need a
 * member call logIn first. pageSays plays the article page's script by calling the WebView's
 * registered JS object directly.
 */
package com.pelnelix.ventures.tm_qing_news;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.ui.dialog.SubCommentsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" list, the article page, the reply dialog, view counts and points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsArticleTest {

    /**
     * Used both to start the article screen and to match the "now ..." line that a command returns
     * when this screen comes up.
     */
    private static final String ARTICLE = "com.pelnelix.ventures.tm_qing_news.web.H5Activity";

    /**
     * Made anew in setup, after the devkit is initialised for this test.
     */
    private Device device;

    @Before
    public void server() throws Exception {
        // Reset after start, so changes an earlier test made to the server's state (stars,
        // comments, points) are gone.
        StubServer.start();
        StubServer.reset();
        // the platform's devkit and client keep the first app and token for the rest of the process:
        // an earlier test's, which this test's app and the reset server no longer know
        for (Class<?> holder : new Class<?>[]{com.pelnelix.ventures.devkit.TmDevkit.class,
                com.pelnelix.ventures.devkit.network.TmOkClient.class,
                com.pelnelix.ventures.tm_qing_news.network.Api.class, com.pelnelix.ventures.tm_discover.network.Api.class}) {
            // Each declared field of the holder's own type, the held instance, is cleared so that
            // the next init or use makes it anew; setAccessible is needed because such fields are
            // private.
            for (java.lang.reflect.Field field : holder.getDeclaredFields()) {
                if (field.getType() == holder) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Runs after the clearing, so the devkit takes this test's application and not the one
        // kept from before.
        com.pelnelix.ventures.devkit.TmDevkit.init(org.robolectric.RuntimeEnvironment.getApplication());
        device = new Device();
    }

    /**
     * Callers keep lists taken from this map and check them again after later taps, as
     * articleStarAndShare does with its stars.
     */
    private static Map<?, ?> news() {
        return (Map<?, ?>) StubServer.state().get("news");
    }

    private static Map<?, ?> member(int id) {
        for (Object member : (List<?>) ((Map<?, ?>) StubServer.state().get("members")).get("members")) {
            // Compared through Number.intValue, so an id parsed as Integer or as Long matches
            // alike.
            if (((Number) ((Map<?, ?>) member).get("member_id")).intValue() == id) {
                return (Map<?, ?>) member;
            }
        }
        // A missing member fails the test with the id it looked for.
        throw new AssertionError("no member " + id);
    }

    private void logIn() throws Exception {
        // Fixed credentials of a member the server knows; the tests later expect member 1's state
        // to change.
        device.run("start com.pelnelix.ventures.usercenter.LoginActivity");
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
    }

    /** What the article page tells the app through its JS object, as the page's script would. */
    private void pageSays(String json) throws Exception {
        // The H5 fragment is looked up by the tag of its class name, in the top activity, which
        // must be a FragmentActivity.
        H5Fragment fragment = (H5Fragment) ((FragmentActivity) device.top()).getSupportFragmentManager()
                .findFragmentByTag(H5Fragment.class.getName());
        WebView page = webView(fragment.getView());
        // The object the app registered on the WebView under "tmObj", as the page's script would
        // see it.
        Object js = shadowOf(page).getJavascriptInterface("tmObj");
        // Looked up on the object's runtime class and made accessible, so the callback can be
        // called whether or not it is public.
        Method callback = js.getClass().getDeclaredMethod("informationCallback", String.class);
        callback.setAccessible(true);
        callback.invoke(js, json);
        // Lets the app act on the message before the caller checks views.
        device.run("wait");
    }

    /**
     * Depth-first by child order; returns the first WebView found, the view itself if it is one,
     * or null when none lies below.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A plate's "more" list pages by ten to its end; a plate with no news stays empty. */
    @Test
    public void moreListPagesToTheEnd() throws Exception {
        // The typed extra plate_id:int=3 names the plate; title is shown as given.
        device.run("start com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity title=本地 plate_id:int=3");
        RecyclerView list = device.top().findViewById(R.id.recycler_view);
        assertTrue(device.dump().contains("本地快讯第1条"));
        // The first page holds ten items.
        assertEquals(10, list.getAdapter().getItemCount());
        // A scroll far past the end asks for the next page; 12 after the wait means the second
        // page brought the last two (10 + 2) and the list ends there.
        list.scrollBy(0, 100000);
        device.run("wait");
        assertEquals(12, list.getAdapter().getItemCount());

        device.run("start com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity title=空 plate_id:int=99");
        // Plate 99 has no news, so the list stays at zero items.
        assertEquals(0, ((RecyclerView) device.top().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** From the home, a policy row of the 政务 channel opens the policy's list. */
    @Test
    public void policyRowOpensItsList() throws Exception {
        device.run("start " + NewsHomeTest.HOME);
        // The 政务 channel is added in channel editing first (edit, tap it, done) so that its tab
        // shows on the home.
        device.run("tap manage");
        device.run("tap tv_edit");
        device.run("tap 政务");
        device.run("tap 完成");
        device.run("back");
        device.run("tap 政务");
        String answer = device.run("tap 政策文件汇编");
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.tm_qing_news.ui.TMPoliticalDetailsActivity"));
        assertTrue(device.dump().contains("关于促进消费的若干措施"));
    }

    /**
     * The article page shows star and share as the page says; sharing a page that may not
     * be reprinted is refused; starring asks a logged-out member to log in, then stars and unstars.
     */
    @Test
    public void articleStarAndShare() throws Exception {
        // The star stays hidden until the page says otherwise.
        device.run("start " + ARTICLE + " TITLE=新建地铁线路进入试运行 LOAD_URL=http://h5.example/application/fcnews/article.html?id=202");
        assertEquals(View.GONE, device.top().findViewById(R.id.star).getVisibility());
        // isShowStar 1 shows the star; isReprint 0 makes the share tap refused with a toast.
        pageSays("{\"informationId\":202,\"title\":\"新建地铁线路进入试运行\",\"isShowShare\":1,\"isShowStar\":1,\"isReprint\":0}");
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.star).getVisibility());
        String answer = device.run("tap share");
        assertTrue(answer, answer.contains("toast: 不允许分享"));

        answer = device.run("tap star");
        // A logged-out star tap opens the login screen, and a login there returns to the article.
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.usercenter.LoginActivity"));
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        answer = device.run("tap login_btn");
        assertTrue(answer, answer.contains("now " + ARTICLE));
        // Said again after login, now allowing reprint, before the star taps that reach the
        // server.
        pageSays("{\"informationId\":202,\"title\":\"新建地铁线路进入试运行\",\"isShowShare\":1,\"isShowStar\":1,\"isReprint\":1}");
        answer = device.run("tap star");
        assertTrue(answer, answer.contains("toast: 收藏成功"));
        // The same list is checked after the unstar, so the server removes the star from it in
        // place.
        List<?> stars = (List<?>) news().get("stars");
        assertEquals(1, stars.size());
        // The star is stored under the article's id, 202, as given in the page's message.
        assertEquals(202, ((Number) ((Map<?, ?>) stars.get(0)).get("article_id")).intValue());
        answer = device.run("tap star");
        assertTrue(answer, answer.contains("toast: 已取消收藏"));
        assertTrue(stars.isEmpty());
    }

    /** Opened by JSON arguments, without a page address the screen closes with a word. */
    @Test
    public void articleByArguments() throws Exception {
        // Arguments come as one JSON string; with h5url the screen stays open.
        device.run("start " + ARTICLE + " paramStr={\"h5url\":\"http://h5.example/x.html\",\"extUrl\":1}");
        assertEquals(ARTICLE, device.top().getClass().getName());
        // Without h5url the screen closes with a 参数错误 toast.
        String answer = device.run("start " + ARTICLE + " paramStr={\"extUrl\":1}");
        assertTrue(answer, answer.contains("toast: 参数错误"));
    }

    /**
     * The replies of a comment with their likes; a logged-out member is sent to log in; an
     * empty reply is not sent; a reply is listed first; a like counts once and is taken back.
     */
    @Test
    public void replyDialog() throws Exception {
        device.run("start " + ARTICLE + " TITLE=全市重点项目集中开工 LOAD_URL=http://h5.example/application/fcnews/article.html?id=201");
        FragmentActivity article = (FragmentActivity) device.top();
        // The dialog is shown straight on the article's fragment manager, with the same arguments
        // both times.
        SubCommentsDialog.newInstance(1, 201, 1, 0).show(article.getSupportFragmentManager(), "replies");
        device.run("wait");
        String screen = device.dump();
        assertTrue(screen, screen.contains("附近居民都很关心") && screen.contains("同感"));
        // Logged out, the send tap opens login instead of posting; back returns to the article.
        String answer = device.run("tap send");
        assertTrue(answer, answer.contains("now com.pelnelix.ventures.usercenter.LoginActivity"));
        device.run("back");

        logIn();
        // The second dialog is shown under its own tag on the screen now on top.
        SubCommentsDialog.newInstance(1, 201, 1, 0).show(((FragmentActivity) device.top()).getSupportFragmentManager(), "replies2");
        device.run("wait");
        device.run("tap send");
        List<?> comments = (List<?>) news().get("comments");
        // An empty reply leaves the server's comments at 3.
        assertEquals("an empty reply is not sent", 3, comments.size());
        ((EditText) device.find("et_input")).setText("早日通车");
        answer = device.run("tap send");
        assertTrue(answer, answer.contains("toast: 评论成功"));
        // The server holds one more comment, and the dialog shows 3 replies with the new one.
        assertEquals(4, comments.size());
        RecyclerView replies = (RecyclerView) device.find("recycler_view");
        assertEquals(3, replies.getAdapter().getItemCount());
        // The new reply comes before the older one in the dump, so it is listed first.
        assertTrue(device.dump().indexOf("早日通车") < device.dump().indexOf("附近居民都很关心"));

        device.run("tap like");
        // The server keeps likes as Long, so the check for member 1 uses 1L: an Integer 1 would
        // not equal it.
        List<?> likes = (List<?>) ((Map<?, ?>) comments.get(0)).get("likes");
        // One like of member 1 beside the one already there makes 2; the second tap takes it back.
        assertTrue(likes.contains(1L) && likes.size() == 2);
        device.run("tap like");
        assertFalse(likes.contains(1L));
    }

    /** A view counts on the server, and reading awards the member's points once. */
    @Test
    public void viewsAndPoints() throws Exception {
        logIn();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The two calls differ in their fourth argument and are counted in different places: views
        // on the information, and theme_views keyed by "801".
        UIUtils.incNum(context, 201, "全市重点项目集中开工", 1, 1);
        UIUtils.incNum(context, 801, "政策文件汇编", 2, 1);
        device.run("wait");
        // The requests are sent off the main looper, so a wait, a pause and a second wait give
        // them time to reach the server.
        Thread.sleep(300);
        device.run("wait");
        assertEquals(1, ((Number) findInformation(201).get("views")).intValue());
        assertEquals(1, ((Number) ((Map<?, ?>) news().get("theme_views")).get("801")).intValue());

        UIUtils.addPoint(context, 201, "全市重点项目集中开工", 10);
        Thread.sleep(300);
        UIUtils.addPoint(context, 201, "全市重点项目集中开工", 10);
        Thread.sleep(300);
        device.run("wait");
        // 5010 is the member's 5000 plus a single award of 10, so the second call for the same
        // article adds nothing.
        assertEquals(5010, ((Number) member(1).get("point")).intValue());
    }

    private static Map<?, ?> findInformation(int id) {
        // Same scan as member, over the news section's information list.
        for (Object item : (List<?>) news().get("information")) {
            if (((Number) ((Map<?, ?>) item).get("informationId")).intValue() == id) {
                return (Map<?, ?>) item;
            }
        }
        throw new AssertionError("no news " + id);
    }
}
