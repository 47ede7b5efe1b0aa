/*
 * Plain dialog whose onCreate resizes its window to the full screen width and height reported by
 * ScreenUtils.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.elreza.groupphoto.utils.ScreenUtils;

public class WeGuideDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //必须要在oncreate函数中设置大小
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // weight holds the width; both values are written into params, which the window reads as
        // pixels.
        int weight = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        params.width = weight;
        params.height = height;

        getWindow().setAttributes(params);
    }

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected WeGuideDialog(Context context) {
        super(context);
    }
}
