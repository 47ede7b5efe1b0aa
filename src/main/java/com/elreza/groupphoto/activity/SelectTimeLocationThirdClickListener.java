/*
 * Debounced click listener for the select time and location screen. Clicks that get past the
 * debounce are forwarded to the activity's onClick; the binding reference is kept but unused here.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectTimeLocationThirdClickListener extends DebouncingOnClickListener {
    final SelectTimeLocationActivity_ViewBinding binding;
    final SelectTimeLocationActivity activity;

    SelectTimeLocationThirdClickListener(SelectTimeLocationActivity_ViewBinding activityselecttimelocationactivity, SelectTimeLocationActivity activity1) {
        this.binding = activityselecttimelocationactivity;
        this.activity = activity1;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
