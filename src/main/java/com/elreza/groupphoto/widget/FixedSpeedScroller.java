/*
 * Scroller for page animations whose five-argument startScroll replaces the caller's duration with
 * a fixed one, giving every such scroll the same pace.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller{
    /**
     * In milliseconds, as Scroller expects.
     */
    private int duration = 1000;
    public FixedSpeedScroller(Context context) {
        super(context);
    }
    // 忽略传入的时长，始终使用固定的滚动时间
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
