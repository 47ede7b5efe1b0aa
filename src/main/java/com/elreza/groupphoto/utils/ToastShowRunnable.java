/*
 * Shows a short toast on the UI thread. The toast kept in ToastUtils.toast is cancelled first, so
 * a new message replaces the previous one instead of queuing behind it.
 */
package com.elreza.groupphoto.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastShowRunnable implements Runnable {
	final Activity activity;
	final String msg;

	ToastShowRunnable(Activity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	public void run() {
		if (ToastUtils.toast != null) {
			ToastUtils.toast.cancel();
			ToastUtils.toast = null;
		}
		ToastUtils.toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		ToastUtils.toast.show();
	}
}
