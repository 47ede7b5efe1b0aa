/*
 * A ViewPager that shows a list of GroupPhoto items through AutoScrollViewPagerAdapter and moves
 * on by itself on a timer. setPhotos installs the adapter, the page-change listener and the
 * Handler, then schedules AutoScrollTask after intervalSeconds. startAutoScroll and stopAutoScroll
 * both use that Handler, so setPhotos must first have run with a non-empty list.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

import com.elreza.groupphoto.bean.GroupPhoto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPager extends ViewPager {
    public int position = 0;
    public List<GroupPhoto> photos = new ArrayList<>();
    public int intervalSeconds = 10;
    private OnPageChangeListener mOnPageChangeListener = new AutoScrollPageChangeListener(this);
    private Runnable autoScrollTask = new AutoScrollTask(this);
    public Handler handler;
    AutoScrollViewPagerAdapter adapter;

    public void setPhotos(List<GroupPhoto> photos, int itemWidth, int initPosition) {
        // A null or empty list leaves the pager, handler and adapter unchanged.
        if (photos != null && photos.size() > 0) {
            this.photos = photos;
            handler = new Handler();
            adapter = new AutoScrollViewPagerAdapter<GroupPhoto>(photos, getContext(),
                itemWidth);
            setAdapter(adapter);
            addOnPageChangeListener(mOnPageChangeListener);
            intervalSeconds = 10;
            setCurrentItem(initPosition);
            if (photos.size() >= 1) {
                startAutoScroll();
            }
        }
    }


    public int getInitPosition() {
        if (photos.isEmpty()) {
            return 0;
        }
        else {
            // Rounds 500 down to a multiple of the list size, so the starting page maps to the
            // first photo but still leaves pages to swipe back through; with 3 photos, 500 - 2 =
            // 498, and 498 % 3 = 0.
            return 500 - 500 % photos.size();
        }
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
        // Only this constructor swaps in FixedSpeedScroller; a view inflated from XML goes through
        // the two-argument constructor and keeps the default scroller.
        initScroller();
    }

    public AutoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initScroller() {
        try {
            // Replaces ViewPager's private scroller by reflection; if the field is missing or
            // can't be set, the error is logged and the stock scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this.getContext());
            mScroller.set(this, scroller);
        } catch (Exception e) {
            Log.d("ContentValues", e.getMessage());
        }
    }

    final void startAutoScroll() {
        // Cancelling first keeps at most one task pending, so repeated calls restart the countdown
        // instead of stacking tasks.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, intervalSeconds * 1000);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }
}
