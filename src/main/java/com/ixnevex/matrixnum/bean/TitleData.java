package com.ixnevex.matrixnum.bean;

/**
 * A plate's heading row in a feed; its style decides where "more" leads.
 */
public class TitleData {
    private int plateId;
    private String plate_name;
    private String style;

    /**
     * Has no Gson keys and no setters. Its fields are set only through this constructor.
     */
    public TitleData(int plateId, String plate_name, String style) {
        this.plateId = plateId;
        this.plate_name = plate_name;
        this.style = style;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public String getStyle() {
        return style;
    }
}
