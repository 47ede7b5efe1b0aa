/*
 * Turns text into a square QR bitmap with zxing. Both public methods go through encode, which asks
 * for UTF-8, a quiet zone of one module and the given error correction level, then paints each
 * matrix cell black or white. The logo variant then draws onto that same bitmap, fitting the logo
 * inside a square one fifth of the code's side.
 */
package com.elreza.groupphoto.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (zxing), black on white, size by size pixels.
 */
public class QrCodeUtils {

    /**
     * Null when the content is empty or cannot be encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        // Level M for the plain code; the logo variant asks for H instead.
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * Same as createQrCode, with the logo drawn over the middle fifth of the code. The highest
     * error correction keeps the covered code readable. A null logo gives the plain code.
     */
    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap logo) {
        Bitmap qrCode = encode(content, size, ErrorCorrectionLevel.H);
        if (qrCode == null || logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return qrCode;
        }
        // The logo keeps its aspect ratio and is centered: size 500 gives logoSize 100, a 200x100
        // logo gets scale min(0.5, 1.0) = 0.5 and becomes 100x50 at left 200, top 225.
        int logoSize = size / 5;
        float scale = Math.min(logoSize / (float) logo.getWidth(), logoSize / (float) logo.getHeight());
        int logoWidth = Math.round(logo.getWidth() * scale);
        int logoHeight = Math.round(logo.getHeight() * scale);
        int left = (size - logoWidth) / 2;
        int top = (size - logoHeight) / 2;
        Canvas canvas = new Canvas(qrCode);
        // A null source rect draws the whole logo, scaled into the destination rect.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        return qrCode;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) {
        // Empty content has nothing to encode, and a size of 0 or less would give no pixel array
        // or bitmap.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // matrix.get takes x then y, while pixels is filled row by row.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
