/*
 * A debounced ButterKnife listener on the settings screen that passes each accepted click and its
 * view to SettingsActivity.onClick.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsClickListenerSix extends DebouncingOnClickListener {
    final SettingsActivity_ViewBinding binding;
    final SettingsActivity activity;

    SettingsClickListenerSix(SettingsActivity_ViewBinding settingsActivity_viewBinding, SettingsActivity settingsActivity) {
        this.binding = settingsActivity_viewBinding;
        this.activity = settingsActivity;
    }

    /**
     * The base class invokes this rather than onClick, and only for clicks that are not rapid
     * repeats of the last one.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
