/*
 * Pager-style snapping for the ad list. It also records each landing index in
 * activity.currentPosition, the same index the click listener's share buttons read, and claims the
 * gift for that ad.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreza.groupphoto.settings.bean.Advert;

class AdListSnapHelper extends PagerSnapHelper {

    final AdListActivity activity;

    AdListSnapHelper(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Keeps the default choice of which child view to snap to.
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The superclass can return RecyclerView.NO_POSITION (-1) when it finds no target. That
        // value is still written to currentPosition before the range check below.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        activity.currentPosition = position;

        // Skips an empty list and any position outside it; otherwise the gift is claimed on
        // every snap.
        if (activity.adverts.size() > 0 && activity.currentPosition >= 0 && activity.currentPosition <= activity.adverts.size() - 1) {
            Advert advert = activity.adverts.get(activity.currentPosition);
            activity.claimGift(advert);
        }

        return position;
    }
}
