/*
 * Dispatches taps from the ad list screen and its dialogs by view id. Item buttons read the ad's
 * list index from a view tag, store it in activity.currentPosition, and open a phone, details,
 * more-info or share dialog. The share buttons and the phone confirm button then read that stored
 * index or phoneNumber, so an item tap has to come before them. Each share target that builds a
 * link uses ApiManager.techUrl plus we/share.jsp?uuid= plus the ad id.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.settings.bean.Advert;
import com.elreza.groupphoto.widget.MoreDataDialog;
import com.elreza.groupphoto.widget.PhoneDialog;
import com.elreza.groupphoto.widget.QRCodeDialog;

class AdListClickListener implements View.OnClickListener {

    final AdListActivity activity;

    AdListClickListener(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void onClick(View v) {
        Advert advert;

        switch (v.getId()) {

            // The close icon ends the whole activity, not just the current item.
            case R.id.item_ad_close_iv:
                activity.finish();
                break;

            case R.id.item_ad_phone_tv:
                // The tag is read as an Object and parsed through its string form, so an Integer
                // tag 3 becomes "3" and then index 3. A missing tag becomes "null", and parseInt
                // throws NumberFormatException.
                activity.currentPosition = Integer.parseInt(String.valueOf(v.getTag(R.id.im_phone)));
                // call_phone dials whatever phoneNumber holds.
                activity.phoneNumber = activity.adverts.get(activity.currentPosition).getPhone();
                // Buttons inside this dialog report to activity.itemClickListener.
                activity.phoneDialog = new PhoneDialog(activity.context, activity.itemClickListener);
                activity.phoneDialog.setMessage(activity.phoneNumber);
                activity.phoneDialog.show();
                break;
            case R.id.item_ad_shop_rl:
                // The whole Advert goes in as an extra, so Advert must be Serializable or
                // Parcelable for putExtra to accept it.
                activity.currentPosition = Integer.parseInt(String.valueOf(v.getTag(R.id.im_advert_details)));
                advert = activity.adverts.get(activity.currentPosition);
                Intent intent = new Intent(activity, ShopDetailsActivity.class);
                intent.putExtra("advert", advert);
                activity.startActivity(intent);
                break;

            case R.id.item_ad_tips_tv:
                activity.currentPosition = Integer.parseInt(String.valueOf(v.getTag(R.id.im_buy_it)));
                // The more-info dialog is given the ad's description text.
                String buyGoodUrl = activity.adverts.get(activity.currentPosition).getDescription();
                activity.moreDataDialog = new MoreDataDialog(activity.context, buyGoodUrl);
                activity.moreDataDialog.show();
                break;

            case R.id.item_ad_share_tv:
                activity.currentPosition = Integer.parseInt(String.valueOf(v.getTag(R.id.iv_share)));
                // Only the index is recorded here; the share buttons below read it back when the
                // user picks a target.
                activity.showShareDialog();
                break;

            // 分享面板的作用
            case R.id.dialog_share_sixth:
                // Each share case closes the share panel first, with isShowing guarding the
                // dismiss.
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                advert = activity.adverts.get(activity.currentPosition);
                // An smsto: URI with no number opens an SMS composer with an empty recipient and
                // the prefilled body.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", "刚发了一张我们的信息，打开看看吧：" +
                        ApiManager.techUrl + "we/share.jsp?uuid=" + advert.getId());
                activity.startActivity(sendIntent);
                break;

            case R.id.dialog_share_fourth:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }

                advert = activity.adverts.get(activity.currentPosition);
                if (advert != null) {
                    activity.shareToWeibo(advert, 0);
                }
                break;

            case R.id.dialog_share_third:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                advert = activity.adverts.get(activity.currentPosition);
                // Builds the share parameters from the selected ad: its title, its description as
                // the summary, the share link as the target and its picture URL as the image.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", advert.getTitle());
                params.putString("summary", advert.getDescription());
                params.putString("targetUrl", ApiManager.techUrl + "we/share.jsp?uuid=" + advert.getId());
                params.putString("imageUrl", advert.getPic());
                activity.shareToQQ(params);
                break;

            case R.id.dialog_share_first:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                // Without the WeChat app, only a toast is shown. The 0 here and the 1 in
                // dialog_share_second match the arg1 values that AdListHandler maps to session and
                // timeline sharing.
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.loadAdThumb(0);
                } else {
                    Toast.makeText(activity.context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.dialog_share_second:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.loadAdThumb(1);
                } else {
                    Toast.makeText(activity.context, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share_qr:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                advert = activity.adverts.get(activity.currentPosition);
                String url = ApiManager.techUrl + "we/share.jsp?uuid=" + advert.getId();
                // The QR dialog encodes the same share link that the SMS and QQ cases use.
                activity.qrCodeDialog = new QRCodeDialog(activity.context, url, 1);
                activity.qrCodeDialog.show();
                break;

            case R.id.phone_confirm_textView:
                Intent tel = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // presses call, so no call permission is involved.
                tel.setData(Uri.parse("tel:" + activity.phoneNumber));
                activity.startActivity(tel);

                // This is the dialog created in the item_ad_phone_tv case.
                activity.phoneDialog.dismiss();
                break;

            case R.id.dialog_share_cancel:
                if (activity.shareDialog.isShowing()) {
                    activity.shareDialog.dismiss();
                }
                break;
        }
    }
}
