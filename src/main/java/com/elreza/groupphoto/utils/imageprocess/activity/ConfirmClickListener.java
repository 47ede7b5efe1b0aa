/*
 * Click handler for the close button: returns the paths the selector started with under
 * "select_result" with RESULT_OK and finishes, discarding this session's changes.
 */
package com.elreza.groupphoto.utils.imageprocess.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ImageSelectorActivity activity;

	ConfirmClickListener(ImageSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", activity.initialPaths);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finishSelector();
	}
}
