/*
 * Debounced click handler for the contact screen's add-tips view. Each click that
 * DebouncingOnClickListener lets through is forwarded to the activity's onViewClicked.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactClickListener extends DebouncingOnClickListener {
    final ContactActivity_ViewBinding binding;
    final ContactActivity activity;

    ContactClickListener(final ContactActivity_ViewBinding binding,
                         final ContactActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked();
    }
}
