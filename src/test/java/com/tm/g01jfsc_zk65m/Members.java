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

    private Members() {
    }

    static TMUser logIn(String mobile, String password) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.host.example:39888/member/login/memberLogin")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", password).add("state", "1").build())
                .build()).execute()) {
            JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
            TMUser user = new Gson().fromJson(answer.get("data"), TMUser.class);
            TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), user);
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
