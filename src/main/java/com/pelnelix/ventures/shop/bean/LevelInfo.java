/*
 * One membership level, found by name through LevelList.getLevelInfo.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 会员等级：名称和返现比例。
 */
public class LevelInfo {

    private String level_name;
    /**
     * back_ratio is a float kept as given; this class does not fix its scale.
     */
    private float back_ratio;

    public String getLevel_name() {
        return level_name;
    }

    public float getBack_ratio() {
        return back_ratio;
    }
}
