// Stand-in for the SmartCropper library (me.pqpo.smartcropperlib), written from this app's calls
// (setImageToCrop, crop). It has no edge detection: the crop corners start at the image corners
// and are dragged by hand; crop() straightens the four-corner area into a rectangle.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Touch distance, in dp, within which a corner can be picked up. */
    private static final int TOUCH_RADIUS_DP = 24;

    private Bitmap bitmap;
    /** Corners in bitmap pixels: top left, top right, bottom right, bottom left. */
    private final PointF[] cropPoints = new PointF[4];
    private int draggedCorner = -1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#00FFFF"));
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.parseColor("#00FFFF"));
    }

    /** Shows the bitmap with the crop corners on its four corners. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        cropPoints[0] = new PointF(0, 0);
        cropPoints[1] = new PointF(bitmap.getWidth(), 0);
        cropPoints[2] = new PointF(bitmap.getWidth(), bitmap.getHeight());
        cropPoints[3] = new PointF(0, bitmap.getHeight());
        invalidate();
    }

    /** The area inside the corners, straightened into a rectangle; null when no image is set. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        PointF tl = cropPoints[0], tr = cropPoints[1], br = cropPoints[2], bl = cropPoints[3];
        int width = (int) Math.max(distance(tl, tr), distance(bl, br));
        int height = (int) Math.max(distance(tl, bl), distance(tr, br));
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] src = {tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Bitmap pixels to view pixels, as the image is drawn. */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            matrix.setScale(drawable.getIntrinsicWidth() / (float) bitmap.getWidth(),
                    drawable.getIntrinsicHeight() / (float) bitmap.getHeight());
        }
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    /**
     * This stub draws only the corner outline and four dots. With its default attributes, the
     * library's CropImageView also dims the image outside the crop area and shows a magnifier
     * while a corner is dragged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            points[2 * i] = cropPoints[i].x;
            points[2 * i + 1] = cropPoints[i].y;
        }
        bitmapToView().mapPoints(points);
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(points[2 * i], points[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(points[2 * i], points[2 * i + 1], radius, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix toView = bitmapToView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedCorner = -1;
                float best = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
                for (int i = 0; i < 4; i++) {
                    float[] p = {cropPoints[i].x, cropPoints[i].y};
                    toView.mapPoints(p);
                    float d = (float) Math.hypot(p[0] - event.getX(), p[1] - event.getY());
                    if (d <= best) {
                        best = d;
                        draggedCorner = i;
                    }
                }
                return draggedCorner >= 0 || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner < 0) {
                    return super.onTouchEvent(event);
                }
                Matrix toBitmap = new Matrix();
                toView.invert(toBitmap);
                float[] p = {event.getX(), event.getY()};
                toBitmap.mapPoints(p);
                cropPoints[draggedCorner].set(Math.max(0, Math.min(bitmap.getWidth(), p[0])),
                        Math.max(0, Math.min(bitmap.getHeight(), p[1])));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedCorner < 0) {
                    return super.onTouchEvent(event);
                }
                draggedCorner = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
