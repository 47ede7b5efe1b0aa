/*
 * Decides where selector images live on external storage. createImageFile names a .jpg after the
 * current time under the storage root plus resultDir, or in the app cache when storage is not
 * mounted. prepareDirectory makes resultDir/crop and a .nomedia marker under the same root.
 * getFileNameWithoutExtension cuts the folder and suffix from a path.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件相关工具类
 */
public class FileUtils {
    /**
     * 根据系统时间产生一个图片文件
     */
    public static File createImageFile(Context context, String resultDir) {
        String imageName = "";

        // Names have second precision (14 digits plus .jpg), so two calls in the same second
        // return the same File.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = sdf.format(new Date());
        imageName = imageName + time + ".jpg";

        File dir;
        File path;

        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // resultDir is joined as raw text, so it needs its leading slash.
            dir = new File(Environment.getExternalStorageDirectory() + resultDir);
            if (!dir.exists())
                dir.mkdirs();

            path = new File(dir, imageName);
        } else {
            File cacheDir = context.getCacheDir();
            path = new File(cacheDir, imageName);
        }

        return path;
    }

    /**
     * 准备裁剪后的图片的存储位置
     */
    public static void prepareDirectory(String resultDir) {
        String status = Environment.getExternalStorageState();
        File dir = new File(Environment.getExternalStorageDirectory() + resultDir);
        File cropDir = new File(Environment.getExternalStorageDirectory() + resultDir + "/crop");

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }

            // .nomedia makes the Android media scanner skip this folder; mkdirs above has already
            // created its parent.
            File noMediaFile = new File(dir, ".nomedia");
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * @param filePath 文件路径
     * @return 文件名，不带后缀名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        String fileName = "";
        try {
            int start = filePath.lastIndexOf("/") + 1;
            int end = filePath.lastIndexOf(".");
            // For /sdcard/pics/photo.jpg this gives photo. A path with no dot, a dot only before
            // the last slash, or null makes this throw, and the empty string is returned.
            fileName = filePath.substring(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
