/*
 * One click listener shared by the list rows' buttons and the share dialog's buttons, dispatched
 * by view id. Row buttons carry their adapter position in the view tag. The chat-record button
 * opens CommentListActivity for that photo. The share button stores the position and opens the
 * dialog. The dialog's first two buttons close it and start loading a thumbnail for scene 0 (chat)
 * or 1 (timeline), and ShareImageHandler later finishes the share.
 */
package com.elreza.groupphoto.interact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.interact.activity.CommentListActivity;

class InteractionClickListener implements View.OnClickListener {
  final InteractionListFragment fragment;

  InteractionClickListener(InteractionListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_chat_record:
                    // The tag holds the row index as text. A null or non-numeric tag makes
                    // parseInt throw NumberFormatException.
                    int position1 = Integer.parseInt(String.valueOf(view.getTag()));
                    String groupphotouuid = fragment.interactionList.get(position1).getGroupphotouuid();
                    Intent intent1 = new Intent();
                    intent1.putExtra("groupphotoUuid", groupphotouuid);
                    intent1.setClass(fragment.getContext(), CommentListActivity.class);
                    fragment.startActivity(intent1);
                    break;
      case R.id.iv_share:
        // selectedPosition must be set before the dialog opens, because loadThumbnail later reads
        // the item at this index.
        fragment.selectedPosition = Integer.parseInt(String.valueOf(view.getTag()));
        fragment.onItemSelected();
        break;
      case R.id.dialog_share_first:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        // Sharing goes on only when WeChat is installed; otherwise a toast asks the user to
        // install it.
        if (fragment.wxApi.isWXAppInstalled()) {
          fragment.loadThumbnail(0);
        } else {
          Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.dialog_share_second:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        if (fragment.wxApi.isWXAppInstalled()) {
          fragment.loadThumbnail(1);
        } else {
          Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.dialog_share_cancel:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        break;
    }
  }
}
