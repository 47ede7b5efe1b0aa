package com.elreza.groupphoto.settings.activity;

import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.widget.DeletePhotoDialog;

/**
 * A single listener shared by the grid avatars and the confirm dialog's buttons.
 */
class MemberClickListener implements View.OnClickListener {
    final SignMemberActivity activity;

    MemberClickListener(SignMemberActivity actRef) {
        activity = actRef;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.confirm_btn:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                // Shown until onMarkResult hides it.
                activity.memberProgress.setVisibility(View.VISIBLE);
                activity.submitMark();
                break;
            case R.id.cancel_btn:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                break;
            case R.id.member_header_iv:
                // The avatar's tag, keyed by member_header_iv, holds its list position.
                int position = Integer.parseInt(String.valueOf(v.getTag(R.id.member_header_iv)));
                try {
                    activity.selectedMember = (SelectMember) activity.selectMembers.get(position);
                    if (activity.selectedMember != null) {
                        // The dialog gets this same listener, so confirm and cancel come back to
                        // this switch.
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
