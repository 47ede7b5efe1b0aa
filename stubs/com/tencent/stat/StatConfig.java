// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves:
// the debug switch that makes the statistics logger write to the log.
package com.tencent.stat;

public class StatConfig {

    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
