/*
 * Writes a downloaded response body to local storage, picking the directory and extension from a
 * numeric index, then reports the saved path to an ImageLoadCallback. Callers share one lazily
 * created instance, and download runs on the caller's thread, copying the stream in 4096-byte
 * chunks.
 */
package com.elreza.groupphoto.utils;

import com.elreza.groupphoto.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileDownloader {
    private static FileDownloader instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    public boolean download(int index, final String path, final ResponseBody body, ImageLoadCallback callback) {
        String fileName = path;
        // Index 4 gets .jpg and every other index gets .0. For example, path "abc" with index 1
        // gives fileName "abc.0" and writes the file to HEADER_PATH + "abc.0".
        if(index != 4) {
            fileName += ".0";
        } else {
            fileName += ".jpg";
        }

        String externalDirPath = Constants.EXTERNAL_ROOT;
        File filesDir = new File(externalDirPath);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        // Index 2 and any value outside 0 to 4 leave parentPath empty, so savePath is just the
        // bare name and is resolved against the process working directory.
        String parentPath = "";
        if (index == 0) {
            parentPath = Constants.GROUPPHOTO_PATH;

        } else if (index == 1) {
            parentPath = Constants.HEADER_PATH;

        } else if (index == 2) {
            parentPath = "";
        } else if (index == 3) {
            parentPath = Constants.MEMBER_PATH;
        } else if(index == 4) {
            parentPath = Constants.WE_DIR;
        }

        File file = new File(parentPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        String savePath = parentPath + path;
        if(index != 4) {
            savePath += ".0";
        } else {
            savePath += ".jpg";
        }

        try {
            File outFile = new File(savePath);
            // Any existing file at savePath is deleted first, so a repeated download replaces it.
            if (outFile.exists()) {
                outFile.delete();
            }

            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;

            try {
                body.contentLength();
                is = body.byteStream();
                fos = new FileOutputStream(outFile);

                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();

                if (callback != null) {
                    callback.onSuccess(savePath, fileName);
                }
                return true;
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return false;

            } finally {
                // If closing a stream fails, the exception escapes to the outer catch. The
                // callback can then get onError after it has already had onSuccess or onError, and
                // the method returns false.
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return false;
        }
    }
}
