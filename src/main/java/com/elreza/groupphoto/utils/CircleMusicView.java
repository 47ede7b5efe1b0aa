/*
 * Draws the drawable as a rotating circular disc with a three-arc ring around it. onDraw paints
 * the drawable into an offscreen layer rotated by degree, crops it with a cached circular DST_IN
 * mask, then strokes the ring clockwise from the top. Callers spin the disc by calling
 * advanceRotation repeatedly and move the arcs with setProgress and setBufferProgress, whose
 * values are sweep angles in degrees. onSizeChanged is the only place that sets diameter and
 * arcBounds, so it has to run before the first draw.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elreza.groupphoto.R;

/**
 * 基于圆形进度条的旋转图片
 */
public class CircleMusicView extends ImageView {
    private Paint strokePaint;
    private Paint bitmapPaint;
    private float degree;
    /**
     * Sweep in degrees, not a fraction: 180 draws half the ring and 360 the whole ring.
     */
    private float progress;
    private float bufferProgress;
    private int bufferColor;
    private int progressColor;
    private int backgroundColor;
    private RectF arcBounds;
    private int strokeWidth;
    private int diameter;
    private int defaultSize;
    private Bitmap cachedBitmap;

    public CircleMusicView(Context context) {
        this(context, null);
    }

    public CircleMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * With the 45 dp default, EXACTLY 200 px gives 200, AT_MOST 30 px gives 30 when the default is
     * larger, and UNSPECIFIED keeps the default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        defaultSize = DensityUtils.dpToPx(getContext(), 45);
        int strokeWidthDefault = DensityUtils.dpToPx(getContext(), 8);
        // Attributes are read by raw index, so 0 to 3 have to match the attribute order in the
        // CircleMusicView styleable. The finally block recycles the TypedArray even if a read
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleMusicView, 0, 0);
        try {
            strokeWidth = a.getDimensionPixelOffset(3, strokeWidthDefault);
            bufferColor = a.getColor(2, Color.LTGRAY);
            progressColor = a.getColor(0, Color.parseColor("#323232"));
            backgroundColor = a.getColor(1, Color.YELLOW);
        } finally {
            a.recycle();
        }
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the pixels already drawn only where the mask is opaque, which crops the
        // drawable to the mask's circle.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bitmapPaint.setFilterBitmap(true);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private Bitmap createCircleBitmap() {
        Bitmap roundBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setFilterBitmap(true);
        // The oval is inset by the full stroke width. With diameter 90 and stroke 8 it spans 8 to
        // 82, so it sits just inside the ring, whose stroke covers 0 to 8 on each edge.
        RectF bounds = new RectF(strokeWidth, strokeWidth, diameter - strokeWidth, diameter - strokeWidth);
        canvas.drawOval(bounds, arcPaint);
        return roundBitmap;
    }

    private void setDegree(float ratio) {
        degree = ratio;
        invalidate();
    }

    /**
     * Adds one degree per call and wraps after 360: 359 becomes 360, then 0, and both 360 and 0
     * draw the same angle.
     */
    public void advanceRotation() {
        degree += 1;
        if (degree > 360) {
            degree = 0;
        }
        setDegree(degree);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // super.onDraw is never called, so the ImageView scale type and matrix have no effect.
        // Without a usable drawable nothing is drawn, not even the ring.
        if (drawable == null || drawable instanceof NinePatchDrawable) {
            return;
        }
        // The separate layer limits DST_IN to the drawable, so the crop does not erase what lies
        // under the view.
        int layer = canvas.saveLayer(0, 0, diameter, diameter, null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.rotate(degree, diameter / 2, diameter / 2);
        // The drawable is stretched to the diameter square whatever its aspect ratio.
        drawable.setBounds(0, 0, diameter, diameter);
        drawable.draw(canvas);
        // The mask is rebuilt whenever its size no longer matches the diameter.
        if (cachedBitmap == null || cachedBitmap.isRecycled() || cachedBitmap.getWidth() != diameter) {
            cachedBitmap = createCircleBitmap();
        }
        canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        // Restoring the layer also undoes the rotation, so the arcs are drawn unrotated.
        canvas.restoreToCount(layer);
        strokePaint.setColor(progressColor);
        // Each arc paints over the one before it: the full ring first, then the buffer sweep, then
        // progress on top. The start angle of -90 is twelve o'clock.
        canvas.drawArc(arcBounds, 0, 360, false, strokePaint);
        strokePaint.setColor(bufferColor);
        canvas.drawArc(arcBounds, -90, bufferProgress, false, strokePaint);
        strokePaint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, -90, progress, false, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(defaultSize, widthMeasureSpec);
        int height = measureDimension(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        diameter = Math.min(w, h);
        int halfStroke = strokeWidth / 2;
        // The half-stroke inset keeps the stroke inside the view. Diameter 90 and stroke 8 give
        // bounds 4 to 86, so the stroke spans 0 to 90.
        arcBounds = new RectF(halfStroke, halfStroke, diameter - halfStroke, diameter - halfStroke);
    }


    public void setBufferProgress(float bp) {
        bufferProgress = bp;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image starts unrotated.
        degree = 0;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        degree = 0;
    }

    public void setProgress(float newProgress) {
        progress = newProgress;
        invalidate();
    }
}
