/*
 * Data classes in the shape of an index response: IndexBean holds app settings and a list of
 * modules, and each module keeps its items as raw JsonObject values. The nested banner, action and
 * coupon item classes describe item shapes, but neither IndexBean nor Module refers to them, so
 * any conversion from a module's raw items into them happens outside this file. Every type here
 * only carries data. ActionItemContentBean hides its fields behind getters and setters, while the
 * others expose public fields.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Top level of the response. Under Gson's default naming each field name must equal its JSON key,
 * so renaming app_info or list stops those keys from being read; a missing key leaves the field
 * null.
 */
public class IndexBean {

    public AppInfo app_info;
    public List<Module> list;

    /**
     * One module of the index. Its int fields default to 0 when their keys are absent, so a 0 in
     * style, type or status cannot be told apart from a missing value. create_time and update_time
     * stay as strings; nothing here parses them.
     */
    public static class Module {
        public String id;
        public String app_name;
        public String module_code;
        public String module_name;
        public int style;
        public int type;
        public int is_name;
        public int sort_id;
        public int status;
        public String create_time;
        public String update_time;
        /**
         * Items are kept as untyped JsonObject, so this class does not fix their shape. Readers
         * must read fields by key, or convert each object into a typed class themselves.
         */
        public List<JsonObject> list;

        public String target;
    }

    /**
     * App-level settings. point_rate is a boxed Float, so an absent key leaves it null rather than
     * 0. Unboxing it into a float without a null check throws NullPointerException.
     */
    public static class AppInfo {
        public String name;
        public String domain;
        public String addtime;
        public String order_from;
        public int from_id;
        public int ui_style;
        public int is_delet;
        public Float point_rate;
        public String point_url;
    }

    /**
     * Shape of one banner entry, in the same public-field style as Module. is_header and the other
     * ints default to 0 when missing.
     */
    public static class BannerItemBean {

        public String id;
        public String title;
        public String img_url;
        public String target;
        public int type;
        public int sort_id;
        public int status;
        public String create_time;
        public String update_time;
        public String app_name;
        public int is_header;
    }

    /**
     * One action entry that wraps its detail object in data_content. data_type and data_name sit
     * beside it, and nothing here checks that they agree with that content.
     */
    public static class ActionItemBean {
        public String id;
        public String app_name;
        public String data_id;
        public int data_type;
        public String data_name;
        public String img_url;
        public int status;
        public int sort_id;
        public String start_time;
        public String end_time;
        public String create_time;
        public String update_time;
        /**
         * Parsed as a nested object; it is null when the key is absent or set to JSON null.
         */
        public ActionItemContentBean data_content;
    }

    /**
     * Detail record with private fields and one getter and one setter per field. Gson sets private
     * fields directly by reflection, so parsing does not need the setters; they serve callers that
     * build or edit an instance.
     */
    public static class ActionItemContentBean {
        private int activity_id;
        private String name;
        private String background_img;
        private int activity_type;
        private String ad_information;
        private String cover_img;
        private int subject_num;
        private int subject_fraction_sum;
        /**
         * These is_open_* values and use_password are plain ints, not booleans, and this class
         * gives no meaning to any particular value.
         */
        private int is_open_ad;
        private int is_open_share;
        private int use_password;
        private String password;
        private int music_id;
        private int is_open_retry;
        private int retry_need_point;
        private int is_open_limit_time;
        private int limit_time;
        private String content;
        /**
         * remard_point is kept as a String, unlike the int point fields such as retry_need_point,
         * so it has to be parsed before any arithmetic.
         */
        private String remard_point;
        private String basic_information;
        private int status;
        private String add_time;
        private String update_time;
        /**
         * latitude and longitude default to 0.0 when absent, and 0.0 is also a valid coordinate,
         * so the values alone cannot show that the keys were missing.
         */
        private double latitude;
        private double longitude;
        private String location_information;
        private int use_location;
        private int success_per;
        private int activity_status;
        private String start_time;
        private String end_time;
        private int distance;

        public int getUse_location() {
            return use_location;
        }

        public void setUse_location(int use_location) {
            this.use_location = use_location;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public int getSuccess_per() {
            return success_per;
        }

        public void setSuccess_per(int success_per) {
            this.success_per = success_per;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getIs_open_share() {
            return is_open_share;
        }

        public void setIs_open_share(int is_open_share) {
            this.is_open_share = is_open_share;
        }

        public int getIs_open_retry() {
            return is_open_retry;
        }

        public void setIs_open_retry(int is_open_retry) {
            this.is_open_retry = is_open_retry;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getAd_information() {
            return ad_information;
        }

        public void setAd_information(String ad_information) {
            this.ad_information = ad_information;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getLimit_time() {
            return limit_time;
        }

        public void setLimit_time(int limit_time) {
            this.limit_time = limit_time;
        }

        public int getIs_open_limit_time() {
            return is_open_limit_time;
        }

        public void setIs_open_limit_time(int is_open_limit_time) {
            this.is_open_limit_time = is_open_limit_time;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getRemard_point() {
            return remard_point;
        }

        public void setRemard_point(String remard_point) {
            this.remard_point = remard_point;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getBasic_information() {
            return basic_information;
        }

        public void setBasic_information(String basic_information) {
            this.basic_information = basic_information;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getMusic_id() {
            return music_id;
        }

        public void setMusic_id(int music_id) {
            this.music_id = music_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation_information() {
            return location_information;
        }

        public void setLocation_information(String location_information) {
            this.location_information = location_information;
        }

        public int getRetry_need_point() {
            return retry_need_point;
        }

        public void setRetry_need_point(int retry_need_point) {
            this.retry_need_point = retry_need_point;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public int getUse_password() {
            return use_password;
        }

        public void setUse_password(int use_password) {
            this.use_password = use_password;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public int getSubject_num() {
            return subject_num;
        }

        public void setSubject_num(int subject_num) {
            this.subject_num = subject_num;
        }

        public int getSubject_fraction_sum() {
            return subject_fraction_sum;
        }

        public void setSubject_fraction_sum(int subject_fraction_sum) {
            this.subject_fraction_sum = subject_fraction_sum;
        }

        public int getIs_open_ad() {
            return is_open_ad;
        }

        public void setIs_open_ad(int is_open_ad) {
            this.is_open_ad = is_open_ad;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * Coupon entry with mixed types. coupon_amount, coupon_info_num and reward_money are floats,
     * while prices such as zk_final_price and reserve_price, along with volume and tk_rate, are
     * strings that callers must parse before doing arithmetic.
     */
    public static class CouponItemBean {
        public String user_type;

        public String shop_title;
        public String title;

        public String zk_final_price_wap;
        public float coupon_amount;


        public float coupon_info_num;
        public float reward_money;
        public int reward_feed;
        public String zk_final_price;
        public String volume;
        public String pict_url;
        public String reserve_price;

        public String event_end_time;

        public String tk_rate;
        public String item_url;
        public String seller_id;
        public String status;
        public String provcity;
        public String type;
        public String event_start_time;
        public String click_url;
        /**
         * Left as a raw JsonObject, so its layout is read by key at the point of use.
         */
        public JsonObject small_images;

    }
}
