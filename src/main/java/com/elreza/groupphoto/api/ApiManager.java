package com.elreza.groupphoto.api;

import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;

public class ApiManager {
    public static String advertUrl = "http://www.advert-host.example/";
    public static String techUrl = "http://www.photo-host.example/";
    private static GroupPhotoApi groupPhotoApi;
    private static RecoverApi recoverApi;
    private static AdvertApi advertApi;
    public static String apiUrl = "http://www.advert-host.example/we/api";

    public static AdvertApi getAdvertApi(){

        if (advertApi == null) {
            advertUrl = "http://www.advert-host.example/";
            synchronized (ApiManager.class) {
                if (advertApi == null) {
                    advertApi = XApi.getInstance()
                            .getRetrofit(advertUrl, true)
                            .create(AdvertApi.class);
                }
            }
        }
        return advertApi;
    }


    public static GroupPhotoApi getGroupPhotoApi() {
        if (groupPhotoApi == null) {
            techUrl = "http://www.photo-host.example/";
            synchronized (ApiManager.class) {
                if (groupPhotoApi == null) {
                    groupPhotoApi = XApi.getInstance()
                            .getRetrofit(techUrl, true)
                            .create(GroupPhotoApi.class);
                }
            }
        }
        return groupPhotoApi;
    }

    public static RecoverApi getRecoverApi() {
        if (recoverApi == null) {
            apiUrl="http://www.photo-host.example/we/api/";
            synchronized (ApiManager.class) {
                if (recoverApi == null) {
                    NetProvider netProvider = new DefaultNetProvider();
                    recoverApi = XApi.getInstance()
                            .getRetrofit(apiUrl, netProvider, true)
                            .create(RecoverApi.class);
                }
            }
        }
        return recoverApi;
    }
}
