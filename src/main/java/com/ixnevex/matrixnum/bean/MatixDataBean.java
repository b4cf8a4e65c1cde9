package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One block of a feed page: its plate, its template style (banner, field, recommend, list, follow,
 * everyone) and its accounts or contents.
 */
public class MatixDataBean {
    @SerializedName("plate_id")
    public int plateId;
    @SerializedName("plate_name")
    public String plate_name;
    @SerializedName("template_conf")
    public TemplateConf templateConf;
    /**
     * Accounts or contents of the block. Null when the reply has no matrix_list.
     */
    @SerializedName("matrix_list")
    public List<Matrixlist> matrix_list;

    public static class TemplateConf {
        /**
         * The template style name as sent by the server. It is compared as text.
         */
        @SerializedName("style")
        public String style;
    }
}
