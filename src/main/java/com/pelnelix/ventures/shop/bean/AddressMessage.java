package com.pelnelix.ventures.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of the address picker (assets/location.txt, read by ShopMainPresenter): provinces,
 * their cities and the cities' districts. Empty until the file has been read.
 */
public class AddressMessage {

    /**
     * setInstance replaces the whole object. Code still holding the old instance keeps the old,
     * empty lists.
     */
    private static AddressMessage instance = new AddressMessage();

    /**
     * Empty, not null, on a new instance.
     */
    private List<ProvinceBean> province = new ArrayList<>();

    public static AddressMessage getInstance() {
        return instance;
    }

    public static void setInstance(AddressMessage addressMessage) {
        instance = addressMessage;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    /** One line of location.txt: level 1 province, 2 city, 3 district; pid is the parent's id. */
    public static class BaseBean {

        private String id;
        private String pid;
        /**
         * Defaults to "" so an empty district shows nothing in the picker instead of "null".
         */
        private String name = "";
        private int level;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }

    public static class ProvinceBean {

        private BaseBean provinceMessage;
        private List<CityBean> cityList = new ArrayList<>();

        public BaseBean getProvinceMessage() {
            return provinceMessage;
        }

        public void setProvinceMessage(BaseBean provinceMessage) {
            this.provinceMessage = provinceMessage;
        }

        public List<CityBean> getCityList() {
            return cityList;
        }

        /** What the picker shows. */
        @Override
        public String toString() {
            // provinceMessage must be set before the bean is shown.
            return provinceMessage.getName();
        }
    }

    public static class CityBean {

        private BaseBean cityMessage;
        private List<DistrictBean> districtList = new ArrayList<>();

        public BaseBean getCityMessage() {
            return cityMessage;
        }

        public void setCityMessage(BaseBean cityMessage) {
            this.cityMessage = cityMessage;
        }

        public List<DistrictBean> getDistrictList() {
            return districtList;
        }

        @Override
        public String toString() {
            // cityMessage must be set before the bean is shown.
            return cityMessage.getName();
        }
    }

    /** A city without districts gets one empty DistrictBean in the picker: its name is "". */
    public static class DistrictBean {

        /**
         * Starts as an empty BaseBean so a placeholder district has the name "" and not null.
         */
        private BaseBean districtMessage = new BaseBean();

        public BaseBean getDistrictMessage() {
            return districtMessage;
        }

        public void setDistrictMessage(BaseBean districtMessage) {
            this.districtMessage = districtMessage;
        }

        @Override
        public String toString() {
            return districtMessage.getName();
        }
    }
}
