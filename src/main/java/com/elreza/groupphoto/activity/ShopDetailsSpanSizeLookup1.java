/*
 * Makes position 0 and the position after the last commodity advert span the whole row, and every
 * other item one span; for example, 5 adverts give full rows at 0 and 6.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class ShopDetailsSpanSizeLookup1 extends GridLayoutManager.SpanSizeLookup {
    final ShopDetailsActivity activity;

    ShopDetailsSpanSizeLookup1(ShopDetailsActivity shopDetailsActivity) {
        activity = shopDetailsActivity;
    }

    @Override
    public int getSpanSize(int position) {
        // This reads the activity's list directly, unlike ShopDetailsAdSpanSizeLookup, which goes
        // through the click listener.
        if (position == 0 || position == activity.commodityAdverts.size() + 1) {
            return activity.layoutManager.getSpanCount();
        }
        return 1;
    }
}
