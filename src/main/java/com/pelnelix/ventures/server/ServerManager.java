/*
 * One instance registers itself with TMLoginManager. serverLogin posts the stored member's profile
 * as a form on OkHttp's thread. The answer is handed back to the main thread, where loggedIn
 * parses it, stores the token and user JSON or the failure message in ServerMessage, and then
 * calls onLogin on every listener. logging blocks a second request while one is open. generation
 * rises on each platform login or logout, so an answer to an earlier request is dropped.
 */
package com.pelnelix.ventures.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.tools.TMLoginManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the platform's member in at the operation server (user.anotherLogin), whose token the
 * modules (shop, discount, operation) send as the member's id there. It follows the platform's
 * login and logout (TMLoginManager) and tells its listeners once the server token is there and when
 * the member has gone. What the server answered is kept in ServerMessage.
 */
public class ServerManager implements TMLoginManager.OnLoginListener {

    private static final String SERVER_LOGIN_URL = "http://api.operation.example:39888/v1/api/index.lua?method=user.anotherLogin";
    /**
     * The error_code the server sends on success.
     */
    private static final int SERVER_OK = 22000;

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile ServerManager instance;

    /**
     * Replaced on every getInstance call with the caller's application context.
     */
    private Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CommonLoginListener> listeners = new ArrayList<>();
    private boolean logging;
    /**
     * Snapshotted per request and compared when its answer arrives.
     */
    private int generation;

    /**
     * Runs once, so the manager is registered only once.
     */
    private ServerManager() {
        TMLoginManager.registerLoginChangeListener(this);
    }

    /** The manager; when a member is stored and has no server token yet, the server login starts. */
    public static ServerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ServerManager.class) {
                if (instance == null) {
                    instance = new ServerManager();
                }
            }
        }
        // the stored member is read through the application's context
        instance.context = context.getApplicationContext();
        // Every getInstance call with no token retries; serverLogin returns at once while a
        // request is open or no member is stored.
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            instance.serverLogin();
        }
        return instance;
    }

    public void registerLoginChangeListener(CommonLoginListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // a member already logged in at the server: the listener is told so, as after a login
            if (!TextUtils.isEmpty(ServerMessage.getServerToken())) {
                // Posted so the call reaches the main thread after registration returns; checked
                // again because the listener may unregister before the post runs.
                main.post(() -> {
                    if (listeners.contains(listener)) {
                        listener.onLogin();
                    }
                });
            }
        }
    }

    public void unregisterLoginChangeListener(CommonLoginListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLogin() {
        // The old token goes first; the generation step drops any answer still pending, and
        // clearing logging lets the new request start.
        ServerMessage.clearShopToken();
        generation++;
        logging = false;
        serverLogin();
    }

    @Override
    public void onLogout() {
        generation++;
        logging = false;
        ServerMessage.clearShopToken();
        ServerMessage.setLoginMessage("");
        // A copy, so a listener may unregister during the loop.
        for (CommonLoginListener listener : new ArrayList<>(listeners)) {
            listener.onLogout();
        }
    }

    private void serverLogin() {
        TMUser user = TMSharedPUtil.getTMUser(context);
        // An empty member_code means no member is stored.
        if (logging || TextUtils.isEmpty(user.getMember_code())) {
            return;
        }
        logging = true;
        final int current = generation;
        TMBaseConfig config = TMSharedPUtil.getTMBaseConfig(context);
        FormBody body = new FormBody.Builder()
                .add("member_id", String.valueOf(user.getMember_id()))
                .add("member_from", text(user.getAppName()))
                .add("user_name", text(user.getMember_nickname()))
                .add("user_pic", text(user.getHead_pic()))
                .add("sex", text(user.getSex()))
                .add("mobile", text(user.getMobile()))
                .add("domain", config == null ? "" : text(config.getDomain()))
                .build();
        client.newCall(new Request.Builder().url(SERVER_LOGIN_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An unreachable server is handled as a null answer, which gives the connection
                // failure message.
                main.post(() -> {
                    if (current == generation) {
                        loggedIn(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, not on the main thread.
                String text = response.body().string();
                main.post(() -> {
                    if (current == generation) {
                        loggedIn(text);
                    }
                });
            }
        });
    }

    /** answer: the server's answer, null when it could not be reached. */
    private void loggedIn(String answer) {
        logging = false;
        JsonObject json = null;
        try {
            // Text that does not parse leaves json null and is treated like no answer.
            json = answer == null ? null : new Gson().fromJson(answer, JsonObject.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (json == null || !json.has("error_code")) {
            ServerMessage.setLoginMessage("服务器连接失败，请稍后再试");
            return;
        }
        // Example: {"error_code":22000,"result":{"token":"t"}} succeeds; any other code stores
        // error_message, or the fallback when there is none.
        if (json.get("error_code").getAsInt() != SERVER_OK || !json.has("result")) {
            ServerMessage.setLoginMessage(json.has("error_message") ? json.get("error_message").getAsString() : "服务器登录失败");
            return;
        }
        JsonObject result = json.getAsJsonObject("result");
        ServerMessage.setLoginMessage("");
        ServerMessage.setUserJson(result.toString());
        // The token is stored before the listeners run, so onLogin can read it.
        ServerMessage.setServerToken(result.get("token").getAsString());
        for (CommonLoginListener listener : new ArrayList<>(listeners)) {
            listener.onLogin();
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
