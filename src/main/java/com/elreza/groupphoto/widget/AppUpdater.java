/*
 * Downloads an APK from a URL built from a version string, shows its progress in an alert dialog,
 * and hands the finished file to an installer. AppUpdater holds the shared state. showUpdate
 * builds and shows the dialog, then starts DownloadRunnable on a new thread. That thread writes
 * progress and posts codes 1 (progress), 2 (done) and 3 (failure) to DownloadHandler, which runs
 * on the looper of the thread that built the AppUpdater. CancelClickListener sets cancelled, and
 * the download loop checks it after each chunk.
 */
package com.elreza.groupphoto.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;

public class AppUpdater {
    /**
     * Both paths are shared: DownloadRunnable writes to them and DownloadHandler reads apkPath for
     * the install, so every download replaces the same we.apk.
     */
    static final String downloadDir = Environment.getExternalStorageDirectory() + "/WEME/package";
    static final String apkPath = downloadDir + "/we.apk";
    /**
     * Percentage written by the download thread before each code-1 message; the handler reads it
     * when the message arrives, so it may already be newer than that message.
     */
    int progress;
    String downloadUrl;
    Context context;
    ProgressBar progressBar;
    TextView progressText;
    private AlertDialog.Builder dialogBuilder;
    AlertDialog progressDialog;
    /**
     * Set only by CancelClickListener; once it is true the download loop stops after the current
     * chunk and sends neither code 2 nor code 3.
     */
    boolean cancelled = false;
    /**
     * Created in the field initializer, so it binds to the looper of the thread that constructs
     * AppUpdater and runs its messages there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadHandler(this);

    private Runnable downloadTask = new DownloadRunnable(this);

    public AppUpdater(Context context) {
        this.context = context;
    }

    private void startDownload() {
        Thread downLoadThread = new Thread(downloadTask);
        downLoadThread.start();
    }

    public void showUpdate(String firmwareVersion) {
        // The URL is ApiManager.techUrl followed by "we/" and the version, e.g. version "2.1.apk"
        // gives techUrl + "we/2.1.apk".
        downloadUrl = ApiManager.techUrl + "we/" + firmwareVersion;

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("软件版本更新");
        dialogBuilder.setMessage("正在努力下载中...");

        // The progress views are looked up before the thread starts because DownloadHandler writes
        // into progressBar and progressText.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_bar,
                null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_download);
        progressText = (TextView) view.findViewById(R.id.progress_bar_text);

        dialogBuilder.setView(view);
        // 取消更新
        dialogBuilder.setNegativeButton("取消", new CancelClickListener(this));

        progressDialog = dialogBuilder.create();
        progressDialog.show();

        // Started last, so progressDialog and the progress views exist before the first message
        // can touch them.
        startDownload();
    }
}
