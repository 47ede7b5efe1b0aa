/*
 * Network settings that getRecoverApi hands to XApi: a 45 s connect timeout, a 120 s read timeout,
 * logging on, and no interceptors, cookie jar, request handler or HTTPS setup. handleError returns
 * false for every error.
 */
package com.elreza.groupphoto.api;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

final class DefaultNetProvider implements NetProvider {
  public boolean handleError(NetError error) {
    return false;
  }

  public RequestHandler configHandler() {
    return null;
  }

  public CookieJar configCookie() {
    return null;
  }

  public void configHttps(OkHttpClient.Builder builder) {

  }

  public long configConnectTimeoutMills() {
    return 45000;
  }

  public long configReadTimeoutMills() {
    return 120000;
  }

  public Interceptor[] configInterceptors() {
    return new Interceptor[0];
  }

  public boolean configLogEnable() {
    return true;
  }

  public boolean dispatchProgressEnable() {
     return false;
  }
}
