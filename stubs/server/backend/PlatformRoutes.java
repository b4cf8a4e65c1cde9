/*
 * Backend stand-in: the member system of the platform host (log in, member by token).
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.StubServer.mapOf;

final class PlatformRoutes {

    private PlatformRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/member/login/memberLogin", PlatformRoutes::login);
    }

    static List<Map<String, Object>> members() {
        return StubServer.list(StubServer.module("members"), "members");
    }

    /** The member whose current token this is, or null. */
    static Map<String, Object> memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, Object> member : members()) {
            if (token.equals(member.get("token"))) {
                return member;
            }
        }
        return null;
    }

    static Map<String, Object> memberByMobile(String mobile) {
        for (Map<String, Object> member : members()) {
            if (member.get("mobile").equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    /** A member as the app sees it: everything but the password. */
    static Map<String, Object> publicView(Map<String, Object> member) {
        Map<String, Object> view = new LinkedHashMap<>(member);
        view.remove("password");
        return view;
    }

    static Object ok(Object data) {
        return mapOf("code", 200, "msg", "success", "data", data);
    }

    static Object fail(int code, String msg) {
        return mapOf("code", code, "msg", msg, "data", null);
    }

    /** Log in by mobile and password; a new token is issued on every login. */
    private static Object login(StubServer.Request request) {
        Map<String, Object> member = memberByMobile(request.param("mobile"));
        if (member == null) {
            return fail(1001, "该手机号未注册");
        }
        if (!member.get("password").equals(request.param("password"))) {
            return fail(1001, "密码错误");
        }
        member.put("token", UUID.randomUUID().toString());
        return ok(publicView(member));
    }
}
