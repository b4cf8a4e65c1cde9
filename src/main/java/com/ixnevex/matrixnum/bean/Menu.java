package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What a member may publish.
 */
public class Menu extends BaseResult {
    /**
     * Plain strings as the server names them. Null when data is absent.
     */
    @SerializedName("data")
    public List<String> menus;
}
