/*
 * Passes a debounced click from a view bound by RecaptureActivity_ViewBinding to
 * RecaptureActivity.onClick, which picks the action.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecaptureClickListener1 extends DebouncingOnClickListener {
    final RecaptureActivity_ViewBinding binding;
    final RecaptureActivity activity;

    RecaptureClickListener1(RecaptureActivity_ViewBinding recaptureActivityViewBinding,
                            RecaptureActivity recaptureActivity) {
        binding = recaptureActivityViewBinding;
        activity = recaptureActivity;
    }

    @Override
    public void doClick(View view) {
        // Repeat taps before the base class re-enables never reach the activity.
        activity.onClick(view);
    }
}
