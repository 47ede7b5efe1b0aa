/*
 * Makes ViewPager page scrolls run at a fixed speed. It puts this Scroller into the pager's
 * private mScroller field, and every startScroll call then uses scrollDuration.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    /**
     * Duration of every scroll in milliseconds, whatever duration the pager asks for.
     */
    private int scrollDuration = 1000;             // 滑动速度

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * 通过反射替换ViewPager的mScroller
     */
    public void bindToPager(ViewPager viewPager) {
        // If the field is missing or cannot be set, the error is only printed and the pager keeps
        // its own scroller with its normal timing.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
