/*
 * Backend stand-in: the flash-sale mall's Lua gateway (com.pelnelix.ventures.shop, ShopApiService) at
 * api.mall-backend.example: categories, activities and their goods with the stock of each SKU, the
 * stock locked into carts, addresses, orders, balance payments, bills, logistics, messages and
 * notices. The buyer is the member whose operation-server token (user.anotherLogin) the app sends.
 * Form bodies come encrypted as the app's EncryptInterceptor sends them (param, sign, timestamp):
 * the sign is checked and the parameters decrypted as constant/EncryptionUtils encrypts them.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static backend.StubServer.GSON;
import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;

final class ShopRoutes {

    private static final String GATEWAY = "api.mall-backend.example/v1/api/index.lua?method=";
    private static final int OK = 22000;
    private static final int UNPAID = 1;
    private static final int CANCELLED = 0;

    private ShopRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        put(routes, "banner.getBannerList", r -> ok(mapOf("list", shop("banners"))));
        put(routes, "message.getScreenInfo", r -> ok(screen()));
        put(routes, "bbc.getCategoryList", r -> ok(slice(shop("categories"), r.intParam("offset", 0), 10)));
        put(routes, "bbc.getActivityList", ShopRoutes::activities);
        put(routes, "bbc.getActivityInfo", r -> {
            Map<String, Object> activity = activity(r.param("activity_id"));
            return activity == null ? fail(40004, "活动不存在") : ok(activityView(activity));
        });
        put(routes, "bbc.getGoodsList", ShopRoutes::goodsList);
        put(routes, "user.getLevelList", r -> ok(mapOf("list", shop("levels"))));
        put(routes, "search.searchGoods", ShopRoutes::searchGoods);
        put(routes, "sale.getSaleTelephone", r -> ok(module().get("sale_phone")));
        put(routes, "message.getNoticeList", r -> ok(slice(newestFirst(shop("notices"), "add_time"), r.intParam("offset", 0), r.intParam("size", 10))));
        buyerRoute(routes, "user.getUserAccountInfo", ShopRoutes::account);
        buyerRoute(routes, "bbc.lockStockSku", ShopRoutes::lockStock);
        buyerRoute(routes, "bbc.freeStockSku", ShopRoutes::freeStock);
        buyerRoute(routes, "address.getAddressList", (r, buyer) -> ok(slice(addresses(buyer), r.intParam("offset", 0), r.intParam("size", 10))));
        buyerRoute(routes, "address.getAddressInfo", (r, buyer) -> {
            Map<String, Object> address = address(buyer, r.param("address_id"));
            return address == null ? fail(40004, "地址不存在") : ok(address);
        });
        buyerRoute(routes, "address.addAddress", ShopRoutes::addAddress);
        buyerRoute(routes, "address.updateAddress", ShopRoutes::updateAddress);
        buyerRoute(routes, "address.deleteAddress", (r, buyer) -> {
            Map<String, Object> address = address(buyer, r.param("address_id"));
            if (address == null) {
                return fail(40004, "地址不存在");
            }
            shop("addresses").remove(address);
            return ok(mapOf());
        });
        buyerRoute(routes, "order.createOrder", ShopRoutes::createOrder);
        buyerRoute(routes, "order.getUserOrderList", ShopRoutes::orderList);
        buyerRoute(routes, "order.getUserOrderCount", ShopRoutes::orderCount);
        buyerRoute(routes, "order.getOrderInfo", (r, buyer) -> {
            Map<String, Object> order = order(buyer, r.param("order_id"));
            return order == null ? fail(40004, "订单不存在") : ok(orderView(order));
        });
        buyerRoute(routes, "order.cancelOrder", ShopRoutes::cancelOrder);
        buyerRoute(routes, "order.addOrderRemark", (r, buyer) -> {
            Map<String, Object> order = order(buyer, r.param("order_id"));
            if (order == null) {
                return fail(40004, "订单不存在");
            }
            order.put("order_remark", GSON.fromJson(r.param("order_remark"), Map.class));
            return ok(mapOf());
        });
        buyerRoute(routes, "alipay.signOrder", (r, buyer) -> signOrder(r, buyer, "alipay"));
        buyerRoute(routes, "wxpay.signOrder", (r, buyer) -> signOrder(r, buyer, "wxpay"));
        buyerRoute(routes, "balance.signOrder", (r, buyer) -> signOrder(r, buyer, "balance"));
        buyerRoute(routes, "balance.balanceConsume", ShopRoutes::balanceConsume);
        buyerRoute(routes, "trade.getTradeList", ShopRoutes::tradeList);
        buyerRoute(routes, "traffic.getTrafficInfo", (r, buyer) -> {
            Object steps = ((Map<?, ?>) module().get("traffic")).get(r.param("traffic_no"));
            return ok(mapOf("list", steps == null ? new ArrayList<>() : steps));
        });
        buyerRoute(routes, "sale.getUserSaleInfo", ShopRoutes::saleInfo);
        buyerRoute(routes, "search.searchOrder", ShopRoutes::searchOrder);
        buyerRoute(routes, "message.getOrderMessageList", ShopRoutes::orderMessages);
        buyerRoute(routes, "message.getOrderMessageAddEdit", (r, buyer) -> {
            for (Map<String, Object> message : shop("order_messages")) {
                if (asInt(message.get("id")) == r.intParam("id", -1) && sameMember(message, buyer)) {
                    message.put("is_read", r.intParam("is_read", asInt(message.get("is_read"))));
                    message.put("status", r.intParam("status", asInt(message.get("status"))));
                    return ok(mapOf());
                }
            }
            return fail(40004, "消息不存在");
        });
    }

    /** A route answered once the form body is decrypted; a wrong sign is refused. */
    private static void put(Map<String, StubServer.Route> routes, String method, StubServer.Route route) {
        routes.put(GATEWAY + method, r -> {
            String refused = decrypt(r);
            return refused != null ? fail(40005, refused) : route.handle(r);
        });
    }

    interface BuyerRoute {
        Object handle(StubServer.Request request, Map<String, Object> buyer) throws Exception;
    }

    /** A route for the logged-in buyer only (parameter token: the member's server token). */
    private static void buyerRoute(Map<String, StubServer.Route> routes, String method, BuyerRoute route) {
        put(routes, method, r -> {
            Map<String, Object> buyer = buyer(r.param("token"));
            return buyer == null ? fail(40001, "请先登录") : route.handle(r, buyer);
        });
    }

    // ---- the encrypted form body ----

    /** Puts the encrypted parameters into the request's; answers why it refuses them, or null. */
    private static String decrypt(StubServer.Request request) throws Exception {
        String param = request.param("param");
        if (param == null) {
            return null;
        }
        String timestamp = request.param("timestamp");
        if (!md5("encryption_key_" + param + "_" + timestamp).equals(request.param("sign"))) {
            return "签名错误";
        }
        byte[] key = md5("secret_key_" + timestamp).substring(8, 24).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        String base64 = new String(cipher.doFinal(Base64.getDecoder().decode(param)), StandardCharsets.UTF_8);
        Map<?, ?> fields = GSON.fromJson(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8), Map.class);
        // the app puts each form value into the JSON as the form body had it, url-encoded
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            request.params.put(String.valueOf(field.getKey()), URLDecoder.decode(String.valueOf(field.getValue()), "UTF-8"));
        }
        return null;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    // ---- state ----

    private static Map<String, Object> module() {
        return StubServer.module("shop");
    }

    private static List<Map<String, Object>> shop(String name) {
        return StubServer.list(module(), name);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The moment the seeded activities' times count from (the first request after a reset). */
    private static long base() {
        Object base = module().get("base_time");
        if (base == null) {
            base = now();
            module().put("base_time", base);
        }
        return ((Number) base).longValue();
    }

    private static Object ok(Object result) {
        return mapOf("error_code", OK, "error_message", "success", "error_time", now(), "result", result);
    }

    private static Object fail(int code, String message) {
        return mapOf("error_code", code, "error_message", message, "error_time", now());
    }

    /** total and the list's items from offset on, at most size of them. */
    private static Map<String, Object> slice(List<?> list, int offset, int size) {
        int from = Math.min(Math.max(0, offset), list.size());
        return mapOf("total", list.size(), "list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list, String time) {
        List<Map<String, Object>> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(((Number) b.get(time)).longValue(), ((Number) a.get(time)).longValue()));
        return sorted;
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String nextId(String prefix) {
        int next = asInt(module().get("next_id")) + 1;
        module().put("next_id", next);
        return prefix + next;
    }

    /** The buyer's account (member_id, user_id, user_money, level_name) for this server token. */
    private static Map<String, Object> buyer(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, Object> member : PlatformRoutes.members()) {
            if (token.equals(member.get("server_token"))) {
                for (Map<String, Object> buyer : shop("buyers")) {
                    if (asInt(buyer.get("member_id")) == asInt(member.get("member_id"))) {
                        return buyer;
                    }
                }
                Map<String, Object> buyer = mapOf("member_id", member.get("member_id"), "user_id", "8" + String.format("%04d", asInt(member.get("member_id"))),
                        "user_money", 0.0, "level_name", "普通会员");
                shop("buyers").add(buyer);
                return buyer;
            }
        }
        return null;
    }

    private static boolean sameMember(Map<String, Object> item, Map<String, Object> buyer) {
        return asInt(item.get("member_id")) == asInt(buyer.get("member_id"));
    }

    private static Object account(StubServer.Request request, Map<String, Object> buyer) {
        Map<String, Object> level = shop("levels").get(0);
        for (Map<String, Object> candidate : shop("levels")) {
            if (candidate.get("level_name").equals(buyer.get("level_name"))) {
                level = candidate;
            }
        }
        return ok(mapOf("user_id", buyer.get("user_id"), "user_money", money(number(buyer.get("user_money"))), "level_info", level));
    }

    // ---- activities and goods ----

    private static Map<String, Object> activity(String id) {
        for (Map<String, Object> activity : shop("activities")) {
            if (activity.get("activityId").equals(id)) {
                return activity;
            }
        }
        return null;
    }

    private static long startTime(Map<String, Object> activity) {
        return base() + ((Number) activity.get("start_in")).longValue();
    }

    private static long endTime(Map<String, Object> activity) {
        return base() + ((Number) activity.get("end_in")).longValue();
    }

    private static boolean live(Map<String, Object> activity) {
        return startTime(activity) <= now() && now() < endTime(activity);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goodsOf(Map<String, Object> activity) {
        return (List<Map<String, Object>>) activity.get("goods");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skusOf(Map<String, Object> goods) {
        return (List<Map<String, Object>>) goods.get("skuList");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> imagesOf(Map<String, Object> goods) {
        return (List<Map<String, Object>>) goods.get("itemImgs");
    }

    private static Map<String, Object> activityView(Map<String, Object> activity) {
        List<Object> previews = new ArrayList<>();
        for (Map<String, Object> goods : goodsOf(activity)) {
            for (Map<String, Object> image : imagesOf(goods)) {
                if (previews.size() < 9) {
                    previews.add(image.get("url"));
                }
            }
        }
        return mapOf("activityId", activity.get("activityId"), "brandName", activity.get("brandName"),
                "brandLogoUrl", activity.get("brandLogoUrl"), "imgUrl", activity.get("imgUrl"), "content", activity.get("content"),
                "deliveryDesc", activity.get("deliveryDesc"), "startTime", startTime(activity) * 1000, "endTime", endTime(activity) * 1000,
                "activityPreviewImages", previews);
    }

    private static Map<String, Object> skuView(Map<String, Object> sku) {
        return mapOf("sku_id", sku.get("sku_id"), "specifications", sku.get("specifications"), "retailPrice", sku.get("retailPrice"),
                "proposePrice", sku.get("proposePrice"), "hasStock", asInt(sku.get("stock")) > 0 ? 1 : 0);
    }

    private static Map<String, Object> goodsView(Map<String, Object> activity, Map<String, Object> goods) {
        List<Object> skus = new ArrayList<>();
        for (Map<String, Object> sku : skusOf(goods)) {
            skus.add(skuView(sku));
        }
        return mapOf("goodId", goods.get("goodId"), "shortName", goods.get("shortName"), "fullName", goods.get("fullName"),
                "listPrice", goods.get("listPrice"), "description", goods.get("description"), "itemImgs", goods.get("itemImgs"),
                "skuList", skus, "activity_id", activity.get("activityId"), "brandName", activity.get("brandName"),
                "brandLogoUrl", activity.get("brandLogoUrl"), "deliveryDesc", activity.get("deliveryDesc"));
    }

    private static Map<String, Object> goods(Map<String, Object> activity, String goodsId) {
        for (Map<String, Object> goods : goodsOf(activity)) {
            if (goods.get("goodId").equals(goodsId)) {
                return goods;
            }
        }
        return null;
    }

    private static Map<String, Object> sku(Map<String, Object> goods, String skuId) {
        for (Map<String, Object> sku : skusOf(goods)) {
            if (sku.get("sku_id").equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    /** LIVE: on sale now; WARM_UP: starting later. The fixed category holds every activity. */
    private static Object activities(StubServer.Request request) {
        boolean warmUp = "WARM_UP".equals(request.param("activity_type"));
        String category = request.param("category_id");
        boolean all = true;
        for (Map<String, Object> candidate : shop("categories")) {
            if (candidate.get("category_id").equals(category)) {
                all = asInt(candidate.get("is_fixed")) == 1;
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> activity : shop("activities")) {
            boolean shown = warmUp ? now() < startTime(activity) : live(activity);
            if (shown && (all || activity.get("category_id").equals(category))) {
                list.add(activityView(activity));
            }
        }
        return ok(slice(list, request.intParam("offset", 0), request.intParam("size", 10)));
    }

    private static Object goodsList(StubServer.Request request) {
        Map<String, Object> activity = activity(request.param("activity_id"));
        if (activity == null) {
            return fail(40004, "活动不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> goods : goodsOf(activity)) {
            list.add(goodsView(activity, goods));
        }
        return ok(slice(list, request.intParam("offset", 0), request.intParam("size", 10)));
    }

    /** Goods on sale now whose fields named in keyitems hold the keywords. */
    private static Object searchGoods(StubServer.Request request) {
        String words = request.param("keywords") == null ? "" : request.param("keywords").trim().toLowerCase(Locale.ROOT);
        String[] items = String.valueOf(request.param("keyitems")).split(",");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> activity : shop("activities")) {
            if (!live(activity) || words.isEmpty()) {
                continue;
            }
            for (Map<String, Object> goods : goodsOf(activity)) {
                Map<String, Object> view = goodsView(activity, goods);
                view.put("activity_type", "LIVE");
                for (String item : items) {
                    Object value = view.get(item.trim());
                    if (value instanceof String && ((String) value).toLowerCase(Locale.ROOT).contains(words)) {
                        found.add(goodsView(activity, goods));
                        break;
                    }
                }
            }
        }
        return ok(mapOf("searchList", found));
    }

    private static Object screen() {
        Map<String, Object> screen = new LinkedHashMap<>(castMap(module().get("screen")));
        screen.put("start_time", base() + ((Number) screen.remove("start_in")).longValue());
        screen.put("end_time", base() + ((Number) screen.remove("end_in")).longValue());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    // ---- stock locked into carts ----

    /**
     * buy_sku: {sku_id, goods_id, activity_id, quantity}. Without lock_uid the quantity is taken
     * from the stock under a new lock; with it, that lock is changed to the new quantity.
     */
    private static Object lockStock(StubServer.Request request, Map<String, Object> buyer) {
        Map<String, Object> buy = castMap(GSON.fromJson(request.param("buy_sku"), Map.class));
        Map<String, Object> activity = activity(String.valueOf(buy.get("activity_id")));
        Map<String, Object> goods = activity == null ? null : goods(activity, String.valueOf(buy.get("goods_id")));
        Map<String, Object> sku = goods == null ? null : sku(goods, String.valueOf(buy.get("sku_id")));
        if (sku == null) {
            return fail(40004, "商品不存在");
        }
        if (!live(activity)) {
            return fail(40006, "该活动已下架");
        }
        int quantity = asInt(buy.get("quantity"));
        if (quantity < 1) {
            return fail(40007, "购买数量有误");
        }
        String uid = request.param("lock_uid");
        Map<String, Object> lock = uid == null ? null : lock(buyer, uid);
        if (uid != null && lock == null) {
            return fail(40004, "商品已失效，请重新加入购物车");
        }
        int more = quantity - (lock == null ? 0 : asInt(lock.get("quantity")));
        if (more > asInt(sku.get("stock"))) {
            return fail(40010, "库存不足");
        }
        sku.put("stock", asInt(sku.get("stock")) - more);
        if (lock == null) {
            lock = mapOf("lock_uid", nextId("L"), "member_id", buyer.get("member_id"), "activity_id", activity.get("activityId"),
                    "goods_id", goods.get("goodId"), "sku_id", sku.get("sku_id"), "quantity", quantity);
            shop("locks").add(lock);
        } else {
            lock.put("quantity", quantity);
        }
        return ok(mapOf("lockUuid", lock.get("lock_uid")));
    }

    private static Map<String, Object> lock(Map<String, Object> buyer, String uid) {
        for (Map<String, Object> lock : shop("locks")) {
            if (lock.get("lock_uid").equals(uid) && sameMember(lock, buyer)) {
                return lock;
            }
        }
        return null;
    }

    /** Gives the stock of these locks (lock_uids, comma-separated) back. */
    private static Object freeStock(StubServer.Request request, Map<String, Object> buyer) {
        for (String uid : String.valueOf(request.param("lock_uids")).split(",")) {
            Map<String, Object> lock = lock(buyer, uid.trim());
            if (lock != null) {
                giveBack(String.valueOf(lock.get("activity_id")), String.valueOf(lock.get("goods_id")), String.valueOf(lock.get("sku_id")), asInt(lock.get("quantity")));
                shop("locks").remove(lock);
            }
        }
        return ok(mapOf());
    }

    private static void giveBack(String activityId, String goodsId, String skuId, int quantity) {
        Map<String, Object> sku = sku(goods(activity(activityId), goodsId), skuId);
        sku.put("stock", asInt(sku.get("stock")) + quantity);
    }

    // ---- addresses ----

    private static List<Map<String, Object>> addresses(Map<String, Object> buyer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> address : shop("addresses")) {
            if (sameMember(address, buyer)) {
                list.add(address);
            }
        }
        return list;
    }

    private static Map<String, Object> address(Map<String, Object> buyer, String id) {
        for (Map<String, Object> address : addresses(buyer)) {
            if (address.get("address_id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    private static final String[] ADDRESS_FIELDS = {"real_name", "mobile", "country", "province", "city", "district", "details", "id_card"};

    private static Object addAddress(StubServer.Request request, Map<String, Object> buyer) {
        if (request.param("real_name") == null || request.param("mobile") == null) {
            return fail(40007, "请填写收货人和手机号码");
        }
        Map<String, Object> address = mapOf("address_id", nextId(""), "member_id", buyer.get("member_id"), "town", "", "is_default", 0);
        for (String field : ADDRESS_FIELDS) {
            address.put(field, request.param(field) == null ? "" : request.param(field));
        }
        shop("addresses").add(address);
        setDefault(buyer, address, request.intParam("is_default", 0) == 1 || addresses(buyer).size() == 1);
        return ok(mapOf("address_id", address.get("address_id")));
    }

    /** Changes the fields sent; is_default 1 makes it the buyer's only default address. */
    private static Object updateAddress(StubServer.Request request, Map<String, Object> buyer) {
        Map<String, Object> address = address(buyer, request.param("address_id"));
        if (address == null) {
            return fail(40004, "地址不存在");
        }
        for (String field : ADDRESS_FIELDS) {
            if (request.param(field) != null) {
                address.put(field, request.param(field));
            }
        }
        if (request.param("is_default") != null) {
            setDefault(buyer, address, request.intParam("is_default", 0) == 1);
        }
        return ok(mapOf());
    }

    private static void setDefault(Map<String, Object> buyer, Map<String, Object> address, boolean isDefault) {
        if (isDefault) {
            for (Map<String, Object> other : addresses(buyer)) {
                other.put("is_default", 0);
            }
        }
        address.put("is_default", isDefault ? 1 : 0);
    }

    // ---- orders ----

    private static Map<String, Object> order(Map<String, Object> buyer, String id) {
        for (Map<String, Object> order : shop("orders")) {
            if (order.get("order_id").equals(id) && sameMember(order, buyer)) {
                return order;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> itemsOf(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    private static Map<String, Object> orderView(Map<String, Object> order) {
        Map<String, Object> activity = activity(String.valueOf(order.get("activity_id")));
        List<Object> skus = new ArrayList<>();
        for (Map<String, Object> item : itemsOf(order)) {
            Map<String, Object> goods = goods(activity, String.valueOf(item.get("goods_id")));
            skus.add(mapOf("goodsInfo", goodsView(activity, goods), "skuInfo", skuView(sku(goods, String.valueOf(item.get("sku_id")))),
                    "quantity", item.get("quantity"), "order_remark_key", item.get("order_remark_key")));
        }
        Map<String, Object> view = mapOf("order_id", order.get("order_id"), "order_status", order.get("order_status"),
                "create_time", order.get("create_time"), "complete_time", order.get("complete_time"), "total_price", order.get("total_price"),
                "order_remark", order.get("order_remark"), "order_detail", mapOf("activityInfo", activityView(activity), "skuList", skus),
                "addressInfo", order.get("address"), "traffic_no", order.get("traffic_no"));
        if (order.get("address") == null) {
            for (Map<String, Object> address : shop("addresses")) {
                if (address.get("address_id").equals(order.get("address_id"))) {
                    view.put("addressInfo", address);
                }
            }
        }
        if (order.get("refund_price") != null) {
            view.put("order_refund_detail", mapOf("total_price", order.get("refund_price")));
        }
        return view;
    }

    private static List<Map<String, Object>> goodsOrders(Map<String, Object> buyer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : newestFirst(shop("orders"), "create_time")) {
            if (sameMember(order, buyer) && asInt(order.get("order_type")) == 2) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * order_type 2, goods (buy_skus: the cart's locked items with their remarks; one order for each
     * activity, the locks become the orders' goods); 3, a recharge of total_price.
     */
    private static Object createOrder(StubServer.Request request, Map<String, Object> buyer) {
        long now = now();
        if (request.intParam("order_type", 2) == 3) {
            double price = Double.parseDouble(request.param("total_price"));
            if (price <= 0) {
                return fail(40007, "充值金额有误");
            }
            Map<String, Object> order = mapOf("order_id", nextId("R" + now), "member_id", buyer.get("member_id"), "order_type", 3,
                    "order_status", UNPAID, "create_time", now, "total_price", price);
            shop("orders").add(order);
            return ok(mapOf("list", Collections.singletonList(mapOf("order_id", order.get("order_id"), "total_price", price, "order_status", UNPAID))));
        }
        Map<String, Object> address = address(buyer, request.param("address_id"));
        if (address == null) {
            return fail(40004, "请选择收货地址");
        }
        List<?> buys = GSON.fromJson(request.param("buy_skus"), List.class);
        List<Map<String, Object>> locks = new ArrayList<>();
        for (Object buy : buys) {
            Map<String, Object> lock = lock(buyer, String.valueOf(castMap(buy).get("lockUuid")));
            if (lock == null) {
                return fail(40004, "商品已失效，请重新加入购物车");
            }
            locks.add(lock);
        }
        Map<String, Map<String, Object>> byActivity = new LinkedHashMap<>();
        for (int i = 0; i < locks.size(); i++) {
            Map<String, Object> lock = locks.get(i);
            Map<String, Object> order = byActivity.get(String.valueOf(lock.get("activity_id")));
            if (order == null) {
                order = mapOf("order_id", nextId(new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date(now * 1000))),
                        "member_id", buyer.get("member_id"), "order_type", 2, "activity_id", lock.get("activity_id"), "order_status", UNPAID,
                        "create_time", now, "complete_time", 0, "total_price", 0.0, "order_remark", new LinkedHashMap<>(),
                        "items", new ArrayList<>(), "address", new LinkedHashMap<>(address), "traffic_no", new ArrayList<>());
                byActivity.put(String.valueOf(lock.get("activity_id")), order);
            }
            String key = "item" + (itemsOf(order).size() + 1);
            itemsOf(order).add(mapOf("goods_id", lock.get("goods_id"), "sku_id", lock.get("sku_id"), "quantity", lock.get("quantity"), "order_remark_key", key));
            Object remark = castMap(buys.get(i)).get("order_remark");
            castMap(order.get("order_remark")).put(key, remark == null ? "" : remark);
            Map<String, Object> sku = sku(goods(activity(String.valueOf(lock.get("activity_id"))), String.valueOf(lock.get("goods_id"))), String.valueOf(lock.get("sku_id")));
            order.put("total_price", Double.parseDouble(money(number(order.get("total_price")) + number(sku.get("retailPrice")) * asInt(lock.get("quantity")))));
            shop("locks").remove(lock);
        }
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> order : byActivity.values()) {
            shop("orders").add(order);
            views.add(orderView(order));
        }
        return ok(mapOf("total", views.size(), "list", views));
    }

    /** order_status -1: all of the buyer's goods orders; else those in that status. */
    private static Object orderList(StubServer.Request request, Map<String, Object> buyer) {
        int status = request.intParam("order_status", -1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> order : goodsOrders(buyer)) {
            if (status == -1 || asInt(order.get("order_status")) == status) {
                list.add(orderView(order));
            }
        }
        return ok(slice(list, request.intParam("offset", 0), request.intParam("size", 10)));
    }

    private static Object orderCount(StubServer.Request request, Map<String, Object> buyer) {
        int[] counts = new int[7];
        List<Map<String, Object>> orders = goodsOrders(buyer);
        for (Map<String, Object> order : orders) {
            counts[asInt(order.get("order_status"))]++;
        }
        return ok(mapOf("all_total", orders.size(), "cancel_total", counts[0], "pay_total", counts[1], "pend_total", counts[2],
                "pick_total", counts[3], "deliver_total", counts[4], "refund_total", counts[5], "complete_total", counts[6]));
    }

    /** Only an unpaid order can be cancelled; its goods go back into stock. */
    private static Object cancelOrder(StubServer.Request request, Map<String, Object> buyer) {
        Map<String, Object> order = order(buyer, request.param("order_id"));
        if (order == null) {
            return fail(40004, "订单不存在");
        }
        int status = asInt(order.get("order_status"));
        if (status == CANCELLED) {
            return fail(40008, "订单已取消");
        }
        if (status != UNPAID) {
            return fail(40009, "订单已支付，不能取消");
        }
        order.put("order_status", CANCELLED);
        if (order.get("items") != null) {
            for (Map<String, Object> item : itemsOf(order)) {
                giveBack(String.valueOf(order.get("activity_id")), String.valueOf(item.get("goods_id")), String.valueOf(item.get("sku_id")), asInt(item.get("quantity")));
            }
        }
        return ok(mapOf());
    }

    /**
     * Signs the buyer's unpaid orders (order_ids, comma-separated) for a channel: Alipay's order
     * string, WeChat's pay request, or a balance payment number for balance.balanceConsume.
     */
    private static Object signOrder(StubServer.Request request, Map<String, Object> buyer, String channel) {
        List<Map<String, Object>> orders = new ArrayList<>();
        double total = 0;
        for (String id : String.valueOf(request.param("order_ids")).split(",")) {
            Map<String, Object> order = order(buyer, id.trim());
            if (order == null) {
                return fail(40004, "订单不存在");
            }
            if (asInt(order.get("order_status")) != UNPAID) {
                return fail(40009, "订单已支付或已取消");
            }
            orders.add(order);
            total += number(order.get("total_price"));
        }
        String payNo = nextId("P" + now());
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            ids.add(order.get("order_id"));
        }
        shop("payments").add(mapOf("order_no", payNo, "member_id", buyer.get("member_id"), "channel", channel, "order_ids", ids, "total", total));
        String title = request.param("order_title") == null ? "" : request.param("order_title");
        switch (channel) {
            case "alipay":
                // The sign is the MD5 hex of the payment number, even though the string says
                // sign_type=RSA2. Alipay signs an app-pay order string with an RSA-SHA256
                // signature in Base64, so this string would not pass Alipay's own check.
                return ok(mapOf("sign_info", "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content="
                        + GSON.toJson(mapOf("out_trade_no", payNo, "total_amount", money(total), "subject", title)) + "&sign_type=RSA2&sign=" + md5Quietly(payNo)));
            case "wxpay":
                // The sign here is the MD5 of the payment number and title. WeChat Pay computes
                // the app pay-request sign over the sorted request fields and the merchant key, so
                // this value would not pass WeChat's own check.
                return ok(mapOf("sign_info", mapOf("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + payNo,
                        "noncestr", md5Quietly(payNo).substring(0, 16), "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", md5Quietly(payNo + title))));
            default:
                return ok(mapOf("sign_info", mapOf("order_no", payNo)));
        }
    }

    private static String md5Quietly(String text) {
        try {
            return md5(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pays a balance payment number: the balance must cover it; the orders become paid and a bill is kept. */
    private static Object balanceConsume(StubServer.Request request, Map<String, Object> buyer) {
        Map<String, Object> payment = null;
        for (Map<String, Object> candidate : shop("payments")) {
            if (candidate.get("order_no").equals(request.param("order_no")) && sameMember(candidate, buyer) && "balance".equals(candidate.get("channel"))) {
                payment = candidate;
            }
        }
        if (payment == null) {
            return fail(40004, "支付单不存在");
        }
        double total = number(payment.get("total"));
        double balance = number(buyer.get("user_money"));
        if (total > balance + 1e-9) {
            return fail(40020, "余额不足");
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Object id : (List<?>) payment.get("order_ids")) {
            Map<String, Object> order = order(buyer, String.valueOf(id));
            if (order == null || asInt(order.get("order_status")) != UNPAID) {
                return fail(40009, "订单已支付或已取消");
            }
            orders.add(order);
        }
        buyer.put("user_money", Double.parseDouble(money(balance - total)));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            order.put("order_status", asInt(order.get("order_type")) == 3 ? 6 : 2);
            order.put("pay_time", now());
            ids.add(String.valueOf(order.get("order_id")));
        }
        shop("payments").remove(payment);
        shop("trades").add(mapOf("trade_id", nextId("T"), "member_id", buyer.get("member_id"), "trade_type", 2, "log_type", 2,
                "trade_price", total, "create_time", now(), "order_id", String.join(",", ids), "trade_detail", mapOf("content", "订单支付")));
        return ok(mapOf("order_no", payment.get("order_no")));
    }

    /** trade_type 0: all bills; 1: income; 2: expense. */
    private static Object tradeList(StubServer.Request request, Map<String, Object> buyer) {
        int type = request.intParam("trade_type", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> trade : newestFirst(shop("trades"), "create_time")) {
            if (sameMember(trade, buyer) && (type == 0 || asInt(trade.get("trade_type")) == type)) {
                list.add(trade);
            }
        }
        return ok(slice(list, request.intParam("offset", 0), request.intParam("size", 10)));
    }

    /** Sales (paid price) and the buyer's profit at the proposed prices, today, in 7 and in 30 days. */
    private static Object saleInfo(StubServer.Request request, Map<String, Object> buyer) {
        long now = now();
        long[] spans = {now - now % 86400, now - 7 * 86400, now - 30 * 86400};
        double[][] sums = new double[3][2];
        for (Map<String, Object> order : goodsOrders(buyer)) {
            int status = asInt(order.get("order_status"));
            if (status == CANCELLED || status == UNPAID || status == 5) {
                continue;
            }
            Map<String, Object> activity = activity(String.valueOf(order.get("activity_id")));
            double profit = 0;
            for (Map<String, Object> item : itemsOf(order)) {
                Map<String, Object> sku = sku(goods(activity, String.valueOf(item.get("goods_id"))), String.valueOf(item.get("sku_id")));
                profit += (number(sku.get("proposePrice")) - number(sku.get("retailPrice"))) * asInt(item.get("quantity"));
            }
            long paid = ((Number) (order.get("pay_time") != null ? order.get("pay_time") : order.get("create_time"))).longValue();
            for (int i = 0; i < 3; i++) {
                if (paid >= spans[i]) {
                    sums[i][0] += number(order.get("total_price"));
                    sums[i][1] += profit;
                }
            }
        }
        return ok(mapOf("sale_day", sale(sums[0]), "sale_week", sale(sums[1]), "sale_month", sale(sums[2])));
    }

    private static Map<String, Object> sale(double[] sum) {
        return mapOf("sale_price", money(sum[0]), "sale_profit", money(sum[1]));
    }

    /**
     * keyitems: the fields to look in (order_remark, shortNames, order_id, brandName, goods_ids);
     * keywords: what they must hold. No keywords find nothing.
     */
    private static Object searchOrder(StubServer.Request request, Map<String, Object> buyer) {
        String words = request.param("keywords") == null ? "" : request.param("keywords").trim().toLowerCase(Locale.ROOT);
        List<String> items = java.util.Arrays.asList(String.valueOf(request.param("keyitems")).split(","));
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> order : goodsOrders(buyer)) {
            if (words.isEmpty()) {
                break;
            }
            Map<String, Object> activity = activity(String.valueOf(order.get("activity_id")));
            StringBuilder names = new StringBuilder();
            StringBuilder goodsIds = new StringBuilder();
            List<Object> skus = new ArrayList<>();
            for (Map<String, Object> item : itemsOf(order)) {
                Map<String, Object> goods = goods(activity, String.valueOf(item.get("goods_id")));
                Map<String, Object> sku = sku(goods, String.valueOf(item.get("sku_id")));
                names.append(goods.get("shortName")).append(',');
                goodsIds.append(goods.get("goodId")).append(',');
                skus.add(mapOf("shortName", goods.get("shortName"), "fullName", goods.get("fullName"), "quantity", item.get("quantity"),
                        "specifications", sku.get("specifications"), "retailPrice", money(number(sku.get("retailPrice"))),
                        "proposePrice", money(number(sku.get("proposePrice"))), "itemImgs", goods.get("itemImgs"),
                        "order_remark_key", item.get("order_remark_key")));
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("order_remark", String.valueOf(castMap(order.get("order_remark")).values()));
            fields.put("shortNames", names.toString());
            fields.put("order_id", String.valueOf(order.get("order_id")));
            fields.put("brandName", String.valueOf(activity.get("brandName")));
            fields.put("goods_ids", goodsIds.toString());
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (items.contains(field.getKey()) && field.getValue().toLowerCase(Locale.ROOT).contains(words)) {
                    found.add(mapOf("order_id", order.get("order_id"), "create_time", order.get("create_time"), "brandName", activity.get("brandName"),
                            "order_remark", order.get("order_remark"), "order_detail", mapOf("activity_info", activityView(activity), "skuList", skus)));
                    break;
                }
            }
        }
        return ok(mapOf("searchList", found));
    }

    /** The buyer's shipped/received messages not deleted (status 2), newest first. */
    private static Object orderMessages(StubServer.Request request, Map<String, Object> buyer) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> message : newestFirst(shop("order_messages"), "create_time")) {
            if (!sameMember(message, buyer) || asInt(message.get("status")) == 2) {
                continue;
            }
            Map<String, Object> order = order(buyer, String.valueOf(message.get("order_id")));
            Map<String, Object> activity = activity(String.valueOf(order.get("activity_id")));
            int pieces = 0;
            for (Map<String, Object> item : itemsOf(order)) {
                pieces += asInt(item.get("quantity"));
            }
            list.add(mapOf("id", message.get("id"), "type", message.get("type"), "is_read", message.get("is_read"), "create_time", message.get("create_time"),
                    "content", mapOf("order_id", order.get("order_id"), "brandName", activity.get("brandName"),
                            "brandLogoUrl", activity.get("brandLogoUrl"), "sale_num", pieces)));
        }
        return ok(slice(list, request.intParam("offset", 0), request.intParam("size", 10)));
    }
}
