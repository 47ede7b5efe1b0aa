package com.elreza.groupphoto.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the tip cloud only once its animation has finished.
 */
class SelectPhotoTipAnimationListener implements Animation.AnimationListener {
	final SelectPhotoActivity activity;

	SelectPhotoTipAnimationListener(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is shown only after the animation ends, not while it plays.
		this.activity.tipCloudRl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
