/*
 * ViewPager whose recording flag stops it from intercepting touch events meant for its children.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomepageViewpager extends ViewPager {

    private boolean recording = false;//录制时不拦截滑动事件

    public HomepageViewpager(@NonNull Context context) {
        super(context);
    }

    public HomepageViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While recording, the super call is skipped by the short-circuit, so the pager never
        // starts intercepting a drag from a child.
        return !recording && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

}
