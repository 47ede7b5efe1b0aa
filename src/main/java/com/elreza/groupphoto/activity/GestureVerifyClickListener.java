/*
 * Debounced click listener for the gesture verify screen that hands each click it lets through to
 * the activity's onClick. The view binding it receives is stored but not read in this class.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GestureVerifyClickListener extends DebouncingOnClickListener {
    final GestureVerifyActivity_ViewBinding binding;
    final GestureVerifyActivity activity;

    GestureVerifyClickListener(GestureVerifyActivity_ViewBinding activitygestureverifyactivity, GestureVerifyActivity activity1) {
        this.binding = activitygestureverifyactivity;
        this.activity = activity1;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
