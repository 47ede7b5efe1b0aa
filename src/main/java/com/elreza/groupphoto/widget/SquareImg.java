/*
 * ImageView that makes itself square, with each side equal to its width. onMeasure takes the
 * default sizes from the parent's specs, then measures the ImageView with an EXACTLY spec of that
 * width for both dimensions.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImg extends ImageView{
    public SquareImg(Context context) {
        super(context);
    }

    public SquareImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec size for AT_MOST or EXACTLY and 0 for
        // UNSPECIFIED; e.g. specs of width 300 and height 500 give a 300 x 300 view.
        int width = ImageView.getDefaultSize(0, widthMeasureSpec);
        int height = ImageView.getDefaultSize(0,heightMeasureSpec);
        // This interim setMeasuredDimension is what lets getMeasuredWidth below return the width;
        // the height measured here is then discarded.
        setMeasuredDimension(width,height);
        int dimension = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        super.onMeasure(dimension, dimension);
    }
}
