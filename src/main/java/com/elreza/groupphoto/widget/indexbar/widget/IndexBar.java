/*
 * Draws a column of index letters, each in an equal slice of the view's height, and maps a touch's
 * y position to one of them. Data set through setSourceDatas is sorted in place by the processor.
 * When needRealIndex is on, the letters are rebuilt from the tags found in that data; otherwise
 * the fixed list is used. The letter being pressed is echoed in an optional TextView. An optional
 * LinearLayoutManager scrolls to the first entry whose tag equals that letter, so the list must
 * stay in the sorted order this view produced.
 */
package com.elreza.groupphoto.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;
import com.elreza.groupphoto.widget.index.sort.DefaultIndexProcessor;
import com.elreza.groupphoto.widget.index.sort.IndexProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter bar beside an indexed list. setSourceDatas sorts the list in place by pinyin
 * (DefaultIndexProcessor) and tags each entry. Touching a letter shows it in the hint TextView
 * and scrolls the list to the first entry with that tag.
 */
public class IndexBar extends View {

    /**
     * Twenty-seven entries: A to Z, then # last.
     */
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final IndexProcessor processor = new DefaultIndexProcessor();
    private final List<String> indexDatas = new ArrayList<>();
    private List<? extends PinyinIndexEntity> sourceDatas;
    /**
     * true: only the tags present in the data are shown; false: the full A-Z and # bar.
     */
    private boolean needRealIndex;
    private TextView showTextView;
    private LinearLayoutManager layoutManager;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * A translucent black shown as the background while a finger is down.
     */
    private int pressedBackground = 0x39000000;
    /**
     * Height of one letter's slot: the padded inner height divided by the number of letters.
     */
    private float gapHeight;
    /**
     * The slot last reported, or -1 when no touch is active, so that the first slot touched always
     * fires.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        // Filled here so the bar shows letters before any data or setting arrives.
        indexDatas.addAll(Arrays.asList(DEFAULT_INDEX));
    }

    public IndexBar setShowTextView(TextView showTextView) {
        this.showTextView = showTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Sorts the given list in place and rebuilds the letters from it. The list must be the one
     * the adapter shows, so that positions match.
     */
    public IndexBar setSourceDatas(List<? extends PinyinIndexEntity> sourceDatas) {
        this.sourceDatas = sourceDatas;
        // Sorting comes before tag collection and before any lookup, so that positions found later
        // match the sorted list the adapter shows.
        processor.sortList(sourceDatas);
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        indexDatas.clear();
        if (needRealIndex) {
            if (sourceDatas != null) {
                // With no data yet, the real-index bar stays empty, and touches are then ignored.
                processor.collectTags(sourceDatas, indexDatas);
            }
        } else {
            indexDatas.addAll(Arrays.asList(DEFAULT_INDEX));
        }
        // getHeight() is 0 before the first layout, which gives a gap of 0; onSizeChanged
        // recomputes it once the size is known.
        computeGapHeight(getHeight());
        requestLayout();
        invalidate();
    }

    private void computeGapHeight(int height) {
        int size = indexDatas.size();
        // Example: a height of 540 with no padding and 27 letters gives slots 20 high; no letters
        // gives 0, which also avoids dividing by zero.
        gapHeight = size == 0 ? 0 : (height - getPaddingTop() - getPaddingBottom()) / (float) size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (String index : indexDatas) {
            paint.getTextBounds(index, 0, index.length(), textBounds);
            maxWidth = Math.max(maxWidth, textBounds.width());
            maxHeight = Math.max(maxHeight, textBounds.height());
        }
        // Each side gets as much room as the widest letter, so the glyph sits in a box twice its
        // width.
        int wantedWidth = maxWidth * 2 + getPaddingLeft() + getPaddingRight();
        // With 27 letters and a tallest glyph of 12 px, this asks for 648 px plus padding; the
        // parent's spec may cut that down.
        int wantedHeight = maxHeight * 2 * indexDatas.size() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGapHeight(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Font metrics give top as negative and bottom as positive, so this centres the text in
        // the slot. Example: gap 20, top -11, bottom 3 gives (20 - 3 + 11) / 2 = 14.
        float baselineOffset = (gapHeight - metrics.bottom - metrics.top) / 2;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < indexDatas.size(); i++) {
            String index = indexDatas.get(i);
            float x = getPaddingLeft() + (contentWidth - paint.measureText(index)) / 2;
            float y = getPaddingTop() + gapHeight * i + baselineOffset;
            canvas.drawText(index, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without letters or a laid-out gap, no slot can be computed, so the event goes to default
        // handling.
        if (indexDatas.isEmpty() || gapHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressedBackground);
                // fall through: the first touch selects a letter as well
            case MotionEvent.ACTION_MOVE:
                // Example: y 95, top padding 0, gap 20 gives slot 4, the letter E in the default
                // list.
                int index = (int) ((event.getY() - getPaddingTop()) / gapHeight);
                // Clamped so that a finger dragged above or below the bar keeps the first or last
                // letter.
                index = Math.max(0, Math.min(index, indexDatas.size() - 1));
                // Moves within the same slot would otherwise repeat the hint update and the scroll
                // on every event.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexDatas.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any other action also ends the press and hides the hint.
            default:
                setBackgroundResource(android.R.color.transparent);
                pressedIndex = -1;
                if (showTextView != null) {
                    showTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming the touch keeps ACTION_MOVE and ACTION_UP coming to this view.
        return true;
    }

    private void onIndexPressed(String text) {
        if (showTextView != null) {
            showTextView.setVisibility(View.VISIBLE);
            showTextView.setText(text);
        }
        if (layoutManager != null) {
            int position = getPositionByTag(text);
            if (position != -1) {
                // An offset of 0 puts the matched entry at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Linear scan returning the first entry with the tag; -1 when the tag is absent, including for
     * the # slot when no entry carries it.
     */
    private int getPositionByTag(String tag) {
        if (sourceDatas == null || sourceDatas.isEmpty() || tag == null) {
            return -1;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}
