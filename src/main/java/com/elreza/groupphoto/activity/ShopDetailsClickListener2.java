/*
 * Forwards a debounced click from a view bound by ShopDetailsActivity_ViewBinding to
 * ShopDetailsActivity.onClick. Taps before the base class re-enables are dropped.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShopDetailsClickListener2 extends DebouncingOnClickListener {
    final ShopDetailsActivity_ViewBinding binding;
    final ShopDetailsActivity activity;

    ShopDetailsClickListener2(ShopDetailsActivity_ViewBinding shopDetailsActivityViewBinding,
                              ShopDetailsActivity shopDetailsActivity) {
        binding = shopDetailsActivityViewBinding;
        activity = shopDetailsActivity;
    }

    @Override
    public void doClick(View view) {
        // The activity receives the view itself and decides the action by its id.
        activity.onClick(view);
    }
}
