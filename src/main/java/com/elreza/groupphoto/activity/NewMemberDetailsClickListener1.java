/*
 * Forwards a debounced click from a view bound by NewMemberDetailsActivity_ViewBinding to
 * NewMemberDetailsActivity.onClick. The base class ignores taps until it re-enables.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMemberDetailsClickListener1 extends DebouncingOnClickListener {
    final NewMemberDetailsActivity_ViewBinding binding;
    final NewMemberDetailsActivity activity;

    NewMemberDetailsClickListener1(NewMemberDetailsActivity_ViewBinding newMemberDetailsActivityViewBinding,
                                   NewMemberDetailsActivity newMemberDetailsActivity) {
        binding = newMemberDetailsActivityViewBinding;
        activity = newMemberDetailsActivity;
    }

    @Override
    public void doClick(View view) {
        // The activity tells the bound views apart by id, because every sibling listener calls
        // this same onClick.
        activity.onClick(view);
    }
}
