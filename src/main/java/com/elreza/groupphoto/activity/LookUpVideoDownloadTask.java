/*
 * Downloads the group photo's video on a background thread and reports to LookUpVideoActivity
 * through mHandler. The URL is ApiManager.techUrl + "we/" + netVideoUrl, and the file goes into
 * Constants.VIDEO_PATH. Message 1 is sent after every read and message 2 at end of stream, after
 * localVideoUrl has been saved through groupPhotoDao. Message 3 follows a non-200 response or any
 * exception. The task shares pendingCount, photoUuid and isPrepared with the activity.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class LookUpVideoDownloadTask implements Runnable {

    final LookUpVideoActivity activity;

    LookUpVideoDownloadTask(LookUpVideoActivity lookUpVideoActivity) {
        activity = lookUpVideoActivity;
    }

    @Override
    public void run() {
        // These are declared outside the try so the finally block can release whatever was opened
        // before a failure.
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(ApiManager.techUrl + "we/" + activity.groupPhoto.getNetVideoUrl());
            conn = (HttpURLConnection) url.openConnection();
            // Any status other than 200 skips the file work and reports failure with message 3.
            if (conn.getResponseCode() == 200) {
                // getContentLength returns -1 when the server gives no length, in which case
                // pendingCount is never updated.
                int fileSize = conn.getContentLength();
                is = conn.getInputStream();
                File videoDownloadDir = new File(Constants.VIDEO_PATH);
                if (!videoDownloadDir.exists()) {
                    videoDownloadDir.mkdirs();
                }
                // The local name comes only from netVideoUrl plus ".mp4", so downloading the same
                // URL again replaces the earlier file.
                String downloadFileName = FileUtils.getFileNameWithoutExtension(activity.groupPhoto.getNetVideoUrl()) + ".mp4";
                // photoUuid holds the full local path, and it is later stored as localVideoUrl.
                activity.photoUuid = Constants.VIDEO_PATH + downloadFileName;
                File localFile = new File(activity.photoUuid);
                if (localFile.exists()) {
                    localFile.delete();
                }
                fos = new FileOutputStream(localFile);
                byte[] buffer = new byte[1024];
                int tag = 0;
                // read until the stream ends or isPrepared is set
                do {
                    // read returns -1 at end of stream, which is the case len <= 0 tests for.
                    int len = is.read(buffer);
                    // tag counts the bytes read so far.
                    tag += len;
                    if (fileSize > 0) {
                        // For example, with fileSize 4096 and tag 1024 after the first read,
                        // pendingCount = (1024 / 4096) × 100 = 25.
                        activity.pendingCount = (int) ((((float) tag) / ((float) fileSize)) * 100.0f);
                    }
                    // Message 1 is sent after every read, including the final one, so the handler
                    // may refresh many times per second.
                    activity.mHandler.sendEmptyMessage(1);
                    if (len <= 0) {
                        // The path is saved in the database before message 2, so the handler's
                        // playback can rely on a stored local path.
                        activity.groupPhoto.setLocalVideoUrl(activity.photoUuid);
                        activity.groupPhotoDao.update(activity.groupPhoto);
                        activity.mHandler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buffer, 0, len);
                } while (!activity.isPrepared);
                fos.close();
                is.close();
                return;
            }
            activity.mHandler.sendEmptyMessage(3);
            return;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed before the connection is disconnected.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        activity.mHandler.sendEmptyMessage(3);
    }

    /**
     * closeQuietly closes c if it is not null and prints any IOException instead of throwing it,
     * so cleanup in finally cannot replace the method's outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
