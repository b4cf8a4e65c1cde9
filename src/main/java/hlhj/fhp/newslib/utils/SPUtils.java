/*
 * Keeps a set of hidden news ids as one JSON string under a fixed key in a named shared preference
 * store. getNewsHideSet reads and parses it. addData reads the set, adds one id and writes the
 * whole set back.
 */
package hlhj.fhp.newslib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.HashSet;
import java.util.Set;

public class SPUtils {

    private static final String SPF_NEWS_NAME = "tm_news_sp";
    private static final String SPF_NEWS_HIDE_KEY = "tm_news_hide_list";

    public static Set<Integer> getNewsHideSet(Context context) {
        String json = TMSharedP.getString(context, SPF_NEWS_NAME, SPF_NEWS_HIDE_KEY);
        Set<Integer> result;
        // A missing or empty value gives a new empty set, so callers can add to the result.
        if (TextUtils.isEmpty(json)) {
            result = new HashSet<>();
        } else {
            Gson gson = new Gson();
            result = gson.fromJson(json, new TypeToken<Set<Integer>>() {
            }.getType());
        }

        return result;
    }

    public static void addData(Context context, int id) {
        Set<Integer> set = getNewsHideSet(context);
        // A duplicate id leaves the set unchanged; after adding 5 to a stored set holding 3, the
        // saved array holds 3 and 5.
        set.add(id);

        Gson json = new Gson();
        String strJson = json.toJson(set);
        TMSharedP.putString(context, SPF_NEWS_NAME, SPF_NEWS_HIDE_KEY, strJson);
    }
}
