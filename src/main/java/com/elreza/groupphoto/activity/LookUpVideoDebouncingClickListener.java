/*
 * Passes debounced clicks from LookUpVideoActivity's view binding on to the activity's own onClick
 * handler.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LookUpVideoDebouncingClickListener extends DebouncingOnClickListener {
    final LookUpVideoActivity_ViewBinding binding;
    final LookUpVideoActivity activity;

    LookUpVideoDebouncingClickListener(LookUpVideoActivity_ViewBinding binding, LookUpVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * The ButterKnife base class drops clicks that arrive in quick succession before this method
     * runs.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
