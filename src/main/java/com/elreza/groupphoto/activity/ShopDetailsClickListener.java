/*
 * Handles three views on ShopDetailsActivity. The two tab views each install the span lookup for
 * their list and give the adapter that list with its mode, then refresh the grid. Tapping a shop
 * image opens ShopAdListActivity with the list that matches the adapter's current mode and the
 * tapped item's index.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShopDetailsClickListener implements View.OnClickListener {

    final ShopDetailsActivity activity;

    ShopDetailsClickListener(ShopDetailsActivity shopDetailsActivity) {
        activity = shopDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activi_rl:
                // The lookup is replaced together with the data, so full-width rows follow the
                // list being shown. Type 3 pairs with activityAdverts.
                activity.layoutManager.setSpanSizeLookup(new ShopDetailsSpanSizeLookup2(this));
                activity.adapter.setActivityAdverts(3, activity.activityAdverts);
                break;
            case R.id.commodity_rl:
                // Type 2 pairs with commodityAdverts, and the open case below relies on these pairings.
                activity.layoutManager.setSpanSizeLookup(new ShopDetailsAdSpanSizeLookup(this));
                activity.adapter.setCommodityAdverts(2, activity.commodityAdverts);
                break;
            case R.id.shop_image_iv:
                Intent vpIntent = new Intent(activity.context, ShopAdListActivity.class);
                Bundle bundle = new Bundle();
                // The tag becomes a list index by subtracting 1, so tag "3" gives index 2. A
                // missing or non-numeric tag makes parseInt throw.
                int position = Integer.parseInt(String.valueOf(view.getTag(R.id.shop_image_iv))) - 1;
                int curType = activity.adapter.getDisplayMode();
                // A mode other than 2 or 3 returns before any intent is started.
                if (curType == 2) {
                    bundle.putInt("index", position);
                    bundle.putParcelableArrayList("adlist", activity.commodityAdverts);
                } else if (curType == 3) {
                    bundle.putInt("index", position);
                    bundle.putParcelableArrayList("adlist", activity.activityAdverts);
                } else {
                    return;
                }
                vpIntent.putExtras(bundle);
                activity.startActivity(vpIntent);
                // Returning here keeps the image tap from reaching notifyDataSetChanged.
                return;
            default:
                return;
        }
        // Only the two tab cases reach this point, through break, so the grid redraws with the new
        // list and lookup.
        activity.adapter.notifyDataSetChanged();
    }
}
