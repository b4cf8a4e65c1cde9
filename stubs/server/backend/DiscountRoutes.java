/*
 * Backend stand-in: the coupon store's Lua gateway (discount; api.discount.example,
 * /v1/api/index.lua?method=coupon.x): tabs, goods by keyword or favourites list with sorting and
 * pages, banner, messages, rules, and each member's account (the member is named by the operation
 * server's token, ServerMessage): new-user gift and daily feed received once, profile tasks paid
 * once, coins converted to cash, Alipay account, withdrawals and their records, bound Taobao orders.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;

final class DiscountRoutes {

    private static final String GATEWAY = "api.discount.example/v1/api/index.lua?method=coupon.";

    /** A call of the gateway by the member its token names (null when none). */
    private interface Call {
        Object handle(StubServer.Request request, Map<String, Object> account) throws Exception;
    }

    private DiscountRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        open(routes, "getAllCategoryList", r -> ok(discount().get("categories")));
        open(routes, "getGoodsList", DiscountRoutes::goods);
        open(routes, "getFavoritesGood", DiscountRoutes::favorites);
        open(routes, "getBanner", r -> ok(discount().get("banners")));
        open(routes, "getPushMessagelist", r -> ok(page(list("messages"), r.intParam("offset", 0), r.intParam("size", 10))));
        open(routes, "getRuleExplain", r -> ok(mapOf("value", discount().get("rule_explain"))));
        open(routes, "getRule", r -> ok(rule()));
        open(routes, "getCourseImgUrl", r -> ok(mapOf("img_url", discount().get("course_img_url"))));
        member(routes, "getAccountInfo", (r, a) -> ok(view(a)));
        member(routes, "receiveNewUserGift", DiscountRoutes::newUserGift);
        member(routes, "receiveEverydayReward", DiscountRoutes::everydayReward);
        member(routes, "updateUserInfo", DiscountRoutes::updateUserInfo);
        member(routes, "bindTaobaoOrder", DiscountRoutes::bindTaobaoOrder);
        member(routes, "bindAlipayAccount", DiscountRoutes::bindAlipayAccount);
        member(routes, "coinTomoney", DiscountRoutes::coinToMoney);
        member(routes, "cashWithdrawal", DiscountRoutes::cashWithdrawal);
        member(routes, "getWithdrawalRecord", (r, a) -> ok(page(records(a), r.intParam("offset", 0), r.intParam("size", 10))));
        member(routes, "getOrderList", (r, a) -> ok(page(orders(a), r.intParam("offset", 0), r.intParam("size", 10))));
    }

    private static void open(Map<String, StubServer.Route> routes, String method, StubServer.Route route) {
        routes.put(GATEWAY + method, route);
    }

    /** A call for the member whose operation-server token is the form's token; refused without one. */
    private static void member(Map<String, StubServer.Route> routes, String method, Call call) {
        routes.put(GATEWAY + method, r -> {
            Map<String, Object> member = OperationRoutes.memberByServerToken(r.param("token"));
            return member == null ? error(40001, "请先登录") : call.handle(r, account(member));
        });
    }

    private static Map<String, Object> discount() {
        return StubServer.module("discount");
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(discount(), name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rule() {
        return (Map<String, Object>) discount().get("rule");
    }

    private static Object ok(Object result) {
        return mapOf("error_code", 22000, "error_message", "success", "error_time", System.currentTimeMillis() / 1000, "result", result);
    }

    private static Object error(int code, String message) {
        return mapOf("error_code", code, "error_message", message, "error_time", System.currentTimeMillis() / 1000);
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int offset, int size) {
        int from = Math.max(0, offset);
        List<Map<String, Object>> items = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return mapOf("total", all.size(), "list", items);
    }

    /** The member's account here, made on first use: a new user with nothing yet. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> account(Map<String, Object> member) {
        Map<String, Object> accounts = (Map<String, Object>) discount().get("accounts");
        return (Map<String, Object>) accounts.computeIfAbsent(String.valueOf(member.get("member_id")), id -> mapOf(
                "gold_coin_num", 0, "user_money", 0.0, "will_money", 0.0, "cash_withdrawal_money", 0.0, "is_new_user", 1,
                "feed_num", 0, "alipay_account", "", "alipay_real_name", "", "taobao_order", "", "taobao_order_all", "",
                "last_day_reward", "", "rewarded", new ArrayList<>(), "orders", new ArrayList<>(), "records", new ArrayList<>()));
    }

    /** The account as the app reads it: today's feed still to receive, cash rounded to cents. */
    private static Map<String, Object> view(Map<String, Object> account) {
        Map<String, Object> view = new LinkedHashMap<>(account);
        view.remove("rewarded");
        view.remove("orders");
        view.remove("records");
        view.put("everyday_reward", LocalDate.now().toString().equals(account.get("last_day_reward")) ? 0 : rule().get("everyday_feed"));
        for (String cash : new String[]{"user_money", "will_money", "cash_withdrawal_money"}) {
            view.put(cash, Math.round(money(account.get(cash)) * 100) / 100.0);
        }
        return view;
    }

    private static double money(Object value) {
        return ((Number) value).doubleValue();
    }

    /** Adds cash (a Double) or a count (coins, feed). */
    private static void add(Map<String, Object> account, String name, Number amount) {
        Number now = (Number) account.get(name);
        account.put(name, amount instanceof Double ? (Object) (now.doubleValue() + amount.doubleValue()) : (Object) (now.longValue() + amount.longValue()));
    }

    /** Goods whose title or keywords hold the keyword, sorted by sales or price; a page (page_no from 1). */
    private static Object goods(StubServer.Request r) {
        String keywords = r.param("keywords") == null ? "" : r.param("keywords").trim();
        if (keywords.isEmpty()) {
            return error(40010, "请输入搜索关键词");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> goods : list("goods")) {
            if (String.valueOf(goods.get("title")).contains(keywords) || keywords.equals(goods.get("keywords"))) {
                found.add(goods);
            }
        }
        String sort = r.param("sort") == null ? "" : r.param("sort");
        Comparator<Map<String, Object>> price = Comparator.comparingDouble(g -> money(g.get("zk_final_price")) - money(g.get("coupon_amount")));
        if ("total_sales_des".equals(sort)) {
            found.sort(Comparator.comparingLong((Map<String, Object> g) -> ((Number) g.get("volume")).longValue()).reversed());
        } else if ("price_asc".equals(sort)) {
            found.sort(price);
        } else if ("price_des".equals(sort)) {
            found.sort(price.reversed());
        }
        int size = r.intParam("page_size", 10);
        return ok(page(found, (r.intParam("page_no", 1) - 1) * size, size));
    }

    @SuppressWarnings("unchecked")
    private static Object favorites(StubServer.Request r) {
        List<String> ids = (List<String>) ((Map<String, Object>) discount().get("favorites")).get(r.param("favorites_id"));
        if (ids == null) {
            return error(40011, "选品库不存在");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : ids) {
            for (Map<String, Object> goods : list("goods")) {
                if (id.equals(goods.get("num_iid"))) {
                    found.add(goods);
                }
            }
        }
        int size = r.intParam("page_size", 10);
        return ok(page(found, (r.intParam("page_no", 1) - 1) * size, size));
    }

    @SuppressWarnings("unchecked")
    private static Object newUserGift(StubServer.Request r, Map<String, Object> account) {
        if (asInt(account.get("is_new_user")) != 1) {
            return error(40020, "新人礼包已领取");
        }
        Map<String, Object> gift = (Map<String, Object>) rule().get("new_user");
        account.put("is_new_user", 0);
        add(account, "gold_coin_num", (Number) gift.get("gold_coin_num"));
        add(account, "feed_num", (Number) gift.get("feed_num"));
        return ok(view(account));
    }

    private static Object everydayReward(StubServer.Request r, Map<String, Object> account) {
        String today = LocalDate.now().toString();
        if (today.equals(account.get("last_day_reward"))) {
            return error(40021, "今日饲料已领取");
        }
        account.put("last_day_reward", today);
        add(account, "feed_num", (Number) rule().get("everyday_feed"));
        return ok(view(account));
    }

    /** Each profile field given for the first time pays its feed once. */
    @SuppressWarnings("unchecked")
    private static Object updateUserInfo(StubServer.Request r, Map<String, Object> account) {
        List<Object> rewarded = (List<Object>) account.get("rewarded");
        for (String[] field : new String[][]{{"mobile", "bind_mobile"}, {"sex", "bind_sex"}, {"birthday", "bind_age"}}) {
            String value = r.param(field[0]);
            if (value != null && !value.isEmpty() && !rewarded.contains(field[0])) {
                rewarded.add(field[0]);
                add(account, "feed_num", (Number) rule().get(field[1]));
            }
        }
        return ok(view(account));
    }

    /** An 18-digit order the alliance knows and nobody bound yet: its rebate is on its way. */
    @SuppressWarnings("unchecked")
    private static Object bindTaobaoOrder(StubServer.Request r, Map<String, Object> account) {
        String number = r.param("taobao_order");
        if (number == null || !number.matches("\\d{18}")) {
            return error(40030, "请输入18位淘宝订单号");
        }
        Map<String, Object> order = null;
        for (Map<String, Object> known : list("taobao_orders")) {
            if (number.equals(known.get("trade_id"))) {
                order = known;
            }
        }
        if (order == null) {
            return error(40031, "未查询到该订单，请稍后再试");
        }
        for (Object other : ((Map<String, Object>) discount().get("accounts")).values()) {
            for (Map<String, Object> bound : (List<Map<String, Object>>) ((Map<String, Object>) other).get("orders")) {
                if (number.equals(bound.get("trade_id"))) {
                    return error(40032, "该订单已被绑定");
                }
            }
        }
        ((List<Object>) account.get("orders")).add(0, new LinkedHashMap<>(order));
        account.put("taobao_order", number.substring(12));
        account.put("taobao_order_all", number);
        add(account, "will_money", Double.parseDouble((String) order.get("reward_money")));
        return ok(view(account));
    }

    private static Object bindAlipayAccount(StubServer.Request r, Map<String, Object> account) {
        String alipay = r.param("alipay_account");
        String name = r.param("alipay_real_name");
        if (alipay == null || alipay.isEmpty() || name == null || name.isEmpty()) {
            return error(40040, "请输入账号信息");
        }
        account.put("alipay_account", alipay);
        account.put("alipay_real_name", name);
        return ok(view(account));
    }

    /** Whole hundreds of coins become yuan; fewer than a hundred can't be converted. */
    private static Object coinToMoney(StubServer.Request r, Map<String, Object> account) {
        int rate = asInt(rule().get("coins_per_yuan"));
        long coins = ((Number) account.get("gold_coin_num")).longValue();
        if (coins < rate) {
            return error(40050, "金币不足" + rate + "，无法兑换");
        }
        account.put("gold_coin_num", coins % rate);
        add(account, "user_money", (double) (coins / rate));
        return ok(view(account));
    }

    /** At least the minimum, at most the cash, to a bound Alipay account: the record waits for payment. */
    @SuppressWarnings("unchecked")
    private static Object cashWithdrawal(StubServer.Request r, Map<String, Object> account) {
        double amount;
        try {
            amount = Double.parseDouble(r.param("money_num"));
        } catch (RuntimeException e) {
            return error(40060, "请输入提现金额");
        }
        if (String.valueOf(account.get("alipay_account")).isEmpty()) {
            return error(40061, "请先绑定支付宝账号");
        }
        if (amount < money(rule().get("min_withdraw"))) {
            return error(40062, "低于最低提现金额1元");
        }
        if (amount > money(account.get("user_money")) + 1e-6) {
            return error(40063, "超出可提现金额");
        }
        add(account, "user_money", -amount);
        add(account, "cash_withdrawal_money", amount);
        ((List<Object>) account.get("records")).add(0, mapOf("create_time", System.currentTimeMillis() / 1000,
                "trade_price", String.format(java.util.Locale.ROOT, "%.2f", amount), "status", 1));
        return ok(view(account));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(Map<String, Object> account) {
        return (List<Map<String, Object>>) account.get("records");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(Map<String, Object> account) {
        return (List<Map<String, Object>>) account.get("orders");
    }
}
