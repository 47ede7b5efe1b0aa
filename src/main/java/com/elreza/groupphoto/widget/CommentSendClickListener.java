/*
 * Send button handler that submits the dialog's typed comment for the dialog's group photo.
 */
package com.elreza.groupphoto.widget;

import android.text.TextUtils;
import android.view.View;

class CommentSendClickListener implements View.OnClickListener {
    final CommentListDialog dialog;
    CommentSendClickListener(CommentListDialog commentListDialog) {
        dialog = commentListDialog;
    }

    @Override
    public void onClick(View view) {
        String comment = dialog.commentInput.getText().toString();
        // TextUtils.isEmpty rejects only null and zero-length text, so input made of spaces is
        // still sent.
        if (!TextUtils.isEmpty(comment)) dialog.sendComment(comment, dialog.groupPhotoUuid);
    }
}
