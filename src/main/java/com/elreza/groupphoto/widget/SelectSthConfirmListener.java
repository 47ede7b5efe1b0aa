/*
 * Click listener that passes the dialog's items to its callback first and then dismisses the
 * dialog, so the callback runs while the dialog is still showing.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

/**
 * 从上拉中选择item
 */

class SelectSthConfirmListener implements View.OnClickListener {

    final SelectSthDialog dialog;

    SelectSthConfirmListener(SelectSthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onSelected(dialog.items);
        dialog.dismiss();
    }
}
