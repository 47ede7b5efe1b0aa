/*
 * Keeps the activity's currentIndex equal to the selected page, which the delete and share paths
 * read. It also calls lifecycle methods directly on the fragment at that page.
 */
package com.elreza.groupphoto.gphoto.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImageViewActivity activity;

    PageChangeListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // Both calls act on the fragment at the new position; onResume runs only if that fragment
        // is attached.
        activity.fragments.get(activity.currentIndex).onPause();
        if (activity.fragments.get(position).isAdded()) {
            activity.fragments.get(position).onResume();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
