/*
 * Links one view bound by ShopAdListActivity_ViewBinding to the activity's shared onClick; the
 * binding and activity are fixed when the listener is built.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener filters rapid repeat clicks before doClick forwards them to the
 * activity.
 */
class ShopAdListIvLeftClickListener extends DebouncingOnClickListener {

    final ShopAdListActivity_ViewBinding binding;
    final ShopAdListActivity activity;

    ShopAdListIvLeftClickListener(ShopAdListActivity_ViewBinding viewBinding, ShopAdListActivity shopAdListActivity) {
        binding = viewBinding;
        activity = shopAdListActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed through unchanged, so onClick gets the same view it would get
        // if it were the listener itself.
        activity.onClick(view);
    }
}
