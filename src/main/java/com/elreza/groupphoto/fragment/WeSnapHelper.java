/*
 * Extends PagerSnapHelper so that each fling that settles on a page also updates WeFragment. The
 * snap target computed by the superclass is stored as currentPosition, pushed to photoListener and
 * shown via refreshPhotoInfo, and reaching the final page loads the next batch.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreza.groupphoto.bean.GroupPhoto;

class WeSnapHelper extends PagerSnapHelper {

    final WeFragment fragment;

    WeSnapHelper(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
                                      int velocityX,
                                      int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // The position is stored even when it lies outside the list, such as
        // RecyclerView.NO_POSITION (-1) when no target is found; the range check below then skips
        // every update.
        fragment.currentPosition = position;
        if (fragment.groupPhotos.size() > 0) {
            if (fragment.currentPosition >= 0 &&
                    fragment.currentPosition <= fragment.groupPhotos.size() - 1) {
                GroupPhoto groupPhoto = fragment.groupPhotos.get(fragment.currentPosition);
                WeFragment.photoListener.refreshData(groupPhoto);
                fragment.refreshPhotoInfo(fragment.groupPhotos.get(fragment.currentPosition));
                // Reached the last page: load the next batch
                if (fragment.currentPosition == fragment.groupPhotos.size() - 1) {
                    fragment.loadPhotos();
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        return position;
    }
}
