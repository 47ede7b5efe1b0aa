package com.elreza.groupphoto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Bitmap helpers for the face engine, the face pictures and the home-screen widget.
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
     * The rect of a width x height NV21 frame (the Y plane, then V and U interleaved for each 2x2
     * block) as an ARGB bitmap, turned to RGB by the BT.601 formulas.
     */
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height, Rect rect) {
        int[] pixels = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int uv = width * height + (y / 2) * width + (x & ~1);
                int l = nv21[y * width + x] & 0xFF, v = (nv21[uv] & 0xFF) - 128, u = (nv21[uv + 1] & 0xFF) - 128;
                pixels[(y - rect.top) * rect.width() + x - rect.left] = Color.rgb(clamp(l + 1.402f * v),
                        clamp(l - 0.344f * u - 0.714f * v), clamp(l + 1.772f * u));
            }
        }
        return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float c) {
        return (int) Math.max(0, Math.min(255, c));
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
