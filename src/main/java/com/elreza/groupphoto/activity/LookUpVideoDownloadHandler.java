/*
 * Turns the status messages sent by the background download task into UI changes on
 * LookUpVideoActivity. The message codes are 1 for progress, 2 for done and 3 for failure. The
 * download thread writes pendingCount before it sends message 1, and this handler reads that value
 * when the message arrives. Because the handler runs on its Looper's thread, views are changed
 * here rather than on the download thread.
 */
package com.elreza.groupphoto.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class LookUpVideoDownloadHandler extends Handler {
    final LookUpVideoActivity activity;

    LookUpVideoDownloadHandler(LookUpVideoActivity lookUpVideoActivity) {
        activity = lookUpVideoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // download progress
            case 1:
                // If progress1 is null or not visible, the message is ignored.
                if (activity.progress1 != null && activity.progress1.getVisibility() == View.VISIBLE) {
                    activity.progress1.setProgress(activity.pendingCount);
                    activity.progressTv.setText(activity.pendingCount + "%");
                    return;
                }
                return;
            // download finished
            case 2:
                // If the bar is already hidden, a finish message does nothing, so hasLocalVideo is
                // not set and playLocalVideo is not called.
                if (activity.progress1 != null && activity.progress1.getVisibility() == View.VISIBLE) {
                    // pendingCount is forced to 100 because the task only computes it when the
                    // content length is known, so it may never reach 100 by itself.
                    activity.pendingCount = 100;
                    activity.progress1.setProgress(activity.pendingCount);
                    activity.progressTv.setText(activity.pendingCount + "%");
                    activity.progress1.setVisibility(View.GONE);
                    activity.downloadVideoRl.setVisibility(View.GONE);
                    // The download UI and the preview image are hidden, and the player layout is
                    // shown next.
                    activity.imageGiv.setVisibility(View.GONE);

                    activity.menuPlayRl.setVisibility(View.VISIBLE);
                    activity.allVideoRl.setVisibility(View.VISIBLE);
                    activity.hasLocalVideo = true;

                    // Playback starts only after hasLocalVideo is set and the player views are
                    // visible.
                    activity.playLocalVideo();
                    return;
                }
                return;
            // download failed
            case 3:
                // A failed download shows a toast and closes the screen, so no partial video is
                // offered.
                Toast.makeText(activity.context, "网络异常,下载失败!", Toast.LENGTH_SHORT).show();
                activity.hasLocalVideo = false;
                activity.finish();
                return;
            default:
                return;
        }
    }
}
