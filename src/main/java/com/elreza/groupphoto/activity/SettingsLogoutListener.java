/*
 * Handles the two buttons of the settings confirm dialog. Cancel only closes the dialog. Confirm
 * closes it, starts the activity's cache-clearing thread, clears the stored login member uuid and
 * empties eight local DAO tables. It then broadcasts a local logout action and finishes the
 * settings screen with RESULT_OK.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ClickUtils;

class SettingsLogoutListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick returns true, the click is dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                break;
            case R.id.dialog_confirm:
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                }
                // The cache thread runs alongside the table deletions below, which run on the
                // calling thread.
                activity.new ClearCacheThread().start();

                // Forget the logged-in member and wipe the local tables
                SharedPref.getInstance(activity.context).putString("login_member_uuid", null);
                BaseApplication.getInstance().getDaoSession().getMemberCollectDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getMemberDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getCommentDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getMemberShareRelDao().deleteAll();
                BaseApplication.getInstance().getDaoSession().getShareMemberDao().deleteAll();

                // This broadcast reaches only receivers registered for the action with
                // LocalBroadcastManager inside this process.
                Intent flushIntent = new Intent("com.elreza.groupphoto.logout");
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(flushIntent);

                Intent intent = new Intent();
                // RESULT_OK with an empty intent tells the calling screen that logout finished.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }
}
