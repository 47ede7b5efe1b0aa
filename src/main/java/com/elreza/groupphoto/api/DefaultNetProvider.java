package com.elreza.groupphoto.api;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;

import okhttp3.A;
import okhttp3.p;
import okhttp3.w;

final class DefaultNetProvider implements NetProvider {
  public boolean handleError(NetError error) {
    return false;
  }

  public RequestHandler configHandler() {
    return null;
  }

  public p configCookie() {
    return null;
  }

  public void configHttps(A.a_2 builder) {

  }

  public long configConnectTimeoutMills() {
    return 45000;
  }

  public long configReadTimeoutMills() {
    return 120000;
  }

  public w[] configInterceptors() {
    return new w[0];
  }

  public boolean configLogEnable() {
    return true;
  }

  public boolean dispatchProgressEnable() {
     return false;
  }
}
