/*
 * Handles clicks from the member grid and from the confirm dialog for SignMemberActivity. Tapping
 * an avatar looks up that member, stores it as selectedMember and opens a DeletePhotoDialog wired
 * back to this same listener. Confirming dismisses the dialog, shows the progress bar and calls
 * submitMark, while cancelling only dismisses it.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.widget.DeletePhotoDialog;

class MemberClickListener implements View.OnClickListener {
    final SignMemberActivity activity;

    MemberClickListener(SignMemberActivity actRef) {
        activity = actRef;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.dialog_confirm:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                // The progress bar stays visible until onMarkResult hides it, on success or on
                // failure.
                activity.memberProgress.setVisibility(View.VISIBLE);
                activity.submitMark();
                break;
            case R.id.dialog_cancel:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                break;
            case R.id.member_avatar_img:
                // The avatar's tag, keyed by avatar_image, holds its list position.
                int position = Integer.parseInt(String.valueOf(v.getTag(R.id.avatar_image)));
                try {
                    // A position past the list end throws here and is caught below, so no dialog
                    // opens and selectedMember keeps its old value.
                    activity.selectedMember = (SelectMember) activity.selectMembers.get(position);
                    if (activity.selectedMember != null) {
                        activity.deleteDialog = new DeletePhotoDialog(activity.context, activity.clickListener);
                        activity.deleteDialog.setMessage("确定他们是同一个人吗？");
                        activity.deleteDialog.show();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
