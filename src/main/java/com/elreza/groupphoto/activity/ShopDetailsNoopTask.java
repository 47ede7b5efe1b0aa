package com.elreza.groupphoto.activity;

/**
 * Runnable that holds ShopDetailsActivity and does nothing when run, so posting it has no visible
 * effect.
 */
class ShopDetailsNoopTask implements Runnable {

    final ShopDetailsActivity activity;

    ShopDetailsNoopTask(ShopDetailsActivity shopDetailsActivity) {
        activity = shopDetailsActivity;
    }

    @Override
    public void run() {
    }
}
