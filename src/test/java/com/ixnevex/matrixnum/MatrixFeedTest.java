/*
 * Robolectric tests for the account feeds that FindThreeFragmentActivity hosts, for following and
 * unfollowing, and for the region map, with the same per-test server reset and new Device as the
 * other Matrix tests. It also holds the helpers those tests share: HOST starts the host activity
 * on a fragment class appended to it, logIn stores a member as a login would, and follows scans
 * the server's follow records. Follows are checked on both sides: in the server's records through
 * follows, and on screen through dumped text such as the account's title row in the follow feed.
 */
package com.ixnevex.matrixnum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.ui.AttentionFragment;
import com.ixnevex.matrixnum.ui.ConcerFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import me.drakeet.multitype.MultiTypeAdapter;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The media-account feeds in their tab host, following, the region map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatrixFeedTest {

    static final String HOST = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity type:int=1 model_name=矩阵 url=";
    private Device device;

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /** The app stores the member as after a login at the member system. */
    static void logIn(int memberId, String nickname) {
        // The nickname goes into the JSON unescaped, so it must not hold quotes or backslashes;
        // fields other than member_id and member_nickname keep the defaults Gson leaves.
        TMUser user = new Gson().fromJson("{\"member_id\":" + memberId + ",\"member_nickname\":\"" + nickname + "\"}", TMUser.class);
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), user);
    }

    @SuppressWarnings("unchecked")
    static boolean follows(int member, int matrix) {
        // Ids are compared through Number, so a record holding 1 as an Integer, Long or Double
        // matches 1 alike.
        for (Map<String, Object> follow : (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("matrix")).get("follows")) {
            if (((Number) follow.get("member_id")).intValue() == member && ((Number) follow.get("matrix_id")).intValue() == matrix) {
                return true;
            }
        }
        return false;
    }

    /** The recommend feed's plates; following from its grid fills the follow feed. */
    @Test
    public void recommendFeedFollowShowsInTheFollowFeed() throws Exception {
        logIn(2, "莉莉");
        device.run(HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        String screen = device.dump();
        for (String shown : new String[]{"订阅号", "短视频", "内蒙", "热门分类", "政务", "推荐矩阵号", "青城发布", "Banner #banner"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // Before the follow, the dump has no title row for the account; the same row appearing
        // after the tap shows the follow feed was refreshed.
        assertFalse(screen, screen.contains("#title_text \"青城发布\""));

        device.run("tap text_attent");
        device.run("wait");
        assertTrue(follows(2, 1));
        screen = device.dump();
        assertTrue(screen, screen.contains("#title_text \"青城发布\""));
    }

    /** The follow feed, its view made again, still refreshes after a follow from its recommendations. */
    @Test
    public void rebuiltFollowFeedRefreshesAfterAFollow() throws Exception {
        logIn(2, "莉莉");
        device.run(HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        Fragment feed = null;
        for (Fragment main : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            // The feed tab sits in a child fragment manager one level down; the last
            // AttentionFragment found is kept, and finding none would make the detach below throw.
            for (Fragment child : main.getChildFragmentManager().getFragments()) {
                feed = child instanceof AttentionFragment ? child : feed;
            }
        }
        // Detach and attach recreate the feed's view, so the later follow must refresh the new
        // view rather than the dropped one.
        feed.getFragmentManager().beginTransaction().detach(feed).commitNow();
        feed.getFragmentManager().beginTransaction().attach(feed).commitNow();
        device.run("tap text_attent");
        device.run("wait");
        assertTrue(follows(2, 1));
        String screen = device.dump();
        assertTrue(screen, screen.contains("#title_text \"青城发布\""));
    }

    /** A banner row bound again to a plate without entries still opens the entry its picture shows. */
    @Test
    @SuppressWarnings("unchecked")
    public void bannerBoundToAnEmptyPlateOpensTheShownEntry() throws Exception {
        device.run(HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        View row = device.find("banner");
        // Climbs from the banner to the row that is a direct child of the RecyclerView, because
        // that row's adapter position is needed to swap its item.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView feed = (RecyclerView) row.getParent();
        MultiTypeAdapter adapter = (MultiTypeAdapter) feed.getAdapter();
        int position = feed.getChildAdapterPosition(row);
        MatixDataBean empty = new MatixDataBean();
        // The replacement keeps the plate's templateConf but has no entries.
        empty.templateConf = ((MatixDataBean) adapter.getItems().get(position)).templateConf;
        empty.matrix_list = new ArrayList<>();
        ((List<Object>) adapter.getItems()).set(position, empty);
        // The same holder is bound again in place with the empty plate, without notifying the
        // adapter; a touch at the banner's centre must then still open the web page.
        adapter.onBindViewHolder(feed.getChildViewHolder(row), position);
        device.run("touch banner 0.5 0.5");
        assertEquals("com.pelnelix.ventures.tm_qing_news.web.H5Activity", device.top().getClass().getName());
    }

    /** Not logged in, a follow opens the login screen and follows nothing. */
    @Test
    public void followWithoutLoginOpensLogin() throws Exception {
        device.run(HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        device.run("tap text_attent");
        device.run("wait");
        assertEquals("com.pelnelix.ventures.usercenter.LoginActivity", device.top().getClass().getName());
        // No follow record of account 1 under member 0 may exist.
        assertFalse(follows(0, 1));
    }

    /** "more follows" lists unfollowed and followed accounts; a follow and an unfollow move one across. */
    @Test
    public void moreFollowsFollowAndUnfollow() throws Exception {
        logIn(2, "莉莉");
        device.run("start com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity view_type:int=0");
        device.run("tap 未关注");
        device.run("wait");
        String screen = device.dump();
        assertTrue(screen, screen.contains("青城发布") && screen.contains("首府政务信息发布"));
        // On the 未关注 tab add_attention follows, and on the 已关注 tab add_attentioned cancels; each
        // is confirmed by its toast and by the server record.
        device.run("tap add_attention");
        device.run("wait");
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(follows(2, 1));

        device.run("tap 已关注");
        device.run("wait");
        device.run("tap add_attentioned");
        device.run("wait");
        assertEquals("取消成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(follows(2, 1));
        // the only followed account has left the followed list
        RecyclerView followed = null;
        for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            // Of the ConcerFragments, the one whose type argument is 1 holds the followed list
            // checked below.
            if (fragment instanceof ConcerFragment && fragment.getArguments().getInt("type") == 1) {
                followed = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        assertEquals(0, followed.getAdapter().getItemCount());
    }

    /** Unfollowing an account one does not follow fails with the server's reason. */
    @Test
    public void unfollowingTwiceFails() throws Exception {
        logIn(2, "莉莉");
        // A one-element array gives the anonymous callback somewhere to put its answer for the
        // assertion.
        String[] answer = new String[1];
        com.ixnevex.matrixnum.utils.FollowUtils.cancelFollowMatrix(2, 2, new com.ixnevex.matrixnum.utils.FollowUtils.FollowCallBack() {
            @Override
            public void onSucc(com.ixnevex.matrixnum.bean.Matrixlist list) {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                answer[0] = msg;
            }
        });
        // The answer is read only after settle, so the callback, which may run later, has had its
        // turn; the expected text is the server's reason.
        device.settle();
        assertEquals("您还未关注该媒体号", answer[0]);
    }

    /** A tap on a region of the map shows that region and its accounts. */
    @Test
    public void regionMapShowsTheTappedRegion() throws Exception {
        device.run(HOST + "com.ixnevex.matrixnum.ui.AreaMapFragment");
        device.run("wait");
        String screen = device.dump();
        assertTrue(screen, screen.contains("#tv_area \"呼和浩特\"") && screen.contains("青城发布"));
        // the map places its regions when it is drawn
        device.shot(java.io.File.createTempFile("map", ".png"));
        // The touch point is given as fractions of the map view's width and height; after it, the
        // header and the account list must both switch to the other region.
        device.run("touch areaMap 0.40 0.64");
        device.run("wait");
        screen = device.dump();
        assertTrue(screen, screen.contains("#tv_area \"包头\"") && screen.contains("包头融媒"));
    }
}
