/*
 * Draws a bitmap clipped to a circle and shrunk inside a progress ring that starts at the top and
 * sweeps clockwise, with an option to spin the image. The constructors run initDefaults first,
 * because updateShader sets the width on strokePaint, which initDefaults creates. They then get a
 * bitmap, either directly or by rendering another drawable into a new bitmap. size is the shorter
 * bitmap side and sets both the intrinsic size and the ring width. Spinning is driven by a
 * main-looper handler that changes rotation and redraws.
 */
package com.elreza.groupphoto.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 功能描述:圆形进度条
 */
public class CircleProgressDrawable extends Drawable {

    /**
     * Reused on every draw call, which resets its edges before drawing the arc.
     */
    private RectF arcBounds;
    private Paint shaderPaint;
    private Paint strokePaint;
    private Bitmap bitmap;
    //更新界面的handler
    private SpinHandler handler;
    /**
     * Pixel format for bitmaps rendered from drawables that are not BitmapDrawables.
     */
    private static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_4444;
    //start-to-end  中end处的angle
    private float sweepAngle;
    //进度条颜色
    private int color;
    //进度条的宽度 %
    private int borderWidth;
    //  整个图片的宽度
    private int size;
    //图片旋转的角度
    private float rotation;

    public CircleProgressDrawable(Bitmap bitmap) {
        initDefaults();
        this.bitmap = bitmap;
        updateShader();
    }

    public CircleProgressDrawable(Drawable drawable) {
        initDefaults();
        initFromDrawable(drawable);
    }

    /**
     * A ColorDrawable reports -1 for its intrinsic size by default, so a fixed 2x2 bitmap is used;
     * any other drawable needs positive intrinsic sizes, or Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    private void initFromDrawable(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            updateShader();
            return;
        }

        if (drawable instanceof ColorDrawable) {
            bitmap = Bitmap.createBitmap(2, 2, CONFIG);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CONFIG);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        updateShader();
    }

    /**
     * Example: a 200x150 bitmap gives size 150, and with the default borderWidth of 3 the stroke
     * is 150 * 3 / 100 = 4.5 px.
     */
    private void updateShader() {

        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setShader(shader);

        size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        float strokeWidth = (size * borderWidth) / 100f;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    private void initDefaults() {

        borderWidth = 3;
        sweepAngle = 0;
        color = 0xffff0000;

        // Spin ticks are posted to the main looper, so rotation changes and redraws run on the UI
        // thread.
        handler = new SpinHandler(Looper.getMainLooper());
        arcBounds = new RectF();

        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Values outside 0..100 are ignored and keep the previous arc; 25 becomes 25 * 360 / 100 = 90
     * degrees.
     */
    public void setProgress(float progress) {
        if (progress < 0 || progress > 100)
            return;
        sweepAngle = (progress * 360f) / 100f;
        invalidateSelf();
    }

    public void setColor(int color) {
        this.color = color;
        strokePaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Pending ticks are removed first, so repeated calls with true keep a single tick chain; false
     * only stops it.
     */
    public void setSpinning(boolean spinning) {
        handler.removeMessages(0);
        if (spinning) {
            handler.sendEmptyMessage(0);
        }
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    /**
     * The stroke is not recomputed until a bitmap has set size; draw still recomputes it from size
     * every time.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        if (size > 0)
            strokePaint.setStrokeWidth((size * borderWidth) / 100f);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {

        float strokeWidth = (size * borderWidth) / 100f;
        final float halfStrokeWidth = strokeWidth / 2f;

        canvas.save();
        canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
        // Shrinks the image so a gap is left for the ring, e.g. size 100 and stroke 3 give a
        // factor of 1 - 6/100 = 0.94, so the radius becomes 47.
        final float scaledWidth = (1f - ((2 * strokeWidth) / size));
        canvas.scale(scaledWidth, scaledWidth, size / 2f, size / 2f);
        canvas.drawCircle(size / 2, size / 2, size / 2, shaderPaint);
        canvas.restore();

        // Insetting by half the stroke keeps the whole stroke inside 0..size, because a stroke is
        // centred on the arc's path.
        arcBounds.set(halfStrokeWidth, halfStrokeWidth, size - halfStrokeWidth, size - halfStrokeWidth);
        // -90 degrees starts the arc at twelve o'clock, and a positive sweep runs clockwise; the
        // arc is drawn after restore, so it is not rotated with the image.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, strokePaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the circle are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and the colour filter act only on the image, not on the progress ring.
     */
    @Override
    public void setAlpha(int alpha) {
        shaderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        shaderPaint.setColorFilter(cf);
    }

    /**
     * Each message with what 0 adds one degree and posts the next tick 25 ms later, about 40 ticks
     * per second, until setSpinning removes the pending message.
     */
    private class SpinHandler extends Handler {

        SpinHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rotation += 1f;
                    // Rotation runs 1..360; the step from 360 to 361 wraps it to 0.
                    if (rotation > 360f)
                        rotation = 0f;
                    setRotation(rotation);
                    handler.sendEmptyMessageDelayed(0, 25l);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
