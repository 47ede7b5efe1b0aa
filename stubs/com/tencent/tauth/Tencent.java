// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent), which no registry serves.
// A plain share service with no network: isQQInstalled asks the package manager for the QQ
// client, shareToQQ hands the share (title, summary, link, and the picture file of an image
// share's imageLocalUrl as an image/* stream) to the system as an ACTION_SEND and reports
// completion to the listener, or an error when the share holds nothing to send.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

import java.io.File;

public class Tencent {

    /** Request code of the share activity this service starts. */
    public static final int REQUEST_QQ_SHARE = 10103;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String IMAGE_LOCAL_URL = "imageLocalUrl";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        StringBuilder text = new StringBuilder();
        appendLine(text, params.getString(QQShare.SHARE_TO_QQ_TITLE));
        appendLine(text, params.getString(QQShare.SHARE_TO_QQ_SUMMARY));
        appendLine(text, params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getString(QQShare.SHARE_TO_QQ_TITLE));
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        String image = params.getString(IMAGE_LOCAL_URL);
        if (!TextUtils.isEmpty(image) && new File(image).isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        } else if (text.length() == 0) {
            if (listener != null) {
                listener.onError(new UiError(-1, "nothing to share", image));
            }
            return;
        }
        try {
            activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_QQ_SHARE);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "share failed", e.toString()));
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(params);
        }
    }

    /** Returns true only for the result of this service's own share request. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return requestCode == REQUEST_QQ_SHARE;
    }

    private static void appendLine(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }
}
