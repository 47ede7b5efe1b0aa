/*
 * Handles the response to posting a comment from the comment list dialog.
 */
package com.elreza.groupphoto.widget;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;

class CommentUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final CommentListDialog dialog;

    CommentUploadSubscriber(CommentListDialog commentListDialog) {
        dialog = commentListDialog;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        // Success shows a short toast, clears the input and refetches the comment list to pick up
        // the new comment; on failure nothing happens and the typed text stays in the input.
        Toast.makeText(dialog.context, "评论成功", Toast.LENGTH_SHORT).show();
        dialog.commentInput.setText("");
        dialog.fetchComments();
    }

    @Override
    protected void onFail(NetError netError) {
    }
}
