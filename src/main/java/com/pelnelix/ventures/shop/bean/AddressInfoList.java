/*
 * The total count of addresses and the AddressInfo entries in this answer.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class AddressInfoList {

    private int total;
    private List<AddressInfo> list;

    public int getTotal() {
        return total;
    }

    public List<AddressInfo> getList() {
        return list;
    }
}
