/*
 * Debounced click listener for the ad list screen: Butter Knife's DebouncingOnClickListener drops
 * rapid repeat taps, and doClick hands each accepted tap to the activity's onClick.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdListClickDelegate extends DebouncingOnClickListener {

    final AdListActivity_ViewBinding binding;
    final AdListActivity activity;

    AdListClickDelegate(AdListActivity_ViewBinding viewBinding, AdListActivity adListActivity) {
        binding = viewBinding;
        activity = adListActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
