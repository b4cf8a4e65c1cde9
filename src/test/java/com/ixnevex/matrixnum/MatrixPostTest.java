/*
 * Robolectric tests for making content and the screens around it: questions, lives, short videos,
 * articles, micro posts with their likes and comments, coin records and the account application.
 * Each test starts from a reset StubServer and a new Device. Afterwards, noLocation clears the
 * fake location and address that microPostNeedsText sets, so no later test inherits them. Most
 * tests first try an input the screen must refuse and check its toast and, where it matters, that
 * the server state is unchanged. They then post a valid input and read it back from the server
 * state and, where a list shows it, from the screen.
 */
package com.ixnevex.matrixnum;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.ixnevex.matrixnum.ui.activity.MicroDetailsActivity;
import com.pelbelio.news.mobile.live_xm.SWCameraStreamingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

import static com.ixnevex.matrixnum.MatrixFeedTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Posting, a micro post's page, coins, applying for an account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatrixPostTest {

    private Device device;

    @Before
    public void server() {
        // Reset after start, so counts such as two questions and two micro posts hold at the start
        // of each test.
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    @After
    public void noLocation() {
        AMapLocationClient.setTestLocation(null, null, null, null, null);
        GeocodeSearch.setTestAddress(null);
    }

    /**
     * Reads one named list of the server's matrix state; the casts are unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> state(String list) {
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("matrix")).get(list);
    }

    /** A question to an account joins its Q&A list; a title under five characters is refused. */
    @Test
    public void askedQuestionJoinsTheList() throws Exception {
        logIn(2, "莉莉");
        device.run("start com.ixnevex.matrixnum.ui.activity.PostMediaActivity class_type=QA_type matrix_id:int=1 matrix_name=青城发布");
        device.run("type qa_title 办证");
        device.run("tap tv_post");
        assertEquals("标题不能少于5个字", ShadowToast.getTextOfLatestToast());
        // Still two questions, so the refused title sent nothing.
        assertEquals(2, state("questions").size());
        device.run("type qa_title 周末可以办理户口迁移吗");
        device.run("tap tv_post");
        device.run("wait");
        // The new question is put first in the server's list.
        assertEquals("周末可以办理户口迁移吗", state("questions").get(0).get("question"));

        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        device.run("tap 问答");
        device.run("wait");
        assertTrue(device.dump().contains("周末可以办理户口迁移吗"));
    }

    /** A live with a title and a cover opens the camera streamer on its push address; no title is refused. */
    @Test
    public void createdLiveOpensTheStreamer() throws Exception {
        logIn(1, "小明");
        // The picture named here is the one tapped later in the album.
        device.run("file Pictures/cover.jpg");
        device.run("start com.ixnevex.matrixnum.ui.activity.PostMediaActivity class_type=live_type matrix_id:int=1");
        device.run("tap btn_next");
        // The title is checked before the cover: with neither set, the title toast shows.
        assertEquals("直播标题不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type live_title 草原那达慕直播");
        device.run("tap image_url");
        device.run("tap tv_photo_album");
        device.run("tap cover.jpg");
        device.run("tap btn_next");
        device.run("wait");
        assertEquals(SWCameraStreamingActivity.class, device.top().getClass());
        Map<String, Object> live = state("lives").get(0);
        assertEquals("草原那达慕直播", live.get("title"));
        // The text holds a backslash and an n because the dump writes line breaks that way; the id
        // must be that of the live the server stored.
        assertTrue(device.dump().contains("直播 " + live.get("live_id") + "\\n推流地址 rtmp://"));
    }

    /** Agree to the community terms, record, publish; the short video joins the list; no title is refused. */
    @Test
    // instrumented, its System.currentTimeMillis() reads the paused clock: both uploads start in the same millisecond, as they may on a phone
    @Config(instrumentedPackages = "com.ixnevex.matrixnum.ui.activity.PushShortActivity")
    public void recordedShortVideoIsPublished() throws Exception {
        logIn(1, "小明");
        device.run("file Movies/grassland.mp4");
        device.run(MatrixFeedTest.HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        // The terms are agreed to the first time the menu opens; the second tap on the menu
        // reaches the record option.
        device.run("tap 短视频");
        device.run("tap image_menu");
        device.run("tap 同意");
        device.run("wait");
        device.run("tap image_menu");
        device.run("tap linear_short");
        device.run("wait");
        // btn_start is touched at its centre rather than tapped, and the save toast must follow
        // without a wait.
        device.run("touch btn_start 0.5 0.5");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        device.run("tap btn_next");
        device.run("tap tv_next");
        device.run("tap btn_push");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type et_comment 草原上的第一场雨");
        device.run("tap btn_push");
        device.run("wait");
        Map<String, Object> video = state("shorts").get(0);
        assertEquals("草原上的第一场雨", video.get("name"));
        // Both the video and its cover must be stored as http urls, the results of their uploads.
        assertTrue(String.valueOf(video.get("video_src")).startsWith("http"));
        assertTrue(String.valueOf(video.get("video_img")).startsWith("http"));
        assertNotEquals("the video and its cover are uploaded under distinct keys", video.get("video_src"), video.get("video_img"));

        // The feed is opened again so the new video comes from a fresh load.
        device.run(MatrixFeedTest.HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        assertTrue(device.dump().contains("草原上的第一场雨"));
    }

    /** An article for a plate leads the account's article list; a short title is refused. */
    @Test
    public void writtenArticleLeadsTheAccountsList() throws Exception {
        logIn(1, "小明");
        device.run("start com.ixnevex.matrixnum.ui.activity.PostMediaActivity class_type=article_type");
        device.run("tap tv_advisory");
        device.run("wait");
        device.run("tap 文化旅游");
        // Picking a plate writes its name into the selector.
        assertEquals("文化旅游", ((TextView) device.find("tv_advisory")).getText().toString());
        device.run("type media_title 青城");
        device.run("type edit_comtent 市民服务中心五一期间正常办公。");
        device.run("tap tv_post");
        // A two-character title is refused by the 5-to-20 length rule.
        assertEquals("标题长度为5-20个字", ShadowToast.getTextOfLatestToast());
        device.run("type media_title 五一假期办事指南发布");
        device.run("tap tv_post");
        device.run("wait");
        Map<String, Object> article = state("contents").get(0);
        assertEquals("五一假期办事指南发布", article.get("title"));
        // The picked plate is stored as its id, 12, not as its name.
        assertEquals(12, ((Number) article.get("plate_id")).intValue());

        device.run("start com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity matrix_id:int=1");
        device.run("wait");
        assertTrue(device.dump().contains("五一假期办事指南发布"));
    }

    /** A micro post without text is refused; with text it is posted, with the place picked for it. */
    @Test
    public void microPostNeedsText() throws Exception {
        logIn(1, "小明");
        device.run("start com.ixnevex.matrixnum.ui.activity.MicrographicsActivity");
        device.run("tap btn_push");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // Two micro posts beforehand; the new one is appended, at index 2, unlike a question,
        // which goes first.
        assertEquals(2, state("micinfos").size());
        device.run("type et_comment 青城的春天来了");
        // Fakes the location and its geocoded address so tv_location offers a place, which ensure
        // then confirms.
        AMapLocationClient.setTestLocation("内蒙古自治区", "呼和浩特市", "新城区", "中山东路", "8号");
        GeocodeSearch.setTestAddress("呼和浩特市新城区中山东路8号");
        device.run("tap tv_location");
        device.run("wait");
        device.run("tap ensure");
        device.run("tap btn_push");
        device.run("wait");
        assertEquals("青城的春天来了", state("micinfos").get(2).get("content"));
        assertEquals("呼和浩特市新城区中山东路8号", state("micinfos").get(2).get("position"));
    }

    /** A micro post's page; a like counts once, a second tap takes it back. */
    @Test
    public void microPostLikeCountsOnce() throws Exception {
        logIn(2, "莉莉");
        // Opened directly on micro post 501, with mic_id passed as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroDetailsActivity.class).putExtra("mic_id", 501L);
        // setup takes the activity through create, start and resume, so its load has begun before
        // settle.
        ActivityController<MicroDetailsActivity> controller = Robolectric.buildActivity(MicroDetailsActivity.class, intent).setup();
        device.settle();
        TextView like = controller.get().findViewById(R.id.like);
        // One like before; the label and the server's likes go to two and then back to one.
        assertEquals("1", like.getText().toString());
        like.performClick();
        device.settle();
        assertEquals("2", like.getText().toString());
        assertEquals(2, ((List<?>) state("micinfos").get(0).get("likes")).size());
        like.performClick();
        device.settle();
        assertEquals("1", like.getText().toString());
        assertEquals(1, ((List<?>) state("micinfos").get(0).get("likes")).size());
    }

    /** A comment written from the micro-post list shows under its post; an empty one is refused. */
    @Test
    public void commentFromTheListShowsUnderThePost() throws Exception {
        logIn(1, "小明");
        device.run(MatrixFeedTest.HOST + "com.ixnevex.matrixnum.ui.MatrixMainFragment");
        device.run("wait");
        device.run("tap 短视频");
        device.run("tap 微图文");
        device.run("wait");
        device.run("tap tv_comment");
        device.run("tap tv_send");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type edit_comment 草原的风真舒服");
        device.run("tap tv_send");
        device.run("wait");
        String screen = device.dump();
        // The post's existing comment and the new one must both show under it.
        assertTrue(screen, screen.contains("#comment_msg \"是啊，适合出门\"") && screen.contains("#comment_msg \"草原的风真舒服\""));
    }

    /** An account's coin records: its income and its withdrawals. */
    @Test
    public void coinRecords() throws Exception {
        logIn(1, "小明");
        device.run("start com.ixnevex.matrixnum.ui.activity.GoldRecordActivity matrix_id:int=1");
        device.run("wait");
        device.run("tap 金币记录");
        device.run("wait");
        String screen = device.dump();
        // Income is shown with a plus sign and withdrawals with a minus.
        assertTrue(screen, screen.contains("文章采纳") && screen.contains("+20.0") && screen.contains("视频采纳") && screen.contains("-50.0"));
    }

    /** An application's form for a personal account, filled in with this ID number. */
    private void fillApplication(String idNumber) throws Exception {
        logIn(2, "莉莉");
        device.run("start com.ixnevex.matrixnum.ui.activity.MediaAttestActivity");
        device.run("tap btn_asset");
        device.run("tap 个人申请");
        device.run("wait");
        device.run("type edit_name 林小满");
        device.run("type edit_phone 13912345678");
        device.run("type edit_pass abc12345");
        device.run("type media_name 小满日记");
        device.run("type edit_card " + idNumber);
    }

    /** An application whose picture fails to upload closes its progress and says so. */
    @Test
    public void applicationWithAFailedUploadSaysSo() throws Exception {
        device.run("file Pictures/logo.png");
        fillApplication("150102199001011234");
        device.run("tap tv_type");
        device.run("wait");
        device.run("tap 政务");
        device.run("tap media_num_class");
        device.run("tap 个人");
        // The logo and both card sides get the same picture.
        for (String picture : new String[]{"linear_logo", "iv_card1", "iv_card2"}) {
            device.run("tap " + picture);
            // Each picture is chosen from the album, with a wait for the album before the picture
            // is picked.
            device.run("tap 从相册选择");
            device.run("wait");
            device.run("tap logo.png");
        }
        // the copy of the ID card's front is gone before it is sent
        for (File copy : device.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.startsWith("card1_"))) {
            assertTrue(copy.delete());
        }
        device.run("tap btn_name_asset");
        device.run("wait");
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed after the failure, and no application may be stored.
        assertNull(device.dialog());
        assertTrue(state("identities").isEmpty());
    }

    /** An application with a short ID number is refused before anything is sent. */
    @Test
    public void applicationWithABadIdNumberIsRefused() throws Exception {
        // Fourteen digits, where the failing-upload test uses eighteen.
        fillApplication("15010219900101");
        device.run("tap btn_name_asset");
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        // The toast appears without a wait and the identities list stays empty, so the check
        // happens before sending.
        assertTrue(state("identities").isEmpty());
    }
}
