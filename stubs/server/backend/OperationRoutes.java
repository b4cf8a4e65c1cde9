/*
 * Backend stand-in: the operation server's Lua gateway (tm_operation_complex; /v1/api/index.lua?method=x.y):
 * the points home's modules, the points shop, popups, daily sign-in, the welfare tasks and the sync
 * of the member's points; and the member system's member by code (TMUserAcAPIService). A form the
 * module's EncryptInterceptor sent (param, sign, timestamp) is decoded as its EncryptionUtils encodes
 * it; a wrong sign is refused. Points are the member's (members.json): signing in and claiming a task
 * raise them.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;

final class OperationRoutes {

    private static final String GATEWAY = "api.operation.example/v1/api/index.lua?method=";
    private static final int OK = 22000;

    /** A call of the gateway, with the member its uid (the operation server's token) names, if any. */
    private interface Call {
        Object handle(Map<String, String> params, Map<String, Object> member) throws Exception;
    }

    private OperationRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        gateway(routes, "operate.index", OperationRoutes::index);
        gateway(routes, "operate.getPointShopList", (p, m) -> ok(mapOf("list", pointShop(p))));
        gateway(routes, "operate.getPopupList", (p, m) -> ok(mapOf("list", list("popups"))));
        gateway(routes, "user.getUserInfo", OperationRoutes::userInfo);
        gateway(routes, "user.getUserAccountInfo", OperationRoutes::accountInfo);
        gateway(routes, "user.userSign", OperationRoutes::sign);
        gateway(routes, "user.synchroUserAccountInfo", OperationRoutes::synchronize);
        gateway(routes, "task.getTaskList", (p, m) -> ok(mapOf("list", tasks(asInt(p.get("type"))))));
        gateway(routes, "task.getTaskStateList", OperationRoutes::taskStates);
        gateway(routes, "task.updateTaskState", OperationRoutes::updateTaskState);
        gateway(routes, "task.finishTask", OperationRoutes::finishTask);
        routes.put("/member/Member/getMemberInfo", r -> {
            Map<String, Object> member = PlatformRoutes.memberByToken(r.header("token"));
            if (member == null || !member.get("member_code").equals(r.param("member_code"))) {
                return mapOf("code", 401, "msg", "请先登录", "data", new LinkedHashMap<>());
            }
            return PlatformRoutes.ok(PlatformRoutes.publicView(member));
        });
    }

    /** Decodes the request's form, finds the member by uid (or token) and answers in the gateway's form. */
    private static void gateway(Map<String, StubServer.Route> routes, String method, Call call) {
        routes.put(GATEWAY + method, r -> {
            Map<String, String> params;
            if ("1".equals(r.param("encrypt"))) {
                params = decrypt(r.param("param"), r.param("sign"), r.param("timestamp"));
                if (params == null) {
                    return error(40002, "签名错误");
                }
            } else {
                params = r.params;
            }
            params.put("app_name", r.param("app_name"));
            String uid = params.get("uid") != null ? params.get("uid") : params.get("token");
            return call.handle(params, memberByServerToken(uid));
        });
    }

    /**
     * The parameters EncryptionUtils.encrypt sent: sign = md5("encryption_key_" + param + "_" + timestamp);
     * param = base64(AES-CBC(base64(the form as JSON))), key and iv md5("secret_key_" + timestamp)[8, 24).
     * The form's values stay URL-encoded in that JSON. null when the sign is wrong.
     */
    static Map<String, String> decrypt(String param, String sign, String timestamp) throws Exception {
        if (param == null || timestamp == null || !md5("encryption_key_" + param + "_" + timestamp).equals(sign)) {
            return null;
        }
        byte[] key = md5("secret_key_" + timestamp).substring(8, 24).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        byte[] json = Base64.getDecoder().decode(cipher.doFinal(Base64.getDecoder().decode(param)));
        Map<?, ?> form = StubServer.GSON.fromJson(new String(json, StandardCharsets.UTF_8), Map.class);
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<?, ?> field : form.entrySet()) {
            params.put(String.valueOf(field.getKey()), URLDecoder.decode(String.valueOf(field.getValue()), "UTF-8"));
        }
        return params;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Object ok(Object result) {
        return mapOf("error_code", OK, "error_message", "success", "error_time", System.currentTimeMillis() / 1000, "result", result);
    }

    /** The app reads "result" without looking at the code: a refusal has an empty one. */
    private static Object error(int code, String message) {
        return mapOf("error_code", code, "error_message", message, "error_time", System.currentTimeMillis() / 1000,
                "result", new LinkedHashMap<>());
    }

    private static Object notLoggedIn() {
        return error(40001, "用户未登录");
    }

    private static Map<String, Object> operation() {
        return StubServer.module("operation");
    }

    private static List<Map<String, Object>> list(String name) {
        return StubServer.list(operation(), name);
    }

    static Map<String, Object> memberByServerToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, Object> member : PlatformRoutes.members()) {
            if (token.equals(member.get("server_token"))) {
                return member;
            }
        }
        return null;
    }

    /** The member's account here: sign-in streak, synchronised points, task states. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> account(Map<String, Object> member) {
        Map<String, Object> accounts = (Map<String, Object>) operation().get("accounts");
        return (Map<String, Object>) accounts.computeIfAbsent(String.valueOf(member.get("member_id")),
                id -> mapOf("sign_day", 0, "last_sign", "", "point", member.get("point"), "states", new LinkedHashMap<>()));
    }

    private static List<Map<String, Object>> pointShop(Map<String, String> params) {
        List<Map<String, Object>> all = list("point_shop");
        int offset = Math.max(0, asInt(params.getOrDefault("offset", "0")));
        int num = asInt(params.getOrDefault("num", "10"));
        return offset >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + num)));
    }

    /** The home's modules in order; the points shop module holds the page asked for. */
    @SuppressWarnings("unchecked")
    private static Object index(Map<String, String> params, Map<String, Object> member) {
        List<Object> modules = new ArrayList<>();
        for (Map<String, Object> module : list("modules")) {
            Map<String, Object> shown = new LinkedHashMap<>(module);
            Object items = shown.remove("items");
            shown.put("list", items == null ? new ArrayList<>() : "point_shop".equals(items) ? pointShop(params) : list((String) items));
            modules.add(shown);
        }
        return ok(mapOf("app_info", operation().get("app_info"), "list", modules));
    }

    private static Object userInfo(Map<String, String> params, Map<String, Object> member) {
        if (member == null) {
            return notLoggedIn();
        }
        Map<String, Object> account = account(member);
        String today = LocalDate.now().toString();
        boolean signed = today.equals(account.get("last_sign"));
        boolean running = signed || LocalDate.now().minusDays(1).toString().equals(account.get("last_sign"));
        return ok(mapOf("user_id", member.get("member_id"), "user_name", member.get("member_nickname"),
                "user_pic", member.get("head_pic"), "point", member.get("point"),
                "sign_info", mapOf("is_sign", signed ? 1 : 0, "sign_day", running ? account.get("sign_day") : 0)));
    }

    /** The account as the operation server keeps it: its points are the last synchronised ones. */
    private static Object accountInfo(Map<String, String> params, Map<String, Object> member) {
        if (member == null) {
            return notLoggedIn();
        }
        return ok(mapOf("user_id", String.valueOf(member.get("member_id")), "point", String.valueOf(account(member).get("point")),
                "experience", "0", "user_money", "0.00", "status", 1));
    }

    /** Once a day: the daily points, and the bonus on the day of the streak it names. */
    private static Object sign(Map<String, String> params, Map<String, Object> member) {
        if (member == null) {
            return notLoggedIn();
        }
        Map<String, Object> account = account(member);
        LocalDate today = LocalDate.now();
        if (today.toString().equals(account.get("last_sign"))) {
            return error(40010, "今日已签到");
        }
        int day = today.minusDays(1).toString().equals(account.get("last_sign")) ? asInt(account.get("sign_day")) % 7 + 1 : 1;
        int points = 0;
        for (Map<String, Object> task : tasks(1)) {
            if (asInt(task.get("task_type")) == 1 || asInt(task.get("task_type")) == 2 && asInt(task.get("task_num")) == day) {
                points += asInt(task.get("task_point"));
            }
        }
        account.put("sign_day", day);
        account.put("last_sign", today.toString());
        member.put("point", asInt(member.get("point")) + points);
        return ok(mapOf("sign_day", day, "point", points));
    }

    /** Takes the member system's points when the sign (StringUtil.getSyncSign) is right. */
    private static Object synchronize(Map<String, String> params, Map<String, Object> member) throws Exception {
        if (member == null) {
            return notLoggedIn();
        }
        String token = params.get("token");
        String signed = "app_name=" + Base64.getEncoder().encodeToString(String.valueOf(params.get("app_name")).getBytes(StandardCharsets.UTF_8))
                + "&point=" + params.get("point") + "&synctime=" + params.get("synctime") + "&token=" + token.replace("=", "%3D");
        if (!md5(Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8))).equalsIgnoreCase(params.get("syncsign"))) {
            return error(40002, "签名错误");
        }
        if (!String.valueOf(params.get("point")).matches("\\d+")) {
            return error(40003, "积分错误");
        }
        account(member).put("point", Integer.parseInt(params.get("point")));
        return ok(mapOf("point", account(member).get("point")));
    }

    /** type 1: the sign-in rewards, 2: the new-user tasks, 3: the daily tasks. */
    private static List<Map<String, Object>> tasks(int type) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> task : list("tasks")) {
            if (asInt(task.get("task_class")) == type) {
                found.add(task);
            }
        }
        return found;
    }

    /**
     * The member's state of a new-user or daily task (daily ones start again each day): 1 to do, 2
     * done, 3 claimed. The profile task is done once the member has a nickname, sex and birthday.
     */
    @SuppressWarnings("unchecked")
    private static int state(Map<String, Object> member, Map<String, Object> task) {
        Map<String, Object> kept = (Map<String, Object>) ((Map<String, Object>) account(member).get("states")).get(task.get("task_id"));
        if (kept != null && (asInt(task.get("task_class")) != 3 || LocalDate.now().toString().equals(kept.get("date")))) {
            return asInt(kept.get("state"));
        }
        if (asInt(task.get("task_mark")) == 5 && !isEmpty(member.get("member_nickname")) && !isEmpty(member.get("sex"))
                && !isEmpty(member.get("birthday"))) {
            return 2;
        }
        return 1;
    }

    @SuppressWarnings("unchecked")
    private static void setState(Map<String, Object> member, Map<String, Object> task, int state) {
        ((Map<String, Object>) account(member).get("states")).put((String) task.get("task_id"),
                mapOf("state", state, "date", LocalDate.now().toString()));
    }

    private static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    private static Object taskStates(Map<String, String> params, Map<String, Object> member) {
        if (member == null) {
            return notLoggedIn();
        }
        List<Object> states = new ArrayList<>();
        for (Map<String, Object> task : list("tasks")) {
            if (asInt(task.get("task_class")) != 1) {
                states.add(mapOf("task_id", task.get("task_id"), "task_state", state(member, task)));
            }
        }
        return ok(mapOf("list", states));
    }

    /** The member did what the tasks of this mark ask: those still to do are done. */
    private static Object updateTaskState(Map<String, String> params, Map<String, Object> member) {
        if (member == null) {
            return notLoggedIn();
        }
        int mark = asInt(params.get("task_mark"));
        List<Object> done = new ArrayList<>();
        for (Map<String, Object> task : list("tasks")) {
            if (asInt(task.get("task_class")) != 1 && asInt(task.get("task_mark")) == mark && state(member, task) == 1) {
                setState(member, task, 2);
                done.add(task.get("task_id"));
            }
        }
        return ok(mapOf("list", done));
    }

    /**
     * Claims a done task's points. The bonus gift (mark 6) is done once task_num of today's other
     * daily tasks are.
     */
    private static Object finishTask(Map<String, String> params, Map<String, Object> member) {
        if (member == null) {
            return notLoggedIn();
        }
        Map<String, Object> task = null;
        for (Map<String, Object> candidate : list("tasks")) {
            if (candidate.get("task_id").equals(params.get("task_id")) && asInt(candidate.get("task_class")) != 1) {
                task = candidate;
            }
        }
        if (task == null) {
            return error(40020, "任务不存在");
        }
        int state = state(member, task);
        if (state == 1 && asInt(task.get("task_mark")) == 6) {
            int finished = 0;
            for (Map<String, Object> daily : tasks(3)) {
                if (asInt(daily.get("task_mark")) != 6 && state(member, daily) != 1) {
                    finished++;
                }
            }
            state = finished >= asInt(task.get("task_num")) ? 2 : 1;
        }
        if (state == 1) {
            return error(40021, "任务未完成");
        }
        if (state == 3) {
            return error(40022, "奖励已领取");
        }
        setState(member, task, 3);
        member.put("point", asInt(member.get("point")) + asInt(task.get("task_point")));
        return ok(mapOf("task_id", task.get("task_id"), "point", task.get("task_point")));
    }
}
