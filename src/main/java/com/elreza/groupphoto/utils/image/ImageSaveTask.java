/*
 * Copies a camera Image's first plane into a file on a worker thread, closes the Image, then
 * reports the task id and file path to the callback through onErrorReceived.
 */
package com.elreza.groupphoto.utils.image;

import android.media.Image;
import android.support.annotation.RequiresApi;

import com.elreza.groupphoto.utils.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = 19)
public class ImageSaveTask implements Runnable {
	private final File file;
	private final Image image;
	private ResultCallback callback;
	private int taskId;

	public ImageSaveTask(Image image, File file, int taskId, ResultCallback callback) {
		this.image = image;
		this.file = file;
		this.callback = callback;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		// Only plane 0 is read; for JPEG images that single plane holds the whole compressed
		// picture.
		ByteBuffer buffer = image.getPlanes()[0].getBuffer();
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			output.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally so the image buffer is released to its reader even when the write
			// fails.
			image.close();
			if (null != output) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 无论写入成功与否都通知回调
			callback.onErrorReceived(taskId, file.getAbsolutePath());
		}
	}
}
