package hlhj.fhp;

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

/** Test helper for the Kotlin modules: a member logs in as after the login screen; the server's state. */
public final class Members {

    private Members() {
    }

    /**
     * The same log-in as the community helper, public for callers in other packages. A network
     * failure fails the test.
     */
    public static TMUser logIn(String mobile, String password) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.host.example:39888/member/login/memberLogin")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", password).add("state", "1").build())
                .build()).execute()) {
            // Reads the "data" member of the answer as the user, then stores it as the app does
            // after a log-in.
            TMUser user = new Gson().fromJson(new Gson().fromJson(response.body().string(), JsonObject.class).get("data"), TMUser.class);
            TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), user);
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A list of a module's state on the backend stand-in. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String module, String name) {
        // Throws NullPointerException if the state has no map for the module. The element type is
        // unchecked.
        return (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get(module)).get(name);
    }

    /** The entry of the list whose field has this value, or null. */
    public static Map<String, Object> find(String module, String name, String field, Object value) {
        for (Map<String, Object> entry : list(module, name)) {
            // Compares by String.valueOf, so numbers and strings match alike. A null value matches
            // a missing field.
            if (String.valueOf(value).equals(String.valueOf(entry.get(field)))) {
                return entry;
            }
        }
        return null;
    }
}
