/*
 * Backend stand-in: the subscription module (com.system.tianmayunxi.zp01yx_bwusb, OfficialModel) on
 * the site's domain: themes and subscribing, posts (all, or the member's subscribed themes) with
 * likes, a post's comments (a posted one appears), reports (stored), and the points shop: signing
 * in (once a day, adds points), the member's points and sign-ins, goods, a good's detail and
 * exchanges (points go down, the good's stock too). The member is the one whose token the app sends;
 * points are the member's points of the member system.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

/**
 * Registers the subscription module's routes under one path prefix; each route reads and changes
 * the lists of the shared subscription state and answers an error_code, message and data map.
 * Routes wrapped by member look up the member from the token header and answer 401 when there is
 * none. Points changed by signing in or exchanging are written onto the map that memberByToken
 * returns. Lists are paged with the module's page_size, and posts and comments come out in reverse
 * stored order because each match is inserted at index 0.
 */
final class SubscriptionRoutes {

    private static final String API = "/zp01yx/api/";

    private SubscriptionRoutes() {
    }

    interface MemberRoute {
        Object handle(StubServer.Request request, Map<String, Object> member) throws Exception;
    }

    /** A route for members only; a guest is told to log in. */
    private static StubServer.Route member(MemberRoute route) {
        return r -> {
            Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
            return member == null ? answer(401, "请先登录", null) : route.handle(r, member);
        };
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "getArticleList", member(SubscriptionRoutes::articles));
        routes.put(API + "getArticleListNoLogin", r -> articles(r, null));
        routes.put(API + "artcleLike", member(SubscriptionRoutes::like));
        routes.put(API + "getTheme", r -> answer(200, "success", mapOf("list", themes(PlatformRoutes.memberByToken(r.header("token"))))));
        routes.put(API + "oneTheme", r -> {
            Map<String, Object> theme = find(list("themes"), "id", r.intParam("tid", -1));
            return theme == null ? answer(404, "主题不存在", null) : answer(200, "success", theme);
        });
        routes.put(API + "addSubscription", member((r, m) -> subscribe(r, m, true)));
        routes.put(API + "unSubscribe", member((r, m) -> subscribe(r, m, false)));
        routes.put(API + "getArticMsgList", r -> {
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> message : list("messages")) {
                if (asInt(message.get("aid")) == r.intParam("aid", -1)) {
                    messages.add(0, message);
                }
            }
            return answer(200, "success", mapOf("list", page(messages, r.intParam("page", 1), pageSize())));
        });
        routes.put(API + "pushMsg", member(SubscriptionRoutes::comment));
        routes.put(API + "reportMsg", member(SubscriptionRoutes::report));
        routes.put(API + "Sign", member(SubscriptionRoutes::sign));
        routes.put(API + "getSignList", member((r, m) -> {
            List<Object> days = new ArrayList<>();
            for (Map<String, Object> sign : list("signs")) {
                if (asInt(sign.get("member_id")) == asInt(m.get("member_id"))) {
                    days.add(sign.get("date"));
                }
            }
            return answer(200, "success", mapOf("list", days, "is_sign", days.contains(today()) ? 1 : 0));
        }));
        routes.put(API + "getMyPoint", member((r, m) -> answer(200, "success", mapOf("point", m.get("point")))));
        routes.put(API + "getGoodsList", r -> answer(200, "success", mapOf("list", page(list("goods"), r.intParam("page", 1), pageSize()))));
        routes.put(API + "GoodsDetail", r -> {
            Map<String, Object> goods = find(list("goods"), "id", r.intParam("id", -1));
            return goods == null ? answer(404, "商品不存在", null) : answer(200, "success", goods);
        });
        routes.put(API + "exchangeGoods", member(SubscriptionRoutes::exchange));
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(StubServer.module("subscription"), name);
    }

    private static int pageSize() {
        return asInt(StubServer.module("subscription").get("page_size"));
    }

    private static Object answer(int code, String message, Object data) {
        return mapOf("error_code", code, "message", message, "data", data);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, int id) {
        for (Map<String, Object> item : items) {
            if (asInt(item.get(key)) == id) {
                return item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> ids(Map<String, Object> item, String members) {
        return (List<Object>) item.get(members);
    }

    private static boolean has(Map<String, Object> item, String members, Object memberId) {
        for (Object id : ids(item, members)) {
            if (asInt(id) == asInt(memberId)) {
                return true;
            }
        }
        return false;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static List<Map<String, Object>> themes(Map<String, Object> member) {
        List<Map<String, Object>> themes = new ArrayList<>();
        for (Map<String, Object> theme : list("themes")) {
            Map<String, Object> view = new LinkedHashMap<>(theme);
            view.remove("sub_members");
            view.put("is_sub", member != null && has(theme, "sub_members", member.get("member_id")) ? 1 : 0);
            themes.add(view);
        }
        return themes;
    }

    /** Posts newest first: of one theme (tid), of the member's themes (is_sub 1), or all. */
    private static Object articles(StubServer.Request r, Map<String, Object> member) {
        int tid = r.intParam("tid", 0);
        boolean subscribed = member != null && "1".equals(r.param("is_sub"));
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : list("articles")) {
            Map<String, Object> theme = find(list("themes"), "id", asInt(post.get("tid")));
            if ((tid == 0 || asInt(post.get("tid")) == tid) && (!subscribed || has(theme, "sub_members", member.get("member_id")))) {
                Map<String, Object> view = new LinkedHashMap<>(post);
                view.put("is_like", member != null && has(post, "liked_by", member.get("member_id")) ? 1 : 0);
                view.remove("liked_by");
                posts.add(0, view);
            }
        }
        return answer(200, "success", mapOf("list", page(posts, r.intParam("page", 1), pageSize())));
    }

    /** The member likes a post, or takes the like back. */
    private static Object like(StubServer.Request r, Map<String, Object> member) {
        Map<String, Object> post = find(list("articles"), "id", r.intParam("aid", -1));
        if (post == null) {
            return answer(404, "文章不存在", null);
        }
        List<Object> by = ids(post, "liked_by");
        boolean liked = has(post, "liked_by", member.get("member_id"));
        if (liked) {
            by.removeIf(id -> asInt(id) == asInt(member.get("member_id")));
        } else {
            by.add(member.get("member_id"));
        }
        post.put("like_num", asInt(post.get("like_num")) + (liked ? -1 : 1));
        return answer(200, liked ? "已取消点赞" : "点赞成功", post.get("like_num"));
    }

    private static Object subscribe(StubServer.Request r, Map<String, Object> member, boolean on) {
        Map<String, Object> theme = find(list("themes"), "id", r.intParam("tid", -1));
        if (theme == null) {
            return answer(404, "主题不存在", null);
        }
        List<Object> by = ids(theme, "sub_members");
        by.removeIf(id -> asInt(id) == asInt(member.get("member_id")));
        if (on) {
            by.add(member.get("member_id"));
        }
        return answer(200, on ? "订阅成功" : "已取消订阅", null);
    }

    /** A member's comment on a post; it shows at once at the top of the post's comments. */
    private static Object comment(StubServer.Request r, Map<String, Object> member) {
        Map<String, Object> post = find(list("articles"), "id", r.intParam("aid", -1));
        String content = r.param("content");
        if (post == null) {
            return answer(404, "文章不存在", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return answer(400, "评论内容不能为空", null);
        }
        list("messages").add(mapOf("id", list("messages").size() + 1, "aid", post.get("id"), "content", content.trim(),
                "member_id", member.get("member_id"), "member_nickname", member.get("member_nickname"),
                "head_pic", "http://api.host.example:39888" + member.get("head_pic"),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
        post.put("msg_num", asInt(post.get("msg_num")) + 1);
        return answer(200, "评论成功", null);
    }

    /** A member reports a post with a reason; the report is stored. */
    private static Object report(StubServer.Request r, Map<String, Object> member) {
        String content = r.param("content");
        if (find(list("articles"), "id", r.intParam("aid", -1)) == null) {
            return answer(404, "文章不存在", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return answer(400, "请填写举报原因", null);
        }
        list("reports").add(mapOf("aid", r.intParam("aid", -1), "member_id", member.get("member_id"), "content", content.trim()));
        return answer(200, "举报成功", null);
    }

    /** Signing in adds the day's points once a day. */
    private static Object sign(StubServer.Request r, Map<String, Object> member) {
        for (Map<String, Object> sign : list("signs")) {
            if (asInt(sign.get("member_id")) == asInt(member.get("member_id")) && today().equals(sign.get("date"))) {
                return answer(400, "今天已经签到过了", null);
            }
        }
        int points = asInt(StubServer.module("subscription").get("sign_point"));
        list("signs").add(mapOf("member_id", member.get("member_id"), "date", today()));
        member.put("point", asInt(member.get("point")) + points);
        return answer(200, "签到成功，积分+" + points, mapOf("point", member.get("point")));
    }

    /** An exchange takes the good's points from the member and one from its stock. */
    private static Object exchange(StubServer.Request r, Map<String, Object> member) {
        Map<String, Object> goods = find(list("goods"), "id", r.intParam("gid", -1));
        if (goods == null) {
            return answer(404, "商品不存在", null);
        }
        if (asInt(goods.get("stock")) <= 0) {
            return answer(400, "商品已兑完", null);
        }
        if (asInt(member.get("point")) < asInt(goods.get("point"))) {
            return answer(400, "积分不足", null);
        }
        member.put("point", asInt(member.get("point")) - asInt(goods.get("point")));
        goods.put("stock", asInt(goods.get("stock")) - 1);
        list("exchanges").add(mapOf("member_id", member.get("member_id"), "gid", goods.get("id"), "name", goods.get("name")));
        return answer(200, "兑换成功", mapOf("point", member.get("point")));
    }
}
