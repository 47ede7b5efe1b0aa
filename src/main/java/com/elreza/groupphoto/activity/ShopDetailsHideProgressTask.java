/*
 * Runnable that hides ShopDetailsActivity's loadingProgress; since it changes a view, it has to
 * run on the UI thread.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class ShopDetailsHideProgressTask implements Runnable {

    final ShopDetailsActivity activity;

  ShopDetailsHideProgressTask(ShopDetailsActivity shopDetailsActivity) {
        activity = shopDetailsActivity;
    }

    @Override
    public void run() {
        activity.loadingProgress.setVisibility(View.GONE);
    }
}
