// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), which no registry serves:
// shareMessage hands the share to the system (an ACTION_SEND started for result with request
// code 1, so it comes back through the caller's onActivityResult; the image object, written to a
// file in the cache folder, goes as an image/* stream), and doResultIntent turns the
// returned Intent into a WbShareCallback call: no Intent means cancelled, otherwise the int extra
// EXTRA_RESULT picks success (RESULT_OK, the default), cancel or failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WbShareHandler {

    public static final int REQUEST_CODE = 1;
    public static final String EXTRA_RESULT = "weibo_share_result";
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return WbSdk.getAuthInfo() != null;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        StringBuilder text = new StringBuilder();
        String subject = null;
        if (message.textObject != null) {
            subject = message.textObject.title;
            append(text, message.textObject.text);
        }
        BaseMediaObject media = message.mediaObject;
        if (media != null) {
            if (subject == null) {
                subject = media.title;
            }
            append(text, media.description);
            append(text, media.actionUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        File image = message.imageObject == null ? null : imageFile(message.imageObject.imageData);
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        if (clientOnly) {
            send.setPackage(WEIBO_PACKAGE);
        } else {
            send = Intent.createChooser(send, null);
        }
        activity.startActivityForResult(send, REQUEST_CODE);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        int result = data == null ? RESULT_CANCEL : data.getIntExtra(EXTRA_RESULT, RESULT_OK);
        switch (result) {
            case RESULT_OK:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }

    /** Writes the image bytes to a file of the cache folder (external where there is one); null without bytes or on failure. */
    private File imageFile(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "weibo_share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static void append(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }
}
