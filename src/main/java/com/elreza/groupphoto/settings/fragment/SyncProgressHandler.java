/*
 * Applies progress messages from restore tasks to SyncFragment on this handler's thread: what 1
 * for collected photos, what 0 for uploaded photos. Each message carries the restored count in
 * arg1. The handler stores that count, recomputes the percentage, redraws the ring and hides the
 * start button. It then tells the callback true once the count equals the list size, and false
 * otherwise.
 */
package com.elreza.groupphoto.settings.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.groupphoto.R;

class SyncProgressHandler extends Handler {
    final SyncFragment fragment;

    SyncProgressHandler(SyncFragment syncFragment) {
        fragment = syncFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            //收藏
            fragment.restoredCount = msg.arg1;
            // The float cast prevents integer division: 3 of 12 gives 0.25, then 25, whereas 3/12
            // in ints would give 0. collectPhotos is only non-empty here when it was set by
            // onCollectResult, so the size is not zero.
            fragment.progress = (int) (((float) fragment.restoredCount / fragment.collectPhotos.size()) * 100);
            fragment.progressbarIv.setProgress(fragment.progress, fragment.restoredCount, fragment.collectPhotos.size());
            fragment.startBtnTv.setVisibility(View.GONE);
            // The completion text changes only when the fragment's mode matches the message, but
            // the callback is told true either way.
            if (fragment.restoredCount == fragment.collectPhotos.size()) {
                //下载完成
                if (fragment.type == 1) {
                    fragment.initialTv.setText(fragment.getResources().getText(R.string.hint_restore_upload_complete));
                }
                fragment.callback.onStateChanged(true);
            } else {
                fragment.initialTv.setText(fragment.getResources().getText(R.string.hint_restore_collect_ing));
                fragment.callback.onStateChanged(false);
            }
        }
        if (msg.what == 0) {
            fragment.restoredCount = msg.arg1;
            // Same computation against the upload list: 5 of 8 gives 0.625, then 62.5, truncated
            // to 62 by the int cast.
            fragment.progress = (int) (((float) fragment.restoredCount / fragment.uploadPhotos.size()) * 100);
            fragment.progressbarIv.setProgress(fragment.progress, fragment.restoredCount, fragment.uploadPhotos.size());
            fragment.startBtnTv.setVisibility(View.GONE);
            if (fragment.restoredCount == fragment.uploadPhotos.size()) {
                if (fragment.type == 0) {
                    //上传完成
                    fragment.initialTv.setText(fragment.getResources().getText(R.string.hint_restore_upload_complete));
                }
                fragment.callback.onStateChanged(true);
            } else {
                fragment.initialTv.setText(fragment.getResources().getText(R.string.hint_restore_collect_ing));
                fragment.callback.onStateChanged(false);
            }
        }
    }
}
