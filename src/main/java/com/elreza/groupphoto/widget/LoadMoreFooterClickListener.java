/*
 * Forwards a click to the footer's retryListener, passing the footer itself, and does nothing when
 * no listener is set.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class LoadMoreFooterClickListener implements View.OnClickListener {
	final LoadMoreFooterView footerView;

	LoadMoreFooterClickListener(LoadMoreFooterView footerView){
		this.footerView = footerView;
	}

	@Override
	public void onClick(View v) {
		if (footerView.retryListener != null){
			footerView.retryListener.onRetry(footerView);
		}
	}
}
