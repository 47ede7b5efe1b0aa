/*
 * Click listener that dismisses the PhotoMoreMenuDialog it was built with, whatever view it is
 * attached to.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

/**
 * 监听点击，取消本地的Dialog
 */

class PhotoMoreMenuDismissListener implements View.OnClickListener {

    final PhotoMoreMenuDialog dialog;

    PhotoMoreMenuDismissListener(PhotoMoreMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
