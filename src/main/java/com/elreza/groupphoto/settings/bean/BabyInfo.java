/*
 * Plain holder for an age and a shop name, both strings, with getters and setters but no parceling
 * or validation.
 */
package com.elreza.groupphoto.settings.bean;

public class BabyInfo {
    private String age;
    private String shopname;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
}
