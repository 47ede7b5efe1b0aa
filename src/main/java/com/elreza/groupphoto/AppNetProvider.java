/*
 * Supplies the fixed network settings that xdroidmvp's XApi reads once
 * BaseApplication.initDatabase registers an instance. Every method returns a constant: logging on,
 * no cookie jar, no request handler, an empty interceptor array, zero for both timeouts, no
 * progress dispatch, and no HTTPS changes to the builder.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

class AppNetProvider implements NetProvider {
    final  BaseApplication application;
    AppNetProvider(BaseApplication application1){
        this.application=application1;

    }
    @Override
    public boolean handleError(NetError error) {
        // Returns false for every NetError, so no error is marked as handled by the provider.
        return false;
    }

    @Override
    public boolean configLogEnable() {
        return true;
    }

    @Override
    public CookieJar configCookie() {
        return null;
    }

    @Override
    public long configConnectTimeoutMills() {
        return 0;
    }

    @Override
    public long configReadTimeoutMills() {
        return 0;
    }

    @Override
    public boolean dispatchProgressEnable() {
        return false;
    }

    @Override
    public RequestHandler configHandler() {
        return null;
    }

    @Override
    public Interceptor[] configInterceptors() {
        return new Interceptor[0];
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {

    }
}
