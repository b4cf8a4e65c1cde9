/*
 * Backend stand-in: the community (com.tm.zl01xsq_yrpwrmodule, utils/RetrofitUtil) at the platform's
 * domain: users with their follows and privacy, topics and who follows them, the banner, posts,
 * likes, comments and replies, reports. A like counts once and an unlike undoes it, a followed
 * topic's posts make the followed feed, posts, comments and replies appear where they are listed
 * and deletes remove them, a follow changes both users' counts, and a private user's posts show to
 * nobody else.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.PlatformRoutes.fail;
import static backend.PlatformRoutes.ok;
import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

/**
 * Handlers take the acting user from a request parameter such as user_id, hits_user_id or
 * follower_id, which defaults to 0, and they read or change, in place, the named lists of the
 * community module that StubServer.module returns. Most lists page by page_order, which starts at
 * 1, and by page_num, which defaults to 10. New note and comment ids are one above the highest and
 * are kept as strings, so find compares the String.valueOf forms of values. Comments with com_pid
 * "0" are top-level and numbered by com_floor, which each reply copies from its comment; deleting
 * a note also removes its comments and likes.
 */
final class CommunityRoutes {

    private static final String API = "/zl01xsq_yrpwr/api/";
    private static final int MAX_PICTURES = 9;
    private static final int HITS_SHOWN = 7;

