/*
 * Handles the outcome of an upload request made for EditGroupPhotoActivity. On success it hides
 * the progress view and shows a toast. It then copies the date and location text into groupPhoto
 * and saves it through GroupPhotoDao. Finally it broadcasts the record inside the app and closes
 * the screen. On failure it only logs and hides the progress view.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.UploadResponse;

class EditGroupPhotoUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final EditGroupPhotoActivity activity;

    EditGroupPhotoUploadSubscriber(EditGroupPhotoActivity editGroupPhotoActivity) {
        activity = editGroupPhotoActivity;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        activity.loginProgress.setVisibility(View.GONE);
        Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
        // A database error is only printed; the broadcast and finish below still run, so receivers
        // get the new time and place even if the stored row did not change.
        try {
            activity.groupPhoto.setPhotoTime(activity.dateValueTv.getText().toString());
            activity.groupPhoto.setPhotoPlace(activity.locationValueTv.getText().toString());
            BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().update(activity.groupPhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The broadcast goes through LocalBroadcastManager, so only receivers in this app
        // registered for this action string see it; the "groupphoto" extra carries the updated
        // record.
        Intent refreshListviewIntent = new Intent();
        refreshListviewIntent.setAction("com.elreza.groupphoto.refreshtimeandloc");
        refreshListviewIntent.putExtra("groupphoto", activity.groupPhoto);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(refreshListviewIntent);

        // Finishing comes last, after both the save and the broadcast have been issued.
        activity.finish();
    }

    @Override
    protected void onFail(NetError netError) {
        // The screen is not finished on failure, so the edited date and location stay on screen.
        Log.i("we", "###" + netError.getMessage());
        activity.loginProgress.setVisibility(View.GONE);
    }
}
