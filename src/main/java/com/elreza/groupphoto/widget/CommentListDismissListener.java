/*
 * Dismisses the comment list dialog on click; it touches no comment data, input text or paging
 * state.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class CommentListDismissListener implements View.OnClickListener {
    final CommentListDialog dialog;
    CommentListDismissListener(CommentListDialog commentListDialog) {
        dialog = commentListDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
