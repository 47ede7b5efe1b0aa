/*
 * One of four identical debounced click listeners for the select time and location screen. Each
 * click that passes the debounce goes to the activity's onClick; the binding field is stored only.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectTimeLocationFourthClickListener extends DebouncingOnClickListener {
    final SelectTimeLocationActivity_ViewBinding binding;
    final SelectTimeLocationActivity activity;

    SelectTimeLocationFourthClickListener(SelectTimeLocationActivity_ViewBinding activityselecttimelocationactivity, SelectTimeLocationActivity activity1) {
        this.binding = activityselecttimelocationactivity;
        this.activity = activity1;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
