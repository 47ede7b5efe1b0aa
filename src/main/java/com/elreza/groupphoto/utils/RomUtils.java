package com.elreza.groupphoto.utils;

import android.os.Build;

/**
 * Identifies the installed ROM build, so a ROM upgrade can be noticed.
 */
public class RomUtils {

    /**
     * The build display id (Build.DISPLAY), which changes with every ROM update.
     */
    public static String getDisplayId() {
        return Build.DISPLAY;
    }
}
