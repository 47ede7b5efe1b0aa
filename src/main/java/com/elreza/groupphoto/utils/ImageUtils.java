package com.elreza.groupphoto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers for the face engine and the home-screen widget.
 */
public class ImageUtils {

    /**
     * The face engine reads BGR24 images whose width is a multiple of 4 and height a multiple of
     * 2. Returns the bitmap itself when it already fits, else a copy cropped to fit at the right
     * and bottom edges; null for null or a bitmap too small to crop.
     */
    public static Bitmap alignBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        if (width == 0 || height == 0) {
            return null;
        }
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }

    /**
     * Pixels as B, G, R bytes row by row, 3 bytes per pixel; alpha is dropped. Null for null.
     */
    public static byte[] bitmapToBgr24(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[pixels.length * 3];
        for (int i = 0, j = 0; i < pixels.length; i++) {
            int color = pixels[i];
            bgr[j++] = (byte) (color & 0xFF);
            bgr[j++] = (byte) ((color >> 8) & 0xFF);
            bgr[j++] = (byte) ((color >> 16) & 0xFF);
        }
        return bgr;
    }

    /**
     * Decodes the file scaled down by a power of two while it stays at least reqWidth by
     * reqHeight, e.g. a 4000x3000 photo for 300x300 is read at 1/8, 500x375. Null when the file
     * cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
