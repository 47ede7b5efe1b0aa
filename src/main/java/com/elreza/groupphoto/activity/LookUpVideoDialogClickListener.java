/*
 * Handles the buttons of LookUpVideoActivity's delete-photo and error-photo dialogs. Each button
 * first dismisses its dialog if it is showing. The confirm buttons then show the loading bar and
 * set operationType. They then either send a request to the server or finish the activity with the
 * photo marked as deleted.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import com.elreza.groupphoto.R;

class LookUpVideoDialogClickListener implements View.OnClickListener {
    final LookUpVideoActivity activity;

    LookUpVideoDialogClickListener(LookUpVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap that the shared click throttle reports as a rapid repeat is ignored, so a double
        // tap runs a branch only once.
        if (com.elreza.groupphoto.utils.ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_cancel:
                if (activity.deletePhotoDialog.isShowing()) {
                    activity.deletePhotoDialog.dismiss();
                }
                // Cancelling restarts the video if it is not currently playing.
                if (!activity.mPlayView.isPlaying()) {
                    activity.mPlayView.start();
                }
                break;
            case R.id.dialog_confirm:
                if (activity.deletePhotoDialog.isShowing()) {
                    activity.deletePhotoDialog.dismiss();
                }
                activity.imageLoadingPb.setVisibility(View.VISIBLE);
                // When the logged-in member committed the photo, the code sets operationType 2 and
                // requests a delete; otherwise operationType becomes 1.
                if (activity.groupPhoto.getCommitterUuid().equals(activity.loginMemberUuid)) {
                    activity.operationType = 2;
                    activity.requestDeletePhoto();
                } else {//还要判断是不是自己被拍
                    activity.operationType = 1;
                    // Collect info is requested only when the logged-in member is the person
                    // photographed; for anyone else the activity just finishes with the photo
                    // treated as deleted.
                    if (activity.groupPhoto.getMemberUuid().equals(activity.loginMemberUuid)) {
                        activity.requestCollectInfo();
                    } else {
                        activity.finishWithDeletedPhoto(activity.groupPhoto);
                    }
                }
                break;
            case R.id.dialog_negative_2:
                if (activity.errorPhotoDialog.isShowing()) {
                    activity.errorPhotoDialog.dismiss();
                }
                break;
            // Unlike dialog_confirm, this path skips the committer check and always uses
            // operationType 1.
            case R.id.dialog_positive_2:
                if (activity.errorPhotoDialog.isShowing()) {
                    activity.errorPhotoDialog.dismiss();
                }
                activity.imageLoadingPb.setVisibility(View.VISIBLE);
                activity.operationType = 1;
                if (activity.groupPhoto.getMemberUuid().equals(activity.loginMemberUuid)) {
                    activity.requestCollectInfo();
                } else {
                    activity.finishWithDeletedPhoto(activity.groupPhoto);
                }
                break;
        }
    }
}
