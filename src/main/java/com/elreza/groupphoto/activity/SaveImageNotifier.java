package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * This runs on the UI thread because LookUpPhotoCallback posts it with runOnUiThread.
 */
class SaveImageNotifier implements Runnable {

    final LookUpPhotoCallback owner;
    final String path;

    SaveImageNotifier(LookUpPhotoCallback callback, String string) {
        owner = callback;
        path = string;
    }

    @Override
    public void run() {
        Toast.makeText(owner.host.activity, "已保存至SD卡DCIM目录下!", Toast.LENGTH_SHORT).show();

        // 保存后刷新相册
        owner.host.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        // The progress bar is hidden only after the toast and the media scan request.
        owner.host.activity.imageLoadingPb.setVisibility(View.GONE);
    }
}
