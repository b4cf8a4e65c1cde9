package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * A popup of the points home: picture, what a tap opens (type 2 a fragment class, 3 an address),
 * when and how often it shows (show_type 1 in all, 2 a day; show_number 0 without a cap). The
 * counters kept on this phone (already_show_number, lastDay, lastDayClicked) are cached with it.
 */
public class PopupListBean {

    private String id;
    private int status;
    private String image_url;
    private int type;
    private String target;
    /**
     * start_time and end_time stay strings as the server sends them; nothing here parses them.
     */
    private String start_time;
    private String end_time;
    private int show_type;
    /**
     * 0 means the popup may show any number of times; above 0 it caps already_show_number.
     */
    private int show_number;
    /**
     * Kept on this phone, not sent by the server, so it lasts only as long as the cached copy of
     * this bean.
     */
    private int already_show_number;
    /**
     * Like already_show_number, this counter lives only in the cached bean; with show_type 2 it
     * marks which day the count belongs to.
     */
    private long lastDay;
    private boolean lastDayClicked;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getShow_number() {
        return show_number;
    }

    public int getAlready_show_number() {
        return already_show_number;
    }

    public void setAlready_show_number(int already_show_number) {
        this.already_show_number = already_show_number;
    }

    public long getLastDay() {
        return lastDay;
    }

    public void setLastDay(long lastDay) {
        this.lastDay = lastDay;
    }

    public boolean isLastDayClicked() {
        return lastDayClicked;
    }

    public void setLastDayClicked(boolean lastDayClicked) {
        this.lastDayClicked = lastDayClicked;
    }
}
