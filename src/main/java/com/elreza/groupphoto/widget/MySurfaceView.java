/*
 * SurfaceView that shows its content inside a circle. draw() strokes a translucent ring, then
 * clips to a slightly larger circle centred on the measured size before the normal drawing.
 * onMeasure records the size that draw() relies on, and every constructor makes the view
 * focusable, including in touch mode.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ScreenUtils;

public class MySurfaceView extends SurfaceView {
    /**
     * Taken from the measure specs in onMeasure. draw() bases both radii on half the width, so a
     * non-square view still gets a circle sized by its width.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    public MySurfaceView(Context context) {
        super(context);
        initFocus(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocus(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFocus(context);
    }

    private void initFocus(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Ring radius is half the width minus p13, with stroke width p8. The clip radius is half
        // the width minus p5. With a 400px view, p13 at 20px and p5 at 10px, the ring sits at
        // radius 180 inside a 190 clip.
        paint.setStrokeWidth(getResources().getDimension(R.dimen.p8));
        paint.setColor(getResources().getColor(R.color.mask_alpha60));
        // 画圆

        canvas.drawCircle(surfaceWidth / 2, surfaceHeight / 2, surfaceWidth / 2 - getResources().getDimension(R.dimen.p13), paint);

        // 设置界面绘制
        Path path = new Path();
        //add a circle clip.
        path.addCircle(surfaceWidth/2, surfaceHeight/2, surfaceWidth/2 - getResources().getDimension(R.dimen.p5),Path.Direction.CCW);
        // The clip comes after the ring, so the ring itself is not clipped, and before super.draw,
        // so everything super.draw paints is limited to the circle.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        surfaceWidth = MeasureSpec.getSize(widthMeasureSpec);
        surfaceHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the screen width and height from ScreenUtils to the superclass in place of the
        // new w and h.
        super.onSizeChanged(ScreenUtils.getScreenWidth(getContext()),ScreenUtils.getScreenHeight(getContext()), oldw, oldh);
    }
}
