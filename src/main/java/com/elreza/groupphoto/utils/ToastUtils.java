/*
 * Logs a message under the tag sdkDemo and posts a ToastShowRunnable to the activity's UI thread.
 * The static toast field lets each new toast cancel the one before it.
 */
package com.elreza.groupphoto.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {
    static Toast toast;

    public static String OPEN_DOCUMENT_ACTION = "android.intent.action.OPEN_DOCUMENT";
    public static int requestCode = 19;

    public static final void showToast(Activity context, String msg) {
        ToastUtils.logAndShowToast(context, msg, null);
    }

    public static final void logAndShowToast(Activity context, String msg, String type) {
        // Type "w" logs a warning and "e" an error. Anything else, including the null that
        // showToast passes, logs at debug level.
        if ("w".equals(type)) {
            Log.w("sdkDemo", msg);
        }
        else if ("e".equals(type)) {
            Log.e("sdkDemo", msg);
        }
        else {
            Log.d("sdkDemo", msg);
        }

        context.runOnUiThread(new ToastShowRunnable(context, msg));
    }
}
