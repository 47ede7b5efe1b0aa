package com.elreza.groupphoto.utils.imageprocess.utils;

import android.os.Environment;

/**
 * 外部存储状态检查
 */
public class StorageChecker {

    /**
     * True when external storage can at least be read, so the gallery can be listed.
     */
    public static boolean isAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * True only when external storage is mounted writable, so files can be created on it.
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A JPEG name from the current time in milliseconds, so a crop never reuses the name of the
     * second-based camera file it was made from.
     */
    public static String createFileName() {
        return System.currentTimeMillis() + ".jpg";
    }
}
