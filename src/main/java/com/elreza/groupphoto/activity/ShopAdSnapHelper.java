/*
 * Pager-style snapping for the shop ad list. It stores each landing index in adPosition and, when
 * that index lies inside adList, passes the ad to onAdClicked. The click listener's share buttons
 * read the same adPosition, so swiping changes which ad they share.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ShopAdSnapHelper extends PagerSnapHelper {

    final ShopAdListActivity activity;

    ShopAdSnapHelper(ShopAdListActivity shopAdListActivity) {
        activity = shopAdListActivity;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The superclass can return NO_POSITION (-1). It is stored as is, and the range check then
        // skips onAdClicked.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        activity.adPosition = position;

        if (activity.adList.size() > 0 && activity.adPosition >= 0 && activity.adPosition <= activity.adList.size() - 1) {
            activity.onAdClicked(activity.adList.get(activity.adPosition));
        }

        return position;
    }
}
