/*
 * transform copies the source, blurs the copy in place, and returns it directly unless a corner
 * was chosen. In that case it paints the blurred copy through a shader into a pooled or new
 * bitmap, with rounded and square corners. stackBlur runs blurLine over every row and then every
 * column of one pixel array. getId builds Glide's cache key from the radius and the four corner
 * flags, so setCorners belongs before the transformation is handed to Glide.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs the image (a stack blur with the given radius in pixels) and
 * rounds the corners chosen with setCorners; by default no corner is rounded.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final float CORNER_RADIUS_DP = 8f;

    private final float radius;
    private final float cornerRadius;
    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;

    public BlurTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
        // The corner radius is turned into pixels once, here: on a density 3 screen it is 24 px.
        this.cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Chooses which corners are rounded.
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // copy returns a new mutable bitmap, so the blur never writes into Glide's input.
        Bitmap blurred = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        // The radius is rounded to whole pixels: 2.4 blurs with 2, and 0.4 gives 0, which leaves
        // the image unchanged.
        stackBlur(blurred, Math.round(radius));
        if (!(topLeft || topRight || bottomLeft || bottomRight)) {
            return blurred;
        }

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            // A pooled bitmap may hold old pixels; clearing it to transparent keeps them out of
            // the rounded-off corners.
            result.eraseColor(0);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // The whole rectangle is rounded, then each corner that stays square is painted over.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        // r caps each square patch at half the shorter side so opposite patches never overlap: a
        // 30 x 10 image with cornerRadius 24 uses r = 5.
        float r = Math.min(cornerRadius, Math.min(width, height) / 2f);
        if (!topLeft) {
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (!topRight) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        // The blurred copy was only read through the shader, so it can be recycled once drawing is
        // done.
        blurred.recycle();
        return result;
    }

    /**
     * Stack blur in place: a horizontal then a vertical pass, each a running sum weighted like a
     * triangle over 2 * radius + 1 pixels, on every ARGB channel.
     */
    private static void stackBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // One buffer is long enough for either a row or a column.
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            System.arraycopy(pixels, y * w, line, 0, w);
            blurLine(line, w, radius);
            System.arraycopy(line, 0, pixels, y * w, w);
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // A column is gathered into the buffer, blurred, and then scattered back, because
                // its pixels lie w apart in the array.
                line[y] = pixels[y * w + x];
            }
            blurLine(line, h, radius);
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = line[y];
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Blurs the first n values of one row or column; pixels past the ends repeat the edge pixel.
     */
    private static void blurLine(int[] line, int n, int radius) {
        // div is the sum of the triangle weights: for radius 2 the weights are 1, 2, 3, 2, 1, and
        // div = 9 = (2 + 1)^2.
        int div = (radius + 1) * (radius + 1);
        int[] src = new int[n];
        // src keeps the unblurred values, because line is overwritten as x advances.
        System.arraycopy(line, 0, src, 0, n);
        // The stack holds the 2 * radius + 1 pixels around the current one.
        int stackSize = 2 * radius + 1;
        int[] stack = new int[stackSize];
        long sumA = 0, sumR = 0, sumG = 0, sumB = 0;
        long inA = 0, inR = 0, inG = 0, inB = 0;
        long outA = 0, outR = 0, outG = 0, outB = 0;
        for (int i = -radius; i <= radius; i++) {
            // Indices outside the line are clamped: at i = -2 with radius 2 the index becomes 0,
            // so the first pixel stands in for the two missing ones.
            int p = src[Math.min(n - 1, Math.max(0, i))];
            stack[i + radius] = p;
            int weight = radius + 1 - Math.abs(i);
            sumA += ((p >>> 24) & 0xFF) * weight;
            sumR += ((p >> 16) & 0xFF) * weight;
            sumG += ((p >> 8) & 0xFF) * weight;
            sumB += (p & 0xFF) * weight;
            // in sums the pixels right of the centre; out sums the centre and the pixels to its
            // left.
            if (i > 0) {
                inA += (p >>> 24) & 0xFF;
                inR += (p >> 16) & 0xFF;
                inG += (p >> 8) & 0xFF;
                inB += p & 0xFF;
            } else {
                outA += (p >>> 24) & 0xFF;
                outR += (p >> 16) & 0xFF;
                outG += (p >> 8) & 0xFF;
                outB += p & 0xFF;
            }
        }
        int stackPointer = radius;
        for (int x = 0; x < n; x++) {
            // Each channel sum divided by div stays within 0..255, so the four shifted channels do
            // not overlap.
            line[x] = (int) ((sumA / div) << 24 | (sumR / div) << 16 | (sumG / div) << 8 | (sumB / div));

            // One step right lowers the weight of the centre and of every pixel to its left by
            // one, so out comes off the sum.
            sumA -= outA;
            sumR -= outR;
            sumG -= outG;
            sumB -= outB;

            // The oldest pixel leaves the stack and the next one past the right edge enters it.
            int stackStart = stackPointer - radius + stackSize;
            int leaving = stack[stackStart % stackSize];
            outA -= (leaving >>> 24) & 0xFF;
            outR -= (leaving >> 16) & 0xFF;
            outG -= (leaving >> 8) & 0xFF;
            outB -= leaving & 0xFF;

            // Past the right end, the last pixel repeats.
            int entering = src[Math.min(n - 1, x + radius + 1)];
            stack[stackStart % stackSize] = entering;
            inA += (entering >>> 24) & 0xFF;
            inR += (entering >> 16) & 0xFF;
            inG += (entering >> 8) & 0xFF;
            inB += entering & 0xFF;

            // Every pixel right of the new centre gains one weight, so the updated in is added.
            sumA += inA;
            sumR += inR;
            sumG += inG;
            sumB += inB;

            // The pixel that becomes the new centre moves from the in half to the out half.
            stackPointer = (stackPointer + 1) % stackSize;
            int center = stack[stackPointer];
            int cA = (center >>> 24) & 0xFF, cR = (center >> 16) & 0xFF, cG = (center >> 8) & 0xFF, cB = center & 0xFF;
            outA += cA;
            outR += cR;
            outG += cG;
            outB += cB;
            inA -= cA;
            inR -= cR;
            inG -= cG;
            inB -= cB;
        }
    }

    @Override
    public String getId() {
        // The four flags are joined without separators, for example truetruefalsefalse, and each
        // combination still gives its own key.
        return BlurTransformation.class.getName() + "(radius=" + radius + ", corners=" + topLeft + topRight
                + bottomLeft + bottomRight + ")";
    }
}
