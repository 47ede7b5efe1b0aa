/*
 * Turns the download thread's message codes into UI work on the owner's dialog and views. The
 * payload is the owner's progress field, not the message itself.
 */
package com.elreza.groupphoto.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elreza.groupphoto.utils.ScreenUtils;

import java.io.File;

class DownloadHandler extends Handler {

    DownloadHandler(AppUpdater appUpdater) {
        this.owner = appUpdater;
    }

    final AppUpdater owner;

    @Override
    public void handleMessage(final Message msg) {
        // 定义一个Handler，用于处理下载线程与UI间通讯
        switch (msg.what) {
            // Code 1 shows owner.progress as both the bar value and "n/100" text, e.g. 42 becomes
            // 42/100.
            case 1:
                owner.progressBar.setProgress(owner.progress);
                owner.progressText.setText(owner.progress + "/100");
                break;
            // Code 2 means the download finished: it closes the dialog if present and passes the
            // file at apkPath to ScreenUtils.installApk.
            case 2:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                File file = new File(AppUpdater.apkPath);
                ScreenUtils.installApk(owner.context, file);
                break;
            // Code 3 stands for any exception in the download thread: it closes the dialog and
            // shows a short toast.
            case 3:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                Toast.makeText(owner.context, "网络异常,下载失败!", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
