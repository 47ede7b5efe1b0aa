/*
 * Full-width rule for the activity-advert list: position 0 and the position after the last entry
 * fill a row; with 2 activityAdverts, positions 0 and 3 do.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class ShopDetailsSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    final ShopDetailsClickListener activity;

    ShopDetailsSpanSizeLookup2(ShopDetailsClickListener shopDetailsClickListener) {
        activity = shopDetailsClickListener;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count and list are reached through the click listener's activity field and read
        // on every call.
        if (position == 0 || position == activity.activity.activityAdverts.size() + 1) {
            return activity.activity.layoutManager.getSpanCount();
        }
        return 1;
    }
}
