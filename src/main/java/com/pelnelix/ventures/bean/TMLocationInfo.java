/*
 * Plain result holder filled field by field through its setters. It does no checking, so a field
 * never set keeps Java's default: 0, false or null. Its nested AddressComponent holds the address
 * parts, and two fields of that type share the same shape.
 */
package com.pelnelix.ventures.bean;

import android.location.Location;

/**
 * Result of TMLocationUtils.getLocation: an error code (0 located, 1 lookup failed, 2 no provider,
 * 3 no permission), the address found, and the server's default city and auto-location switch.
 */
public class TMLocationInfo {

    /**
     * The default is 0, so an instance with no setErrorCode call reads as located even when no
     * address was found.
     */
    private int errorCode;
    private Location location;
    private AddressComponent addressComponent;
    /**
     * This can be written through setCityCode, but the class offers no getter for it.
     */
    private int cityCode;
    /**
     * This is a separate AddressComponent from addressComponent, so a caller can read both the
     * located address and the default city.
     */
    private AddressComponent defaultCity;
    private boolean autoLocation;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public AddressComponent getDefaultCity() {
        return defaultCity;
    }

    public void setDefaultCity(AddressComponent defaultCity) {
        this.defaultCity = defaultCity;
    }

    public boolean isAutoLocation() {
        return autoLocation;
    }

    public void setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
    }

    /**
     * Each part is a plain string that may be null when not set; streetNum has a setter only.
     */
    public static class AddressComponent {

        private String province;
        private String city;
        private String district;
        private String street;
        private String streetNum;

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

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setStreetNum(String streetNum) {
            this.streetNum = streetNum;
        }
    }
}
