// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves:
// the statistics logger; it writes to the Android log when StatConfig's debug switch is on.
package com.tencent.stat.b;

import android.util.Log;

import com.tencent.stat.StatConfig;

public class e_2 {

    private final String tag;

    e_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        if (StatConfig.isDebugEnable()) {
            Log.i(tag, message);
        }
    }
}