    private CommunityRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "getTopicBanner", r -> ok(list("banners")));
        routes.put(API + "getTopicGrid", CommunityRoutes::topicGrid);
        routes.put(API + "getTopicRecy", CommunityRoutes::followedTopicsFeed);
        routes.put(API + "getChoiceRecy", CommunityRoutes::choiceFeed);
        routes.put(API + "getCircleRecy", CommunityRoutes::circleFeed);
        routes.put(API + "getCateList", CommunityRoutes::topicFeed);
        routes.put(API + "setTopicZan", CommunityRoutes::like);
        routes.put(API + "setTopicCancleZan", CommunityRoutes::unlike);
        routes.put(API + "getUserId", CommunityRoutes::userIdByName);
        routes.put(API + "getTopicAdds", CommunityRoutes::topics);
        routes.put(API + "setFocusTopic", CommunityRoutes::followTopic);
        routes.put(API + "setCancleTopic", CommunityRoutes::unfollowTopic);
        routes.put(API + "getDetailedInfo", CommunityRoutes::detail);
        routes.put(API + "setNoteReadAdd", CommunityRoutes::read);
        routes.put(API + "getDetailedComment", CommunityRoutes::comments);
        routes.put(API + "getSecondComment", CommunityRoutes::replies);
        routes.put(API + "setDetailedComment", CommunityRoutes::comment);
        routes.put(API + "toDeleteComment", CommunityRoutes::deleteComment);
        routes.put(API + "toDeleteNote", CommunityRoutes::deleteNote);
        routes.put(API + "setPosting", CommunityRoutes::post);
        routes.put(API + "setPersonalInfo", CommunityRoutes::personalInfo);
        routes.put(API + "getPersonalTidings", CommunityRoutes::doings);
        routes.put(API + "setPrivateStatus", CommunityRoutes::privacy);
        routes.put(API + "getCheakFollow", CommunityRoutes::followState);
        routes.put(API + "setFollow", CommunityRoutes::follow);
        routes.put(API + "cancelFollow", CommunityRoutes::unfollow);
        routes.put(API + "getFansList", CommunityRoutes::fans);
        routes.put(API + "getFocusList", CommunityRoutes::followed);
        routes.put(API + "setConcernSearch", CommunityRoutes::searchUsers);
        routes.put(API + "setReportNote", CommunityRoutes::report);
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(StubServer.module("community"), name);
    }

    private static Map<String, Object> find(String list, String key, Object value) {
        for (Map<String, Object> item : list(list)) {
            if (String.valueOf(value).equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> user(int id) {
        return find("users", "member_id", id);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String nextId(String list, String key) {
        int max = 0;
        for (Map<String, Object> item : list(list)) {
            max = Math.max(max, asInt(item.get(key)));
        }
        return String.valueOf(max + 1);
    }

    private static int pageIndex(StubServer.Request r) {
        return r.intParam("page_order", 1);
    }

    private static int pageSize(StubServer.Request r) {
        return r.intParam("page_num", 10);
    }

    // ---- posts ----

    /** A private user's posts are seen by that user alone. */
    private static boolean visible(Map<String, Object> note, int viewer) {
        int author = asInt(note.get("note_user_id"));
        Map<String, Object> user = user(author);
        return author == viewer || user == null || asInt(user.get("is_private")) == 0;
    }

    private static boolean liked(int userId, String noteId) {
        for (Map<String, Object> hit : list("hits")) {
            if (asInt(hit.get("hits_user_id")) == userId && noteId.equals(hit.get("hits_note_id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> hitsOf(String noteId) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> hit : list("hits")) {
            if (noteId.equals(hit.get("hits_note_id"))) {
                hits.add(hit);
            }
        }
        return hits;
    }

    private static int commentCount(String noteId) {
        int count = 0;
        for (Map<String, Object> comment : list("comments")) {
            if (noteId.equals(comment.get("com_note_id"))) {
                count++;
            }
        }
        return count;
    }

    /** A post as the feeds show it to the viewer. */
    private static Map<String, Object> noteView(Map<String, Object> note, int viewer) {
        Map<String, Object> view = new LinkedHashMap<>(note);
        view.remove("is_choice");
        String noteId = (String) note.get("note_id");
        Map<String, Object> topic = find("topics", "cate_id", note.get("cate_id"));
        Map<String, Object> author = user(asInt(note.get("note_user_id")));
        view.put("cate_name", topic == null ? "" : topic.get("cate_name"));
        view.put("member_nickname", author == null ? "" : author.get("member_nickname"));
        view.put("head_pic", author == null ? "" : author.get("head_pic"));
        view.put("hits", hitsOf(noteId).size());
        view.put("comment_num", commentCount(noteId));
        view.put("self_hit", liked(viewer, noteId) ? 1 : 0);
        return view;
    }

    /** The posts the viewer may see that pass the filter, newest first. */
    private static List<Map<String, Object>> notes(int viewer, java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> note : list("notes")) {
            if (visible(note, viewer) && filter.test(note)) {
                found.add(note);
            }
        }
        found.sort(Comparator.comparingInt((Map<String, Object> note) -> asInt(note.get("note_id"))).reversed());
        return found;
    }

    private static List<Map<String, Object>> views(List<Map<String, Object>> notes, int viewer) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> note : notes) {
            views.add(noteView(note, viewer));
        }
        return views;
    }

    private static Object choiceFeed(StubServer.Request r) {
        int viewer = r.intParam("user_id", 0);
        return ok(views(page(notes(viewer, note -> asInt(note.get("is_choice")) == 1), pageIndex(r), pageSize(r)), viewer));
    }

    /** The posts of the users the viewer follows, and the viewer's own. */
    private static Object circleFeed(StubServer.Request r) {
        int viewer = r.intParam("user_id", 0);
        if (viewer == 0) {
            return fail(500, "请先登录");
        }
        List<Integer> followed = followedIds(viewer);
        followed.add(viewer);
        return ok(views(page(notes(viewer, note -> followed.contains(asInt(note.get("note_user_id")))), pageIndex(r), pageSize(r)), viewer));
    }

    /** The posts of the topics the viewer follows (of all topics for a visitor), after lastnote_id. */
    private static Object followedTopicsFeed(StubServer.Request r) {
        int viewer = r.intParam("user_id", 0);
        List<String> topics = followedTopicIds(viewer);
        int last = r.intParam("lastnote_id", 0);
        List<Map<String, Object>> found = notes(viewer, note -> (viewer == 0 || topics.contains(note.get("cate_id")))
                && (last == 0 || asInt(note.get("note_id")) < last));
        return ok(views(page(found, 1, r.intParam("note_num", 10)), viewer));
    }

    /** A topic's posts: order 0 newest first, 1 most liked first. */
    private static Object topicFeed(StubServer.Request r) {
        int viewer = r.intParam("user_id", 0);
        String topic = r.param("cate_id");
        List<Map<String, Object>> found = notes(viewer, note -> note.get("cate_id").equals(topic));
        if (r.intParam("order", 0) == 1) {
            found.sort(Comparator.comparingInt((Map<String, Object> note) -> hitsOf((String) note.get("note_id")).size()).reversed());
        }
        return ok(views(page(found, pageIndex(r), pageSize(r)), viewer));
    }

    private static Object like(StubServer.Request r) {
        int userId = r.intParam("hits_user_id", 0);
        String noteId = r.param("hits_note_id");
        if (userId == 0) {
            return fail(500, "请先登录");
        }
        if (find("notes", "note_id", noteId) == null) {
            return fail(500, "帖子不存在");
        }
        if (liked(userId, noteId)) {
            return fail(500, "已经点过赞了");
        }
        list("hits").add(mapOf("hits_user_id", userId, "hits_note_id", noteId));
        return ok(hitsOf(noteId).size());
    }

    private static Object unlike(StubServer.Request r) {
        int userId = r.intParam("hits_user_id", 0);
        String noteId = r.param("hits_note_id");
        if (!liked(userId, noteId)) {
            return fail(500, "还没有点赞");
        }
        list("hits").removeIf(hit -> asInt(hit.get("hits_user_id")) == userId && noteId.equals(hit.get("hits_note_id")));
        return ok(hitsOf(noteId).size());
    }

    private static Object userIdByName(StubServer.Request r) {
        Map<String, Object> user = find("users", "member_nickname", r.param("member_nickname"));
        return user == null ? fail(500, "没有这个用户") : ok(String.valueOf(asInt(user.get("member_id"))));
    }

    private static Object detail(StubServer.Request r) {
        int viewer = r.intParam("user_id", 0);
        Map<String, Object> note = find("notes", "note_id", r.param("note_id"));
        if (note == null || !visible(note, viewer)) {
            return fail(500, "帖子不存在或已删除");
        }
        String noteId = (String) note.get("note_id");
        List<Map<String, Object>> hits = hitsOf(noteId);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (int i = hits.size() - 1; i >= 0 && shown.size() < HITS_SHOWN; i--) {
            Map<String, Object> fan = user(asInt(hits.get(i).get("hits_user_id")));
            shown.add(mapOf("hits_user_id", String.valueOf(asInt(hits.get(i).get("hits_user_id"))),
                    "head_pic", fan == null ? "" : fan.get("head_pic")));
        }
        return ok(mapOf("note_detail", noteView(note, viewer),
                "hits_detail", mapOf("hits_num", hits.size(), "hits_self", liked(viewer, noteId) ? 1 : 0, "hits_list", shown),
                "shareurl", "http://" + r.host + ":" + StubServer.PORT + "/zl01xsq_yrpwr/share/" + noteId));
    }

    private static Object read(StubServer.Request r) {
        Map<String, Object> note = find("notes", "note_id", r.param("note_id"));
        if (note == null) {
            return fail(500, "帖子不存在或已删除");
        }
        note.put("read", asInt(note.get("read")) + 1);
        return ok(note.get("read"));
    }

    /**
     * A new post: words and/or pictures (content_pic_info) or a video (content_vedio_path,
     * vedio_thumb), sent as JSON texts by the app. Answers the new post's id.
     */
    private static Object post(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        if (user(userId) == null) {
            return fail(500, "请先登录");
        }
        if (find("topics", "cate_id", r.param("cate_id")) == null) {
            return fail(500, "请选择话题");
        }
        boolean video = r.intParam("is_vedio", 0) == 1;
        String words = r.param("content_words") == null ? "" : r.param("content_words").trim();
        List<?> pictures = video || r.param("content_pic_info") == null ? new ArrayList<>()
                : StubServer.GSON.fromJson(r.param("content_pic_info"), List.class);
        String videoPath = video ? r.param("content_vedio_path") : null;
        if (words.isEmpty() && pictures.isEmpty() && (videoPath == null || videoPath.isEmpty())) {
            return fail(500, "内容不能为空");
        }
        if (pictures.size() > MAX_PICTURES) {
            return fail(500, "最多只能发" + MAX_PICTURES + "张图片");
        }
        String noteId = nextId("notes", "note_id");
        Map<String, Object> note = mapOf("note_id", noteId, "note_user_id", userId, "cate_id", r.param("cate_id"),
                "content_words", words, "is_vedio", video ? 1 : 0, "content_vedio_path", video ? videoPath : "",
                "vedio_thumb", video && r.param("vedio_thumb") != null ? StubServer.GSON.fromJson(r.param("vedio_thumb"), Map.class) : null,
                "content_pic_info", pictures, "read", 0, "note_created", now(), "note_status", 1, "is_choice", 0);
        list("notes").add(note);
        return ok(noteId);
    }

    private static Object deleteNote(StubServer.Request r) {
        Map<String, Object> note = find("notes", "note_id", r.param("note_id"));
        if (note == null) {
            return fail(500, "帖子不存在或已删除");
        }
        if (asInt(note.get("note_user_id")) != r.intParam("user_id", 0)) {
            return fail(500, "只能删除自己的帖子");
        }
        String noteId = (String) note.get("note_id");
        list("notes").remove(note);
        list("comments").removeIf(comment -> noteId.equals(comment.get("com_note_id")));
        list("hits").removeIf(hit -> noteId.equals(hit.get("hits_note_id")));
        return ok(noteId);
    }

    // ---- comments ----

    private static Map<String, Object> commentView(Map<String, Object> comment) {
        Map<String, Object> view = new LinkedHashMap<>(comment);
        Map<String, Object> writer = user(asInt(comment.get("com_comuser_id")));
        Map<String, Object> answered = user(asInt(comment.get("com_becomuser_id")));
        view.put("com_comuser_name", writer == null ? "" : writer.get("member_nickname"));
        view.put("com_comuser_head_pic", writer == null ? "" : writer.get("head_pic"));
        view.put("com_becomuser_name", answered == null ? "" : answered.get("member_nickname"));
        view.put("com_becomuser_head_pic", answered == null ? "" : answered.get("head_pic"));
        return view;
    }

    private static List<Map<String, Object>> repliesTo(String comId) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> comment : list("comments")) {
            if (comId.equals(comment.get("com_pid"))) {
                replies.add(commentView(comment));
            }
        }
        return replies;
    }

    /** A post's comments with their replies: order 1 oldest first, 0 newest; is_floorer 1 the poster's only. */
    private static Object comments(StubServer.Request r) {
        String noteId = r.param("note_id");
        int poster = r.intParam("note_user_id", 0);
        boolean posterOnly = r.intParam("is_floorer", 0) == 1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : list("comments")) {
            if (noteId.equals(comment.get("com_note_id")) && "0".equals(comment.get("com_pid"))
                    && (!posterOnly || asInt(comment.get("com_comuser_id")) == poster)) {
                Map<String, Object> view = commentView(comment);
                view.put("children", repliesTo((String) comment.get("com_id")));
                found.add(view);
            }
        }
        found.sort(Comparator.comparingInt(comment -> asInt(comment.get("com_floor"))));
        if (r.intParam("order", 1) == 0) {
            java.util.Collections.reverse(found);
        }
        return ok(page(found, pageIndex(r), pageSize(r)));
    }

    private static Object replies(StubServer.Request r) {
        return ok(page(repliesTo(r.param("first_com_id")), pageIndex(r), r.intParam("page_num", 20)));
    }

    /** A comment on a post (com_pid "0") or a reply in a comment's thread; answers it as listed. */
    private static Object comment(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        if (user(userId) == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> note = find("notes", "note_id", r.param("com_note_id"));
        if (note == null) {
            return fail(500, "帖子不存在或已删除");
        }
        String text = r.param("com_content") == null ? "" : r.param("com_content").trim();
        List<?> pictures = r.param("com_pic_info") == null ? new ArrayList<>() : StubServer.GSON.fromJson(r.param("com_pic_info"), List.class);
        if (text.isEmpty() && pictures.isEmpty()) {
            return fail(500, "评论内容不能为空");
        }
        String parentId = r.param("com_pid") == null ? "0" : r.param("com_pid");
        String floor;
        if ("0".equals(parentId)) {
            int max = 0;
            for (Map<String, Object> comment : list("comments")) {
                if (note.get("note_id").equals(comment.get("com_note_id")) && "0".equals(comment.get("com_pid"))) {
                    max = Math.max(max, asInt(comment.get("com_floor")));
                }
            }
            floor = String.valueOf(max + 1);
        } else {
            Map<String, Object> parent = find("comments", "com_id", parentId);
            if (parent == null || !"0".equals(parent.get("com_pid"))) {
                return fail(500, "评论不存在或已删除");
            }
            floor = (String) parent.get("com_floor");
        }
        Map<String, Object> comment = mapOf("com_id", nextId("comments", "com_id"), "com_note_id", note.get("note_id"),
                "com_pid", parentId, "com_comuser_id", userId,
                "com_becomuser_id", String.valueOf(r.intParam("com_becomuser_id", asInt(note.get("note_user_id")))),
                "com_content", text, "com_created", now(), "com_status", 1, "com_floor", floor, "com_pic_info", pictures);
        list("comments").add(comment);
        return ok(commentView(comment));
    }

    /** Deletes one's own comment (a comment's replies go with it). */
    private static Object deleteComment(StubServer.Request r) {
        Map<String, Object> comment = find("comments", "com_id", r.param("com_id"));
        if (comment == null) {
            return fail(500, "评论不存在或已删除");
        }
        if (asInt(comment.get("com_comuser_id")) != r.intParam("user_id", 0)) {
            return fail(500, "只能删除自己的评论");
        }
        String comId = (String) comment.get("com_id");
        list("comments").removeIf(item -> comId.equals(item.get("com_id")) || comId.equals(item.get("com_pid")));
        return ok(comId);
    }

    private static Object report(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        String noteId = r.param("note_id");
        if (user(userId) == null) {
            return fail(500, "请先登录");
        }
        if (find("notes", "note_id", noteId) == null) {
            return fail(500, "帖子不存在或已删除");
        }
        int type = r.intParam("report_type", 0);
        String reason = r.param("report_reason") == null ? "" : r.param("report_reason").trim();
        if (type == 5 && reason.isEmpty()) {
            return fail(500, "请写明举报原因");
        }
        for (Map<String, Object> report : list("reports")) {
            if (asInt(report.get("user_id")) == userId && noteId.equals(report.get("note_id"))) {
                return fail(500, "你已经举报过这条帖子");
            }
        }
        list("reports").add(mapOf("user_id", userId, "note_id", noteId, "report_type", type, "report_reason", reason));
        return ok(noteId);
    }

    // ---- topics ----

    private static List<String> followedTopicIds(int userId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> follow : list("topic_follows")) {
            if (asInt(follow.get("user_id")) == userId) {
                ids.add((String) follow.get("cate_id"));
            }
        }
        return ids;
    }

    /** The grid: the topics a user follows; all topics for a visitor. */
    private static Object topicGrid(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        List<String> followed = followedTopicIds(userId);
        List<Map<String, Object>> grid = new ArrayList<>();
        for (Map<String, Object> topic : list("topics")) {
            if (userId == 0 || followed.contains(topic.get("cate_id"))) {
                grid.add(topic);
            }
        }
        return ok(grid);
    }

    private static Object topics(StubServer.Request r) {
        List<String> followed = followedTopicIds(r.intParam("user_id", 0));
        List<Map<String, Object>> yes = new ArrayList<>();
        List<Map<String, Object>> no = new ArrayList<>();
        for (Map<String, Object> topic : list("topics")) {
            (followed.contains(topic.get("cate_id")) ? yes : no).add(topic);
        }
        return ok(mapOf("al_follow", yes, "no_follow", no));
    }

    private static Object followTopic(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        String topic = r.param("cate_id");
        if (user(userId) == null) {
            return fail(500, "请先登录");
        }
        if (find("topics", "cate_id", topic) == null) {
            return fail(500, "话题不存在");
        }
        if (followedTopicIds(userId).contains(topic)) {
            return fail(500, "已经关注过这个话题了");
        }
        list("topic_follows").add(mapOf("user_id", userId, "cate_id", topic));
        return ok(topic);
    }

    private static Object unfollowTopic(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        String topic = r.param("cate_id");
        if (!followedTopicIds(userId).contains(topic)) {
            return fail(500, "还没有关注这个话题");
        }
        list("topic_follows").removeIf(follow -> asInt(follow.get("user_id")) == userId && topic.equals(follow.get("cate_id")));
        return ok(topic);
    }

    // ---- users ----

    /** The ids of the users that userId follows. */
    private static List<Integer> followedIds(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> follow : list("follows")) {
            if (asInt(follow.get("follower_id")) == userId) {
                ids.add(asInt(follow.get("follow_id")));
            }
        }
        return ids;
    }

    /** The ids of userId's fans. */
    private static List<Integer> fanIds(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> follow : list("follows")) {
            if (asInt(follow.get("follow_id")) == userId) {
                ids.add(asInt(follow.get("follower_id")));
            }
        }
        return ids;
    }

    private static Object personalInfo(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        Map<String, Object> user = user(userId);
        if (user == null) {
            return fail(500, "用户不存在");
        }
        int posts = 0;
        for (Map<String, Object> note : list("notes")) {
            if (asInt(note.get("note_user_id")) == userId) {
                posts++;
            }
        }
        return ok(mapOf("member_nickname", user.get("member_nickname"), "head_pic", user.get("head_pic"), "tidings", posts,
                "follow", followedIds(userId).size(), "follower", fanIds(userId).size(), "is_private", user.get("is_private")));
    }

    /** A user's doings, newest first: posts (is_note 1) and comments or replies (is_note 0) with their post. */
    private static Object doings(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        List<Map<String, Object>> doings = new ArrayList<>();
        for (Map<String, Object> note : list("notes")) {
            if (asInt(note.get("note_user_id")) == userId) {
                Map<String, Object> doing = noteView(note, userId);
                doing.put("is_note", 1);
                doing.put("at", asInt(note.get("note_created")));
                doings.add(doing);
            }
        }
        for (Map<String, Object> comment : list("comments")) {
            Map<String, Object> note = find("notes", "note_id", comment.get("com_note_id"));
            if (asInt(comment.get("com_comuser_id")) == userId && note != null) {
                Map<String, Object> doing = noteView(note, userId);
                doing.putAll(commentView(comment));
                doing.put("com_pid", asInt(comment.get("com_pid")));
                doing.put("is_note", 0);
                doing.put("at", asInt(comment.get("com_created")));
                doings.add(doing);
            }
        }
        doings.sort(Comparator.comparingInt((Map<String, Object> doing) -> asInt(doing.get("at"))).reversed());
        for (Map<String, Object> doing : doings) {
            doing.remove("at");
        }
        return ok(page(doings, pageIndex(r), pageSize(r)));
    }

    private static Object privacy(StubServer.Request r) {
        Map<String, Object> user = user(r.intParam("user_id", 0));
        if (user == null) {
            return fail(500, "请先登录");
        }
        user.put("is_private", r.intParam("private_status", 0) == 1 ? 1 : 0);
        return ok(user.get("is_private"));
    }

    /** "0": follower doesn't follow, "1": does, "2": they follow each other. */
    private static String followState(int follow, int follower) {
        if (!followedIds(follower).contains(follow)) {
            return "0";
        }
        return followedIds(follow).contains(follower) ? "2" : "1";
    }

    private static Object followState(StubServer.Request r) {
        return ok(followState(r.intParam("follow_id", 0), r.intParam("follower_id", 0)));
    }

    private static Object follow(StubServer.Request r) {
        int follow = r.intParam("follow_id", 0);
        int follower = r.intParam("follower_id", 0);
        if (user(follower) == null) {
            return fail(500, "请先登录");
        }
        if (user(follow) == null) {
            return fail(500, "用户不存在");
        }
        if (follow == follower) {
            return fail(500, "不能关注自己");
        }
        if (followedIds(follower).contains(follow)) {
            return fail(500, "已经关注过了");
        }
        list("follows").add(mapOf("follow_id", follow, "follower_id", follower));
        return ok(followState(follow, follower));
    }

    private static Object unfollow(StubServer.Request r) {
        int follow = r.intParam("follow_id", 0);
        int follower = r.intParam("follower_id", 0);
        if (!followedIds(follower).contains(follow)) {
            return fail(500, "还没有关注");
        }
        list("follows").removeIf(item -> asInt(item.get("follow_id")) == follow && asInt(item.get("follower_id")) == follower);
        return ok("0");
    }

    private static Map<String, Object> userRow(String idKey, int id, int other) {
        Map<String, Object> user = user(id);
        return mapOf(idKey, id, "member_nickname", user == null ? "" : user.get("member_nickname"),
                "head_pic", user == null ? "" : user.get("head_pic"), "to_each", "2".equals(followState(id, other)) ? 1 : 0);
    }

    private static Object fans(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int fan : fanIds(userId)) {
            rows.add(userRow("follower_id", fan, userId));
        }
        return ok(page(rows, pageIndex(r), pageSize(r)));
    }

    private static Object followed(StubServer.Request r) {
        int userId = r.intParam("user_id", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int followed : followedIds(userId)) {
            rows.add(userRow("follow_id", followed, userId));
        }
        return ok(page(rows, pageIndex(r), pageSize(r)));
    }

    /** The users whose nickname holds the keyword. */
    private static Object searchUsers(StubServer.Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : list("users")) {
            if (!keyword.isEmpty() && String.valueOf(user.get("member_nickname")).contains(keyword)) {
                rows.add(mapOf("follow_id", asInt(user.get("member_id")), "member_nickname", user.get("member_nickname"),
                        "head_pic", user.get("head_pic")));
            }
        }
        return ok(page(rows, pageIndex(r), pageSize(r)));
    }
}
