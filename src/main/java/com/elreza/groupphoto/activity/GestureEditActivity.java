/*
 * Screen for entering a new gesture password on a pattern grid. initData sets the status bar
 * colour, shows the back arrow and the prompt, then configures the PatternLockView: dot count,
 * sizes taken from dimension resources, aspect ratio, animation timing, colours for correct and
 * wrong states, and enabled input. Last, it registers GesturePatternListener, which is built with
 * this activity. Pattern events go to that listener, and finishEdit is the public way to close the
 * screen from outside.
 */
package com.elreza.groupphoto.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.R;

public class GestureEditActivity extends XActivity {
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

	/**
	 * The handler, isFirstInput and firstPattern hold state that the pattern listener can reach
	 * through this activity.
	 */
	Handler handler = new Handler();
	/**
	 * Starts true and firstPattern starts null. These are the values the listener finds before any
	 * pattern has been entered.
	 */
	boolean isFirstInput = true;
	String firstPattern = null;

	/**
	 * Created as a field initializer, so it exists before the views are bound. It is registered
	 * only at the end of initData, once mPatternLockView is set.
	 */
	private PatternLockViewListener patternListener = new GesturePatternListener(this);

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
		// The last argument is the status bar alpha, passed as 0.
		StatusBarUtil.setColor(this, getResources().getColor(R.color.title_text_dark), 0);
		tvMiddle.setText("");
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(R.drawable.ic_title_back);
		gestureTips1Tv.setText("请输入新的手势密码");
		// Sets 3 dots per side, which gives a 3 x 3 grid.
		mPatternLockView.setDotCount(3);
		mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_dot_size));
		mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_dot_selected_size));
		mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_path_width));
		mPatternLockView.setAspectRatioEnabled(true);
		mPatternLockView.setAspectRatio(2);
		mPatternLockView.setViewMode(0);
		// Both animation durations are in milliseconds.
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
	 * Reached through the generated binding's listener on iv_left. It closes the screen without
	 * setting a result.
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
	 * Public so code holding this activity, such as the pattern listener, can close the screen.
	 */
	public void finishEdit() {
		finish();
	}
}
