/*
 * Click listener passed to the comment list adapter for avatar taps; it holds the activity that
 * created it.
 */
package com.elreza.groupphoto.interact.activity;

import android.view.View;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentListActivity target;

    CommentAvatarClickListener(CommentListActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
