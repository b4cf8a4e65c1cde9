/*
 * Robolectric tests that drive the account screens through Device text commands and check both the
 * views and the records StubServer keeps. Each test begins from a reset server and a new Device,
 * and logs a member in through MatrixFeedTest.logIn where one is needed. Most actions are followed
 * by a "wait" before their checks. state() reads one named list from the server's matrix state,
 * and fragment() finds a fragment of the top activity. questionsLikeOnceAndReply also detaches and
 * attaches the Q&A fragment, so that its checks run on a recreated view.
 */
package com.ixnevex.matrixnum;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.ui.MatrixLiveFragment;
import com.ixnevex.matrixnum.ui.QaListFragment;
import com.ixnevex.matrixnum.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static com.ixnevex.matrixnum.MatrixFeedTest.follows;
import static com.ixnevex.matrixnum.MatrixFeedTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An account's home page and its tabs, opening by type, topics and circles, subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatrixAccountTest {

    private Device device;

    @Before
    public void server() {
        // Reset after start so every test sees the server's initial data, which counts such as
        // zero fans, one circle follower and two lives assume.
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /**
     * The matrix entry is read as a map of named lists of records; the casts are unchecked, hence
     * the suppression.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> state(String list) {
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("matrix")).get(list);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the top activity's own fragment manager, not child managers, and returns the
     * first fragment of the type; with none it fails the test and names the type.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An account's home page; a follow there counts among its fans. */
    @Test
    public void accountHomeFollowCountsAFan() throws Exception {
        logIn(2, "莉莉");
        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        String screen = device.dump();
        for (String shown : new String[]{"青城发布", "简介：首府政务信息发布", "认证：呼和浩特市政府新闻办", "文章", "问答", "直播", "社区", "我要提问"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // Zero fans first, so the one counted later is this member's follow.
        assertEquals("0", text(device.top().getWindow().getDecorView(), R.id.tv_fans_num));
        device.run("tap text_guanzhu");
        device.run("wait");
        assertTrue(follows(2, 1));
        assertEquals("已关注", text(device.top().getWindow().getDecorView(), R.id.text_guanzhu));

        // Started again so the fan count comes from a new load rather than from the view the tap
        // updated.
        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        assertEquals("1", text(device.top().getWindow().getDecorView(), R.id.tv_fans_num));
    }

    /** An account opens its home page, an article its web page; a type no screen takes opens nothing. */
    @Test
    public void openByType() throws Exception {
        // An activity is started only to give Jump2Details a context whose started intents
        // Robolectric records.
        device.run("start com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity view_type:int=0");
        Matrixlist account = new Matrixlist();
        account.type = 30;
        account.matrix_id = 3;
        JumpUtils.Jump2Details(device.top(), account);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // the jump just made.
        Intent next = shadowOf(device.top()).getNextStartedActivity();
        assertEquals("com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("matrix_id", 0));

        Matrixlist article = new Matrixlist();
        article.type = 1;
        article.title = "包头新增三条公交线路";
        article.url = "http://api.host.example:39888/h5/content/105";
        JumpUtils.Jump2Details(device.top(), article);
        next = shadowOf(device.top()).getNextStartedActivity();
        assertEquals("com.pelnelix.ventures.tm_qing_news.web.H5Activity", next.getComponent().getClassName());
        assertEquals(article.url, next.getStringExtra("LOAD_URL"));

        Matrixlist video = new Matrixlist();
        video.type = 4;
        JumpUtils.Jump2Details(device.top(), video);
        // Type 4 starts nothing; the null also shows the earlier intents were all taken off the
        // queue.
        assertNull(shadowOf(device.top()).getNextStartedActivity());
    }

    /** The owner likes a question once (a second tap takes it back) and answers it through its 回答 label; an empty answer is refused. */
    @Test
    public void questionsLikeOnceAndReply() throws Exception {
        logIn(1, "小明");
        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        device.run("tap 问答");
        device.run("wait");
        // the list's view is made again, as when a pager drops and rebuilds it
        QaListFragment list = fragment(QaListFragment.class);
        // Detach then attach, each committed at once, destroys and recreates the fragment's view
        // while the fragment itself stays, so the view is read only after both.
        list.getFragmentManager().beginTransaction().detach(list).commitNow();
        list.getFragmentManager().beginTransaction().attach(list).commitNow();
        View questions = list.getView();
        View first = ((android.support.v7.widget.RecyclerView) questions.findViewById(R.id.water_recycler)).getChildAt(0);
        assertEquals("办理居住证需要什么材料？", text(first, R.id.text_question));
        first.findViewById(R.id.text_collection).performClick();
        device.run("wait");
        // Both the label and the server's like list are checked, after the first tap and again
        // after the second tap takes the like back.
        assertEquals("1", text(first, R.id.text_collection));
        assertEquals(1, ((List<?>) state("questions").get(0).get("likes")).size());
        first.findViewById(R.id.text_collection).performClick();
        device.run("wait");
        assertEquals("0", text(first, R.id.text_collection));
        assertEquals(0, ((List<?>) state("questions").get(0).get("likes")).size());

        assertTrue(device.run("tap 回答").contains("ReplyQuestionActivity"));
        device.run("tap tv_push");
        // The empty answer is refused with a toast; only the typed one is stored, on the first
        // question, the same one liked above.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type edit_answer 带身份证和居住证明到派出所办理");
        device.run("tap tv_push");
        device.run("wait");
        assertEquals("带身份证和居住证明到派出所办理", state("questions").get(0).get("answer"));
        assertTrue("the list refreshes with the answer", device.dump().contains("带身份证和居住证明到派出所办理"));
    }

    /** An article reported from its more-dialog with a reason is kept with its member, article and reason. */
    @Test
    public void reportKeepsItsReason() throws Exception {
        logIn(2, "莉莉");
        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        device.run("tap image_more");
        device.run("tap 举报");
        device.run("tap 违法信息");
        device.run("tap 完成");
        device.run("wait");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The string form of the whole complaints list is compared, so an extra complaint or any
        // differing field fails the test; the record holds the reporting member, the account, the
        // article as content_type and content_id, and the chosen reason.
        assertEquals("[{member_id=2, matrix_id=1, content_type=1, content_id=101, content=违法信息,}]", String.valueOf(state("complaints")));
    }

    /** The owner deletes a live from the more-dialog; it leaves the list. */
    @Test
    public void deletedLiveLeavesTheList() throws Exception {
        logIn(1, "小明");
        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        device.run("tap 直播");
        device.run("wait");
        android.support.v7.widget.RecyclerView lives = fragment(MatrixLiveFragment.class).getView().findViewById(R.id.recycler_view);
        // Two lives before the delete; afterwards the server and the adapter both hold one, and
        // the other live moves to the first row.
        assertEquals(2, lives.getAdapter().getItemCount());
        assertEquals("城市发布会直播", text(lives.getChildAt(0), R.id.tv_title));
        lives.getChildAt(0).findViewById(R.id.image_more).performClick();
        device.run("tap tv_delete");
        device.run("wait");
        assertEquals(1, state("lives").size());
        assertEquals(1, lives.getAdapter().getItemCount());
        assertEquals("文化周开幕式回放", text(lives.getChildAt(0), R.id.tv_title));
    }

    /** A circle's page (最新, 最热) and following it. */
    @Test
    public void circleFollow() throws Exception {
        logIn(1, "小明");
        device.run("start com.ixnevex.matrixnum.ui.activity.ShortClassActivity id:int=1 title=草原摄影");
        device.run("wait");
        String screen = device.dump();
        assertTrue(screen, screen.contains("草原摄影") && screen.contains("最新") && screen.contains("最热") && screen.contains("1人关注"));
        assertTrue("the tabs' lists get the room below the header", device.find("viewPager").getHeight() > 0);
        device.run("tap tv_follow");
        device.run("wait");
        // One follower before and two after: the follow is added to the follower the server
        // already had.
        assertTrue(device.dump().contains("2人关注"));
        assertEquals(2, ((List<?>) state("groups").get(0).get("followers")).size());
    }

    /** A field's subscriptions list its accounts. */
    @Test
    public void fieldSubscriptions() throws Exception {
        device.run("start com.ixnevex.matrixnum.ui.activity.SubscriptionActivity type:int=3 field_id:int=1 title=政务");
        device.run("wait");
        String screen = device.dump();
        // The field must list two accounts and leave a third out, so its filter is checked both
        // ways.
        assertTrue(screen, screen.contains("政务") && screen.contains("青城发布") && screen.contains("包头融媒") && !screen.contains("草原文旅"));
    }
}
