/*
 * Click handler for the done button: returns the current selection under "select_result" with
 * RESULT_OK and finishes. With a null or empty selection it does nothing, leaving the selector
 * open.
 */
package com.elreza.groupphoto.utils.imageprocess.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DoneClickListener implements View.OnClickListener {
	final ImageSelectorActivity activity;

	DoneClickListener(ImageSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			//判断是否选择图片
			if (activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
				Intent data = new Intent();
				data.putStringArrayListExtra("select_result",activity. selectedPaths);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finishSelector();
			}
	}
}
