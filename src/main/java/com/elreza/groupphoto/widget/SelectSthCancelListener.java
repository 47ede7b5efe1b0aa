/*
 * Click listener that dismisses the SelectSthDialog it was built with, without calling its
 * callback.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

/**
 * 取消从上面选择条目
 */

class SelectSthCancelListener implements View.OnClickListener {

    final SelectSthDialog dialog;

    SelectSthCancelListener(SelectSthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
