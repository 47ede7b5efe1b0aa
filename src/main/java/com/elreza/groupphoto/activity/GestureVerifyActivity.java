/*
 * Screen for checking an entered gesture against the stored one. initData shows the prompt and
 * loads the saved gesture from shared preferences into password, then sets up the PatternLockView
 * in the same way as the edit screen and registers GestureVerifyPatternListener, which is built
 * with this activity. Pattern events go to that listener. finishWithResult closes the screen with
 * RESULT_OK, while the back arrow closes it with no result.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.R;

public class GestureVerifyActivity extends XActivity {
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_middle)
	TextView tvMiddle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_right)
	TextView tvRight;

	@BindView(R.id.tv_gesture_tips1)
	TextView gestureTips1Tv;
	@BindView(R.id.tv_gesture_tips2)
	TextView gestureTips2Tv;
	@BindView(R.id.pattern_lock_view)
	PatternLockView mPatternLockView;
	@BindView(R.id.rl_gesture_tips)
	RelativeLayout gestureTipLayout;

	Handler handler = new Handler();
	/**
	 * Null until initData runs. After that it holds the value stored under "gesture_password", or
	 * the default empty string when nothing is stored.
	 */
	String password = null;

	/**
	 * Built at field initialization with this activity, before the views are bound. It is
	 * registered at the end of initData.
	 */
	private PatternLockViewListener patternListener = new GestureVerifyPatternListener(this);

	@Override
	public Object newP() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gesture;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.title_text_dark), 0);
		tvMiddle.setText("");
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(R.drawable.ic_title_back);
		gestureTips1Tv.setText("请输入手势密码");
		// The key matches the one the stored gesture is read from. Reading it before the listener
		// is registered means password is already set when the first pattern arrives.
		this.password = SharedPref.getInstance(this.context).getString("gesture_password", "");
		// Sets 3 dots per side, which gives a 3 x 3 grid, the same as the edit screen.
		mPatternLockView.setDotCount(3);
		mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_dot_size));
		mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_dot_selected_size));
		mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_path_width));
		mPatternLockView.setAspectRatioEnabled(true);
		mPatternLockView.setAspectRatio(2);
		mPatternLockView.setViewMode(0);
		mPatternLockView.setDotAnimationDuration(150);
		mPatternLockView.setPathEndAnimationDuration(100);
		mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.theme_accent));
		mPatternLockView.setInStealthMode(false);
		mPatternLockView.setTactileFeedbackEnabled(false);
		mPatternLockView.setInputEnabled(true);
		mPatternLockView.setWrongStateColor(ResourceUtils.getColor(this, cn.droidlover.xdroidmvp.R.color.x_red));
		mPatternLockView.addPatternLockListener(this.patternListener);
	}

	/**
	 * The back arrow finishes without calling setResult, so the caller receives the default
	 * RESULT_CANCELED.
	 */
	@OnClick(R.id.iv_left)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
		}
	}


	/**
	 * Sets RESULT_OK with an empty intent before finishing, so the caller's onActivityResult can
	 * tell a completed check apart from leaving through the back arrow.
	 */
	public void finishWithResult() {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
	}
}
