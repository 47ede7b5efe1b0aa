// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport): the served AAR loads a native
// library and uploads crash reports to Bugly's servers, which cannot be had here. This one only
// installs, once, a default uncaught-exception handler that logs the crash and passes it on to
// the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static boolean installed;

    public static synchronized void initCrashReport(Context context, String appId, boolean debug) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "uncaught exception in thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
