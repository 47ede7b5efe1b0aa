/*
 * Handles the buttons of the About Us share dialog. Each handled button first dismisses
 * activity.shareDialog if it is showing, and the cancel button does nothing else. The first and
 * second buttons share to a WeChat chat or to the timeline through the activity's helpers. The
 * third hands the local image path in qrPath to the QQ SDK, and the fourth sends the qrBitmap
 * image to Weibo.
 */
package com.elreza.groupphoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.elreza.groupphoto.R;

class AboutUsShareListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsShareListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_cancel:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                break;
            case R.id.dialog_share_second:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                // WeChat sharing runs only when the WeChat app is installed; otherwise a short
                // toast asks the user to install WeChat first.
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.shareImageToTimeline();
                } else {
                    Toast.makeText(activity.context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_first:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.shareImageToSession();
                } else {
                    Toast.makeText(activity.context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_third:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                // QQ image share: request type 5 with a local image path
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", activity.qrPath);
                // With no QQ API object nothing happens and no toast is shown, because the
                // installed check runs only when the API exists. The QQ callbacks go to a new
                // QqShareListener inner instance of the activity.
                if (activity.tencentApi != null) {
                    if (activity.tencentApi.isQQInstalled(activity.context)) {
                        activity.tencentApi.shareToQQ(activity.context, bundle, activity.new QqShareListener());
                    } else {
                        Toast.makeText(activity.context, "请先安装QQ", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.dialog_share_fourth:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(activity.qrBitmap);
                weiboMessage.imageObject = imageObject;
                // The Weibo message carries only the QR bitmap as its image object, and the false
                // flag is passed straight to shareMessage.
                activity.wbShareHandler.shareMessage(weiboMessage, false);
                break;
        }
    }
}
