/*
 * Each instance holds the edit screen's binding and activity from its constructor, so every click
 * that passes the debouncing check reaches the activity's one shared onClick.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click listener that passes every click on to EditMemberActivity.onClick.
 */
class EditMemberSexClickListener extends DebouncingOnClickListener {
    final EditMemberActivity activity;
    final EditMemberActivity_ViewBinding binding;

    EditMemberSexClickListener(EditMemberActivity_ViewBinding editMemberActivity_ViewBinding, EditMemberActivity editMemberActivity) {
        this.binding = editMemberActivity_ViewBinding;
        this.activity = editMemberActivity;
    }

    /**
     * Runs only for clicks the debouncing base lets through, and passes the tapped view on
     * unchanged.
     */
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
