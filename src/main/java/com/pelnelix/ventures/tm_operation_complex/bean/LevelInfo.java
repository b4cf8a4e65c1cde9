/*
 * Package-private data holder for one level: an id, a name, a status, an experience range from
 * exp_min to exp_max and a float back_ratio, each with a plain getter and setter.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

class LevelInfo {

    private String id;
    /**
     * Stored as given; nothing here checks that exp_min is not above exp_max, or relates the range
     * to any user's experience.
     */
    private int exp_min;
    private int exp_max;
    private int status;
    private String level_name;
    private float back_ratio;

    public int getExp_min() {
        return exp_min;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getExp_max() {
        return exp_max;
    }

    public String getLevel_name() {
        return level_name;
    }

    public float getBack_ratio() {
        return back_ratio;
    }

    public void setExp_min(int exp_min) {
        this.exp_min = exp_min;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExp_max(int exp_max) {
        this.exp_max = exp_max;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setBack_ratio(float back_ratio) {
        this.back_ratio = back_ratio;
    }
}
