/*
 * Backend stand-in: TV and radio (hlhj.fhp.tvlib, Contents.kt) on the platform host: the channels and
 * their programme guides, the radio stations and theirs (the programme on now is worked out from the
 * server's clock, or from the state's "now", "yyyy-MM-dd HH:mm", when a test sets it), the lives with
 * their likes, comments, danmaku and image-text updates. A live's collect is the member system's
 * (NewsLibRoutes), looked up by the app id hlhj.fhp.tvlib.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class TvRoutes {

    private static final String TV = "/hlhjtv/api/";
    private static final String LIVE = "/hlhjlive/";
    private static final String APP_ID = "hlhj.fhp.tvlib";

    private TvRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(TV + "tv_list", r -> ok(list("channels")));
        routes.put(TV + "program_list", r -> {
            Map<String, Object> channel = byId("channels", r.intParam("tv_id", -1));
            return channel == null ? fail(0, "频道不存在") : ok(mapOf("program", guide(channel, r.param("program_date"))));
        });
        routes.put(TV + "radio_list", r -> {
            List<Object> stations = new ArrayList<>();
            for (Map<String, Object> station : list("stations")) {
                Map<String, Object> shown = new java.util.LinkedHashMap<>(station);
                shown.remove("programs");
                shown.put("online", onNow(station));
                stations.add(shown);
            }
            return ok(mapOf("head", tv().get("radio_head"), "list", stations));
        });
        routes.put(TV + "radio_detail", r -> {
            Map<String, Object> station = byId("stations", r.intParam("radio_id", -1));
            return station == null ? fail(0, "电台不存在")
                    : ok(mapOf("radio_source", station.get("radio_source"), "program", guide(station, r.param("program_date"))));
        });
        routes.put(LIVE + "api/live_list", TvRoutes::lives);
        routes.put(LIVE + "api/live_detail", TvRoutes::live);
        routes.put(LIVE + "api/comment_list", TvRoutes::comments);
        routes.put(LIVE + "user_api/comment", TvRoutes::comment);
        routes.put(LIVE + "api/danmu_list", r -> {
            List<Object> shown = new ArrayList<>();
            for (Map<String, Object> one : list("danmaku")) {
                if (asInt(one.get("live_id")) == r.intParam("live_id", -1)) {
                    shown.add(mapOf("id", one.get("id"), "vote_content", one.get("vote_content")));
                }
            }
            return ok(shown);
        });
        routes.put(LIVE + "user_api/send_danmu", TvRoutes::danmaku);
        routes.put(LIVE + "user_api/laud", TvRoutes::laud);
        routes.put(LIVE + "user_api/remember_collect", r -> {
            Map<String, Object> member = member(r);
            if (member == null) {
                return fail(500, "请先登录");
            }
            list("remembered").add(mapOf("member_id", member.get("member_id"), "live_id", r.intParam("id", -1), "sid", r.intParam("sid", 0)));
            return ok(null);
        });
        routes.put(LIVE + "api/image_text", r -> {
            String since = r.param("start_time") == null ? "" : r.param("start_time");
            long from = since.isEmpty() ? 0 : parse(since, "yyyy-MM-dd HH:mm:ss") / 1000;
            List<Object> shown = new ArrayList<>();
            for (Map<String, Object> one : list("image_text")) {
                if (asInt(one.get("live_id")) == r.intParam("live_id", -1) && Long.parseLong(String.valueOf(one.get("update_at"))) >= from) {
                    shown.add(0, one);
                }
            }
            return mapOf("code", 1, "msg", "success", "lt", format(now(), "yyyy-MM-dd HH:mm:ss"), "data", shown);
        });
    }

    private static Map<String, Object> tv() {
        return StubServer.module("tv");
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(tv(), name);
    }

    private static Object ok(Object data) {
        return mapOf("code", 1, "msg", "success", "data", data);
    }

    private static Object fail(int code, String msg) {
        return mapOf("code", code, "msg", msg, "data", null);
    }

    private static Map<String, Object> byId(String name, int id) {
        for (Map<String, Object> entry : list(name)) {
            if (asInt(entry.get("id")) == id) {
                return entry;
            }
        }
        return null;
    }

    private static Map<String, Object> member(StubServer.Request r) {
        String token = r.param("token");
        return PlatformRoutes.memberByToken(token == null || token.isEmpty() ? r.header("token") : token);
    }

    /** The server's clock, or the time a test set in the state. */
    private static long now() {
        Object set = tv().get("now");
        return set == null ? System.currentTimeMillis() : parse(String.valueOf(set), "yyyy-MM-dd HH:mm");
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad time " + text);
        }
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    /**
     * A day's programmes (the same every day); on today's guide the one on now is marked online: the
     * last that has begun, the day's last one until midnight.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> guide(Map<String, Object> owner, String date) {
        List<Map<String, Object>> programs = (List<Map<String, Object>>) owner.get("programs");
        String today = format(now(), "yyyy-MM-dd");
        String time = format(now(), "HH:mm");
        boolean isToday = date != null && date.length() >= 10 && date.substring(0, 10).equals(today);
        int on = -1;
        for (int i = 0; i < programs.size(); i++) {
            if (String.valueOf(programs.get(i).get("time")).compareTo(time) <= 0) {
                on = i;
            }
        }
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < programs.size(); i++) {
            shown.add(mapOf("time", programs.get(i).get("time"), "name", programs.get(i).get("name"), "online", isToday && i == on ? 1 : 0));
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Object onNow(Map<String, Object> station) {
        for (Object program : guide(station, format(now(), "yyyy-MM-dd"))) {
            if (asInt(((Map<String, Object>) program).get("online")) == 1) {
                return ((Map<String, Object>) program).get("name");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static boolean likedBy(Map<String, Object> entry, Map<String, Object> member) {
        return member != null && ((List<Object>) entry.get("likes")).stream().anyMatch(id -> asInt(id) == asInt(member.get("member_id")));
    }

    private static int commentCount(int live) {
        int count = 0;
        for (Map<String, Object> comment : list("comments")) {
            count += asInt(comment.get("live_id")) == live ? 1 : 0;
        }
        return count;
    }

    /** The member's collect of the live in the member system, or null. */
    private static Map<String, Object> star(Map<String, Object> member, int live) {
        if (member == null) {
            return null;
        }
        for (Map<String, Object> star : StubServer.list(StubServer.module("news"), "stars")) {
            if (asInt(star.get("member_id")) == asInt(member.get("member_id")) && APP_ID.equals(star.get("app_id"))
                    && asInt(star.get("article_id")) == live) {
                return star;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Map<String, Object> live, Map<String, Object> member) {
        Map<String, Object> shown = new java.util.LinkedHashMap<>(live);
        shown.remove("likes");
        Map<String, Object> star = star(member, asInt(live.get("id")));
        shown.put("laud_num", ((List<Object>) live.get("likes")).size());
        shown.put("is_laud", likedBy(live, member) ? 1 : 0);
        shown.put("comment_num", commentCount(asInt(live.get("id"))));
        shown.put("is_collection", star == null ? 0 : 1);
        shown.put("sid", star == null ? 0 : star.get("star_id"));
        return shown;
    }

    private static Object lives(StubServer.Request r) {
        Map<String, Object> member = member(r);
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> live : page(list("lives"), r.intParam("page", 1), asInt(tv().get("page_size")))) {
            shown.add(view(live, member));
        }
        return ok(shown);
    }

    /** A live; each opening counts one view. */
    private static Object live(StubServer.Request r) {
        Map<String, Object> live = byId("lives", r.intParam("live_id", -1));
        if (live == null) {
            return fail(0, "直播不存在");
        }
        live.put("read_num", asInt(live.get("read_num")) + 1);
        return ok(view(live, member(r)));
    }

    private static Object comments(StubServer.Request r) {
        Map<String, Object> member = member(r);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : list("comments")) {
            if (asInt(comment.get("live_id")) == r.intParam("live_id", -1)) {
                found.add(0, comment);
            }
        }
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> comment : page(found, r.intParam("page", 1), asInt(tv().get("page_size")))) {
            Map<String, Object> writer = writer(comment);
            shown.add(mapOf("id", comment.get("id"), "user_name", writer.get("member_nickname"), "head_pic", writer.get("head_pic"),
                    "content", comment.get("content"), "create_at", comment.get("create_at"),
                    "laud_num", ((List<?>) comment.get("likes")).size(), "is_laud", likedBy(comment, member) ? 1 : 0));
        }
        return ok(shown);
    }

    private static Map<String, Object> writer(Map<String, Object> comment) {
        for (Map<String, Object> member : PlatformRoutes.members()) {
            if (asInt(member.get("member_id")) == asInt(comment.get("member_id"))) {
                return member;
            }
        }
        return mapOf();
    }

    private static int nextId(String name) {
        int id = 0;
        for (Map<String, Object> entry : list(name)) {
            id = Math.max(id, asInt(entry.get("id")));
        }
        return id + 1;
    }

    /** A comment on a live that takes comments (comment_status 1). */
    private static Object comment(StubServer.Request r) {
        Map<String, Object> member = member(r);
        if (member == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> live = byId("lives", r.intParam("live_id", -1));
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (live == null || asInt(live.get("comment_status")) != 1) {
            return fail(0, "暂时不能评论");
        }
        if (content.isEmpty()) {
            return fail(0, "评论内容不能为空");
        }
        list("comments").add(mapOf("id", nextId("comments"), "live_id", live.get("id"), "member_id", member.get("member_id"),
                "content", content, "create_at", now() / 1000, "likes", new ArrayList<>()));
        return ok(null);
    }

    /** A danmaku on a live that takes them (vote_status 1). */
    private static Object danmaku(StubServer.Request r) {
        Map<String, Object> member = member(r);
        if (member == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> live = byId("lives", r.intParam("live_id", -1));
        String content = r.param("vote_content") == null ? "" : r.param("vote_content").trim();
        if (live == null || asInt(live.get("vote_status")) != 1) {
            return fail(0, "弹幕已关闭");
        }
        if (content.isEmpty()) {
            return fail(0, "弹幕内容不能为空");
        }
        list("danmaku").add(mapOf("id", nextId("danmaku"), "live_id", live.get("id"), "member_id", member.get("member_id"), "vote_content", content));
        return ok(null);
    }

    /** A like of a live (type 1) or of a comment (type 0), or taking it back. */
    @SuppressWarnings("unchecked")
    private static Object laud(StubServer.Request r) {
        Map<String, Object> member = member(r);
        if (member == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> liked = byId(r.intParam("type", 1) == 1 ? "lives" : "comments", r.intParam("id", -1));
        if (liked == null) {
            return fail(0, "内容不存在");
        }
        List<Object> likes = (List<Object>) liked.get("likes");
        if (!likes.removeIf(id -> asInt(id) == asInt(member.get("member_id")))) {
            likes.add(member.get("member_id"));
        }
        return ok(null);
    }
}
