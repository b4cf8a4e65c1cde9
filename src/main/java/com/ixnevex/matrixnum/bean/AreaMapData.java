/*
 * A mutable holder with no logic. Each setter stores its value as given and each getter returns
 * it, so nothing here checks that left is below right, that top is below bottom, or that the
 * scales are in range. Callers keep those rules themselves.
 */
package com.ixnevex.matrixnum.bean;

/**
 * One region marked on the map: its name, code, place as fractions of the map and the box it was
 * drawn in.
 */
public class AreaMapData {
    private String areaName;
    private int areaCode;
    /**
     * The scales are kept apart from the four edges, and no code here derives one from the other,
     * so changing the box does not change them.
     */
    private float widthScale;
    private float heightScale;
    /**
     * The edges stay at 0 until set, so an unset region reads as an empty box at the origin.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public float getHeightScale() {
        return heightScale;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
