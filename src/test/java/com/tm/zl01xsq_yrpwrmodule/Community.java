/*
 * Static helpers for the community module's tests. HOME is the Device command that opens the
 * community home, and logIn stores a member as a login would. list and find read the community
 * part of StubServer.state(), item builds records to add to it, and row and text read values off
 * the screen.
 */
package com.tm.zl01xsq_yrpwrmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test helpers: the community's home as the program opens it, a member's log-in, the server's state. */
final class Community {

    /**
     * Starts the host activity with an int extra type and string extras url and model_name; url
     * carries the MainFragment class name.
     */
    static final String HOME = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity"
            + " type:int=1 url=com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment model_name=社区";

    private Community() {
    }

    /** The member logs in at the member system and the app stores them, as after a log-in. */
    static TMUser logIn(String mobile, String password) {
        // The login call blocks, and try-with-resources closes its response. An IOException
        // becomes an AssertionError, so callers need not declare it.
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

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("community")).get(name);
    }

    static Map<String, Object> find(String list, String key, Object value) {
        for (Map<String, Object> item : list(list)) {
            // Both sides are compared as strings, so a value of 1 matches a stored Integer 1 or
            // the string "1", but not a Double 1.0. The first match wins, and null means none.
            if (String.valueOf(value).equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    /** A record for the server's state, as another phone would have made it. */
    static Map<String, Object> item(Object... keyValues) {
        Map<String, Object> item = new java.util.HashMap<>();
        // Arguments are key, value pairs: item("id", 7, "content", "hi") gives {id=7, content=hi}.
        // An odd count throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last
        // value.
        for (int i = 0; i < keyValues.length; i += 2) {
            item.put((String) keyValues[i], keyValues[i + 1]);
        }
        return item;
    }

    /** The row of the list whose view holds this text. */
    static View row(RecyclerView list, int textId, String text) {
        // Only rows currently laid out are searched, so a row scrolled out of view throws just
        // like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
