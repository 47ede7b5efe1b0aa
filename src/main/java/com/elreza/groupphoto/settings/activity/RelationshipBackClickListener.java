/*
 * Debounced back-button handler for the relationship screen. Each click that
 * DebouncingOnClickListener lets through is passed to the activity's onClick, which finishes the
 * screen.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelationshipBackClickListener extends DebouncingOnClickListener {
    final RelationshipActivity_ViewBinding binding;
    final RelationshipActivity activity;

    RelationshipBackClickListener(final RelationshipActivity_ViewBinding binding,
                                  final RelationshipActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
