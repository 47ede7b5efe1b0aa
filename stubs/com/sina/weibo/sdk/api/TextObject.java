// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves:
// the text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
