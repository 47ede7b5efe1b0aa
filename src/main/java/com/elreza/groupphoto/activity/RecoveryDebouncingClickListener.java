/*
 * Routes clicks from RecoveryActivity's view binding to the activity's onClick method after
 * debouncing.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecoveryDebouncingClickListener extends DebouncingOnClickListener {
    final RecoveryActivity_ViewBinding binding;
    final RecoveryActivity activity;

    RecoveryDebouncingClickListener(RecoveryActivity_ViewBinding binding, RecoveryActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Repeat taps that come in quick succession are dropped by the base class before this method
     * is reached.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
