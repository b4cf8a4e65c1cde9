/*
 * Persists shop state as strings in one preference file through TMSharedP, with Gson converting
 * between JSON and the home column list, the cart object, the read-message id set and the
 * favourite id set. Each getter reads its key and, when the stored string is empty, returns a new
 * empty collection or a new CartInfo instead of parsing. The two add methods run a read, add,
 * write cycle: they load the whole set, add one id, and write the whole set back only when the id
 * was new. The class keeps no state of its own, so every call goes back to storage.
 */
package com.pelnelix.ventures.shop.model.sp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 商城配置管理类
 */
public class ShopSpUtils {

    /**
     * =======首页栏目列表方法集=============
     */
    public static List<String> getCategoryList(Context context) {
        // Reads the stored JSON array of selected column names; an empty string here is what
        // setCategoryList writes for a null or empty list.
        String categoryJson = TMSharedP.getString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_CATEGORY);
        if (TextUtils.isEmpty(categoryJson)) {
            return new LinkedList<>(); // 数据为空时，直接返回一个空的列表
        } else {
            Gson gson = new Gson();
            // The TypeToken keeps the List<String> element type at runtime; Gson picks the
            // concrete list class for this branch, not the LinkedList of the empty branch.
            return gson.fromJson(categoryJson, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    public static void setCategoryList(Context context, List<String> list) {
        // Null or empty input clears the entry to an empty string, which getCategoryList reads
        // back as a new empty list, while ["A","B"] is stored as that JSON array in order.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            TMSharedP.putString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_CATEGORY, json);
        } else {
            TMSharedP.putString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_CATEGORY, "");
        }
    }

    /**
     * ============购物车相关方法=============
     */
    public static void saveCartMessage(Context context, CartInfo cartInfo) {
        // Overwrites the whole cart entry with the serialized CartInfo; nothing from the previous
        // value is merged in.
        Gson gson = new Gson();
        String json = gson.toJson(cartInfo);
        TMSharedP.putString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_CART, json);
    }

    public static CartInfo getCartMessage(Context context) {
        // When nothing has been saved yet, a default CartInfo is returned, so callers get an
        // object rather than having to handle an absent cart.
        String cartJson = TMSharedP.getString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_CART);
        if (TextUtils.isEmpty(cartJson)) {
            return new CartInfo();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(cartJson, CartInfo.class);
        }
    }

    /**
     * ============消息是否已读相关=============
     */
    public static Set<Integer> getMessageReadSet(Context context) {
        // Stored as a JSON array of message ids such as [3,7]; the TypeToken makes Gson build a
        // HashSet<Integer> from it.
        String messageReadJson = TMSharedP.getString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_MESSAGE_READ);
        if (TextUtils.isEmpty(messageReadJson)) {
            return new HashSet<>();
        } else {
            Gson gson = new Gson();
            //获取已经保存的set集合
            return gson.fromJson(messageReadJson, new TypeToken<HashSet<Integer>>() {
            }.getType());
        }
    }

    /**
     * Marks one message id as read by loading the saved set, adding the id and saving the set
     * again.
     */
    public static void addMessageRead(Context context, int messageId) {
        Set<Integer> messageReadSet;

        // Same read and parse as getMessageReadSet, done here so the parsed set can be changed and
        // written back.
        String messageReadJson = TMSharedP.getString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_MESSAGE_READ);
        if (TextUtils.isEmpty(messageReadJson)) {
            messageReadSet = new HashSet<>();
        } else {
            Gson gson = new Gson();
            //获取已经保存的set集合
            messageReadSet = gson.fromJson(messageReadJson, new TypeToken<HashSet<Integer>>() {
            }.getType());
        }
        // Example: with [3,7] stored, messageId 5 writes [3,7,5] (HashSet order may differ), while
        // messageId 3 leaves storage untouched.
        if (!messageReadSet.contains(messageId)) {
            messageReadSet.add(messageId);
            Gson gson = new Gson();
            // The whole set is serialized and replaces the old entry.
            String json = gson.toJson(messageReadSet);
            TMSharedP.putString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_MESSAGE_READ, json);
        }
    }

    /**
     * ============商品是否收藏=============
     */
    public static Set<String> getForwardSet(Context context) {
        // Favourite ids are kept as a JSON array of strings; the local name categoryJson here
        // holds that favourite JSON.
        String categoryJson = TMSharedP.getString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_FORWORD);
        if (TextUtils.isEmpty(categoryJson)) {
            return new HashSet<>();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(categoryJson, new TypeToken<HashSet<String>>() {
            }.getType());
        }
    }

    /**
     * Adds one favourite id with the same read, add-if-absent, write-back cycle as addMessageRead.
     */
    public static void addForward(Context context, String id) {
        Set<String> forWardSet;

        String categoryJson = TMSharedP.getString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_FORWORD);
        if (TextUtils.isEmpty(categoryJson)) {
            forWardSet = new HashSet<>();
        } else {
            Gson gson = new Gson();
            //获取已经保存的set集合
            forWardSet = gson.fromJson(categoryJson, new TypeToken<HashSet<String>>() {
            }.getType());
        }
        // Set membership keeps ids unique, so adding "12" twice stores it once and the second call
        // skips the write.
        if (!forWardSet.contains(id)) {
            forWardSet.add(id);
            Gson gson = new Gson();
            String json = gson.toJson(forWardSet);
            TMSharedP.putString(context, ShopSpConstant.SPF_SHOP_NAME, ShopSpConstant.SPF_SHOP_FORWORD, json);
        }
    }

}
