/*
 * Backend stand-in: the news module (com.pelnelix.ventures.tm_qing_news, network/ApiService): the
 * channels, the home's settings, the tracking settings, each plate's news and the search, the
 * module's visit count, comments and their replies and likes (news and theme), view counts and
 * points for reading; the services page (tm_discover); and the weather service the news header asks
 * (its own host, see stubs/hosts). The members' stars of articles are NewsLibRoutes' (the member
 * system's collects).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class NewsRoutes {

    private static final String API = "/fcnews/api/";

    private NewsRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "getCategory", r -> mapOf("code", 200, "message", "success", "categoryList", news().get("categories")));
        routes.put(API + "getAppConfig", r -> ok(news().get("app_config")));
        routes.put(API + "getXjConfig", r -> ok(news().get("xj_config")));
        routes.put(API + "getInformationList", NewsRoutes::informationList);
        routes.put(API + "uploadCount", r -> {
            news().put("visits", asInt(news().get("visits")) + 1);
            return ok(mapOf("visits", news().get("visits")));
        });
        for (String kind : new String[]{"", "Theme"}) {
            String comments = kind.isEmpty() ? "comments" : "theme_comments";
            routes.put(API + "get" + kind + "SubCommentList", r -> replies(r, comments));
            routes.put(API + "send" + kind + "Comment", r -> send(r, comments));
            routes.put(API + "add" + kind + "Like", r -> like(r, comments, true));
            routes.put(API + "delete" + kind + "Like", r -> like(r, comments, false));
        }
        routes.put(API + "incInformationNum", r -> {
            Map<String, Object> item = find(information(), "informationId", r.intParam("information_id", -1));
            if (item == null) {
                return fail(404, "资讯不存在");
            }
            item.put("views", asInt(item.get("views")) + 1);
            return ok(mapOf("views", item.get("views")));
        });
        routes.put(API + "incThemeInInformationNum", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> views = (Map<String, Object>) news().get("theme_views");
            String id = String.valueOf(r.intParam("information_id", -1));
            views.put(id, (views.containsKey(id) ? asInt(views.get(id)) : 0) + 1);
            return ok(mapOf("views", views.get(id)));
        });
        routes.put(API + "addPoint", NewsRoutes::addPoint);
        routes.put(API + "getIndex", r -> news().get("discover"));
        routes.put("/area-to-weather", r -> {
            Object weather = ((Map<?, ?>) news().get("weather")).get(r.param("area"));
            return weather == null ? fail(404, "没有该地区的天气") : mapOf("code", 200, "weather", mapOf("nowWeather", weather));
        });
    }

    static Map<String, Object> news() {
        return StubServer.module("news");
    }

    static List<Map<String, Object>> information() {
        return StubServer.list(news(), "information");
    }

    static Object ok(Object data) {
        return mapOf("code", 200, "message", "success", "data", data);
    }

    static Object fail(int code, String message) {
        return mapOf("code", code, "message", message);
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, int id) {
        for (Map<String, Object> item : list) {
            if (asInt(item.get(key)) == id) {
                return item;
            }
        }
        return null;
    }

    /** A page of a comment's replies, newest first, with the asking member's likes. */
    private static Object replies(StubServer.Request r, String kind) {
        int commentId = r.intParam("comment_id", 0);
        int memberId = r.intParam("member_id", 0);
        List<Map<String, Object>> all = StubServer.list(news(), kind);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> comment = all.get(i);
            if (asInt(comment.get("parentId")) == commentId) {
                List<?> likes = (List<?>) comment.get("likes");
                int children = 0;
                for (Map<String, Object> other : all) {
                    if (asInt(other.get("parentId")) == asInt(comment.get("commentId"))) {
                        children++;
                    }
                }
                Map<String, Object> view = new java.util.LinkedHashMap<>(comment);
                view.remove("likes");
                view.put("likeCount", likes.size());
                view.put("likeId", likes.contains((long) memberId) ? 1 : 0);
                view.put("childCount", children);
                found.add(view);
            }
        }
        int pageSize = r.intParam("page_size", 10);
        return mapOf("code", 200, "message", "success", "page", mapOf("list", page(found, r.intParam("page", 1), pageSize),
                "totalPage", (found.size() + pageSize - 1) / pageSize));
    }

    /** A member's reply under a comment; it is listed first among the comment's replies. */
    private static Object send(StubServer.Request r, String kind) {
        Map<String, Object> member = find(PlatformRoutes.members(), "member_id", r.intParam("member_id", 0));
        String content = r.param("content");
        if (member == null) {
            return fail(401, "请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "评论内容不能为空");
        }
        List<Map<String, Object>> all = StubServer.list(news(), kind);
        int id = 0;
        for (Map<String, Object> comment : all) {
            id = Math.max(id, asInt(comment.get("commentId")));
        }
        all.add(mapOf("commentId", id + 1, "informationId", r.intParam("information_id", 0),
                "parentId", r.intParam("parent_id", 0), "memberId", member.get("member_id"),
                "nickname", member.get("member_nickname"), "headPic", member.get("head_pic"), "content", content,
                "commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()),
                "likes", new ArrayList<Long>()));
        return ok(mapOf("commentId", id + 1));
    }

    /** A member likes a comment once, or takes the like back. */
    @SuppressWarnings("unchecked")
    private static Object like(StubServer.Request r, String kind, boolean add) {
        Map<String, Object> member = find(PlatformRoutes.members(), "member_id", r.intParam("member_id", 0));
        Map<String, Object> comment = find(StubServer.list(news(), kind), "commentId", r.intParam("comment_id", -1));
        if (member == null) {
            return fail(401, "请先登录");
        }
        if (comment == null) {
            return fail(404, "评论不存在");
        }
        List<Long> likes = (List<Long>) comment.get("likes");
        Long memberId = ((Number) member.get("member_id")).longValue();
        likes.remove(memberId);
        if (add) {
            likes.add(memberId);
        }
        return ok(mapOf("likeCount", likes.size()));
    }

    /** Points for reading an article: the member's points rise by the award, once an article. */
    private static Object addPoint(StubServer.Request r) {
        Map<String, Object> member = find(PlatformRoutes.members(), "member_id", r.intParam("member_id", 0));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String key = member.get("member_id") + "/" + r.intParam("information_id", 0);
        List<Object> awarded = (List<Object>) (List<?>) StubServer.list(news(), "points");
        if (awarded.contains(key)) {
            return fail(400, "已获得过该文章的积分");
        }
        awarded.add(key);
        member.put("point", asInt(member.get("point")) + r.intParam("point", 0));
        return ok(mapOf("point", member.get("point")));
    }

    /** A page of a plate's news, or with a keyword of all the news whose title holds it. */
    private static Object informationList(StubServer.Request r) {
        String keyword = r.param("keyword");
        int plateId = r.intParam("plate_id", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : information()) {
            if (keyword != null && !keyword.isEmpty()
                    ? String.valueOf(item.get("informationTitle")).contains(keyword)
                    : asInt(item.get("plateId")) == plateId) {
                found.add(item);
            }
        }
        int pageSize = r.intParam("page_size", 10);
        int totalPage = (found.size() + pageSize - 1) / pageSize;
        return mapOf("code", 200, "message", "success", "page",
                mapOf("list", page(found, r.intParam("page", 1), pageSize), "totalPage", totalPage));
    }
}
