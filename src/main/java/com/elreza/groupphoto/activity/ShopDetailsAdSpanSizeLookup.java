/*
 * Full-width rule for the commodity list, reached through the ShopDetailsClickListener it holds
 * and that listener's activity. Position 0 and the position after the last commodity advert fill a
 * row; with 4 adverts, positions 0 and 5 do.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class ShopDetailsAdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ShopDetailsClickListener activity;

    ShopDetailsAdSpanSizeLookup(ShopDetailsClickListener shopDetailsClickListener) {
        activity = shopDetailsClickListener;
    }

    @Override
    public int getSpanSize(int position) {
        // The size is read on each call, so the rule follows commodityAdverts as it changes.
        if (position == 0 || position == activity.activity.commodityAdverts.size() + 1) {
            return activity.activity.layoutManager.getSpanCount();
        }
        return 1;
    }
}
