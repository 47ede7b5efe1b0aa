/*
 * Reacts to page changes in the member home pager. Leaving page 1 resets that page's photo.
 * Entering page 1 broadcasts the current photo and a music pause request and sets page mode 2.
 * Entering page 0 broadcasts a music start request and sets page mode 0.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.elreza.groupphoto.fragment.MemberTargetFragment;

class MemberHomePagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MemberHomePageActivity activity;

    MemberHomePagePageChangeListener(MemberHomePageActivity memberhomepage) {
        this.activity = memberhomepage;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        // lastPosition still holds the previously selected page here. The fragment at index 1 is
        // cast to MemberTargetFragment, so the list must keep that type there.
        if (this.activity.lastPosition == 1)
            ((MemberTargetFragment) this.activity.fragments.get(this.activity.lastPosition)).resetPhoto();
        // Broadcasts go through LocalBroadcastManager, so only receivers in this process see them.
        // The target intent carries currentPhoto under the key groupphoto.
        if (position == 1) {
            Intent targetIntent = new Intent("com.elreza.groupphoto.member.target");
            targetIntent.putExtra("groupphoto", this.activity.currentPhoto);
            LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(targetIntent);

            Intent intent = new Intent("com.elreza.groupphoto.playmusic.member.pause");
            LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(intent);

            this.activity.applyPageMode(2);
        }  else if (position == 0) {
            Intent intent = new Intent("com.elreza.groupphoto.playmusic.member.start");
            LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(intent);

            this.activity.applyPageMode(0);
        }
        // Stored last so the next call knows which page is being left.
        this.activity.lastPosition = position;
    }
}
