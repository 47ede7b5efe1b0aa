/*
 * Click listener bound to a comment list dialog; its click handler reads the clicked view's id and
 * changes no state.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class CommentListClickListener implements View.OnClickListener {
    final CommentListDialog dialog;
    CommentListClickListener(CommentListDialog commentListDialog) {
        dialog = commentListDialog;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
