/*
 * Runs on a background thread to fetch owner.downloadUrl over HTTP and stream it into
 * AppUpdater.apkPath in 1024-byte chunks, reporting through owner.handler. Only a 200 response
 * writes a file; exceptions fall through to the final code-3 message.
 */
package com.elreza.groupphoto.widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {

    DownloadRunnable(AppUpdater appUpdater) {
        this.owner = appUpdater;
    }

    final AppUpdater owner;

    @Override
    public void run() {
        try {
            URL url = new URL(owner.downloadUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Any other status closes the dialog and returns without posting a message, so no
            // toast appears.
            if(conn.getResponseCode() == 200){
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                try {

                // Creates the package directory if needed and removes any earlier we.apk before
                // the new file is opened.
                File file = new File(AppUpdater.downloadDir);
                if(!file.exists()){
                    file.mkdirs();
                }
                String apkFile = AppUpdater.apkPath;
                File ApkFile = new File(apkFile);
                if (ApkFile.exists()) {
                    ApkFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(ApkFile);
                try {

                int count = 0;
                byte[] buf = new byte[1024];

                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Progress is bytes read so far over Content-Length, times 100, truncated:
                    // 51200 of 204800 bytes gives 25.
                    owner.progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    owner.handler.sendEmptyMessage(1);
                    // read returns -1 at end of stream, which sends code 2 and leaves the loop;
                    // the write below is skipped on that pass.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        owner.handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!owner.cancelled);// 点击取消就停止下载.

                } finally {
                    fos.close();
                }
                } finally {
                    is.close();
                }
                // Both normal completion and cancellation return here, so code 3 is sent only
                // after an exception.
                return;
            }else{
                owner.progressDialog.dismiss();
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        owner.handler.sendEmptyMessage(3);
    }
}
