/*
 * Backend stand-in: the voting module (mellaro.hlhj.fhp.tmvote, network/Urls.kt) on the platform
 * host: theme, activities, competitors, votes, search, sign-ups with their picture, pay ways, the
 * order of a paid sign-up and the share link. Voters are told apart by the phone's user_sign; each
 * gets an activity's ballot_number of votes.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class VoteRoutes {

    private static final String API = "/hlhj_goddess_vote/api/";

    private VoteRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "get_style", r -> ok(vote().get("style")));
        routes.put(API + "get_activity_list", r -> ok(mapOf("list",
                page(list("activities"), r.intParam("page", 1), r.intParam("limit", 10)))));
        routes.put(API + "get_activity", VoteRoutes::activityDetail);
        routes.put(API + "get_competitor_list", r -> ok(mapOf("list",
                page(ranking(r.intParam("activity_id", -1)), r.intParam("page", 1), r.intParam("limit", 10)))));
        routes.put(API + "put_enroll", VoteRoutes::vote);
        routes.put(API + "get_search_competitor", VoteRoutes::search);
        routes.put(API + "get_pay", r -> ok(list("pay_ways")));
        routes.put(API + "post_enroll", VoteRoutes::enroll);
        routes.put(API + "get_avatar", r -> Base64.getDecoder().decode((String) avatars().get(r.param("competitor_id"))));
        routes.put(API + "get_pay_code", VoteRoutes::payCode);
        routes.put(API + "get_share_url", r -> {
            Map<String, Object> activity = activity(r.intParam("activity_id", -1));
            return activity == null ? fail(404, "活动不存在") : ok(mapOf(
                    "url", vote().get("share_url") + String.valueOf(activity.get("activity_id")),
                    "share_title", activity.get("title"),
                    "image", activity.get("activity_cover")));
        });
    }

    private static Map<String, Object> vote() {
        return StubServer.module("vote");
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(vote(), name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> avatars() {
        return (Map<String, Object>) vote().get("avatars");
    }

    static Object ok(Object data) {
        return mapOf("code", 200, "message", "success", "data", data);
    }

    static Object fail(int code, String message) {
        return mapOf("code", code, "message", message, "data", null);
    }

    private static Map<String, Object> activity(int id) {
        for (Map<String, Object> activity : list("activities")) {
            if (asInt(activity.get("activity_id")) == id) {
                return activity;
            }
        }
        return null;
    }

    private static Map<String, Object> competitor(int id) {
        for (Map<String, Object> competitor : list("competitors")) {
            if (asInt(competitor.get("competitor_id")) == id) {
                return competitor;
            }
        }
        return null;
    }

    /** The competitors an activity shows (signed up and paid), most votes first, then by number. */
    private static List<Map<String, Object>> ranking(int activityId) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> competitor : list("competitors")) {
            if (asInt(competitor.get("activity_id")) == activityId && "1".equals(competitor.get("pay_state"))) {
                shown.add(competitor);
            }
        }
        shown.sort((a, b) -> asInt(b.get("ballot")) != asInt(a.get("ballot"))
                ? Integer.compare(asInt(b.get("ballot")), asInt(a.get("ballot")))
                : Integer.compare(asInt(a.get("competitor_id")), asInt(b.get("competitor_id"))));
        return shown;
    }

    /** The voter of this phone; a phone seen for the first time becomes a new voter. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> voter(String sign) {
        String key = sign == null ? "" : sign;
        List<Map<String, Object>> users = list("users");
        for (Map<String, Object> user : users) {
            if (key.equals(user.get("user_sign"))) {
                return user;
            }
        }
        Map<String, Object> user = mapOf("user_id", users.size() + 1, "user_sign", key, "ballots", new LinkedHashMap<String, Object>());
        users.add(user);
        return user;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ballots(Map<String, Object> user) {
        return (Map<String, Object>) user.get("ballots");
    }

    private static Object activityDetail(StubServer.Request r) {
        Map<String, Object> activity = activity(r.intParam("activity_id", -1));
        if (activity == null) {
            return fail(404, "活动不存在");
        }
        Map<String, Object> user = voter(r.param("user_sign"));
        String id = String.valueOf(activity.get("activity_id"));
        ballots(user).putIfAbsent(id, activity.get("ballot_number"));
        Map<String, Object> detail = new LinkedHashMap<>(activity);
        detail.put("user", mapOf("user_id", user.get("user_id"), "ballot", ballots(user).get(id)));
        return ok(detail);
    }

    /** One vote: the voter's votes left in the activity go down, the competitor's count goes up. */
    private static Object vote(StubServer.Request r) {
        Map<String, Object> competitor = competitor(r.intParam("competitor_id", -1));
        if (competitor == null || !"1".equals(competitor.get("pay_state"))) {
            return fail(404, "选手不存在");
        }
        Map<String, Object> activity = activity(asInt(competitor.get("activity_id")));
        if (!"1".equals(activity.get("state"))) {
            return fail(500, "当前不在投票时间");
        }
        Map<String, Object> user = null;
        for (Map<String, Object> candidate : list("users")) {
            if (String.valueOf(candidate.get("user_id")).equals(r.param("user_id"))) {
                user = candidate;
            }
        }
        String id = String.valueOf(activity.get("activity_id"));
        if (user == null || !ballots(user).containsKey(id)) {
            return fail(500, "用户不存在");
        }
        int left = asInt(ballots(user).get(id));
        if (left <= 0) {
            return fail(500, "您的票数已用完");
        }
        ballots(user).put(id, left - 1);
        competitor.put("ballot", asInt(competitor.get("ballot")) + 1);
        return mapOf("code", 200, "message", "投票成功", "data", null);
    }

    /** Competitors of the activity whose name holds the words, or whose number they are. */
    private static Object search(StubServer.Request r) {
        String words = r.param("name") == null ? "" : r.param("name").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> competitor : ranking(r.intParam("activity_id", -1))) {
            if (!words.isEmpty() && (String.valueOf(competitor.get("competitor_name")).contains(words)
                    || String.valueOf(competitor.get("competitor_id")).equals(words))) {
                found.add(competitor);
            }
        }
        return ok(mapOf("list", found));
    }

    /**
     * A sign-up (multipart, with the picture as "avatar"). A free activity shows the competitor at
     * once; a paid one keeps them unpaid (pay_state "0") until the money comes.
     */
    private static Object enroll(StubServer.Request r) {
        Map<String, Object> activity = activity(r.intParam("activity_id", -1));
        if (activity == null) {
            return fail(404, "活动不存在");
        }
        if (!"2".equals(activity.get("state")) || asInt(activity.get("is_enroll")) != 1) {
            return fail(500, "当前不在报名时间");
        }
        String name = r.param("competitor_name");
        String phone = r.param("phone");
        byte[] picture = r.files.get("avatar");
        if (name == null || name.isEmpty() || phone == null || phone.isEmpty() || picture == null) {
            return fail(500, "报名信息不完整");
        }
        List<Map<String, Object>> competitors = list("competitors");
        int next = 0;
        for (Map<String, Object> competitor : competitors) {
            if (asInt(competitor.get("activity_id")) == asInt(activity.get("activity_id")) && phone.equals(competitor.get("phone"))) {
                return fail(500, "选手已存在");
            }
            next = Math.max(next, asInt(competitor.get("competitor_id")));
        }
        int id = next + 1;
        boolean free = Double.parseDouble(String.valueOf(activity.get("entry_fee"))) == 0;
        avatars().put(String.valueOf(id), Base64.getEncoder().encodeToString(picture));
        competitors.add(mapOf("competitor_id", id, "activity_id", activity.get("activity_id"),
                "competitor_name", name, "phone", phone, "profile", r.param("profile"),
                "avatar", API + "get_avatar?competitor_id=" + id, "ballot", 0,
                "pay_state", free ? "1" : "0", "pay_way", r.param("pay_way"), "user_id", r.param("user_id")));
        return mapOf("code", 200, "message", "报名成功", "data", null);
    }

    /** The order of an unpaid sign-up: the signed request for the pay SDK (Alipay 1, WeChat 2) and its QR code. */
    private static Object payCode(StubServer.Request r) {
        Map<String, Object> enrolled = null;
        for (Map<String, Object> competitor : list("competitors")) {
            if (String.valueOf(competitor.get("activity_id")).equals(r.param("activity_id"))
                    && String.valueOf(competitor.get("phone")).equals(r.param("phone")) && "0".equals(competitor.get("pay_state"))) {
                enrolled = competitor;
            }
        }
        if (enrolled == null) {
            return fail(404, "没有待支付的报名");
        }
        Map<String, Object> activity = activity(asInt(enrolled.get("activity_id")));
        List<Map<String, Object>> orders = list("orders");
        String sn = "VT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", orders.size() + 1);
        String price = String.valueOf(activity.get("entry_fee"));
        int way = r.intParam("pay_way", 1);
        // The sign fields here hold the fixed text "stub", and the app and merchant ids are fixed
        // too. The WeChat Pay and Alipay SDKs expect parameters signed with the merchant's key, so
        // these params only show the shape of an order and cannot complete a real payment.
        String params = way == 2
                ? StubServer.GSON.toJson(mapOf("appid", "wx-vote-stub", "partnerid", "1900000109", "prepayid", "wx" + sn,
                "noncestr", sn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stub"))
                : "app_id=vote-stub&out_trade_no=" + sn + "&total_amount=" + price + "&subject=" + activity.get("title") + "&sign=stub";
        orders.add(mapOf("order_sn", sn, "competitor_id", enrolled.get("competitor_id"), "price", price, "pay_way", way, "state", "unpaid"));
        return ok(mapOf("order_sn", sn, "price", price, "pay_params", params, "qr_code", "/images/vote_qr.png"));
    }
}
