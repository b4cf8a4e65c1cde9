/*
 * Backend stand-in: the live and video module (com.pelbelio.news.mobile.live_xm, network/Api and
 * Api2) on the platform host: the live list with its countdowns and bookings, a live's detail, the
 * video home and its pages, ads, comments, likes and stars, counts, and a live's image-text updates
 * (list, edit, delete) on both services. A live's times are seeded as minutes from the server's
 * start; its state (0 waiting, 1 live, 2 over) follows the clock.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.StubServer.GSON;
import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class LiveRoutes {

    private static final String API = "/live_xm/";
    private static final int PAGE_SIZE = 10;

    private LiveRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "live/list", r -> ok(page(lives(), r.intParam("page", 1), PAGE_SIZE)));
        routes.put(API + "live/detail", r -> {
            Map<String, Object> live = find(lives(), "id", r.intParam("id", -1));
            return live == null ? fail(404, "直播不存在") : ok(live);
        });
        routes.put(API + "live/reserve", LiveRoutes::reserve);
        routes.put(API + "inc", LiveRoutes::inc);
        routes.put(API + "video/first", LiveRoutes::videoHome);
        routes.put(API + "video/more", r -> {
            List<Map<String, Object>> videos = videos(r.intParam("plate_id", 0), r.intParam("member_id", 0));
            int size = Math.max(1, r.intParam("page_size", PAGE_SIZE));
            return mapOf("page", mapOf("list", page(videos, r.intParam("page", 1), size),
                    "totalPage", (videos.size() + size - 1) / size));
        });
        routes.put(API + "ad", r -> {
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> ad : list("ads")) {
                if (ad.get("position").equals(r.param("position"))) {
                    ads.add(ad);
                }
            }
            return mapOf("ad", ads);
        });
        routes.put(API + "video/comments", LiveRoutes::comments);
        routes.put(API + "video/comment", LiveRoutes::comment);
        routes.put(API + "video/praise", r -> toggle(find(list("videos"), "video_id", r.intParam("video_id", -1)),
                "liked_by", "thumbs_up_num", r.intParam("member_id", 0), r.intParam("praise", 0)));
        routes.put(API + "video/star", r -> toggle(find(list("videos"), "video_id", r.intParam("video_id", -1)),
                "starred_by", null, r.intParam("member_id", 0), r.intParam("star", 0)));
        routes.put(API + "comment/praise", r -> toggle(find(list("comments"), "id", r.intParam("comment_id", -1)),
                "liked_by", "like_count", r.intParam("member_id", 0), r.intParam("praise", 0)));
        routes.put(API + "imagetext/list", r -> member(r.intParam("member_id", 0)) == null ? result(401, "请先登录", null)
                : imageTexts(r.intParam("live_id", -1), r.intParam("page", 1)));
        routes.put(API + "v2/imagetext/list", r -> imageTexts(r.intParam("live_id", -1), r.intParam("page", 1)));
        routes.put(API + "imagetext/update", r -> member(r.intParam("member_id", 0)) == null ? result(401, "请先登录", null)
                : updateImageText(r.intParam("id", -1), r.param("content")));
        routes.put(API + "v2/imagetext/update", r -> updateImageText(r.intParam("imgtxtId", -1), r.param("content")));
        routes.put(API + "imagetext/delete", r -> member(r.intParam("member_id", 0)) == null ? result(401, "请先登录", null)
                : deleteImageText(r.intParam("id", -1)));
        routes.put(API + "v2/imagetext/delete", r -> deleteImageText(r.intParam("imgtxtId", -1)));
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(StubServer.module("live"), name);
    }

    private static Object ok(Object data) {
        return mapOf("code", 200, "msg", "success", "data", data);
    }

    private static Object fail(int code, String msg) {
        return mapOf("code", code, "msg", msg, "data", null);
    }

    /** The image-text services' answer, which also carries the code as status. */
    private static Object result(int code, String msg, Object data) {
        return mapOf("code", code, "status", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, int id) {
        for (Map<String, Object> item : items) {
            if (asInt(item.get(key)) == id) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> member(int memberId) {
        return find(PlatformRoutes.members(), "member_id", memberId);
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The lives with their times fixed from their seeded offsets and their state from the clock. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lives() {
        long now = System.currentTimeMillis();
        for (Map<String, Object> item : list("lives")) {
            Map<String, Object> live = (Map<String, Object>) item.get("live");
            if (live.containsKey("start_offset_minutes")) {
                long start = now + asInt(live.remove("start_offset_minutes")) * 60_000L;
                long end = start + asInt(live.remove("length_minutes")) * 60_000L;
                live.put("start", start);
                live.put("end", end);
                live.put("start_time", format(start));
                live.put("end_time", format(end));
            }
            long start = ((Number) live.get("start")).longValue();
            long end = ((Number) live.get("end")).longValue();
            int state = now < start ? 0 : now < end ? 1 : 2;
            live.put("status", state);
            item.put("liveStatus", state);
        }
        return list("lives");
    }

    /** A member books a live that has not started; a booking counts once and adds to its count. */
    private static Object reserve(StubServer.Request r) {
        Map<String, Object> live = find(lives(), "id", r.intParam("live_id", -1));
        int memberId = r.intParam("member_id", 0);
        if (live == null) {
            return fail(404, "直播不存在");
        }
        if (member(memberId) == null) {
            return fail(401, "请先登录");
        }
        if (asInt(live.get("liveStatus")) != 0) {
            return fail(400, "直播已开始，无需预约");
        }
        for (Map<String, Object> reservation : list("reservations")) {
            if (asInt(reservation.get("live_id")) == asInt(live.get("id")) && asInt(reservation.get("member_id")) == memberId) {
                return fail(400, "您已预约过该直播");
            }
        }
        list("reservations").add(mapOf("live_id", live.get("id"), "member_id", memberId));
        live.put("online_count", asInt(live.get("online_count")) + 1);
        return mapOf("code", 200, "msg", "预约成功", "data", null);
    }

    /** Raises a count (kind live or video) by one. */
    private static Object inc(StubServer.Request r) {
        boolean video = "video".equals(r.param("kind"));
        Map<String, Object> item = video ? find(list("videos"), "video_id", r.intParam("id", -1)) : find(lives(), "id", r.intParam("id", -1));
        String field = r.param("field");
        if (item == null || field == null) {
            return fail(404, "内容不存在");
        }
        item.put(field, (item.get(field) == null ? 0 : asInt(item.get(field))) + 1);
        return ok(item.get(field));
    }

    /** A plate's videos (every video for a plate that isn't one), as the member sees them. */
    private static List<Map<String, Object>> videos(int plateId, int memberId) {
        boolean any = find(list("plates"), "plate_id", plateId) == null;
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> video : list("videos")) {
            if (any || asInt(video.get("plate_id")) == plateId) {
                Map<String, Object> view = new LinkedHashMap<>(video);
                view.put("like_id", liked(video, "liked_by", memberId) ? memberId : 0);
                view.put("star_id", liked(video, "starred_by", memberId) ? memberId : 0);
                view.remove("liked_by");
                view.remove("starred_by");
                videos.add(view);
            }
        }
        return videos;
    }

    /** The video home: the plate with its first videos (as many as its template's limit). */
    private static Object videoHome(StubServer.Request r) {
        int plateId = r.intParam("plate_id", 0);
        Map<String, Object> plate = find(list("plates"), "plate_id", plateId);
        if (plate == null) {
            plate = list("plates").get(0);
        }
        @SuppressWarnings("unchecked")
        int limit = asInt(((Map<String, Object>) plate.get("templateConf")).get("limit"));
        List<Map<String, Object>> videos = videos(plateId, r.intParam("member_id", 0));
        return mapOf("videoPlateList", java.util.Collections.singletonList(mapOf(
                "videoItemList", page(videos, 1, limit), "templateConf", plate.get("templateConf"))));
    }

    private static Object comments(StubServer.Request r) {
        int videoId = r.intParam("video_id", -1);
        int memberId = r.intParam("login_member_id", 0);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (int i = list("comments").size() - 1; i >= 0; i--) {
            Map<String, Object> comment = list("comments").get(i);
            if (asInt(comment.get("video_id")) == videoId && asInt(comment.get("status")) == r.intParam("status", 1)) {
                Map<String, Object> view = new LinkedHashMap<>(comment);
                view.put("like_id", liked(comment, "liked_by", memberId) ? memberId : 0);
                view.remove("liked_by");
                comments.add(view);
            }
        }
        return ok(mapOf("list", page(comments, r.intParam("index", 1), r.intParam("page_size", PAGE_SIZE))));
    }

    @SuppressWarnings("unchecked")
    private static boolean liked(Map<String, Object> item, String members, int memberId) {
        for (Object id : (List<Object>) item.get(members)) {
            if (asInt(id) == memberId) {
                return true;
            }
        }
        return false;
    }

    /** A member's comment on a video; it shows at once, newest first. */
    private static Object comment(StubServer.Request r) {
        Map<String, Object> video = find(list("videos"), "video_id", r.intParam("video_id", -1));
        Map<String, Object> member = member(r.intParam("member_id", 0));
        String content = r.param("comment_content");
        if (video == null) {
            return fail(404, "视频不存在");
        }
        if (member == null) {
            return fail(401, "请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "评论内容不能为空");
        }
        int id = 1;
        for (Map<String, Object> comment : list("comments")) {
            id = Math.max(id, asInt(comment.get("id")) + 1);
        }
        list("comments").add(mapOf("id", id, "video_id", video.get("video_id"), "member_id", member.get("member_id"),
                "comment_content", content.trim(), "member_nickname", member.get("member_nickname"),
                "head_pic", "http://api.host.example:39888" + member.get("head_pic"),
                "comment_time", format(System.currentTimeMillis()), "child_count", 0, "like_count", 0,
                "liked_by", new ArrayList<>(), "status", 1));
        video.put("comment_num", asInt(video.get("comment_num")) + 1);
        return mapOf("code", 200, "msg", "评论成功", "data", id);
    }

    /** A member likes (on 1) or unlikes (on 0) an item; the count follows. Answers the count. */
    @SuppressWarnings("unchecked")
    private static Object toggle(Map<String, Object> item, String members, String count, int memberId, int on) {
        if (item == null) {
            return fail(404, "内容不存在");
        }
        if (member(memberId) == null) {
            return fail(401, "请先登录");
        }
        List<Object> by = (List<Object>) item.get(members);
        boolean was = liked(item, members, memberId);
        if (on == 1 && !was) {
            by.add((long) memberId);
        } else if (on == 0 && was) {
            by.removeIf(id -> asInt(id) == memberId);
        }
        if (count != null && was != (on == 1)) {
            item.put(count, asInt(item.get(count)) + (on == 1 ? 1 : -1));
        }
        return ok(count == null ? 0 : asInt(item.get(count)));
    }

    private static Object imageTexts(int liveId, int page) {
        List<Map<String, Object>> updates = new ArrayList<>();
        for (int i = list("imagetexts").size() - 1; i >= 0; i--) {
            if (asInt(list("imagetexts").get(i).get("live_id")) == liveId) {
                updates.add(list("imagetexts").get(i));
            }
        }
        return result(200, "success", mapOf("graphicInfos", page(updates, page, PAGE_SIZE)));
    }

    /** New blocks for an update (content: a JSON list); an update needs some text or a picture. */
    private static Object updateImageText(int id, String content) {
        Map<String, Object> update = find(list("imagetexts"), "id", id);
        if (update == null) {
            return result(404, "该条图文直播不存在", null);
        }
        List<?> blocks = content == null ? null : GSON.fromJson(content, List.class);
        boolean empty = true;
        if (blocks != null) {
            for (Object block : blocks) {
                for (Object line : (List<?>) ((Map<?, ?>) block).get("content")) {
                    empty &= String.valueOf(line).trim().isEmpty();
                }
            }
        }
        if (empty) {
            return result(400, "内容不能为空", null);
        }
        update.put("content", blocks);
        update.put("update_time", format(System.currentTimeMillis()));
        return result(200, "修改成功", (long) id);
    }

    private static Object deleteImageText(int id) {
        Map<String, Object> update = find(list("imagetexts"), "id", id);
        if (update == null) {
            return result(404, "该条图文直播不存在", null);
        }
        list("imagetexts").remove(update);
        return result(200, "删除成功", null);
    }
}
