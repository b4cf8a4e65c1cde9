/*
 * Backend stand-in: the member system of the platform host (log in, member by token, SMS validate
 * codes, password reset, mobile binding), its system settings (location and app config, upload
 * config), the files members upload (served again under /uploads/) and the operation server's
 * login of a member (user.anotherLogin). Texts that the real
 * host would send as SMS are printed on standard output.
 */
package backend;

import java.security.SecureRandom;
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
        routes.put("/member/member/getMemberInfo", r -> {
            Map<String, Object> member = memberByToken(r.header("token"));
            return member == null ? fail(401, "请先登录") : ok(publicView(member));
        });
        routes.put("/member/sms/sendValidateCode", PlatformRoutes::sendValidateCode);
        routes.put("/member/sms/checkValidateCode", PlatformRoutes::checkValidateCode);
        routes.put("/member/member/resetPassword", PlatformRoutes::resetPassword);
        routes.put("/member/member/bindMobile", PlatformRoutes::bindMobile);
        routes.put("/member/member/updateMemberInfo", PlatformRoutes::updateMemberInfo);
        routes.put("/system/system/getLocationConfig.html", r -> ok(platform().get("location_config")));
        routes.put("/system/system/getAppConfig", r -> ok(platform().get("app_config")));
        routes.put("/system/upload/getUploadConfig", r -> ok(platform().get("upload_config")));
        routes.put("/system/upload/fileUpload", PlatformRoutes::fileUpload);
        routes.put("/v1/api/index.lua?method=user.anotherLogin", PlatformRoutes::serverLogin);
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

    static Map<String, Object> platform() {
        return StubServer.module("platform");
    }

    /** A member as the app sees it: everything but the password. */
    static Map<String, Object> publicView(Map<String, Object> member) {
        Map<String, Object> view = new LinkedHashMap<>(member);
        view.remove("password");
        view.remove("server_token");
        return view;
    }

    /** A member's upload ("file"): kept in memory, data.url is where it can be read. */
    private static Object fileUpload(StubServer.Request request) {
        if (memberByToken(request.header("token")) == null) {
            return fail(401, "请先登录");
        }
        byte[] file = request.files.get("file");
        if (file == null || file.length == 0) {
            return fail(400, "没有上传文件");
        }
        Map<String, byte[]> uploads = uploads();
        String name = "u" + (uploads.size() + 1);
        uploads.put(name, file);
        return ok(mapOf("url", "http://" + request.host + ":" + StubServer.PORT + "/uploads/" + name));
    }

    /** An uploaded file's bytes. */
    static Object upload(StubServer.Request request) {
        byte[] file = uploads().get(request.path.substring("/uploads/".length()));
        return file != null ? file : fail(404, "no such upload: " + request.path);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> uploads() {
        return (Map<String, byte[]>) platform().computeIfAbsent("uploads", key -> new LinkedHashMap<String, byte[]>());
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

    /** Codes sent, by mobile and purpose ("mobile/state"): code and whether it was checked. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> sms() {
        return (Map<String, Object>) platform().get("sms");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sent(String mobile, String state) {
        return (Map<String, Object>) sms().get(mobile + "/" + state);
    }

    private static boolean checked(String mobile, String state) {
        Map<String, Object> sent = sent(mobile, state);
        return sent != null && Boolean.TRUE.equals(sent.get("checked"));
    }

    /**
     * Texts a 6-digit code to the mobile. state 1 (forgot password) and 2 (the bound mobile) need a
     * member's mobile, state 3 (bind) a mobile no member has.
     */
    private static Object sendValidateCode(StubServer.Request request) {
        String mobile = request.param("mobile");
        String state = request.param("state");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return fail(1002, "手机号格式不正确");
        }
        boolean known = memberByMobile(mobile) != null;
        if (("1".equals(state) || "2".equals(state)) && !known) {
            return fail(1001, "该手机号未注册");
        }
        if ("3".equals(state) && known) {
            return fail(1003, "该手机号已被绑定");
        }
        if (!"1".equals(state) && !"2".equals(state) && !"3".equals(state)) {
            return fail(1002, "验证码类型错误");
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        sms().put(mobile + "/" + state, mapOf("code", code, "checked", false));
        System.out.println("[sms to " + mobile + "] 您的验证码是 " + code);
        return mapOf("code", 200, "msg", "验证码已发送", "data", null);
    }

    private static Object checkValidateCode(StubServer.Request request) {
        Map<String, Object> sent = sent(request.param("mobile"), request.param("state"));
        if (sent == null || !sent.get("code").equals(request.param("code"))) {
            return fail(1004, "验证码错误");
        }
        sent.put("checked", true);
        return ok(null);
    }

    /** A new password for a mobile whose forgot-password code was checked; the code is then used up. */
    private static Object resetPassword(StubServer.Request request) {
        String mobile = request.param("mobile");
        Map<String, Object> member = memberByMobile(mobile);
        if (member == null) {
            return fail(1001, "该手机号未注册");
        }
        if (!checked(mobile, "1")) {
            return fail(1005, "请先验证手机号");
        }
        String password = request.param("password");
        if (password == null || password.isEmpty()) {
            return fail(1006, "密码不能为空");
        }
        member.put("password", password);
        sms().remove(mobile + "/1");
        return ok(null);
    }

    /**
     * Binds the mobile whose bind code this is to the logged-in member; a member who has a mobile
     * must have confirmed it first (state 2).
     */
    private static Object bindMobile(StubServer.Request request) {
        Map<String, Object> member = memberByToken(request.header("token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String mobile = request.param("mobile");
        Map<String, Object> sent = sent(mobile, "3");
        if (sent == null || !sent.get("code").equals(request.param("code"))) {
            return fail(1004, "验证码错误");
        }
        if (memberByMobile(mobile) != null) {
            return fail(1003, "该手机号已被绑定");
        }
        String old = (String) member.get("mobile");
        if (old != null && !old.isEmpty() && !checked(old, "2")) {
            return fail(1007, "请先验证原手机号");
        }
        member.put("mobile", mobile);
        sms().remove(mobile + "/3");
        sms().remove(old + "/2");
        return ok(publicView(member));
    }

    /**
     * The logged-in member's nickname, sex ("1" or "2") and birthday (yyyy-MM-dd, not in the future):
     * the fields given are saved, the others kept as they were.
     */
    private static Object updateMemberInfo(StubServer.Request request) {
        Map<String, Object> member = memberByToken(request.header("token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String nickname = request.param("member_nickname");
        String sex = request.param("sex");
        String birthday = request.param("birthday");
        if (nickname != null && nickname.isEmpty()) {
            return fail(1008, "昵称不能为空");
        }
        if (sex != null && !"1".equals(sex) && !"2".equals(sex)) {
            return fail(1009, "请选择性别");
        }
        try {
            if (birthday != null && java.time.LocalDate.parse(birthday).isAfter(java.time.LocalDate.now())) {
                return fail(1010, "出生日期不能晚于今天");
            }
        } catch (RuntimeException e) {
            return fail(1010, "出生日期格式不正确");
        }
        for (String[] field : new String[][]{{"member_nickname", nickname}, {"sex", sex}, {"birthday", birthday}}) {
            if (field[1] != null) {
                member.put(field[0], field[1]);
            }
        }
        return ok(publicView(member));
    }

    /** The operation server's login of a platform member: a new server token each time. */
    private static Object serverLogin(StubServer.Request request) {
        Map<String, Object> member = null;
        for (Map<String, Object> candidate : members()) {
            if (String.valueOf(candidate.get("member_id")).equals(request.param("member_id"))) {
                member = candidate;
            }
        }
        if (member == null) {
            return mapOf("error_code", 40001, "error_message", "用户不存在", "error_time", System.currentTimeMillis() / 1000);
        }
        if (StubServer.asInt(member.get("deleted")) != 0) {
            return mapOf("error_code", 40003, "error_message", "账号已被禁用", "error_time", System.currentTimeMillis() / 1000);
        }
        String token = "s-" + UUID.randomUUID();
        member.put("server_token", token);
        return mapOf("error_code", 22000, "error_message", "success", "error_time", System.currentTimeMillis() / 1000,
                "result", mapOf("uid", member.get("member_id"), "token", token, "user_name", member.get("member_nickname"),
                        "user_pic", member.get("head_pic"), "mobile", member.get("mobile")));
    }
}
