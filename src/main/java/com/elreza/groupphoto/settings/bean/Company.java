package com.elreza.groupphoto.settings.bean;

/**
 * One company (shop) found by getWifiList.jsp, with its address.
 */
public class Company {
    private String shopName;
    private String address;

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }
}
