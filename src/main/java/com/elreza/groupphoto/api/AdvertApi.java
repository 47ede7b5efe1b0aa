/*
 * Retrofit interface for the advert server, created by ApiManager.getAdvertApi against advertUrl.
 * Each call is a GET that sends its arguments as query parameters and returns an RxJava Flowable
 * of the parsed result.
 */
package com.elreza.groupphoto.api;

import com.elreza.groupphoto.settings.bean.AdListResult;
import com.elreza.groupphoto.settings.bean.AdPlayResult;
import com.elreza.groupphoto.settings.bean.SelectCompanyResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdvertApi {

    /**
     * Paths start with "/", so Retrofit resolves them from the host root and ignores any path in
     * the base URL.
     */
    @GET("/app/we/shop.jsp")
    Flowable<AdListResult> getShopAdverts(@Query("shopUserId") String shopUserId,
                                             @Query("wifiIdAndAges") String wifiIdAndAges);


    @GET("/app/we/getAdvertList.jsp")
    Flowable<AdListResult> getAdvertList(@Query("wifiIdAndAges") String wifiAndAges);


    @GET("/app/we/appAdvertPlay.jsp")
    Flowable<AdPlayResult> advertPlay(@Query("advertId") int id,
                                         @Query("phone")String phone,
                                         @Query("gender") String gender,
                                         @Query("ip") String ip);

    @GET("/app/we/getWifiList.jsp")
    Flowable<SelectCompanyResult> getWifiList(@Query("condition") String condition);

}
