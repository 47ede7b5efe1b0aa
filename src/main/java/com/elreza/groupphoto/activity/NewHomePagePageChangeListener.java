/*
 * Keeps the two pager fragments in step with the selected page. The camera status page is stopped
 * when left and resumed when shown, the tab host's music is stopped or started, and the activity's
 * back mode and playback mode follow.
 */
package com.elreza.groupphoto.activity;

import android.support.v4.view.ViewPager;

import com.elreza.groupphoto.fragment.CameraStatusFragment;
import com.elreza.groupphoto.fragment.TabHostFragment;

class NewHomePagePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewHomePageActivity activity;

    NewHomePagePageChangeListener(NewHomePageActivity newhomepageactivity) {
        this.activity = newhomepageactivity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        // pageIndex still holds the previous page here. Index 0 must be a CameraStatusFragment and
        // index 1 a TabHostFragment, or the casts fail.
        if (activity.pageIndex == 0) {
            ((CameraStatusFragment) this.activity.fragments.get(activity.pageIndex)).onStop();
        }
        if (position == 0) {
            ((CameraStatusFragment) this.activity.fragments.get(position)).onResume();
            ((TabHostFragment) this.activity.fragments.get(position + 1)).stopMusic();
            this.activity.applyPlaybackMode(0);
            this.activity.setBackMode(0);
        } else if (position == 1) {
            ((TabHostFragment) this.activity.fragments.get(1)).startMusic();
            this.activity.setBackMode(1);
        }
        // Both fields take the new page, so the next call treats it as the page being left.
        this.activity.startPage = position;
        this.activity.pageIndex = this.activity.startPage;
    }
}
