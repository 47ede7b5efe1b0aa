/*
 * Handles every click on the member target screen and its share dialog, dispatching on the view
 * id. Tapping a face opens member details or the share dialog. Tapping a dialog button first
 * dismisses the dialog if it is showing, then starts one action: marking a face, sharing through
 * the chat SDK, QQ or Weibo, showing a QR code, or composing an SMS. It reads the fragment's
 * static features, currentGroupPhoto and memberUuid, and its currentFeature and loginMemberUuid.
 */
package com.elreza.groupphoto.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.MemberHomePageActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.settings.activity.SignMemberActivity;
import com.elreza.groupphoto.widget.QRCodeDialog;

class MemberTargetClickListener implements View.OnClickListener {
    final MemberTargetFragment fragment;

    MemberTargetClickListener(MemberTargetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passed to showShareDialog. It stays 0 unless the face-tap branch sets it to 1.
        int is = 0;
        switch (v.getId()) {
            case R.id.dialog_share_cancel:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                break;
            case R.id.member_header_iv:
                // The tapped position comes from the view tag stored under R.id.adapter_target_iv. A
                // missing or non-numeric tag throws here, before the try block.
                int po = Integer.parseInt(String.valueOf(v.getTag(R.id.adapter_target_iv)));
                // An index outside features, or a host activity that is not
                // MemberHomePageActivity, throws inside this block and is only printed.
                try {
                    GroupPhotoFeature f = MemberTargetFragment.features.get(po);
                    if (f != null) {
                        if (!TextUtils.isEmpty(f.getRegisterUuid())) {
                            Intent intent;
                            // When the static memberUuid is set and matches the tapped face, the
                            // host activity closes instead of opening details. For example, with
                            // memberUuid "a", tapping "a" finishes the activity, while tapping "b"
                            // starts NewMemberDetailsActivity with memberUuid "b".
                            if (!TextUtils.isEmpty(MemberTargetFragment.memberUuid)) {
                                if (MemberTargetFragment.memberUuid.equals(f.getRegisterUuid())) {
                                    ((MemberHomePageActivity) (fragment.getActivity())).finish();
                                } else {
                                    intent = new Intent(fragment.getContext(), NewMemberDetailsActivity.class);
                                    intent.putExtra("memberUuid", f.getRegisterUuid());
                                    fragment.startActivity(intent);
                                }
                            } else {
                                intent = new Intent(fragment.getContext(), NewMemberDetailsActivity.class);
                                intent.putExtra("memberUuid", f.getRegisterUuid());
                                fragment.startActivity(intent);
                            }
                        } else {
                            // An unregistered face is stored as currentFeature before the dialog
                            // opens, so that a later share_we tap sends this exact feature to
                            // SignMemberActivity.
                            fragment.currentFeature = f;
                            // is becomes 1 only when the photo has at least two faces and one of
                            // them is registered to loginMemberUuid. For example, two faces with
                            // one registered to the login member gives 1, and a single face gives
                            // 0.
                            if (MemberTargetFragment.features.size() >= 2) {
                                boolean exit = false;
                                for (GroupPhotoFeature feature : MemberTargetFragment.features) {
                                    if (!TextUtils.isEmpty(feature.getRegisterUuid())) {
                                        if (feature.getRegisterUuid().equals(fragment.loginMemberUuid)) {
                                            exit = true;
                                            break;
                                        }
                                    }
                                }
                                if (exit) {
                                    is = 1;
                                }
                            }
                            fragment.showShareDialog(MemberTargetFragment.currentGroupPhoto, is);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share_we:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                // Marking is only allowed when the logged-in member is in the photo
                if (MemberTargetFragment.features.size() >= 2) {
                    boolean isMember = false;
                    for (GroupPhotoFeature feature : MemberTargetFragment.features) {
                        if (!TextUtils.isEmpty(feature.getRegisterUuid())) {
                            if (feature.getRegisterUuid().equals(fragment.loginMemberUuid)) {
                                isMember = true;
                                break;
                            }
                        }
                    }
                    if (isMember) {
                        // Sends the currentFeature saved by the last face tap, so a mark tap with
                        // no earlier unregistered-face tap sends whatever currentFeature already
                        // holds. The result comes back to the fragment under this request code.
                        Intent intent = new Intent(fragment.getContext(), SignMemberActivity.class);
                        intent.putExtra("GroupPhotoFeature", fragment.currentFeature);
                        fragment.startActivityForResult(intent, 0x2717);
                    } else {
                        Toast.makeText(fragment.getContext(), "你不在合影里，不能对合影对象进行标记。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With fewer than two faces, the member check is skipped and the same refusal
                    // toast is shown.
                    Toast.makeText(fragment.context, "你不在合影里，不能对合影对象进行标记。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_first:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                // The first and second buttons differ only in the value passed to loadShareThumb,
                // 0 or 1. Both need the chat app reported by wxApi, and a toast is shown without
                // it.
                if (fragment.wxApi.isWXAppInstalled()) {
                    fragment.loadShareThumb(0);
                } else {
                    Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_second:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                if (fragment.wxApi.isWXAppInstalled()) {
                    fragment.loadShareThumb(1);
                } else {
                    Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_fourth:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                // The Weibo share is skipped when no photo is set. The QQ, QR and SMS branches
                // read currentGroupPhoto without this check, so they need it set.
                if (MemberTargetFragment.currentGroupPhoto != null) {
                    ((MemberHomePageActivity)fragment.getActivity()).shareToWeibo(MemberTargetFragment.currentGroupPhoto, 1);
                }
                break;
            case R.id.dialog_share_third:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                // These Bundle keys and values are handed unchanged to fragment.shareToQq.
                Bundle params5 = new Bundle();
                params5.putInt("req_type", 1);
                params5.putString("title", "我们的照片");
                params5.putString("summary", "我在WE分享了一张我们的照片，快来看看吧~");
                // Links are built from ApiManager.techUrl. For uuid "abc" this gives techUrl +
                // "we/share.jsp?uuid=abc". The image URL is techUrl + "we/" + the photo's net
                // path.
                params5.putString("targetUrl", ApiManager.techUrl + "we/share.jsp?uuid=" + MemberTargetFragment.currentGroupPhoto.getUuid());
                params5.putString("imageUrl", ApiManager.techUrl + "we/" + MemberTargetFragment.currentGroupPhoto.getNetPhotoUrl());
                params5.putString("appName", "我们的照片");
                fragment.shareToQq(params5);
                break;
            case R.id.share_qr:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                // The QR code encodes the same share.jsp link that the QQ and SMS branches build.
                String content = ApiManager.techUrl + "we/share.jsp?uuid=" + MemberTargetFragment.currentGroupPhoto.getUuid();
                fragment.qrCodeDialog = new QRCodeDialog(fragment.getContext(), content, 0);
                fragment.qrCodeDialog.show();
                break;
            case R.id.dialog_share_sixth:
                if (fragment.shareDialog.isShowing()) {
                    fragment.shareDialog.dismiss();
                }
                // smsto: with no number opens the SMS composer with no recipient, and sms_body
                // fills in the message text followed by the photo's share link.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", "刚发了一张我们的照片，打开看看吧：" + ApiManager.techUrl + "we/share.jsp?uuid=" + MemberTargetFragment.currentGroupPhoto.getUuid());
                fragment.startActivityForResult(intent, 0x2716);
                break;
        }
    }
}
