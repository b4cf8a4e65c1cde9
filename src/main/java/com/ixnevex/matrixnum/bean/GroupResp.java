/*
 * Holds an id and a name that Gson fills from the JSON keys id and name.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupResp implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

}
