// Stand-in for the PatternLockView library (com.andrognito.patternlockview), written from this app's calls.
package com.andrognito.patternlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A square grid of dots on which a pattern is drawn with one finger. The listeners are told when
 * a pattern starts, grows, is completed and is cleared.
 */
public class PatternLockView extends View {

    private static final int MODE_CORRECT = 0;
    private static final int MODE_WRONG = 2;

    private static final int ASPECT_RATIO_SQUARE = 0;
    private static final int ASPECT_RATIO_WIDTH_BIAS = 1;
    private static final int ASPECT_RATIO_HEIGHT_BIAS = 2;

    /** Share of a cell's smaller side, around the dot centre, that counts as touching the dot. */
    private static final float HIT_FACTOR = 0.6f;

    private int dotCount = 3;
    private int dotNormalSize;
    private int dotSelectedSize;
    private int pathWidth;
    private boolean aspectRatioEnabled;
    private int aspectRatio = ASPECT_RATIO_SQUARE;
    private int viewMode = MODE_CORRECT;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.RED;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private boolean[][] selected = new boolean[dotCount][dotCount];
    /** Drawn radius of each dot, animated from normal to selected size when the dot is added. */
    private float[][] dotRadius;
    private boolean patternInProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        // Only the View base class sees attrs here, so XML settings such as the dot count, sizes
        // and colours keep the defaults below; the library reads its own attributes from this set.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        pathWidth = (int) (3 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        resetDotRadius();
    }

    // ---- setters used by the app ----

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        selected = new boolean[dotCount][dotCount];
        pattern.clear();
        resetDotRadius();
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        resetDotRadius();
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        resetDotRadius();
        invalidate();
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** 0 correct, 1 auto draw, 2 wrong: picks the colour of the drawn pattern. */
    public void setViewMode(int viewMode) {
        // Mode 1 only stores the number here and is drawn in the correct colour with no animation;
        // the library replays the drawn pattern in auto draw mode and throws if there is no
        // pattern to replay.
        this.viewMode = viewMode;
        invalidate();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        // This stub keeps the value but draws the line to each new dot at once; the library
        // animates that line end over this duration.
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void setWrongStateColor(int wrongStateColor) {
        this.wrongStateColor = wrongStateColor;
        invalidate();
    }

    /** In stealth mode the path and the selected dots are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Empties the pattern, returns to the correct mode and tells the listeners. */
    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int side = Math.min(width, height);
        switch (aspectRatio) {
            case ASPECT_RATIO_WIDTH_BIAS:
                setMeasuredDimension(width, side);
                break;
            case ASPECT_RATIO_HEIGHT_BIAS:
                setMeasuredDimension(side, height);
                break;
            default:
                setMeasuredDimension(side, side);
                break;
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    private int stateColor() {
        return viewMode == MODE_WRONG ? wrongStateColor : correctStateColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean showPattern = !inStealthMode || viewMode == MODE_WRONG;
        if (showPattern && !pattern.isEmpty()) {
            pathPaint.setColor(stateColor());
            pathPaint.setStrokeWidth(pathWidth);
            Dot previous = null;
            for (Dot dot : pattern) {
                if (previous != null) {
                    canvas.drawLine(centerX(previous.column), centerY(previous.row),
                            centerX(dot.column), centerY(dot.row), pathPaint);
                }
                previous = dot;
            }
            if (patternInProgress && inProgressX >= 0) {
                canvas.drawLine(centerX(previous.column), centerY(previous.row),
                        inProgressX, inProgressY, pathPaint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean drawSelected = showPattern && selected[row][column];
                dotPaint.setColor(drawSelected ? stateColor() : normalStateColor);
                float radius = drawSelected ? dotRadius[row][column] : dotNormalSize / 2f;
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                inProgressX = event.getX();
                inProgressY = event.getY();
                detectAndAddHit(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(event.getX(), event.getY());
                inProgressX = event.getX();
                inProgressY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    List<Dot> drawn = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(drawn);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void detectAndAddHit(float x, float y) {
        int row = hitIndex(y - getPaddingTop(), cellHeight());
        int column = hitIndex(x - getPaddingLeft(), cellWidth());
        if (row < 0 || column < 0 || selected[row][column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A dot passed over on the straight line between two dots is taken on the way.
            Dot last = pattern.get(pattern.size() - 1);
            int deltaRow = row - last.row;
            int deltaColumn = column - last.column;
            if (deltaRow % 2 == 0 && deltaColumn % 2 == 0) {
                int middleRow = last.row + deltaRow / 2;
                int middleColumn = last.column + deltaColumn / 2;
                int steps = Math.max(Math.abs(deltaRow), Math.abs(deltaColumn));
                if (steps == 2 && !selected[middleRow][middleColumn]) {
                    addDot(Dot.of(middleRow, middleColumn));
                }
            }
        }
        addDot(Dot.of(row, column));
    }

    /** The cell index whose dot area holds the coordinate, or -1. */
    private int hitIndex(float coordinate, float cellSize) {
        float hitSize = Math.min(cellWidth(), cellHeight()) * HIT_FACTOR;
        for (int i = 0; i < dotCount; i++) {
            float center = i * cellSize + cellSize / 2f;
            if (Math.abs(coordinate - center) <= hitSize / 2f) {
                return i;
            }
        }
        return -1;
    }

    private void addDot(Dot dot) {
        if (!patternInProgress) {
            patternInProgress = true;
            viewMode = MODE_CORRECT;
            for (PatternLockViewListener listener : listeners) {
                listener.onStarted();
            }
        }
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        animateDot(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    private void animateDot(final Dot dot) {
        final float[][] radii = dotRadius;
        radii[dot.row][dot.column] = dotNormalSize / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(dotNormalSize / 2f, dotSelectedSize / 2f);
        animator.setDuration(dotAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radii[dot.row][dot.column] = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void resetPattern() {
        pattern.clear();
        selected = new boolean[dotCount][dotCount];
        resetDotRadius();
        patternInProgress = false;
        inProgressX = -1;
        inProgressY = -1;
        viewMode = MODE_CORRECT;
        invalidate();
    }

    private void resetDotRadius() {
        dotRadius = new float[dotCount][dotCount];
        for (float[] row : dotRadius) {
            Arrays.fill(row, dotSelectedSize / 2f);
        }
    }

    /** One cell of the grid. */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Each call makes a new Dot and checks no range; the library rejects a row or column
         * outside the grid with an IllegalArgumentException and hands out shared instances.
         */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return 31 * row + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }
}
