/*
 * Robolectric tests for the citizen tips (爆料) screens: each one drives the app through a Device
 * that takes text commands ("start", "tap", "type", "wait"), then checks the views on screen and
 * the records StubServer keeps, read with Members.find and Members.list. Before each test the
 * server is started and reset and a fresh Device is made. After each test the test location is
 * cleared. Screens that need a member are opened only after Members.logIn, and after a direct
 * performClick the test calls device.settle before asserting.
 */
package hlhj.fhp.burst;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import ezy.ui.view.BannerView;
import hlhj.fhp.burst.activitys.BurstDetailAty;
import hlhj.fhp.burst.activitys.GoLoginDialog;
import hlhj.fhp.burst.activitys.MyBurstAty;
import hlhj.fhp.burst.bean.BurstListBean;
import hlhj.fhp.burst.bean.DetailBean;
import hlhj.fhp.burst.fragment.BurstFgm;
import phone.Device;

import static hlhj.fhp.Members.find;
import static hlhj.fhp.Members.list;
import static hlhj.fhp.Members.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The citizen tips module against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BurstTest {

    /**
     * The start command gives the host activity an int extra type=1 and the string extras url and
     * model_name. url names the fragment class to show, which is why feedLikesAndComments can cast
     * the host's first fragment to BurstFgm.
     */
    private static final String FEED = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity"
            + " type:int=1 url=hlhj.fhp.burst.fragment.BurstFgm model_name=爆料";

    private Device device;

    @Before
    public void server() {
        // The server is reset after it is started so every test begins from the same seeded
        // records. The expected counts (11 rows, 9 tips of mine, 4 comments) and ids (tip 1,
        // comment 4) all depend on that.
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /**
     * Runs after every test because submitATipWithAPictureAndThePlace sets a test location;
     * clearing it stops later tests from picking up that place.
     */
    @After
    public void noLocation() {
        AMapLocationClient.setTestLocation(null, null, null, null, null);
    }

    /** The feed; a like needs a member, counts once and is taken back; a comment shows under its tip. */
    @Test
    public void feedLikesAndComments() throws Exception {
        device.run(FEED);
        RecyclerView feed = device.top().findViewById(R.id.recyclerview);
        // 11 = 1 banner header row + 10 tips, one page of the feed.
        assertEquals("banner header and a page of ten approved tips", 11, feed.getAdapter().getItemCount());
        // Child 0 is the banner header, so child 1 is the first tip, the one with id 1 in
        // likes(1).
        View first = feed.getChildAt(1);
        assertEquals("人民路与解放路交叉口的红绿灯坏了，早高峰车辆排起长队，希望有关部门尽快修复。", text(first, R.id.tvContent));

        first.findViewById(R.id.btZan).performClick();
        device.settle();
        // Without a member, a like opens the login prompt and stores nothing: tip 1 keeps its one
        // seeded like.
        assertTrue(device.dialog() instanceof GoLoginDialog);
        assertEquals(1, likes(1).size());
        // Cancelling dismisses the prompt so the later clicks reach the feed row again.
        device.run("tap btCancle");

        logIn("13800000000", "123456");
        first.findViewById(R.id.btZan).performClick();
        device.settle();
        // The count shown goes from the seeded 1 to 2 and the stored list grows by one; a second
        // click takes it back to 1.
        assertEquals("2", text(first, R.id.btZan));
        assertEquals(2, likes(1).size());
        first.findViewById(R.id.btZan).performClick();
        device.settle();
        assertEquals("1", text(first, R.id.btZan));
        assertEquals(1, likes(1).size());

        first.findViewById(R.id.btComment).performClick();
        device.run("type etComment 路口终于修好了");
        device.run("tap btSend");
        Map<String, Object> comment = find("burst", "comments", "content", "路口终于修好了");
        // The comment is stored against tip 1 by member 1, the id the server gives the member who
        // logged in with 13800000000.
        assertEquals(1, number(comment.get("burst_id")));
        assertEquals(1, number(comment.get("member_id")));
        // Takes the first fragment of the host activity, the BurstFgm named by FEED's url extra.
        BurstFgm fragment = (BurstFgm) ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments().get(0);
        List<BurstListBean.DataBean.ListBean.CommentBean> shown = fragment.getDatas().get(0).getComment();
        // The new comment is appended at the end of the first tip's comment list held by the
        // fragment, so the row can show it without a reload.
        assertEquals("路口终于修好了", shown.get(shown.size() - 1).getContent());
    }

    /** The tips screen's header pages through the banners. */
    @Test
    public void tipsScreenShowsTheBanners() throws Exception {
        device.run("start hlhj.fhp.burst.activitys.BurstAty");
        // More than zero pages in the banner's ViewPager means the banner data arrived and was
        // bound.
        assertTrue(((BannerView) device.find("banner")).getViewPager().getChildCount() > 0);
    }

    /** All of a tip's comments; a reply to one of them appears at the top after sending. */
    @Test
    public void detailListsCommentsAndTakesAReply() throws Exception {
        // A second member (13900000000) so the reply is written by someone other than member 1.
        logIn("13900000000", "654321");
        device.run(FEED);
        // btCheckAll on the first feed row opens that tip's detail with all its comments.
        device.run("tap btCheckAll");
        assertTrue(device.top() instanceof BurstDetailAty);
        List<DetailBean.DataBean.CommentBean> comments = ((BurstDetailAty) device.top()).getDatas();
        assertEquals(4, comments.size());
        // Index 2 is a reply, so its p_comment carries the nickname of the comment it answers.
        assertEquals("a reply names the comment it answers", "莉莉", comments.get(2).getP_comment().getUser_nickname());

        // Tapping a comment's text makes it the target of the next send.
        device.run("tap 已经反映给交警了");
        device.run("type etContent 谢谢反映");
        device.run("tap btSend");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The stored comment_id is 4, the id of the tapped comment; the test relies on the seeded
        // order of comments.
        assertEquals(4, number(find("burst", "comments", "content", "谢谢反映").get("comment_id")));
        // comments is the same list object read before sending, so this shows the activity inserts
        // the reply at index 0 of that list in place rather than swapping in a new list.
        assertEquals("谢谢反映", comments.get(0).getContent());
        assertEquals("小明", comments.get(0).getP_comment().getUser_nickname());
        // The reply row shows the answered member's name as "@小明:".
        assertTrue(device.dump().contains("#name \"@小明:\""));
    }

    /** My tips, those under review too; without a member the login prompt closes the screen. */
    @Test
    public void myTipsNeedAMember() throws Exception {
        device.run("start hlhj.fhp.burst.activitys.MyBurstAty");
        // Opening My tips without a member shows the login prompt first.
        assertTrue(device.dialog() instanceof GoLoginDialog);
        device.run("tap btCancle");
        // Cancelling the prompt finishes the screen: either nothing is left on top or another
        // activity is.
        assertTrue(device.top() == null || !(device.top() instanceof MyBurstAty));

        logIn("13800000000", "123456");
        device.run("start hlhj.fhp.burst.activitys.MyBurstAty");
        RecyclerView mine = device.top().findViewById(R.id.recyclerview);
        // 10 = 1 header row + the 9 tips of member 1, those still under review included.
        assertEquals("header and the member's nine tips", 10, mine.getAdapter().getItemCount());
        assertEquals("小区楼下的快递柜坏了好几天了，取不了件。", text(mine.getChildAt(1), R.id.tvContent));
        ((MyBurstAty) device.top()).onLoadmore();
        device.settle();
        // Page 2 comes back empty; the list keeps its 10 rows instead of being cleared.
        assertEquals("an empty next page keeps the list", 10, mine.getAdapter().getItemCount());
        // Advancing the main looper by one second runs any tasks delayed by up to one second from
        // the load-more, so the next tap lands on a settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        device.run("tap btCheckAll");
        // The first tip of mine opens with its 4 comments, as in the feed's detail.
        assertEquals("a tip of mine opens with its comments", 4, ((BurstDetailAty) device.top()).getDatas().size());
    }

    /** A tip with the camera's picture and the place; it waits for review in my tips, not in the feed. */
    @Test
    public void submitATipWithAPictureAndThePlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The screen asks for location permissions and a GPS provider before it takes a place, so
        // both are granted and enabled before the test location is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AMapLocationClient.setTestLocation("浙江省", "杭州市", "西湖区", "文三路", "90号");
        logIn("13800000000", "123456");
        device.run("start hlhj.fhp.burst.activitys.MyBurstAty");
        device.run("tap btGoBurst");
        device.run("type etContent 幸福路的公交站牌被风吹倒了");
        device.run("tap btGo");
        device.run("tap 拍摄");
        device.run("tap 拍照");
        device.run("tap btCommit");
        assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> tip = find("burst", "tips", "content", "幸福路的公交站牌被风吹倒了");
        // A new tip is stored with status 0, under review.
        assertEquals("under review", 0, number(tip.get("status")));
        // The stored address is built from city, district and street only ("杭州市 .西湖区.文三路"); the
        // province 浙江省 and the number 90号 are left out.
        assertEquals("杭州市 .西湖区.文三路", tip.get("address"));
        String picture = (String) ((List<?>) tip.get("source")).get(0);
        // The picture is uploaded to the server's file endpoint first, and the tip stores its
        // address.
        assertTrue(picture, picture.startsWith("/hlhjburst/api/file?id="));
        assertTrue(device.top() instanceof MyBurstAty);
        // Back on My tips, the new tip is listed even though it is under review.
        assertTrue(device.dump().contains("\"幸福路的公交站牌被风吹倒了\""));
        device.run(FEED);
        // The feed shows only approved tips, so the tip under review is absent from it.
        assertTrue(!device.dump().contains("幸福路的公交站牌被风吹倒了"));
    }

    /** A video goes to the Qiniu host with the token QNVIDEO gave, its first frame to UPLOAD. */
    @Test
    public void submitATipWithAVideo() throws Exception {
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4");
        // The DCIM folder may not exist yet on the test device, so it is made before the file is
        // written.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Registers a 32x24 bitmap as the frame at time 1 for this path, so reading the video's
        // first frame gets a bitmap to upload as the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        logIn("13800000000", "123456");
        device.run("start hlhj.fhp.burst.activitys.ToBurstAty");
        device.run("type etContent 江边的视频");
        device.run("tap btGo");
        device.run("tap 视频");
        device.run("tap clip.mp4");
        // The confirm button's label carries the number chosen, here one video.
        device.run("tap 使用(1)");
        device.run("tap btCommit");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> tip = find("burst", "tips", "content", "江边的视频");
        // source_type 2 marks a video tip.
        assertEquals(2, number(tip.get("source_type")));
        String source = (String) ((List<?>) tip.get("source")).get(0);
        // The video itself goes to the upload host, not to the file endpoint.
        assertTrue(source, source.startsWith("http://upload.qiniu.example:39888/burst/"));
        // The first frame is uploaded to the server's file endpoint and stored as video_thumb.
        assertTrue(String.valueOf(tip.get("video_thumb")).startsWith("/hlhjburst/api/file?id="));
    }

    /** The submit screen's rules: an empty tip is refused, a tenth picture is not taken. */
    @Test
    public void emptyTipAndTooManyPictures() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Ten 8x8 PNGs p0 to p9, one more than the screen takes.
        for (int i = 0; i < 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "p" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        logIn("13800000000", "123456");
        // Count before, so the test can check that a refused submit stores nothing.
        int tips = list("burst", "tips").size();
        device.run("start hlhj.fhp.burst.activitys.ToBurstAty");
        device.run("tap btCommit");
        // An empty tip is refused with "错误！" and the tip count stays the same.
        assertEquals("错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(tips, list("burst", "tips").size());

        // Two batches of five: batch 0 picks p0 to p4, batch 1 picks p5 to p9, so the second batch
        // brings the total to 10, one over the limit of 9.
        for (int batch = 0; batch < 2; batch++) {
            device.run("tap btGo");
            device.run("tap 图片");
            for (int i = batch * 5; i < batch * 5 + 5; i++) {
                device.run("tap p" + i + ".png");
            }
            device.run("tap 使用(5)");
        }
        // The tenth picture is refused with the "at most 9 pictures" toast.
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = device.top().findViewById(R.id.recyclerview);
        // 10 = 9 picture tiles + the add tile.
        assertEquals("nine pictures and the add tile", 10, grid.getAdapter().getItemCount());
    }

    /** A member without a bound mobile goes to bind one first; nothing is posted. */
    @Test
    public void aMemberWithoutAMobileBindsOneFirst() throws Exception {
        TMUser member = logIn("13800000000", "123456");
        // The member's mobile is blanked and saved back to shared preferences, since the screen
        // reads the member from there and not from the login result.
        member.setMobile("");
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), member);
        int tips = list("burst", "tips").size();
        device.run("start hlhj.fhp.burst.activitys.ToBurstAty");
        device.run("type etContent 桥下积水很深");
        device.run("tap btCommit");
        assertNotNull(device.top());
        // The screen that opens is a mobile-binding screen, matched by a simple name that contains
        // "BindingMobile".
        assertTrue(device.top().getClass().getName(), device.top().getClass().getSimpleName().contains("BindingMobile"));
        // Nothing was posted: the tip count is unchanged.
        assertEquals(tips, list("burst", "tips").size());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> likes(int tip) {
        // Reads the stored like list of the tip with this id.
        return (List<Object>) find("burst", "tips", "id", tip).get("likes");
    }

    private static int number(Object value) {
        // Goes through Number, so the stored value works whether it is held as Integer or Long.
        return ((Number) value).intValue();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
