/*
 * Click listener that dismisses the MoreDataDialog it was given when its view is tapped.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

/**
 * 点击后关闭 MoreDataDialog 的监听器
 */

class DismissDialogClickListener implements View.OnClickListener {

    final MoreDataDialog dialog;

    DismissDialogClickListener(MoreDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
