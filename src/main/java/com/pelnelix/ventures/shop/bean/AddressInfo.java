/*
 * One delivery address with its receiver, region parts and details. getNameAndMobile and
 * getCompleteAddressInfo build the text that a list shows.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 收货地址。is_default 为 1 时是默认地址。
 */
public class AddressInfo {

    private String address_id;
    private String real_name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String town;
    private String details;
    private String id_card;
    /**
     * 1 marks the default address; any other value marks an ordinary one.
     */
    private int is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /** e.g. "王小明  13800000000" */
    public String getNameAndMobile() {
        return real_name + "  " + mobile;
    }

    /** Province, city, district, town and details in one line; missing parts are left out. */
    public String getCompleteAddressInfo() {
        // Parts are joined without separators, in order from province to details. Example:
        // province "A省", city "B市", district null, town null, details "C路1号" gives "A省B市C路1号".
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{province, city, district, town, details}) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
