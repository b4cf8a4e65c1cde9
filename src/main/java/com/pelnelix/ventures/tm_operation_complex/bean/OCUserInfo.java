/*
 * User summary with private fields, plain getters and setters, and a nested LevelInfo. experience,
 * point and user_money are strings, so callers must parse them before comparing them with
 * LevelInfo's int bounds.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

public class OCUserInfo {

    private String experience;
    private String user_id;
    private String point;
    private String user_money;
    private int status;
    private LevelInfo level_info;
    public String getUser_id() {
        return user_id;
    }

    /**
     * The method is public, but LevelInfo is package-private, so code outside this package can
     * call it yet cannot name the returned type.
     */
    public LevelInfo getLevel_info() {
        return level_info;
    }

    public String getUser_money() {
        return user_money;
    }

    public int getStatus() {
        return status;
    }

    public String getPoint() {
        return point;
    }

    public String getExperience() {
        return experience;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLevel_info(LevelInfo level_info) {
        this.level_info = level_info;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
