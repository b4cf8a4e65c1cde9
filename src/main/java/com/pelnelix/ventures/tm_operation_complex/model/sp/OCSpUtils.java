/*
 * Holds one account bean in static memory and persists a list of strings as JSON under a single
 * shared-preferences key. An absent or empty list is stored as an empty string and read back as a
 * new empty list.
 */
package com.pelnelix.ventures.tm_operation_complex.model.sp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_operation_complex.bean.OCAccountBean;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.LinkedList;
import java.util.List;

public class OCSpUtils {
    /**
     * Starts as an empty bean, so getAccountBean returns null only after null is set.
     */
    private static OCAccountBean accountBean=new OCAccountBean();

    public static void setAccountBean(OCAccountBean accountBean) {
        OCSpUtils.accountBean = accountBean;
    }

    public static OCAccountBean getAccountBean() {
        return accountBean;
    }



    public static List<String> getDiscountHistoryList(Context context){
        String historyStr =TMSharedP.getString(context,SpConstant.SPF_OC_NEW_NAME,SpConstant.SPF_OC_NEW_HISTORY_KEY);
        // Empty or missing text yields a fresh LinkedList; otherwise Gson decodes the JSON array,
        // e.g. ["a","b"] gives a two-element list.
        if (TextUtils.isEmpty(historyStr))
            return new LinkedList<>();
        else
            return new Gson().fromJson(historyStr,new TypeToken<List<String>>(){}.getType());
    }

    public static void setDataList(Context context ,List<String> dataList) {
        // Null and empty lists both write "", which the reader turns back into an empty list.
        if (null != dataList&&dataList.size()>0) {
            String json = new Gson().toJson(dataList);
            TMSharedP.putString(context, SpConstant.SPF_OC_NEW_NAME, SpConstant.SPF_OC_NEW_HISTORY_KEY, json);
        }else {
            TMSharedP.putString(context, SpConstant.SPF_OC_NEW_NAME, SpConstant.SPF_OC_NEW_HISTORY_KEY, "");
        }
    }
}
