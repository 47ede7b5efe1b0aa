/*
 * Debounced click listener for the select time and location screen whose doClick calls the
 * activity's onClick with the tapped view. The stored binding is never read in this class.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectTimeLocationSecondClickListener extends DebouncingOnClickListener {
    final SelectTimeLocationActivity_ViewBinding binding;
    final SelectTimeLocationActivity activity;

    SelectTimeLocationSecondClickListener(SelectTimeLocationActivity_ViewBinding activityselecttimelocationactivity, SelectTimeLocationActivity activity1) {
        this.binding = activityselecttimelocationactivity;
        this.activity = activity1;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
