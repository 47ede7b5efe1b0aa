// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves:
// the common part of a shared media object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {

    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    /** Stores the bitmap as JPEG bytes (the thumbnail that goes with the share). */
    public final void setThumbImage(Bitmap bitmap) {
        thumbData = bitmap == null ? null : compress(bitmap);
    }

    static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
