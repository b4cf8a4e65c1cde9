/*
 * Backend stand-in: the news module (com.pelnelix.ventures.tm_qing_news, network/ApiService): the
 * channels, the home's settings, the tracking settings, each plate's news and the search, the
 * module's visit count; and the weather service the news header asks (its own host, see
 * stubs/hosts).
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
