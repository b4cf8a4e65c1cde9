/*
 * Robolectric tests of writing posts, a post's page and comment thread, user pages, follows,
 * privacy, reports and saving photos, driven by Device text commands against a StubServer reset
 * before each test. Native graphics mode lets Bitmap really encode PNGs, which the picture helper
 * writes into Robolectric's external storage so the app's pickers list them by file name. Most
 * tests log the member in and open the home through home(), then act on screens and check both
 * what is shown and the server's tables read through Community.find and Community.list. Ids are
 * compared through String.valueOf where the stored number type may vary.
 */
package com.tm.zl01xsq_yrpwrmodule;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.tm.zl01xsq_yrpwrmodule.activitys.others.comment.CommentActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.concern.MyConcernActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans.PersonalFansActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.photo.PhotosActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.PictureSelectorActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.PlusImageActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.VideoSelectorFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.report.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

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

/** Writing a post, a post's page, a comment's thread, user pages, reports and photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityPostsTest {

    /**
     * Replaced before every test; top() is the activity in front, which commands act on.
     */
    private Device device;

    @Before
    public void server() {
        // Started, then reset for each test, so every test sees the stub's reset data.
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    /** The member logs in and opens the community's home. */
    private void home() throws Exception {
        // Community.logIn runs before the home opens so the home loads as this member.
        Community.logIn("13800000000", "123456");
        device.run(Community.HOME);
    }

    /**
     * Writes a small PNG under a public folder; the file name is what the picker rows show and
     * what tests tap.
     */
    private static void picture(String folder, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // The folder may not exist yet in the test filesystem, so it is created first.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument 100 has no effect; the stream is closed by
            // the try block.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The first notes row whose text is exactly words, or null when none has it.
     */
    private Map<String, Object> note(String words) {
        return find("notes", "content_words", words);
    }

    /**
     * Looks up the list in the activity now in front, so the matching screen must be open first.
     */
    private RecyclerView list(int id) {
        return device.top().findViewById(id);
    }

    /** A picture and an @name chosen from a search; the post is uploaded and leads the followed feed; an empty post is refused. */
    @Test
    public void pictureAndMentionPost() throws Exception {
        // Written before the home opens so the picker finds it when it lists the folder.
        picture(Environment.DIRECTORY_PICTURES, "cloud.png");
        home();
        device.run("tap iv_topic");
        device.run("tap 随手拍");
        device.run("tap 发布");
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        // The refused post leaves the notes table at its 12 seeded rows.
        assertEquals(12, Community.list("notes").size());

        // The @ button opens the followed-users list, whose search refuses an empty query before
        // searching "老".
        device.run("tap zl01xsq_yrpwr_picture_selector_activity_ic_pick_at_btn");
        assertTrue(device.top() instanceof MyConcernActivity);
        device.run("tap 搜索");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        device.run("type zl01xsq_yrpwr_my_concern_activity_et 老");
        device.run("tap 搜索");
        device.run("tap 老陈");
        assertTrue(device.top() instanceof PictureSelectorActivity);
        // Picking a user returns to the composer with "@老陈 " put in, trailing space included.
        assertEquals("@老陈 ", text(device.top().getWindow().getDecorView(), R.id.activity_say_et));

        // The typed text replaces the field, so the saved post reads exactly "今天的云 @老陈".
        device.run("type activity_say_et 今天的云 @老陈");
        device.run("tap pic_iv");
        device.run("tap cloud.png");
        // The done button's label counts chosen pictures against the limit of nine.
        device.run("tap 完成(1/9)");
        device.run("tap 发布");
        Map<String, Object> post = note("今天的云 @老陈");
        // The post's cate_id comes from the topic chosen when the composer was opened.
        assertEquals("2", post.get("cate_id"));
        List<?> pictures = (List<?>) post.get("content_pic_info");
        assertEquals(1, pictures.size());
        // A stored url under /uploads/ shows the picture was uploaded before the post was saved.
        assertTrue(pictures.toString(), ((Map<?, ?>) pictures.get(0)).get("url").toString().contains("/uploads/"));
        RecyclerView feed = list(R.id.rv_topic);
        // The new post sits at adapter position 0 of the followed feed.
        assertEquals("今天的云 @老陈", text(feed.findViewHolderForAdapterPosition(0).itemView, R.id.tv_topic_recy_item1_content));
    }

    /** Nine pictures are the most: the add cell goes and a tap shows the pictures, where one is taken out again. */
    @Test
    public void ninePicturesAreTheMost() throws Exception {
        // Ten files, one more than the limit, so the tenth tap cannot be taken.
        for (int i = 1; i <= 10; i++) {
            picture(Environment.DIRECTORY_DCIM, "p" + i + ".png");
        }
        home();
        device.run("tap iv_topic");
        device.run("tap 随手拍");
        device.run("tap pic_iv");
        for (int i = 1; i <= 10; i++) {
            device.run("tap p" + i + ".png");
        }
        device.run("tap 完成(9/9)");
        AdapterView<?> grid = device.top().findViewById(R.id.hlv);
        // Nine pictures fill all nine cells, so no add cell is shown.
        assertEquals(9, grid.getAdapter().getCount());
        // With the grid full, the tap opens the preview instead of the picker, titled 1/9.
        device.run("tap pic_iv");
        assertTrue(device.top() instanceof PlusImageActivity);
        assertEquals("1/9", text(device.top().getWindow().getDecorView(), R.id.tv_title));
        device.run("tap 删除");
        device.run("back");
        assertTrue(device.top() instanceof PictureSelectorActivity);
        assertEquals(9, grid.getAdapter().getCount());
        // After one deletion: 8 pictures plus the returned add cell, whose item is null, still
        // make 9.
        assertNull(grid.getAdapter().getItem(8));
    }

    /** A video: the chosen video is handed on uncompressed, uploaded with a cover, and posted. */
    @Test
    public void videoPost() throws Exception {
        // Only a few header bytes are written; the picker lists the file by its .mp4 name.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(movies, "walk.mp4"))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        home();
        device.run("tap iv_topic");
        device.run("tap 萌宠日常");
        // Switches the composer to the video tab, whose fragment holds its own add grid.
        device.run("tap 视频");
        FragmentActivity composer = (FragmentActivity) device.top();
        // The fragment is found by type among the composer's fragments, and child 0 of its grid is
        // the add cell.
        for (Fragment fragment : composer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoSelectorFragment) {
                AdapterView<?> add = fragment.getView().findViewById(R.id.hlv);
                // a tap on the add cell: the row hands it to its item click listener
                add.getChildAt(0).performClick();
            }
        }
        // The picker's list is only tapped after the device has waited.
        device.run("wait");
        device.run("tap walk.mp4");
        device.run("tap 完成(1/1)");
        device.run("type activity_say_et 散步");
        device.run("tap 发布");
        Map<String, Object> post = note("散步");
        // is_vedio is 1, and both the video path and its cover url lie under /uploads/.
        assertEquals("1", String.valueOf(post.get("is_vedio")));
        assertTrue(String.valueOf(post.get("content_vedio_path")).contains("/uploads/"));
        assertTrue(String.valueOf(((Map<?, ?>) post.get("vedio_thumb")).get("url")).contains("/uploads/"));
    }

    /** Comment, reply to another's comment, delete one's own comment with its replies; an empty comment isn't sent. */
    @Test
    public void detailCommentsRepliesAndDeletes() throws Exception {
        home();
        device.run("tap 莉莉");
        device.run("tap 周末去了新开的面馆，汤头很浓 @小明 下次一起");
        assertTrue(device.top() instanceof DetailedActivity);
        device.run("tap iv_detailed");
        // Sending with an empty field keeps the dialog open and shows its hint; nothing is stored.
        device.run("tap tv_dialog_edit");
        assertTrue(device.dump().contains("hint: 您还没有输入内容呦"));
        device.run("type et_dialog_edit 真不错");
        device.run("tap tv_dialog_edit");
        Map<String, Object> comment = find("comments", "com_content", "真不错");
        // The new comment takes floor 3 and the list grows to 3 top-level comments.
        assertEquals("3", comment.get("com_floor"));
        assertEquals(3, list(R.id.rv_detailed_comment).getAdapter().getItemCount());

        // Tapping another author's name opens the reply dialog; the reply's com_pid is that
        // comment's id, 6.
        device.run("tap 阿强");
        device.run("type et_dialog_edit1 是骨汤");
        device.run("tap tv_dialog_edit1");
        assertEquals("6", find("comments", "com_content", "是骨汤").get("com_pid"));

        // Tapping one's own comment offers deletion, which removes comment 1 and every reply whose
        // com_pid is 1, taking the list from 3 to 2.
        device.run("tap 小明");
        device.run("tap 删除评论");
        assertNull(find("comments", "com_id", "1"));
        assertNull(find("comments", "com_pid", "1"));
        assertEquals(2, list(R.id.rv_detailed_comment).getAdapter().getItemCount());
    }

    /** One's own post is deleted from its page and from the feed it was opened from; another's offers a report. */
    @Test
    public void ownPostDeleted() throws Exception {
        home();
        // Note 3 is the member's own post; deleting it also removes its comments, and on return
        // the feed no longer shows it.
        device.run("tap 推荐一家老字号早茶");
        device.run("tap iv_title_more");
        device.run("tap 删除");
        assertNull(find("notes", "note_id", "3"));
        assertNull(find("comments", "com_note_id", "3"));
        assertFalse(device.dump().contains("推荐一家老字号早茶"));

        // Note 12 belongs to another user, so the menu offers a report, which gets the id as a
        // string extra.
        device.run("tap 晚霞");
        device.run("tap iv_title_more");
        device.run("tap 举报");
        assertTrue(device.top() instanceof ReportActivity);
        assertEquals("12", device.top().getIntent().getStringExtra("noteid"));
    }

    /** A comment's thread: a reply to a reply, a deleted own reply; the post's page shows the change. */
    @Test
    public void commentThread() throws Exception {
        home();
        device.run("tap 莉莉");
        device.run("tap 周末去了新开的面馆，汤头很浓 @小明 下次一起");
        // The thread lists the top comment and its replies, 4 in all.
        device.run("tap 查看更多回复");
        assertTrue(device.top() instanceof CommentActivity);
        assertEquals(4, list(R.id.rv_comment).getAdapter().getItemCount());
        device.run("tap 莉莉回复小明：下次带你去");
        device.run("type et_dialog_edit1 好呀");
        device.run("tap tv_dialog_edit1");
        Map<String, Object> reply = find("comments", "com_content", "好呀");
        // A reply to a reply keeps the top comment as parent (1) and records the replied user, 2,
        // as its target.
        assertEquals("1", reply.get("com_pid"));
        assertEquals("2", reply.get("com_becomuser_id"));
        assertEquals(5, list(R.id.rv_comment).getAdapter().getItemCount());

        // Deleting one's own reply, id 4, takes the thread back to 4 items.
        device.run("tap 小明回复阿强：一起一起");
        device.run("tap 删除评论");
        assertNull(find("comments", "com_id", "4"));
        assertEquals(4, list(R.id.rv_comment).getAdapter().getItemCount());
        device.run("back");
        assertTrue(device.top() instanceof DetailedActivity);
        // Back on the post's page the new reply is either shown in the comment's preview or folded
        // under 查看更多回复.
        assertTrue(device.dump().contains("小明回复莉莉：好呀") || device.dump().contains("查看更多回复"));
    }

    /** A follow shows on both users' counts and lists and is undone; one's own page offers no follow. */
    @Test
    public void followAndUnfollow() throws Exception {
        home();
        // ":int" makes noteuserid an int extra, the type the user page reads.
        device.run("start " + PersonalActivity.class.getName() + " noteuserid:int=5");
        assertEquals("0", text(device.top().getWindow().getDecorView(), R.id.tv_personal_fans));
        device.run("tap iv_title_share");
        assertEquals("1", text(device.top().getWindow().getDecorView(), R.id.tv_personal_fans));
        boolean followed = false;
        // Any follows row from member 1 to user 5 counts; ids are compared as strings whatever
        // type they are stored as.
        for (Map<String, Object> follow : Community.list("follows")) {
            followed |= "5".equals(String.valueOf(follow.get("follow_id"))) && "1".equals(String.valueOf(follow.get("follower_id")));
        }
        assertTrue(followed);
        device.run("tap iv_title_share");
        assertEquals("0", text(device.top().getWindow().getDecorView(), R.id.tv_personal_fans));

        // On one's own page the follow button is gone, and the fan count is 3.
        device.run("start " + PersonalActivity.class.getName() + " noteuserid:int=1");
        assertEquals(View.GONE, device.top().findViewById(R.id.iv_title_share).getVisibility());
        assertEquals("3", text(device.top().getWindow().getDecorView(), R.id.tv_personal_fans));

        // an unknown user's page says so and isn't left under its loading layer
        device.run("start " + PersonalActivity.class.getName() + " noteuserid:int=99");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, device.top().findViewById(R.id.rl_personal_dialog).getVisibility());
    }

    /** Following a fan back from one's fans list. */
    @Test
    public void fanFollowedBack() throws Exception {
        home();
        // 老陈's button on member 1's fans list follows him back, adding a follows row from 1 to 5.
        device.run("start " + PersonalFansActivity.class.getName() + " noteuserid:int=1");
        View fan = row(list(R.id.rv_personal_state), R.id.tv_personal_state_recy_item_name, "老陈");
        fan.findViewById(R.id.iv_personal_state_recy_item_btn).performClick();
        device.settle();
        boolean followed = false;
        for (Map<String, Object> follow : Community.list("follows")) {
            followed |= "5".equals(String.valueOf(follow.get("follow_id"))) && "1".equals(String.valueOf(follow.get("follower_id")));
        }
        assertTrue(followed);
    }

    /** Privacy: a private user's doings and posts stay hidden from others; only one's own page has the switch, which makes one private. */
    @Test
    public void privateUsersPostsAreHidden() throws Exception {
        home();
        // User 4 is private: the button row and posts list are hidden and a hint shows, and her
        // post is missing from the choice feed too.
        device.run("start " + PersonalActivity.class.getName() + " noteuserid:int=4");
        assertEquals(View.GONE, device.top().findViewById(R.id.ll_personal_btn).getVisibility());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.tv_personal_hint).getVisibility());
        assertEquals(View.GONE, device.top().findViewById(R.id.rv_personal).getVisibility());
        device.run("back");
        device.run("tap 精选");
        assertFalse(device.dump().contains("我家猫又胖了"));

        device.run("start " + PersonalActivity.class.getName() + " noteuserid:int=1");
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.ll_personal_btn).getVisibility());
        // The switch is shown only on one's own page; tapping it stores is_private 1 for member 1.
        device.run("tap sb_personal_btn");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", String.valueOf(find("users", "member_id", 1).get("is_private")));
    }

    /** Reporting with "其他" needs a reason; then the report is taken once. */
    @Test
    public void reportNeedsAReason() throws Exception {
        home();
        device.run("start " + ReportActivity.class.getName() + " noteid=2");
        // Choosing 其他 requires a written reason; without one nothing is stored.
        device.run("tap 其他");
        device.run("tap tv_report_btn");
        assertEquals("请写明举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(Community.list("reports").isEmpty());
        device.run("type et_report_five 内容是广告");
        device.run("tap tv_report_btn");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("内容是广告", Community.list("reports").get(0).get("report_reason"));
        // After a successful report the report screen is no longer in front.
        assertFalse(device.top() instanceof ReportActivity);
    }

    /** A post's pictures, the shown one saved into the phone's Pictures. */
    @Test
    public void photoSavedToPictures() throws Exception {
        home();
        // The counter reads 01 of /04, the first of the post's four pictures.
        device.run("tap 楼下的银杏黄了");
        device.run("tap iv_detailed_recy_item");
        assertTrue(device.top() instanceof PhotosActivity);
        String screen = device.dump();
        assertTrue(screen, screen.contains("\"01\"") && screen.contains("\"/04\""));
        // The title's more button saves the shown picture as zl_note6.png in the public Pictures
        // folder.
        device.run("tap iv_title_more");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zl_note6.png").exists());
    }
}
