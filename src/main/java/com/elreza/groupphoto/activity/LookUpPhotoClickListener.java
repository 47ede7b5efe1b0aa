/*
 * Handles the buttons of the photo viewer's delete and error dialogs, after dropping taps that
 * ClickUtils flags as fast repeats. Confirming a delete shows the progress bar, sets failType, and
 * picks a request by who committed and who owns the photo. The error dialog's positive button
 * reruns only the owner check, with failType 1. failType is always set before the request starts.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ClickUtils;

class LookUpPhotoClickListener implements View.OnClickListener {

    final LookUpPhotoActivity activity;

    LookUpPhotoClickListener(LookUpPhotoActivity lookUpPhotoActivity) {
        activity = lookUpPhotoActivity;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.dialog_confirm:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }

                activity.imageLoadingPb.setVisibility(View.VISIBLE);
                // The committer check comes first. When the viewing member committed the photo,
                // failType 2 and requestCollectPhoto run whatever memberUuid the photo carries.
                // equals is called on the photo's uuid, so a null committer uuid throws
                // NullPointerException.
                if (activity.groupPhoto.getCommitterUuid().equals(activity.memberUuid)) {
                    activity.failType = 2;
                    activity.requestCollectPhoto();
                } else {
                    activity.failType = 1;
                    // The member's own photo uses the single delete; anyone else's goes through
                    // returnDeletedPhoto, which deletes it locally only.
                    if (activity.groupPhoto.getMemberUuid().equals(activity.memberUuid)) {
                        activity.requestDeletePhoto();
                    } else {
                        activity.returnDeletedPhoto(activity.groupPhoto);
                    }
                }
                break;

            case R.id.dialog_cancel:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                break;

            case R.id.dialog_positive_2:
                if (activity.errorDialog.isShowing()) {
                    activity.errorDialog.dismiss();
                }

                activity.imageLoadingPb.setVisibility(View.VISIBLE);
                activity.failType = 1;
                // This is the same owner choice as the confirm branch's non-committer path, with
                // the committer check skipped.
                if (activity.groupPhoto.getMemberUuid().equals(activity.memberUuid)) {
                    activity.requestDeletePhoto();
                } else {
                    activity.returnDeletedPhoto(activity.groupPhoto);
                }
                break;

            case R.id.dialog_negative_2:
                if (activity.errorDialog.isShowing()) {
                    activity.errorDialog.dismiss();
                }
                break;
        }
    }
}
