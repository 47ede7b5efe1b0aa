/*
 * Updates RecoveryActivity's progress display on the handler's thread from messages whose arg1
 * holds the number of photos processed so far. Message code 1 measures progress against
 * collectPhotos and code 0 against uploadPhotos; any other code is ignored.
 */
package com.elreza.groupphoto.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.groupphoto.R;

class RecoveryProgressHandler extends Handler {
    final RecoveryActivity activity;

    RecoveryProgressHandler(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.recoveredCount = msg.arg1;
            // The percentage comes from the count: 3 of 4 photos gives 3/4f*100 = 75. Float
            // division stops the result from truncating to 0. An empty list gives NaN, which casts
            // to 0.
            activity.startIndex = (int) (activity.recoveredCount / (float) activity.collectPhotos.size() * 100);
            activity.progressbarIv.updateProgress(activity.startIndex, activity.recoveredCount, activity.collectPhotos.size());
            // When the count reaches the list size the start button is hidden, but the completion
            // text appears only when type is 1.
            if (activity.recoveredCount == activity.collectPhotos.size()) {
                activity.startBtnTv.setVisibility(View.GONE);
                if (activity.type == 1) {
                    activity.initialTv.setText(activity.getResources().getText(R.string.initial_complete));
                }
            } else {
                activity.initialTv.setText(activity.getResources().getText(R.string.initial_doing));
            }
        }
        if (msg.what == 0) {
            activity.recoveredCount = msg.arg1;
            activity.startIndex = (int) (activity.recoveredCount / (float) activity.uploadPhotos.size() * 100);
            activity.progressbarIv.updateProgress(activity.startIndex, activity.recoveredCount, activity.uploadPhotos.size());
            if (activity.recoveredCount == activity.uploadPhotos.size()) {
                activity.startBtnTv.setVisibility(View.GONE);
                // For any type other than 0, the label keeps its previous text even though the
                // start button is hidden.
                if (activity.type == 0) {
                    activity.initialTv.setText(activity.getResources().getText(R.string.initial_complete));
                } else {
                    return;
                }
            } else {
                activity.initialTv.setText(activity.getResources().getText(R.string.initial_doing));
            }
        }
    }
}
