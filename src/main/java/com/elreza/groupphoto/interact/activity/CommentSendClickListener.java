/*
 * Debounced listener for the send icon. It hands the click to the activity's onClick, which posts
 * the typed comment only when the input field is non-empty.
 */
package com.elreza.groupphoto.interact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentSendClickListener extends DebouncingOnClickListener {
    final CommentListActivity_ViewBinding target;

    final CommentListActivity activity;

    CommentSendClickListener(CommentListActivity_ViewBinding target,
                             CommentListActivity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
