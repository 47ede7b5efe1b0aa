/*
 * Handler that switches a MemberWeFragment between its photo list and its empty view and reloads
 * the photos. Message 1 shows the list, scrolls to the static MemberWeFragment.mIndex and
 * refreshes that photo's details; message 2 shows the empty state; message 3 clears and reloads
 * the photos and then shows the first one. Page mode 0 or 1 is pushed to the hosting
 * MemberHomePageActivity, so the fragment must be attached to that activity.
 */
package com.elreza.groupphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.groupphoto.activity.MemberHomePageActivity;

class MemberMessageHandler extends Handler {

    final MemberWeFragment fragment;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     */
    MemberMessageHandler(MemberWeFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.emptyInteractionRl.setVisibility(View.GONE);
                fragment.weRecyclerviewRl.setVisibility(View.VISIBLE);
                ((MemberHomePageActivity)(fragment.getActivity())).applyPageMode(0);

                // photos must contain an entry at mIndex, because the same index is read two lines
                // below.
                fragment.weRecyclerview.scrollToPosition(MemberWeFragment.mIndex);
                // Music is initialised only when isReset is set.
                if (fragment.isReset) {
                    fragment.initMusic();
                }
                fragment.refreshPhotoInfo(fragment.photos.get(MemberWeFragment.mIndex));
                break;
            case 2:
                ((MemberHomePageActivity)(fragment.getActivity())).applyPageMode(1);

                fragment.emptyInteractionRl.setVisibility(View.VISIBLE);
                fragment.weRecyclerviewRl.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 3:
                // autoPlay is set before reloading; after loadPhotos, an empty list stops here
                // without refreshing photo details.
                fragment.autoPlay = true;
                fragment.photos.clear();
                fragment.loadPhotos();
                fragment.adapter.notifyDataSetChanged();
                if (fragment.photos == null || fragment.photos.isEmpty()) {
                    return;
                }
                fragment.refreshPhotoInfo(fragment.photos.get(0));
            default:
                break;
        }
    }
}
