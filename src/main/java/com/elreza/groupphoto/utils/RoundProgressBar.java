/*
 * Draws a ring progress view, entirely in onDraw, from fields that only the setters change. Each
 * setter calls postInvalidate, so the view redraws on the next frame, and the call may come from
 * any thread. The constructors only chain to View; no XML attributes are read, so the defaults
 * below hold until a setter replaces them.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a ring track, an arc from the top clockwise for the percentage, and in the
 * middle the count done out of the total (e.g. "3/12").
 */
public class RoundProgressBar extends View {

    /**
     * Reused by every draw; onDraw resets each setting it relies on.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /**
     * Defaults in pixels and colors, used until the matching setter is called.
     */
    private int circleColor = Color.LTGRAY;
    private int circleProgressColor = Color.CYAN;
    private int textColor = Color.CYAN;
    private float roundWidth = 10;
    private float textSize = 30;
    private boolean textIsDisplayable = true;

    /**
     * progress sizes the arc; current and total only make up the text.
     */
    private int progress;
    private int current;
    private int total;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
        postInvalidate();
    }

    /**
     * progress is the percentage (0-100, clamped) drawn as the arc; current of total is the text.
     */
    public void setProgress(int progress, int current, int total) {
        // The clamp keeps the arc within one turn; current and total are shown as given,
        // unchecked.
        this.progress = Math.max(0, Math.min(100, progress));
        this.current = current;
        this.total = total;
        postInvalidate();
    }

    public void updateProgress(int progress, int current, int total) {
        setProgress(progress, current, total);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The radius is inset by half the stroke so the ring stays inside the view: a 200x100 view
        // with roundWidth 10 gives center (100, 50) and radius 45.
        float radius = Math.min(centerX, centerY) - roundWidth / 2;
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }

        // The text pass below leaves the paint filled with stroke width 0, so style and width are
        // set again on every draw.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(circleProgressColor);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // -90 starts the arc at the top; progress 25 sweeps 90 degrees clockwise, and false draws
        // the arc without joining it to the center.
        canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, paint);

        if (textIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centers the glyphs vertically: ascent is negative and descent positive, so ascent
            // -28 and descent 8 put the baseline 10 below centerY.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(current + "/" + total, centerX, baseline, paint);
        }
    }
}
