/*
 * Turns a loaded image into a round picture framed by a colored ring, for use as a Glide
 * transformation. The constructor fixes the ring color from gradientStyle and the output edge
 * length from size. Glide then calls transform, which hands the bitmap to toCircle. toCircle crops
 * the center square and scales it to size by size. It then paints a full disc in the ring color
 * and draws the image onto a slightly smaller disc with the same center, so only an outer band of
 * the color stays visible.
 */
package com.elreza.groupphoto.widget;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 生成圆形的供Glide调用的转换函数
 */

public class CircleBitmapTransformation extends BitmapTransformation {
    private Context context;
    private int size;
    /**
     * Selects the ring color. 0, 1 and 2 each pick their own color resource, and any other value
     * falls back to the style 1 color, both here and in toCircle.
     */
    private int gradientStyle = 0;
    private int color;

    public CircleBitmapTransformation(Context context, int gradientStyle, int size) {
        super(context);
        this.gradientStyle = gradientStyle;
        this.context = context;
        this.size = size;
        if (gradientStyle == 0) {
            color = context.getResources().getColor(R.color.circle_border_style0);
        }
        else if (gradientStyle == 1) {
            color = context.getResources().getColor(R.color.circle_border_style1);
        }
        else if (gradientStyle == 2) {
            color = context.getResources().getColor(R.color.circle_border_style2);
        }
        else {
            color = context.getResources().getColor(R.color.circle_border_style1);
        }
    }


    private Bitmap toCircle(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // For a 400 by 300 source, width is 300, the horizontal offset is (400 - 300) / 2 = 50 and
        // rightDelta, used as the vertical offset, is 0, so columns 50 to 349 are kept.
        int width = Math.min(source.getWidth(), source.getHeight());
        int leftDelta = (source.getWidth() - width) / 2;
        int rightDelta = (source.getHeight() - width) / 2;
        // Cropped to the centered square, then scaled to size by size so the shader covers the
        // whole disc.
        Bitmap squared = Bitmap.createBitmap(source, leftDelta, rightDelta, width, width);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(squared, size, size, true);
        // Takes a bitmap of the exact size from Glide's pool when one is available and allocates a
        // new one otherwise; ARGB_8888 keeps an alpha channel for the round shape.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        float radius = size / 2f;
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        Shader shader;
        // Both gradient colors are the same in every case, so each shader fills the disc with one
        // flat color; the choice mirrors the one made in the constructor.
        switch (gradientStyle) {
            case 0:
                shader = new LinearGradient(0, 0, radius, radius, context.getResources().getColor(R.color.circle_border_style0),
                        context.getResources().getColor(R.color.circle_border_style0), Shader.TileMode.MIRROR);
                break;
            case 1:
                shader = new LinearGradient(0, 0, radius, radius, context.getResources().getColor(R.color.circle_border_style1),
                        context.getResources().getColor(R.color.circle_border_style1), Shader.TileMode.MIRROR);
                break;
            case 2:
                shader = new LinearGradient(0, 0, radius, radius, context.getResources().getColor(R.color.circle_border_style2),
                        context.getResources().getColor(R.color.circle_border_style2), Shader.TileMode.MIRROR);
                break;
            default:
                shader = new LinearGradient(0, 0, radius, radius, context.getResources().getColor(R.color.circle_border_style1),
                        context.getResources().getColor(R.color.circle_border_style1), Shader.TileMode.MIRROR);
                break;
        }
        paint.setShader(shader);
        // First pass: a disc of radius size / 2 that fills the whole bitmap and later shows as the
        // ring.
        canvas.drawCircle(radius, radius, radius, paint);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        shader = new BitmapShader(scaledBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        // SRC_IN draws the image only where the disc from the first pass already has alpha, so the
        // photo is clipped to that disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The inner radius is reduced by the pattern_path_width dimension in pixels; for size 200
        // and a width of 6 px the image covers radius 94, and a 6 px band of ring color remains.
        canvas.drawCircle(radius, radius, radius - context.getResources().getDimension(R.dimen.pattern_path_width), paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toCircle(pool, toTransform);
    }

    @Override
    public String getId() {
        return CircleBitmapTransformation.class.getName() + " " + gradientStyle;
    }
}
