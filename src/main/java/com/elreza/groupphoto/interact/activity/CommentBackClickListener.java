/*
 * Debounced listener for the title bar's right icon, which closes the comment screen. It forwards
 * the click to the activity's onClick, which dispatches on the view id.
 */
package com.elreza.groupphoto.interact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentBackClickListener extends DebouncingOnClickListener {
    final CommentListActivity_ViewBinding target;

    final CommentListActivity activity;

    CommentBackClickListener(CommentListActivity_ViewBinding target,
                             CommentListActivity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
