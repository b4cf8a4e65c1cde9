/*
 * Levels as a list, searched one by one by name.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * 会员等级列表，从低到高。
 */
public class LevelList {

    private List<LevelInfo> list;

    public List<LevelInfo> getList() {
        return list;
    }

    /** The level of this name, or null. */
    public LevelInfo getLevelInfo(String levelName) {
        for (LevelInfo info : list) {
            // A null levelName never matches here, but a level whose own name is null would throw.
            if (info.getLevel_name().equals(levelName)) {
                return info;
            }
        }
        return null;
    }
}
