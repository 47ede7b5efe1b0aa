/*
 * Runnable that refreshes the full display metrics of the CameraPreviewHandler's activity, then
 * reshapes loginMainRl to follow the camera preview size.
 */
package com.elreza.groupphoto.login.activity;

import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;

class LoginLayoutRatioRunnable implements Runnable {
    final CameraPreviewHandler holder;

    LoginLayoutRatioRunnable(CameraPreviewHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            holder.activity.screenMetrics = new DisplayMetrics();
            holder.activity.windowManager.getDefaultDisplay().getRealMetrics(holder.activity.screenMetrics);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.activity.loginMainRl.getLayoutParams();
            // Height is written first, so a 1280x720 preview gives "720:1280", a width:height
            // ratio that makes the layout taller than wide. Any exception, such as a missing
            // previewSize, is printed and the layout stays as it was.
            lp.dimensionRatio = holder.activity.previewSize.height + ":" + holder.activity.previewSize.width;
            holder.activity.loginMainRl.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
