/*
 * Stand-in for AMap's location options (see AMapLocationClient): accepted, with no effect on the
 * stand-in's answer.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationPurpose {
        SignIn
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }
}
