package com.elreza.groupphoto.settings.bean;

import java.util.List;

/**
 * The data of an advert list reply: the ads to show.
 */
public class ShopInfo {
    private List<Advert> ad;

    public List<Advert> getAd() {
        return ad;
    }
}
