package com.elreza.groupphoto.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.callback.TextChangeListener;

/**
 * @Description 可以设置删除图标的Edittext
 */

@SuppressLint("AppCompatCustomView")
public class ClearIconEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable clearIcon;
	private TextChangeListener afterChangeCallback;

	public ClearIconEditText(Context context) {
		super(context);
		initClearIcon();
	}

	public ClearIconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClearIcon();
	}

	public ClearIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClearIcon();
	}

	private void initClearIcon() {
		//获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources()
					.getDrawable(R.drawable.delete);
		}
		// The icon is a square the size of the text, so 48 px text gives 48x48 bounds.
		// setCompoundDrawables draws it at these bounds.
		clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
		//按焦点和内容决定是否显示删除图标
		setClearIconVisible(isFocused() && getText().length() > 0);
		//设置焦点改变的监听
		setOnFocusChangeListener(this);
		//设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 当触点抬起的时候，如果在图标的范围内则清空编辑框的内容
	 *
	 * @param event 系统通知的事件
	 * @return 父类onTouchEvent的返回值
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			// getX: Returns the x coordinate of the point with respect to the left edge of the view
			// getTotalPaddingRight(): Returns the total padding, in pixels, of the right edge. This is the sum of the normal right padding and the width of the image
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
			// Hits count only between where the right drawable area starts and the plain right
			// padding, which is the icon's horizontal span.
			boolean isIconActionArea = eventX > (getWidth() - getTotalPaddingRight()) && (eventX < (getWidth() - getPaddingRight()));
			// bounds:边界
			int iconHeight = clearIcon.getBounds().height();
			// Assumes the icon is centred vertically. With view height 120 and icon 48, hits must
			// fall strictly between 36 and 84.
			int beginYOfIcon = (getHeight() - iconHeight) / 2;
			int endYOfIcon = beginYOfIcon + iconHeight;
			boolean isIconNearYDirection = eventY > beginYOfIcon && eventY < endYOfIcon;
			if (isIconActionArea && isIconNearYDirection) {
				// Clearing the text runs the watchers, which hide the icon and notify
				// afterChangeCallback.
				setText("");
			}
		}
		// The event still goes to EditText, so focus and cursor handling continue after a clear.
		return super.onTouchEvent(event);
	}


	/**
	 * 设置删除图标的显示与隐藏
	 *
	 * @param visible true就显示，false就隐藏
	 */
	public void setClearIconVisible(boolean visible) {
		Drawable clearIconExt = visible ? clearIcon : null;
		// Reads the current drawables each time so the other three sides are kept as they are.
		setCompoundDrawables(getCompoundDrawables()[0],   //左边的图标
				getCompoundDrawables()[1],    //上面的图标
				clearIconExt,                           //右边的图标
				getCompoundDrawables()[3]);   //底部的图标
	}


	/**
	 * 当焦点改变的时候触发
	 *
	 * @param v        视图
	 * @param hasFocus 焦点
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 当有焦点的时候为true
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入框里面的内容发生改变的时候，是否有字，有的话就显示图标，没有字就隐藏图标
		setClearIconVisible(isFocused() && getEditableText().length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text hides the icon even while focused. The callback below runs on every change,
		// including clears.
		if (TextUtils.isEmpty(s.toString())) {
			setClearIconVisible(false);
		}
		if (afterChangeCallback != null) {
			afterChangeCallback.afterTextChanged(s);
		}

	}

	public void setAfterChangeCallback(TextChangeListener settingTextWatcher) {
		this.afterChangeCallback = settingTextWatcher;
	}
}
