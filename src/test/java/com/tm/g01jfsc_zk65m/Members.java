package com.tm.g01jfsc_zk65m;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test helper: a member logs in at the member system and the app stores them, as after a login. */
final class Members {

    /**
     * Static helpers only.
     */
    private Members() {
    }

    /**
     * Logs in on the server and saves the returned data as the app's user, so the next start is
     * logged in.
     */
    static TMUser logIn(String mobile, String password) {
        TMUser user = new Gson().fromJson(logInElsewhere(mobile, password).get("data"), TMUser.class);
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The member logs in on another phone: the server issues a new token, the one stored here expires. */
    static JsonObject logInElsewhere(String mobile, String password) {
        // The call is made outside the app's own client. Any I/O failure fails the test at once.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.host.example:39888/member/login/memberLogin")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", password).add("state", "1").build())
                .build()).execute()) {
            // The server's whole answer is returned, so callers can read data or check a refusal.
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
