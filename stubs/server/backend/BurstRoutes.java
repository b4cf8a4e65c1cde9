/*
 * Backend stand-in: the citizen tips module (hlhj.fhp.burst, Contents.kt) on the platform host: the
 * feed with its banners, likes, comments and replies, a tip's comments, the member's own tips, file
 * uploads and new tips; and the Qiniu upload host (upload.qiniu.example) the video goes to with the
 * token QNVIDEO hands out. Members are told by their platform token; a new tip waits for review
 * (status 0): it shows in my tips, and in the feed once approved (status 1).
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

/**
 * register binds each path to a handler, and the handlers read and change, in place, the lists and
 * maps of the burst module that StubServer.module returns. A member is found by the token
 * parameter, or by the token header when that parameter is absent or empty. New tip and comment
 * ids are one above the highest id stored, and api/upload keys each file by the count of stored
 * files plus one, which api/file then serves. The "/" route accepts only tokens that
 * api/qiniu_token has added, and a tip posted with source_type 2 gets the cdn address put before
 * each comma-separated source.
 */
final class BurstRoutes {

    private static final String API = "/hlhjburst/";

    private BurstRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "api/burst_list", BurstRoutes::feed);
        routes.put(API + "user_api/laud", BurstRoutes::laud);
        routes.put(API + "user_api/comment", BurstRoutes::comment);
        routes.put(API + "api/burst_detail", BurstRoutes::detail);
        routes.put(API + "user_api/my_burst", BurstRoutes::mine);
        routes.put(API + "api/qiniu_token", r -> {
            String token = UUID.randomUUID().toString();
            ((List<Object>) qiniu().get("tokens")).add(token);
            return ok(mapOf("token", token, "url", qiniu().get("url"), "cdn", qiniu().get("cdn")));
        });
        routes.put(API + "api/upload", BurstRoutes::upload);
        routes.put(API + "api/file", r -> Base64.getDecoder().decode((String) files().get(r.param("id"))));
        routes.put(API + "user_api/post_burst", BurstRoutes::post);
        routes.put("/", BurstRoutes::qiniuUpload);
    }

    private static Map<String, Object> burst() {
        return StubServer.module("burst");
    }

    private static List<Map<String, Object>> tips() {
        return StubServer.list(burst(), "tips");
    }

    private static List<Map<String, Object>> comments() {
        return StubServer.list(burst(), "comments");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> qiniu() {
        return (Map<String, Object>) burst().get("qiniu");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> files() {
        return (Map<String, Object>) burst().get("files");
    }

    private static Object ok(Object data) {
        return mapOf("code", 1, "msg", "success", "data", data);
    }

    private static Object fail(int code, String msg) {
        return mapOf("code", code, "msg", msg, "data", null);
    }

    private static String token(StubServer.Request r) {
        String token = r.param("token");
        return token == null || token.isEmpty() ? r.header("token") : token;
    }

    private static Map<String, Object> member(int id) {
        for (Map<String, Object> member : PlatformRoutes.members()) {
            if (asInt(member.get("member_id")) == id) {
                return member;
            }
        }
        return mapOf();
    }

    private static Map<String, Object> tip(int id) {
        for (Map<String, Object> tip : tips()) {
            if (asInt(tip.get("id")) == id) {
                return tip;
            }
        }
        return null;
    }

    private static Map<String, Object> commentById(int id) {
        for (Map<String, Object> comment : comments()) {
            if (asInt(comment.get("id")) == id) {
                return comment;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> likes(Map<String, Object> tip) {
        return (List<Object>) tip.get("likes");
    }

    private static boolean likes(Map<String, Object> tip, Map<String, Object> member) {
        for (Object id : likes(tip)) {
            if (member != null && asInt(id) == asInt(member.get("member_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A tip as the lists show it: its writer, likes (is_laud for this member) and comments. */
    private static Map<String, Object> view(Map<String, Object> tip, Map<String, Object> viewer, boolean textTime) {
        Map<String, Object> writer = member(asInt(tip.get("member_id")));
        String head = String.valueOf(writer.get("head_pic"));
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> comment : comments()) {
            if (asInt(comment.get("burst_id")) == asInt(tip.get("id"))) {
                Map<String, Object> by = member(asInt(comment.get("member_id")));
                Map<String, Object> parent = commentById(asInt(comment.get("comment_id")));
                // a comment on the tip names its writer in one_*; a reply its writer in member_*
                // and the member it answers in one_*
                Map<String, Object> to = parent == null ? by : member(asInt(parent.get("member_id")));
                shown.add(mapOf("id", comment.get("id"), "content", comment.get("content"), "one_content", comment.get("content"),
                        "member_name", parent == null ? null : by.get("member_name"),
                        "member_nickname", parent == null ? null : by.get("member_nickname"),
                        "one_member_name", to.get("member_name"), "one_member_nickname", to.get("member_nickname")));
            }
        }
        return mapOf("id", tip.get("id"), "content", tip.get("content"), "address", tip.get("address"),
                "create_at", textTime ? String.valueOf(tip.get("create_at")) : tip.get("create_at"),
                "member_name", writer.get("member_name"), "member_nickname", writer.get("member_nickname"),
                "head_pic", head.startsWith("/") ? head.substring(1) : head, "iconName", head,
                "laud_num", likes(tip).size(), "is_laud", likes(tip, viewer) ? 1 : 0,
                "source_type", tip.get("source_type"), "source", tip.get("source"), "video_thumb", tip.get("video_thumb"),
                "status", tip.get("status"), "comment", shown);
    }

    /** The tips, newest first, that pass the filter. */
    private static List<Map<String, Object>> newestFirst(java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> tip : tips()) {
            if (filter.test(tip)) {
                found.add(tip);
            }
        }
        found.sort((a, b) -> Long.compare(((Number) b.get("create_at")).longValue(), ((Number) a.get("create_at")).longValue()));
        return found;
    }

    /** The feed: approved tips, 1-based pages; a token that isn't a member's any more is refused. */
    private static Object feed(StubServer.Request r) {
        String token = token(r);
        Map<String, Object> viewer = PlatformRoutes.memberByToken(token);
        if (token != null && !token.isEmpty() && viewer == null) {
            return fail(500, "登录已失效");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> tip : page(newestFirst(t -> asInt(t.get("status")) == 1), r.intParam("page", 1), asInt(burst().get("page_size")))) {
            list.add(view(tip, viewer, false));
        }
        return ok(mapOf("list", list, "banner", burst().get("banners")));
    }

    /** The member's own tips, under review too; pages count from 0. */
    private static Object mine(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(token(r));
        if (member == null) {
            return fail(500, "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> tip : page(newestFirst(t -> asInt(t.get("member_id")) == asInt(member.get("member_id"))),
                r.intParam("page", 0) + 1, asInt(burst().get("page_size")))) {
            list.add(view(tip, member, true));
        }
        return ok(list);
    }

    /** A like, or taking it back when the member already likes the tip. */
    private static Object laud(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(token(r));
        if (member == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> tip = tip(r.intParam("burst_id", -1));
        if (tip == null) {
            return fail(0, "爆料不存在");
        }
        if (likes(tip, member)) {
            likes(tip).removeIf(id -> asInt(id) == asInt(member.get("member_id")));
            return mapOf("code", 1, "msg", "取消点赞", "data", null);
        }
        likes(tip).add(member.get("member_id"));
        return mapOf("code", 1, "msg", "点赞成功", "data", null);
    }

    /** A comment on a tip, or a reply to one of its comments (comment_id, 0 for none). */
    private static Object comment(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(token(r));
        if (member == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> tip = tip(r.intParam("burst_id", -1));
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (tip == null) {
            return fail(0, "爆料不存在");
        }
        if (content.isEmpty()) {
            return fail(0, "评论内容不能为空");
        }
        int parent = r.intParam("comment_id", 0);
        if (parent != 0 && commentById(parent) == null) {
            return fail(0, "评论不存在");
        }
        int id = 0;
        for (Map<String, Object> comment : comments()) {
            id = Math.max(id, asInt(comment.get("id")));
        }
        comments().add(mapOf("id", id + 1, "burst_id", tip.get("id"), "member_id", member.get("member_id"), "comment_id", parent,
                "content", content, "create_at", System.currentTimeMillis() / 1000));
        return ok(mapOf("id", id + 1));
    }

    /** A tip's comments, newest first, each with the comment it answers. */
    private static Object detail(StubServer.Request r) {
        int burst = r.intParam("burst_id", -1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : comments()) {
            if (asInt(comment.get("burst_id")) == burst) {
                found.add(0, comment);
            }
        }
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> comment : page(found, r.intParam("page", 1), asInt(burst().get("page_size")))) {
            Map<String, Object> parent = commentById(asInt(comment.get("comment_id")));
            shown.add(detailView(comment, parent == null ? null : detailView(parent, null)));
        }
        return ok(mapOf("comment", shown));
    }

    private static Map<String, Object> detailView(Map<String, Object> comment, Object parent) {
        Map<String, Object> by = member(asInt(comment.get("member_id")));
        return mapOf("id", comment.get("id"), "head_pic", by.get("head_pic"), "user_nickname", by.get("member_nickname"),
                "content", comment.get("content"), "create_at", String.valueOf(comment.get("create_at")), "p_comment", parent);
    }

    /** Stores the files sent (file, or file0, file1, ... in that order) and names their addresses. */
    private static Object upload(StubServer.Request r) {
        if (r.files.isEmpty()) {
            return fail(0, "没有上传的文件");
        }
        TreeMap<Integer, byte[]> ordered = new TreeMap<>();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String index = file.getKey().replaceAll("\\D", "");
            ordered.put(index.isEmpty() ? 0 : Integer.parseInt(index), file.getValue());
        }
        List<Object> saved = new ArrayList<>();
        for (byte[] bytes : ordered.values()) {
            String id = String.valueOf(files().size() + 1);
            files().put(id, Base64.getEncoder().encodeToString(bytes));
            saved.add(mapOf("save_path", API + "api/file?id=" + id));
        }
        return ok(saved);
    }

    /** The Qiniu upload host: a file with a token QNVIDEO gave out is stored under a new key. */
    private static Object qiniuUpload(StubServer.Request r) {
        byte[] file = r.files.get("file");
        if (!r.host.equals(burst().get("upload_host")) || !((List<?>) qiniu().get("tokens")).contains(r.param("token")) || file == null) {
            throw new IllegalArgumentException("bad token or no file");
        }
        String key = "burst/" + UUID.randomUUID() + ".mp4";
        files().put(key, Base64.getEncoder().encodeToString(file));
        return mapOf("hash", Integer.toHexString(java.util.Arrays.hashCode(file)), "key", key);
    }

    /** A new tip: text and/or the uploaded pictures or video; it waits for review. */
    private static Object post(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(token(r));
        if (member == null) {
            return fail(500, "请先登录");
        }
        String content = r.param("content") == null ? "" : r.param("content").trim();
        String source = r.param("source") == null ? "" : r.param("source").trim();
        int type = r.intParam("source_type", 0);
        if (content.isEmpty() && source.isEmpty()) {
            return fail(0, "爆料内容不能为空");
        }
        if (content.length() > 300) {
            return fail(0, "字数超过限制");
        }
        List<Object> sources = new ArrayList<>();
        for (String one : source.isEmpty() ? new String[0] : source.split(",")) {
            sources.add(type == 2 ? qiniu().get("cdn") + "/" + one : one);
        }
        int id = 0;
        for (Map<String, Object> tip : tips()) {
            id = Math.max(id, asInt(tip.get("id")));
        }
        tips().add(mapOf("id", id + 1, "member_id", member.get("member_id"), "content", content, "address", r.param("address"),
                "create_at", System.currentTimeMillis() / 1000, "source_type", type, "source", sources,
                "video_thumb", r.param("video_thumb") == null ? "" : r.param("video_thumb"), "status", 0, "likes", new ArrayList<>()));
        return mapOf("code", 1, "msg", "爆料成功，等待审核", "data", null);
    }
}
