/*
 * Backend stand-in: the points mall (com.tm.g01jfsc_zk65m, retrofit/HttpService): categories,
 * zones, products, banner, exchange orders and each member's points.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.PlatformRoutes.fail;
import static backend.PlatformRoutes.ok;
import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class PointsMallRoutes {

    private static final String API = "/g01jfsc_zk65m/api/";

    private PointsMallRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put(API + "getProductCategoryList", r -> ok(mall("categories")));
        routes.put(API + "getSliderList", r -> ok(mall("banners")));
        routes.put(API + "getAreaList", r -> ok(mapOf("list",
                page(mall("areas"), r.intParam("index", 1), r.intParam("page_size", 10)))));
        routes.put(API + "getProductList", PointsMallRoutes::products);
        routes.put(API + "getProductInfo", r -> {
            Map<String, Object> product = product(r.intParam("product_id", -1));
            return product == null ? fail(404, "商品不存在") : ok(product);
        });
        routes.put(API + "addExchangeOrder", PointsMallRoutes::exchange);
        routes.put(API + "getExchangeOrderList", PointsMallRoutes::orders);
        routes.put(API + "getExchangeOrderInfo", PointsMallRoutes::order);
        routes.put("/member/Memberpoint/getPoint", r -> {
            Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
            return member == null ? expired() : ok(mapOf("point", member.get("point")));
        });
    }

    private static List<Map<String, Object>> mall(String name) {
        return StubServer.list(StubServer.module("pointsmall"), name);
    }

    private static Object expired() {
        return fail(1002, "登录已过期，请重新登录");
    }

    private static Map<String, Object> product(int id) {
        for (Map<String, Object> product : mall("products")) {
            if (asInt(product.get("product_id")) == id) {
                return product;
            }
        }
        return null;
    }

    /** A page of the products of a category, or of a zone. */
    private static Object products(StubServer.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        String category = r.param("product_category_id");
        String area = r.param("area_id");
        for (Map<String, Object> product : mall("products")) {
            if (category != null && asInt(product.get("product_category_id")) == asInt(category)
                    || area != null && asInt(product.get("area_id")) == asInt(area)) {
                found.add(product);
            }
        }
        return ok(mapOf("list", page(found, r.intParam("index", 1), r.intParam("page_size", 10))));
    }

    /** Exchange a product for points: the order is made and the member's points go down by its price. */
    private static Object exchange(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null || !member.get("member_code").equals(r.param("member_code"))) {
            return expired();
        }
        Map<String, Object> product = product(r.intParam("product_id", -1));
        if (product == null) {
            return fail(404, "商品不存在");
        }
        int price = asInt(product.get("point_needed"));
        int points = asInt(member.get("point"));
        if (points < price) {
            return fail(1003, "积分不足，还差" + (price - points) + "积分");
        }
        member.put("point", points - price);
        List<Map<String, Object>> orders = mall("orders");
        int id = orders.size() + 1;
        Map<String, Object> order = mapOf(
                "exchange_order_id", id,
                "member_code", member.get("member_code"),
                "order_code", String.format(Locale.ROOT, "DH%08d", id),
                "ticket_code", String.format(Locale.ROOT, "TK%06d", 100000 + id * 7919 % 900000),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()),
                "product_info", product);
        orders.add(0, order);
        return ok(order);
    }

    private static Object orders(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null) {
            return expired();
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : mall("orders")) {
            if (order.get("member_code").equals(member.get("member_code"))) {
                mine.add(order);
            }
        }
        return ok(mapOf("list", page(mine, r.intParam("index", 1), r.intParam("page_size", 10))));
    }

    private static Object order(StubServer.Request r) {
        Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
        if (member == null) {
            return expired();
        }
        int id = r.intParam("exchange_order_id", -1);
        for (Map<String, Object> order : mall("orders")) {
            if (asInt(order.get("exchange_order_id")) == id && order.get("member_code").equals(member.get("member_code"))) {
                return ok(order);
            }
        }
        return fail(404, "订单不存在");
    }
}
