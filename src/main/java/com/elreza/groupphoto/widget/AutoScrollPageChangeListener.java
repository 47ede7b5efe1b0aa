/*
 * Keeps an auto-scrolling pager in step with manual paging: each selected page index is written
 * into the pager's position field, and auto-scroll restarts once scrolling settles.
 */
package com.elreza.groupphoto.widget;

import android.support.v4.view.ViewPager;

class AutoScrollPageChangeListener implements ViewPager.OnPageChangeListener {
    final AutoScrollViewPager pager;

    AutoScrollPageChangeListener(AutoScrollViewPager autoScrollViewPager) {
        pager = autoScrollViewPager;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        pager.position = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager's idle state, so auto-scroll resumes only after a drag or fling has
        // fully stopped.
        if (i == 0) {
            pager.startAutoScroll();
        }
    }
}
