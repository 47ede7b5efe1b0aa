/*
 * Snaps the photo list one page at a time. On each fling it records the target page as the
 * fragment's current position, then pushes that photo to the host activity and to the info panel.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreza.groupphoto.activity.MemberHomePageActivity;
import com.elreza.groupphoto.bean.GroupPhoto;

class GalleryPageSnapHelper extends PagerSnapHelper {
    final MemberWeFragment fragment;

    GalleryPageSnapHelper(MemberWeFragment f) {
        fragment = f;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        fragment.currentPosition = position;

        // The target can be RecyclerView.NO_POSITION (-1), or out of range if the list has shrunk,
        // so the photo is looked up only for indices 0 through size-1. currentPosition is still
        // overwritten before this check.
        if (fragment.photos.size() > 0 && fragment.currentPosition >= 0 && fragment.currentPosition <= (fragment.photos.size() - 1)) {
            ((MemberHomePageActivity) fragment.getActivity()).setCurrentPhoto(fragment.photos.get(fragment.currentPosition));
            fragment.refreshPhotoInfo(fragment.photos.get(fragment.currentPosition));
        }

        return position;
    }
}
