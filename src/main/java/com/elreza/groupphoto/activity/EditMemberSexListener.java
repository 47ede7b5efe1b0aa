/*
 * Turns a result string into EditMemberActivity's sex code and updates the matching label.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.OnResultListener;

class EditMemberSexListener implements OnResultListener {
    final EditMemberActivity activity;

    EditMemberSexListener(EditMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Only "1" gives code 1; every other string, including an empty one, gives 2, and the
        // label is chosen from the code.
        if (result.equals("1")) {
            activity.sex = 1;
        } else {
            activity.sex = 2;
        }
        activity.sexTv.setText(activity.sex == 1 ? "男" : "女");
    }

    @Override
    public void onError(String error) {

    }
}
