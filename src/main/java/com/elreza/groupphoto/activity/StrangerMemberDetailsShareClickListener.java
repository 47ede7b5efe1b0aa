/*
 * Handles taps in StrangerMemberDetailsActivity's share dialog and on photo thumbnails. Each share
 * button dismisses the dialog if it is showing, then routes to WeChat, Weibo, QQ, SMS or a QR code
 * dialog. Share links are built from ApiManager.techUrl plus the photo uuid. Tapping a photo opens
 * MemberHomePageActivity at the tapped photo.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.widget.QRCodeDialog;

import java.util.ArrayList;

class StrangerMemberDetailsShareClickListener implements View.OnClickListener {
    final StrangerMemberDetailsActivity activity;
    StrangerMemberDetailsShareClickListener(StrangerMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built on every click but is only started in the photo_iv case.
        Intent intent = new Intent(activity, MemberHomePageActivity.class);
        switch (view.getId()) {
            case R.id.dialog_share_cancel:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                break;
            case R.id.dialog_share_first:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                // The WeChat cases need the app to be installed; otherwise a toast appears and no
                // thumbnail is loaded. Codes 0 and 1 match the session and timeline codes that
                // StrangerMemberDetailsBitmapHandler reads from arg1.
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.loadThumbnail(0);
                } else {
                    Toast.makeText(activity.context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_second:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.loadThumbnail(1);
                } else {
                    Toast.makeText(activity.context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_fourth:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                // Weibo sharing is skipped when groupPhoto is null. The QQ, SMS and QR cases below
                // call groupPhoto directly, so they need it to be non-null.
                if (activity.groupPhoto != null) {
                    activity.shareToWeibo(activity.groupPhoto, 1);
                }
                break;
            case R.id.dialog_share_third:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "我们的照片");
                params.putString("summary", "我在WE分享了一张我们的照片，快来看看吧~");
                // For uuid abc the link is techUrl followed by we/share.jsp?uuid=abc; the SMS and
                // QR cases build the same link.
                params.putString("targetUrl", ApiManager.techUrl + "we/share.jsp?uuid=" + activity.groupPhoto.getUuid());
                params.putString("imageUrl", ApiManager.techUrl + "we/" + activity.groupPhoto.getNetPhotoUrl());
                params.putString("appName", "我们的照片");
                activity.shareToQQ(params);
                break;
            case R.id.dialog_share_sixth:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                // ACTION_SENDTO with an empty smsto: address opens a messaging app with the link
                // prefilled in sms_body and no recipient chosen.
                Uri uri = Uri.parse("smsto:");
                Intent intent2 = new Intent(Intent.ACTION_SENDTO, uri);
                String url = ApiManager.techUrl + "we/share.jsp?uuid=" + activity.groupPhoto.getUuid();
                intent2.putExtra("sms_body", "刚发了一张我们的照片，打开看看吧："+url);
                activity.startActivityForResult(intent2, 10006);
                break;
            case R.id.share_qr:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                String url2 = ApiManager.techUrl + "we/share.jsp?uuid=" + activity.groupPhoto.getUuid();
                activity.qrCodeDialog = new QRCodeDialog(activity.context, url2, 0);
                activity.qrCodeDialog.show();
                break;

            case R.id.photo_iv:
                // The tag stored under the photo_iv key holds the photo's position, read through
                // String.valueOf and then parsed as an integer. For example, a tag of 2 gives
                // index 2.
                int index = Integer.parseInt(String.valueOf(view.getTag(R.id.photo_iv)));
                ArrayList<String> uuids = new ArrayList<>();
                // The uuids are collected in sharedPhotos order, so index points to the same
                // position in the uuids list.
                for (GroupPhoto groupPhoto : activity.sharedPhotos) {
                    uuids.add(groupPhoto.getUuid());
                }
                Bundle bundle = new Bundle();
                bundle.putString("enteruuid", null);
                bundle.putInt("index", index);
                bundle.putStringArrayList("uuids", uuids);
                intent.putExtras(bundle);
                // This uses request code 10006, the same code as the SMS case.
                activity.startActivityForResult(intent, 10006);
                break;
        }
    }
}
