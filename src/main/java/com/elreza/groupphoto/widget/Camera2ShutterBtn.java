package com.elreza.groupphoto.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elreza.groupphoto.utils.callback.StateListener;

/**
 * Shutter of the Camera2 page. A tap takes a photo of the current capture type. A long press grows
 * the ring, records (except in recapture mode, type 2) and fills the ring over maxRecordSeconds;
 * letting go, or the ring filling up, ends it.
 * The callback hears onProgress(captureType) for a photo, onComplete() when recording starts and
 * onSuccess(long enough) when it ends.
 */
public class Camera2ShutterBtn extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_LONG_PRESS = 1;
    private static final int STATE_PRESSED = 2;
    private static final int STATE_RELEASING = 3;

    private static final long LONG_PRESS_DELAY = 500;
    private static final long ANIMATION_DURATION = 200;
    /**
     * Shorter recordings are reported as failed.
     */
    private static final long MIN_RECORD_MILLIS = 1000;
    private static final float PRESSED_OUTER_SCALE = 1.33f;
    private static final float PRESSED_INNER_SCALE = 0.7f;

    /**
     * 0 idle, 1 long press running, 2 finger down before the long press, 3 release animation.
     */
    int state = STATE_IDLE;
    boolean recording;
    float innerScale = 1f;
    float outerScale = 1f;
    float progressAngle = 0f;
    int maxRecordSeconds = 10;
    ShutterLongPressTimer progressTimer;
    long downTime;
    float downX;
    float downY;

    private int captureType;
    private long recordStartTime;
    private StateListener cameraOprCallback;
    private AnimatorSet pressAnimator;
    private final Runnable longPressRunnable = new ShutterLongPressRunnable(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public Camera2ShutterBtn(Context context) {
        this(context, null);
    }

    public Camera2ShutterBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera2ShutterBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCameraOprCallback(StateListener callback) {
        this.cameraOprCallback = callback;
    }

    public void setCaptureType(int captureType) {
        this.captureType = captureType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press during a long press or its release animation is ignored.
                if (state != STATE_IDLE) {
                    return true;
                }
                state = STATE_PRESSED;
                downTime = event.getDownTime();
                downX = event.getX();
                downY = event.getY();
                postDelayed(longPressRunnable, LONG_PRESS_DELAY);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (state == STATE_PRESSED) {
                    state = STATE_IDLE;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onPhotoTaken();
                    }
                } else if (state == STATE_LONG_PRESS) {
                    state = STATE_RELEASING;
                    startReleaseAnimation();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called by ShutterLongPressRunnable. Recapture mode only takes a photo, on release.
     */
    void onLongPress() {
        recording = captureType != 2;
        if (recording) {
            recordStartTime = System.currentTimeMillis();
            if (cameraOprCallback != null) {
                cameraOprCallback.onComplete();
            }
        }
    }

    /**
     * Grows the outer ring and shrinks the inner disc; ShutterPressAnimListener starts the
     * progress timer when it ends.
     */
    void startLongPressAnimation() {
        ValueAnimator outer = ValueAnimator.ofFloat(outerScale, PRESSED_OUTER_SCALE);
        outer.addUpdateListener(new ShutterOuterScaleListener(this));
        ValueAnimator inner = ValueAnimator.ofFloat(innerScale, PRESSED_INNER_SCALE);
        inner.addUpdateListener(new ShutterInnerScaleListener(this));
        pressAnimator = new AnimatorSet();
        pressAnimator.playTogether(outer, inner);
        pressAnimator.setDuration(ANIMATION_DURATION);
        pressAnimator.addListener(new ShutterPressAnimListener(this));
        pressAnimator.start();
    }

    /**
     * Cancelling a running press animation still ends it, so the progress timer exists before
     * ShutterReleaseAnimListener cancels it.
     */
    private void startReleaseAnimation() {
        if (pressAnimator != null && pressAnimator.isRunning()) {
            pressAnimator.cancel();
        }
        ValueAnimator outer = ValueAnimator.ofFloat(outerScale, 1f);
        outer.addUpdateListener(new ShutterOuterScaleListener(this));
        ValueAnimator inner = ValueAnimator.ofFloat(innerScale, 1f);
        inner.addUpdateListener(new ShutterInnerScaleListener(this));
        AnimatorSet releaseAnimator = new AnimatorSet();
        releaseAnimator.playTogether(outer, inner);
        releaseAnimator.setDuration(ANIMATION_DURATION);
        releaseAnimator.addListener(new ShutterReleaseAnimListener(this));
        releaseAnimator.start();
    }

    void onPhotoTaken() {
        state = STATE_IDLE;
        if (cameraOprCallback != null) {
            cameraOprCallback.onProgress(captureType);
        }
    }

    void onRecordFinished() {
        state = STATE_IDLE;
        recording = false;
        if (cameraOprCallback != null) {
            cameraOprCallback.onSuccess(System.currentTimeMillis() - recordStartTime >= MIN_RECORD_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressRunnable);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At rest the ring leaves room to grow by PRESSED_OUTER_SCALE inside the view.
        float outerRadius = Math.min(cx, cy) / PRESSED_OUTER_SCALE * outerScale;
        float innerRadius = Math.min(cx, cy) / PRESSED_OUTER_SCALE * 0.75f * innerScale;
        float ringWidth = Math.min(cx, cy) * 0.08f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80FFFFFF);
        canvas.drawCircle(cx, cy, outerRadius, paint);
        paint.setColor(recording ? 0xFFFF4B4B : 0xFFFFFFFF);
        canvas.drawCircle(cx, cy, innerRadius, paint);

        if (progressAngle > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(0xFF1AAD19);
            arcRect.set(cx - outerRadius + ringWidth / 2, cy - outerRadius + ringWidth / 2,
                    cx + outerRadius - ringWidth / 2, cy + outerRadius - ringWidth / 2);
            canvas.drawArc(arcRect, -90, progressAngle, false, paint);
        }
    }
}
