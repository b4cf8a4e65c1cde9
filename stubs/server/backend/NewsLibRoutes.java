/*
 * Backend stand-in: the second news library (hlhj.fhp.newslib, network/Urls.kt) on the platform host:
 * the logo, the member's columns and their editing, a column's items (banner, activities, news, video,
 * picture sets, ads), search, articles, comments and their likes, special topics, the video ads; and
 * the member system's collects and footprints (/member/Memberstar, /member/Memberfootprint), which the
 * TV module's live room uses too. Members are told by their platform token.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class NewsLibRoutes {

    private static final String API = "/HLHJ_news/";

    private NewsLibRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "Api/getLogo", r -> ok(news().get("logo")));
        routes.put(API + "Api/categoryNameList", r -> ok(columns(r.param("id"))));
        routes.put(API + "Api/post_user_category", NewsLibRoutes::editColumns);
        routes.put(API + "api/category_list", NewsLibRoutes::column);
        routes.put(API + "api/search_list", NewsLibRoutes::search);
        routes.put("/hlhj_news/api/getAdList", r -> ok(news().get("video_ads")));
        routes.put(API + "Api/getArticleDetails", r -> {
            Map<String, Object> article = byId("articles", r.intParam("id", -1));
            if (article == null) {
                return fail(0, "文章不存在");
            }
            article.put("click_rate", asInt(article.get("click_rate")) + 1);
            return ok(article);
        });
        routes.put(API + "api/getComment", NewsLibRoutes::comments);
        routes.put(API + "user_api/postComment", NewsLibRoutes::comment);
        routes.put(API + "api/laud", NewsLibRoutes::laud);
        routes.put(API + "Api/subjectNameList", r -> ok(list("subjects")));
        routes.put(API + "Api/subjectList", NewsLibRoutes::subject);
        routes.put("/member/Memberstar/checkIsStar", NewsLibRoutes::isStar);
        routes.put("/member/Memberstar/addStar", NewsLibRoutes::star);
        routes.put("/member/Memberstar/deleteStar", NewsLibRoutes::unstar);
        routes.put("/member/Memberfootprint/addFootprint/", NewsLibRoutes::footprint);
    }

    private static Map<String, Object> news() {
        return StubServer.module("newslib");
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(news(), name);
    }

    private static Object ok(Object data) {
        return mapOf("code", 1, "message", "success", "data", data);
    }

    private static Object fail(int code, String message) {
        return mapOf("code", code, "message", message, "data", null);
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

    /** The member's columns (default: shown as tabs), then the others (all); the house columns without a member. */
    @SuppressWarnings("unchecked")
    private static Object columns(String memberId) {
        Object chosen = memberId == null ? null : ((Map<String, Object>) news().get("member_columns")).get(memberId);
        List<Object> shown = chosen == null ? (List<Object>) news().get("default_columns") : (List<Object>) ((Map<String, Object>) chosen).get("default");
        List<Object> mine = new ArrayList<>();
        for (Object id : shown) {
            mine.add(byId("columns", asInt(id)));
        }
        List<Object> others = new ArrayList<>();
        if (chosen != null) {
            for (Object id : (List<Object>) ((Map<String, Object>) chosen).get("all")) {
                others.add(byId("columns", asInt(id)));
            }
        } else {
            for (Map<String, Object> column : list("columns")) {
                if (!mine.contains(column)) {
                    others.add(column);
                }
            }
        }
        return mapOf("default", mine, "all", others);
    }

    /** Keeps the member's choice: "default" the shown columns in order, "all" the others (ids, comma-separated). */
    @SuppressWarnings("unchecked")
    private static Object editColumns(StubServer.Request r) {
        List<Object> shown = ids(r.param("default"));
        if (shown.isEmpty()) {
            return fail(0, "至少得保留一个栏目");
        }
        ((Map<String, Object>) news().get("member_columns")).put(String.valueOf(r.intParam("id", 0)), mapOf("default", shown, "all", ids(r.param("all"))));
        return ok(null);
    }

    private static List<Object> ids(String joined) {
        List<Object> ids = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    /** A column's page: on the first page of a column with banners, the banner row and the activities row first. */
    @SuppressWarnings("unchecked")
    private static Object column(StubServer.Request r) {
        int category = r.intParam("id", -1);
        int index = r.intParam("page", 1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String name : new String[]{"articles", "ads"}) {
            for (Map<String, Object> item : list(name)) {
                if (asInt(item.get("category_id")) == category) {
                    items.add(item);
                }
            }
        }
        items.sort((a, b) -> String.valueOf(b.get("add_time")).compareTo(String.valueOf(a.get("add_time"))));
        List<Object> shown = new ArrayList<>();
        List<Object> banner = (List<Object>) ((Map<String, Object>) news().get("banners")).get(String.valueOf(category));
        if (index == 1 && banner != null) {
            List<Object> slides = new ArrayList<>();
            for (Object id : banner) {
                Map<String, Object> article = byId("articles", asInt(id));
                slides.add(mapOf("id", article.get("id"), "title", article.get("title"),
                        "cover_img", article.get("video_cover").toString().isEmpty() ? firstPicture(article) : article.get("video_cover")));
            }
            shown.add(mapOf("type", 5, "data_img", slides));
            shown.add(mapOf("type", 6, "subject", list("subjects"), "list", list("subjects")));
        }
        shown.addAll(page(items, index, asInt(news().get("page_size"))));
        return ok(mapOf("list", shown));
    }

    private static Object firstPicture(Map<String, Object> article) {
        List<?> pictures = (List<?>) article.get("extract_img");
        return pictures.isEmpty() ? "" : pictures.get(0);
    }

    /** Articles whose title holds the words, newest first. */
    private static Object search(StubServer.Request r) {
        String words = r.param("keyword") == null ? "" : r.param("keyword").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : list("articles")) {
            if (!words.isEmpty() && String.valueOf(article.get("title")).contains(words)) {
                found.add(article);
            }
        }
        found.sort((a, b) -> String.valueOf(b.get("add_time")).compareTo(String.valueOf(a.get("add_time"))));
        return ok(mapOf("list", page(found, r.intParam("page", 1), asInt(news().get("page_size")))));
    }

    /** A special topic: its cover and its articles, then its ads. */
    private static Object subject(StubServer.Request r) {
        Map<String, Object> subject = byId("subjects", r.intParam("id", -1));
        if (subject == null) {
            return fail(0, "专题不存在");
        }
        List<Object> items = new ArrayList<>();
        for (Object id : (List<?>) subject.get("items")) {
            items.add(byId("articles", asInt(id)));
        }
        for (Object id : (List<?>) subject.get("ads")) {
            items.add(byId("ads", asInt(id)));
        }
        return ok(mapOf("cover_img", subject.get("cover_img"), "list", items));
    }

    /** An article's comments, newest first; is_laud for the member asking. */
    @SuppressWarnings("unchecked")
    private static Object comments(StubServer.Request r) {
        Map<String, Object> viewer = member(r);
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> comment : list("comments")) {
            if (asInt(comment.get("article_id")) == r.intParam("id", -1)) {
                Map<String, Object> writer = writer(comment);
                List<Object> likes = (List<Object>) comment.get("likes");
                boolean liked = viewer != null && likes.stream().anyMatch(id -> asInt(id) == asInt(viewer.get("member_id")));
                shown.add(0, mapOf("id", comment.get("id"), "uname", writer.get("member_nickname"), "avatar", writer.get("head_pic"),
                        "content", comment.get("content"), "add_time", comment.get("add_time"),
                        "laud_num", likes.size(), "is_laud", liked ? 1 : 0));
            }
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

    /** A comment on an article (aid) by the member of the token: 0 not logged in, 3 comments closed. */
    private static Object comment(StubServer.Request r) {
        Map<String, Object> member = member(r);
        if (member == null) {
            return fail(0, "请先登录");
        }
        Map<String, Object> article = byId("articles", r.intParam("aid", -1));
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (article == null) {
            return fail(2, "文章不存在");
        }
        if (asInt(article.get("is_comment")) == 0) {
            return fail(3, "该内容暂时无法评论");
        }
        if (content.isEmpty()) {
            return fail(2, "评论内容不能为空");
        }
        int id = 0;
        for (Map<String, Object> comment : list("comments")) {
            id = Math.max(id, asInt(comment.get("id")));
        }
        list("comments").add(mapOf("id", id + 1, "article_id", article.get("id"), "member_id", member.get("member_id"),
                "content", content, "add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date()),
                "likes", new ArrayList<>()));
        return ok(null);
    }

    /** A like of a comment, or taking it back. */
    @SuppressWarnings("unchecked")
    private static Object laud(StubServer.Request r) {
        Map<String, Object> member = member(r);
        if (member == null) {
            return fail(500, "请先登录");
        }
        Map<String, Object> comment = byId("comments", r.intParam("id", -1));
        if (comment == null) {
            return fail(0, "评论不存在");
        }
        List<Object> likes = (List<Object>) comment.get("likes");
        if (!likes.removeIf(id -> asInt(id) == asInt(member.get("member_id")))) {
            likes.add(member.get("member_id"));
        }
        return ok(null);
    }

    private static List<Map<String, Object>> stars() {
        return StubServer.list(StubServer.module("news"), "stars");
    }

    /** The member's collect of the app's article, or null. */
    private static Map<String, Object> starOf(Map<String, Object> member, String appId, int articleId) {
        for (Map<String, Object> star : stars()) {
            if (asInt(star.get("member_id")) == asInt(member.get("member_id")) && java.util.Objects.equals(star.get("app_id"), appId)
                    && asInt(star.get("article_id")) == articleId) {
                return star;
            }
        }
        return null;
    }

    private static Object memberAnswer(int code, String msg, Object data) {
        return mapOf("code", code, "msg", msg, "message", msg, "data", data);
    }

    private static Object isStar(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null) {
            return memberAnswer(500, "请先登录", null);
        }
        Map<String, Object> star = starOf(member, r.param("app_id"), r.intParam("article_id", 0));
        return star == null ? memberAnswer(200, "未收藏", null) : memberAnswer(200, "已收藏", mapOf("star_id", star.get("star_id")));
    }

    /** A collect counts once: collecting again answers the same star_id. */
    private static Object star(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null) {
            return memberAnswer(500, "请先登录", null);
        }
        Map<String, Object> star = starOf(member, r.param("app_id"), r.intParam("article_id", 0));
        if (star == null) {
            int id = 0;
            for (Map<String, Object> one : stars()) {
                id = Math.max(id, asInt(one.get("star_id")));
            }
            star = new LinkedHashMap<>(mapOf("star_id", id + 1, "member_id", member.get("member_id"), "app_id", r.param("app_id"),
                    "article_id", r.intParam("article_id", 0), "title", r.param("title"), "pic", r.param("pic"),
                    "type", r.param("type"), "extend", r.param("extend")));
            stars().add(star);
        }
        return memberAnswer(200, "收藏成功", mapOf("star_id", star.get("star_id")));
    }

    private static Object unstar(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null) {
            return memberAnswer(500, "请先登录", null);
        }
        int id = r.intParam("star_id", -1);
        boolean removed = stars().removeIf(star -> asInt(star.get("star_id")) == id && asInt(star.get("member_id")) == asInt(member.get("member_id")));
        return removed ? memberAnswer(200, "取消收藏成功", null) : memberAnswer(404, "收藏不存在", null);
    }

    /** What the member read, latest first: reading an article again moves it to the top. */
    private static Object footprint(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null) {
            return memberAnswer(500, "请先登录", null);
        }
        list("footprints").removeIf(f -> f.get("member_id").equals(member.get("member_id"))
                && f.get("app_id").equals(r.param("app_id")) && f.get("article_id").equals(r.param("article_id")));
        list("footprints").add(0, mapOf("member_id", member.get("member_id"), "app_id", r.param("app_id"),
                "article_id", r.param("article_id"), "title", r.param("title"), "pic", r.param("pic"), "extend", r.param("extend")));
        return memberAnswer(200, "添加成功", null);
    }
}
