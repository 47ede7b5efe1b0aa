// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves:
// hands out the shared statistics logger.
package com.tencent.stat.b;

public class c_2 {

    private static final e_2 logger = new e_2("MtaSDK");

    public static e_2 b() {
        return logger;
    }
}
