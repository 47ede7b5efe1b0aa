// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves:
// a shared web page link.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
