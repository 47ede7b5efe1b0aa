/*
 * Takes a chosen sex value, stores it on AddBabyAccountActivity as gender, and updates the
 * matching label.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.OnResultListener;

class AddBabyAccountSexListener implements OnResultListener {

    final AddBabyAccountActivity activity;

    AddBabyAccountSexListener(AddBabyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        // Only the exact string "1" gives gender 1, and every other string gives 2. The label is
        // then chosen from gender, not from data.
        if (data.equals("1")) {
            activity.gender = 1;
        } else {
            activity.gender = 2;
        }
        activity.sexValTv.setText(activity.gender == 1 ? "男" : "女");
    }

    @Override
    public void onError(String errorMsg) {

    }
}
