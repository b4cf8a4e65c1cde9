/*
 * Runs the voting module's screens on a Device against the stub server, which is started and reset
 * before each test along with a new Device. Tests open an activity by its list title through
 * openVote and act through tap and type commands. They then check the screen dump and the stub's
 * vote state, read through vote(), list(), competitor() and ballot(). The tests cover the
 * per-person vote limit, a search popup behind a guard the activity lifts from another thread, and
 * free and paid sign-ups.
 */
package mellaro.hlhj.fhp.tmvote;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import mellaro.hlhj.fhp.tmvote.activitys.PayAty;
import mellaro.hlhj.fhp.tmvote.activitys.VotingAty;
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean;
import mellaro.hlhj.fhp.tmvote.fragments.VoteListFgm;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The voting module's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VoteTest {

    private Device device;

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /** The activity list shows the server's activities, and so does its fragment. */
    @Test
    public void listShowsTheServersActivities() throws Exception {
        device.run("start mellaro.hlhj.fhp.tmvote.activitys.VoteListAty");
        String screen = device.dump();
        for (String shown : new String[]{"校园好声音", "最美家乡摄影大赛", "少儿才艺之星", "春季风筝节评选", "活动时间：2025-05-01至2025-06-30"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }

        // VoteListFgm is also hosted alone in a plain FragmentActivity. commitNow attaches it at
        // once, and settle lets its load finish before the adapter is counted.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VoteListFgm()).commitNow();
        device.settle();
        RecyclerView list = host.findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** Rules and players, a search, a vote counted on the server and on screen, the share panel. */
    @Test
    public void voteSearchAndShare() throws Exception {
        openVote("校园好声音");
        String screen = device.dump();
        // The rules text allows 3 votes per person, and both the remaining count here and the
        // limit in votedPlayerMovesUp follow it.
        assertTrue(screen, screen.contains("每人最多可投3票，票数用完即止") && screen.contains("张浩然") && screen.contains("当前可用票数3"));

        device.run("type etSearch 王");
        // the finger goes down on the search icon: the press searches
        View search = device.top().findViewById(R.id.etSearch);
        // A press at width − 2 on the vertical middle lands on the right edge, where the search
        // icon sits.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, search.getWidth() - 2, search.getHeight() / 2f, 0);
        search.dispatchTouchEvent(down);
        device.settle();
        screen = device.dump();
        // The dump starts with the popup's part, so the result name must come before the
        // activity's own part, which is marked by its package name.
        assertTrue(screen, screen.startsWith("[popup]") && screen.indexOf("王子涵") < screen.indexOf("[mellaro"));
        // held past the guard (its thread lets searches through again), the finger lifts: the results stay
        VotingAty voting = (VotingAty) device.top();
        // Polls for up to 500 × 10 ms = 5 s until the flag turns true, so the up event comes after
        // the guard.
        for (int i = 0; i < 500 && !voting.getTempBool(); i++) {
            Thread.sleep(10);
        }
        assertTrue("the guard is past", voting.getTempBool());
        MotionEvent up = MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, search.getWidth() - 2, search.getHeight() / 2f, 0);
        search.dispatchTouchEvent(up);
        device.settle();
        screen = device.dump();
        assertTrue(screen, screen.startsWith("[popup]") && screen.indexOf("王子涵") < screen.indexOf("[mellaro"));
        // Back closes the search popup before the vote button is tapped.
        device.run("back");

        device.run("tap btVote");
        device.run("tap 确定");
        // One confirmed vote brings competitor 101 to 26 on the server and drops the available
        // count from 3 to 2.
        assertEquals(26, ballot(101));
        screen = device.dump();
        assertTrue(screen, screen.contains("26票") && screen.contains("当前可用票数2"));

        device.run("tap btMore");
        assertTrue(device.dump().contains("分享到"));
    }

    /** The voted player moves up past the one it now outnumbers; votes run out at the activity's limit. */
    @Test
    public void votedPlayerMovesUpUntilTheVotesRunOut() throws Exception {
        openVote("校园好声音");
        VotingAty voting = (VotingAty) device.top();
        vote(voting, 2);
        assertEquals(Arrays.asList("李晓雨", "陈思远", "王子涵", "赵一鸣", "刘欣怡", "张浩然"), names(voting));
        RecyclerView list = voting.findViewById(R.id.recyclerview);
        assertEquals("第2名", text(list.getChildAt(1), R.id.itemRank));
        assertEquals("19票", text(list.getChildAt(1), R.id.itemBallot));

        // With the earlier vote on row 2, these two use up the 3 votes (1 + 2). The order is
        // unchanged and competitor 106 has 4. The fourth vote is refused with a toast, and 106
        // stays at 4.
        vote(voting, 5);
        vote(voting, 5);
        assertEquals(Arrays.asList("李晓雨", "陈思远", "王子涵", "赵一鸣", "刘欣怡", "张浩然"), names(voting));
        assertEquals(4, ballot(106));
        vote(voting, 5);
        assertEquals("您的票数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ballot(106));
    }

    /** A free sign-up with a picture from the gallery; the server lists the new competitor. */
    @Test
    public void signUpWithAGalleryPicture() throws Exception {
        // A 40×40 PNG is written to the public Pictures folder so the gallery chooser has me.png
        // to tap.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openVote("最美家乡摄影大赛");
        device.run("tap btGoSign");
        fillForm("林小满", "13912345678");
        device.run("tap btImg");
        device.run("tap 从相册选择");
        device.run("tap me.png");
        // Confirms the gallery choice with one picture selected.
        device.run("tap 使用(1)");
        device.run("tap btCommit");
        assertTrue(device.dump().contains("报名成功"));
        device.run("tap btYes");
        assertTrue(device.top() instanceof VotingAty);

        Map<String, Object> competitor = competitor("13912345678");
        assertEquals("林小满", competitor.get("competitor_name"));
        assertEquals("爱拍照的大学生", competitor.get("profile"));
        // The free sign-up is stored with pay_state "1", against "0" for the unpaid one in
        // paidSignUpShowsTheQrCodeAndStaysUnpaid. The avatar is keyed by the competitor id as a
        // string.
        assertEquals("1", competitor.get("pay_state"));
        assertTrue(((Map<?, ?>) vote().get("avatars")).containsKey(String.valueOf(competitor.get("competitor_id"))));
    }

    /** The sign-up form's own checks: an empty name, then a bad phone; nothing reaches the server. */
    @Test
    public void signUpRefusesAnEmptyNameAndABadPhone() throws Exception {
        openVote("最美家乡摄影大赛");
        device.run("tap btGoSign");
        // The empty form is sent first, so the name check fires before the phone check;
        // 12345678901 then fails only the phone format.
        device.run("tap btCommit");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        fillForm("林小满", "12345678901");
        device.run("tap btCommit");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(competitor("12345678901"));
    }

    /** A paid sign-up: pay ways, the order's QR code; Alipay answers unpaid, so the sign-up stays unpaid. */
    @Test
    public void paidSignUpShowsTheQrCodeAndStaysUnpaid() throws Exception {
        openVote("少儿才艺之星");
        device.run("tap btGoSignUp");
        fillForm("小明", "13700001111");
        device.run("tap btImg");
        device.run("tap 拍照");
        device.run("tap 拍照");
        device.run("tap btCommit");
        // Here commit opens PayAty with a 10.00 fee, rather than the success dialog that the free
        // sign-up shows.
        assertTrue(device.top() instanceof PayAty);
        String screen = device.dump();
        assertTrue(screen, screen.contains("报名费：¥10.00") && screen.contains("支付宝") && screen.contains("微信支付"));

        device.run("tap 支付宝");
        device.run("tap 确认支付");
        assertEquals("未支付，请扫码支付", text(device.top().getWindow().getDecorView(), R.id.tvPayState));
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.imgEwm).getVisibility());
        // Alipay answers unpaid, so the competitor stays at pay_state "0" and the first order
        // stays unpaid.
        assertEquals("0", competitor("13700001111").get("pay_state"));
        assertEquals("unpaid", list("orders").get(0).get("state"));
    }

    /** The vote rules page shows its cards. */
    @Test
    public void rulesPageShowsItsCards() throws Exception {
        device.run("start mellaro.hlhj.fhp.tmvote.activitys.VoteAty");
        RecyclerView list = device.top().findViewById(R.id.recyclerview);
        // getChildCount counts laid-out rows, so all 5 cards fit on the 640dp-high screen.
        assertEquals(5, list.getChildCount());
    }

    private void openVote(String title) throws Exception {
        device.run("start mellaro.hlhj.fhp.tmvote.activitys.VoteListAty");
        device.run("tap " + title);
    }

    /**
     * The profile text is fixed, and signUpWithAGalleryPicture checks it on the server.
     */
    private void fillForm(String name, String phone) throws Exception {
        device.run("type etName " + name);
        device.run("type etPhone " + phone);
        device.run("type etInfo 爱拍照的大学生");
    }

    /** Taps the vote button of the row and confirms. */
    private void vote(VotingAty voting, int row) throws Exception {
        // row is an index among the laid-out children, not an adapter position. performClick skips
        // touch handling, and the confirm dialog is then accepted.
        RecyclerView list = voting.findViewById(R.id.recyclerview);
        list.getChildAt(row).findViewById(R.id.btVote).performClick();
        device.run("tap 确定");
    }

    private static List<String> names(VotingAty voting) {
        List<String> names = new ArrayList<>();
        // Names come in the activity's data order, so the lists asserted against this check its
        // ranking after a vote.
        for (PlayerListBean.DataBean.ListBean player : voting.getDatas()) {
            names.add(player.getCompetitor_name());
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> vote() {
        return (Map<String, Object>) StubServer.state().get("vote");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) vote().get(name);
    }

    /**
     * Returns the first competitor with this phone, or null, which
     * signUpRefusesAnEmptyNameAndABadPhone uses to show that nothing was stored.
     */
    private static Map<String, Object> competitor(String phone) {
        for (Map<String, Object> competitor : list("competitors")) {
            if (phone.equals(competitor.get("phone"))) {
                return competitor;
            }
        }
        return null;
    }

    /**
     * Ids are compared through Number.intValue, and -1 means no competitor has this id.
     */
    private static int ballot(int competitorId) {
        for (Map<String, Object> competitor : list("competitors")) {
            if (((Number) competitor.get("competitor_id")).intValue() == competitorId) {
                return ((Number) competitor.get("ballot")).intValue();
            }
        }
        return -1;
    }
}
