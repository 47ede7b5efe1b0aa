/*
 * Lazily builds one Retrofit proxy for each API interface through XApi, with double-checked
 * locking on volatile fields so threads see only a fully built instance. Each getter rewrites its
 * public URL field through withServer just before creating the proxy, so the fields hold the host
 * actually in use. getRecoverApi alone passes DefaultNetProvider, which sets its timeouts and
 * logging.
 */
package com.elreza.groupphoto.api;

import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;

public class ApiManager {
    /**
     * These fields are public and are reassigned inside the getters, so code reading them before
     * the first getter call sees the initializer value.
     */
    public static String advertUrl = withServer("http://www.advert-host.example/");
    public static String techUrl = withServer("http://www.photo-host.example/");
    private static volatile GroupPhotoApi groupPhotoApi;
    private static volatile RecoverApi recoverApi;
    private static volatile AdvertApi advertApi;
    public static String apiUrl = withServer("http://www.advert-host.example/we/api");

    public static AdvertApi getAdvertApi(){

        if (advertApi == null) {
            synchronized (ApiManager.class) {
                if (advertApi == null) {
                    advertUrl = withServer("http://www.advert-host.example/");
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
            synchronized (ApiManager.class) {
                if (groupPhotoApi == null) {
                    techUrl = withServer("http://www.photo-host.example/");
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
            synchronized (ApiManager.class) {
                if (recoverApi == null) {
                    // The trailing slash matters: Retrofit needs a base URL ending in "/", and
                    // RecoverApi's relative paths resolve under /we/api/.
                    apiUrl=withServer("http://www.photo-host.example/we/api/");
                    NetProvider netProvider = new DefaultNetProvider();
                    recoverApi = XApi.getInstance()
                            .getRetrofit(apiUrl, netProvider, true)
                            .create(RecoverApi.class);
                }
            }
        }
        return recoverApi;
    }

    /**
     * With the system property groupphoto.server set (e.g. "http://127.0.0.1:8089/"), its scheme and
     * host replace those of url, and the path is kept; unset, url stands unchanged.
     */
    private static String withServer(String url) {
        String server = System.getProperty("groupphoto.server");
        return server == null ? url : server.replaceFirst("/+$", "") + url.replaceFirst("^\\w+://[^/]*", "");
    }
}
