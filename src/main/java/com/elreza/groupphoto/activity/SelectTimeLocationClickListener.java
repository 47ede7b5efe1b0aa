/*
 * Debounced click listener for the select time and location screen that passes each click it lets
 * through to the activity's onClick. The binding reference is stored and not read here.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectTimeLocationClickListener extends DebouncingOnClickListener {
    final SelectTimeLocationActivity_ViewBinding binding;
    final SelectTimeLocationActivity activity;

    SelectTimeLocationClickListener(SelectTimeLocationActivity_ViewBinding activityselecttimelocationactivity, SelectTimeLocationActivity activity1) {
        this.binding = activityselecttimelocationactivity;
        this.activity = activity1;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
