/*
 * Handles taps on the auto-share member screen: editing a member's note, asking to delete a
 * member, and answering the delete dialog. Deleting takes two steps that share activity state.
 * First, the delete tap stores the row position in selectedIndex and shows a DeletePhotoDialog.
 * Then the confirm tap reads shareRels at that index and asks the presenter to delete that member.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.InputInfoActivity;
import com.elreza.groupphoto.bean.MemberShareRel;
import com.elreza.groupphoto.presenter3.AutoShareMemberPresenter;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;

class AutoShareMemberClickListener implements View.OnClickListener {

    final AutoShareMemberActivity activity;

    AutoShareMemberClickListener(AutoShareMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that ClickUtils judges to come too soon after the previous one.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (activity.deletePhotoDialog.isShowing()) {
                    activity.deletePhotoDialog.dismiss();
                }
                break;
            // confirm deleting the selected share member
            case R.id.dialog_confirm:
                if (activity.deletePhotoDialog.isShowing()) {
                    activity.deletePhotoDialog.dismiss();
                }
                activity.loginProgress.setVisibility(View.VISIBLE);
                // Uses the position stored when the dialog was opened, because the dialog is shown
                // only after selectedIndex has been set.
                MemberShareRel rel = activity.shareRels.get(activity.selectedIndex);
                ((AutoShareMemberPresenter) activity.getP()).deleteShareMember(rel.getMemberUuid(),
                        rel.getShareMemberPhone());
                break;
            case R.id.member_name_text:
                // The row position is kept as the view's tag, so a tag of 3 becomes index 3
                // through String.valueOf and parseInt.
                activity.selectedIndex = Integer.parseInt(String.valueOf(v.getTag()));
                MemberShareRel rel1 = activity.shareRels.get(activity.selectedIndex);
                Intent intent = new Intent(activity.context, InputInfoActivity.class);
                intent.putExtra("data", rel1.getNote());
                intent.putExtra("type", 4);
                // editNoteRequestCode lets the activity recognise the editor's result when it
                // returns.
                activity.startActivityForResult(intent, activity.editNoteRequestCode);
                break;
            case R.id.tv_delete:
                activity.selectedIndex = Integer.parseInt(String.valueOf(v.getTag()));
                // A new dialog is built for each request, with activity.clickListener handling its
                // buttons.
                activity.deletePhotoDialog = new DeletePhotoDialog(activity.context, activity.clickListener);
                activity.deletePhotoDialog.setMessage("确定删除分享人员吗？");
                activity.deletePhotoDialog.show();
                break;
            default:
                break;
        }
    }
}
