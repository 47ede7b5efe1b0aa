/*
 * A long press on a member row starts the same delete confirmation as the delete tap. It stores
 * the row position in selectedIndex and shows a new DeletePhotoDialog.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.DeletePhotoDialog;

class AutoShareMemberLongClickListener implements View.OnLongClickListener {

    final AutoShareMemberActivity activity;

    AutoShareMemberLongClickListener(AutoShareMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.member_layout) {
            // the item position is stored as a keyed tag under the item's own id
            activity.selectedIndex = Integer.parseInt(String.valueOf(v.getTag(R.id.head_rl)));
            activity.deletePhotoDialog = new DeletePhotoDialog(activity.context, activity.clickListener);
            activity.deletePhotoDialog.setMessage("确定删除分享人员吗？");
            activity.deletePhotoDialog.show();
        }
        // Returning false leaves the event unconsumed, so the row's normal click can still fire
        // when the finger is lifted.
        return false;
    }
}
