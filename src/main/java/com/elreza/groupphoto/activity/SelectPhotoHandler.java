/*
 * Runs on SelectPhotoActivity's handler and updates its UI for three message codes. Code 1
 * switches the dialog text to checking. Code 2 either saves the photos and features that passed
 * with status 1, shows a summary, broadcasts a refresh and schedules ClearSelectionTask, or resets
 * the selection when none passed. Code 3 hides the loading spinner, refreshes the photo list and
 * rebuilds the folders. Other codes do nothing.
 */
package com.elreza.groupphoto.activity;

import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.model.SelectPhotoInfo;
import com.elreza.groupphoto.utils.ScreenUtils;

class SelectPhotoHandler extends Handler {
	final SelectPhotoActivity activity;

	SelectPhotoHandler(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				this.activity.tipsDialog.setMessage("照片检测中...");
				break;
			case 2:
				// A null or empty list of passed photos goes to the reset branch below.
				if ((this.activity.groupPhotos != null) && (this.activity.groupPhotos.size() > 0)) {
					for (GroupPhoto vo : this.activity.groupPhotos) {
						vo.setStatus(1);
						BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(vo);
					}
					for (GroupPhotoFeature vo : this.activity.photoFeatures) {
						vo.setStatus(1);
						BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().save(vo);
					}
					// The total is the number of selected paths and the passed count is
					// groupPhotos' size; for example, 5 selected with 3 passing gives a total of 5
					// and a passed count of 3.
					this.activity.tipsDialog.setMessage("照片检测完成！\n 总共：" + this.activity.selectedPaths.size() + "张，检测合格：" + this.activity.groupPhotos.size() + "张");

					// Receivers registered for this action with LocalBroadcastManager are notified
					// within the app.
					Intent intent = new Intent("com.elreza.groupphoto.refresh");
					LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);

					ScreenUtils.refresh(this.activity.getApplicationContext());

					// ClearSelectionTask runs 2500 ms later, so the summary stays on screen for
					// that long.
					this.activity.mHandler.postDelayed(new ClearSelectionTask(this), 2500L);
				} else {
					// Nothing passed: the dialog closes at once and every selection flag is
					// cleared, so the list redraws with nothing selected.
					this.activity.tipsDialog.dismiss();
					this.activity.selectedPaths.clear();
					this.activity.refreshRightTitle();
					for (SelectPhotoInfo vo : this.activity.photoInfos) {
						vo.setSelected(false);
					}
					this.activity.photoAdapter.notifyDataSetChanged();
				}
				break;
			case 3:
				// It hides the loading spinner before the list and folders are
				// refreshed.
				this.activity.loadingProgress.setVisibility(View.GONE);
				this.activity.photoAdapter.notifyDataSetChanged();
				// Folders are rebuilt after the adapter has been notified of the loaded data.
				this.activity.buildFolders();
		}
	}
}
