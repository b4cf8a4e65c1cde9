/*
 * Keeps one account bean in a static field shared by every caller in the process, and stores a
 * history list of strings as a JSON array through TMSharedP, under the store name and key from
 * SpConstant. getDiscountHistoryList and setDataList are the read and write pair for that list.
 */
package com.pelnelix.ventures.discount.model.sp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.LinkedList;
import java.util.List;

public class DiscountSpUtils {

    /**
     * Starts as an empty bean, so getAccountBean returns non-null until setAccountBean replaces
     * it; passing null there makes later reads return null.
     */
    private static DiscountAccountBean accountBean = new DiscountAccountBean();

    /**
     * 设置账户信息
     */
    public static void setAccountBean(DiscountAccountBean accountBean) {
        DiscountSpUtils.accountBean = accountBean;
    }

    /**
     * 获取账户信息
     */
    public static DiscountAccountBean getAccountBean() {
        return accountBean;
    }

    /**
     * 获取历史记录
     */
    public static List<String> getDiscountHistoryList(Context context) {
        String json = TMSharedP.getString(context, SpConstant.SPF_DISCOUNT_NEW_NAME, SpConstant.SPF_DISCOUNT_NEW_HISTORY_KEY);
        if (TextUtils.isEmpty(json)) {
            return new LinkedList<>();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the List<String> element type, which Gson cannot recover from the
        // class alone.
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 设置历史记录
     */
    public static void setDataList(Context context, List<String> list) {
        // A null or empty list is stored as "" rather than "[]", so the reader takes its empty
        // branch and returns a new LinkedList.
        if (list != null && list.size() > 0) {
            TMSharedP.putString(context, SpConstant.SPF_DISCOUNT_NEW_NAME, SpConstant.SPF_DISCOUNT_NEW_HISTORY_KEY, new Gson().toJson(list));
        } else {
            TMSharedP.putString(context, SpConstant.SPF_DISCOUNT_NEW_NAME, SpConstant.SPF_DISCOUNT_NEW_HISTORY_KEY, "");
        }
    }
}
