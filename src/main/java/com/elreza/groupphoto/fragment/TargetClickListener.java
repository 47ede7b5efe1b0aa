/*
 * Handles clicks on TargetFragment's share dialog entries and face views, dispatching on the
 * clicked view's id. The share entries build links from ApiManager.techUrl and the static
 * TargetFragment.currentPhoto's uuid. They pass these to SMS, WeChat thumbnail loading, QQ, a QR
 * dialog or Weibo. A tap on an unregistered face stores that feature as selfFeature and opens the
 * share dialog, while a tap on a registered face opens that member's details. The share_we case
 * later sends selfFeature to SignMemberActivity, so it depends on a face tap having run first.
 */
package com.elreza.groupphoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.settings.activity.SignMemberActivity;
import com.elreza.groupphoto.widget.QRCodeDialog;

class TargetClickListener implements View.OnClickListener {
		/**
		 * Fragment whose dialogs, APIs and package-visible fields every case reads or writes
		 * directly.
		 */
		final TargetFragment target;

		TargetClickListener(TargetFragment target) {
			this.target = target;
		}

		@Override
		public void onClick(View view) {
			int integer;
			Toast toast;
			switch (view.getId()) {
				// Every case except default and the face case first closes the share dialog if it is
				// showing.
				case R.id.dialog_share_cancel:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					break;
				case R.id.dialog_share_sixth:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					// An smsto URI with no number opens an SMS composer with the body prefilled;
					// the result returns to the fragment under request code 10006.
					Uri uri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "刚发了一张我们的照片，打开看看吧：" + ApiManager.techUrl + "we/share.jsp?uuid=" + TargetFragment.currentPhoto.getUuid());
					target.startActivityForResult(intent, 10006);

					break;
				case R.id.dialog_share_first:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					// Checks for WeChat first; without it, a toast is shown and nothing is shared.
					boolean wxIsInstalled = target.wxApi.isWXAppInstalled();
					if (wxIsInstalled) {
						// This entry passes 0; dialog_share_second passes 1. The argument is the only
						// difference between the two entries.
						target.loadShareThumb(0);
					} else {
						toast = Toast.makeText(target.getContext(), "请先安装微信", Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				case R.id.dialog_share_second:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					wxIsInstalled = target.wxApi.isWXAppInstalled();
					if (wxIsInstalled) {
						target.loadShareThumb(1);
					} else {
						toast = Toast.makeText(target.getContext(), "请先安装微信", Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				case R.id.dialog_share_third:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					Bundle bundle = new Bundle();
					// The QQ target URL is the same share page keyed by uuid, and the image URL is
					// techUrl plus "we/" plus the photo's net URL.
					bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
					bundle.putString(QQShare.SHARE_TO_QQ_TITLE, "我们的照片");
					bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "我在WE分享了一张我们的照片，快来看看吧~");
					bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, ApiManager.techUrl + "we/share.jsp?uuid=" + TargetFragment.currentPhoto.getUuid());
					bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, ApiManager.techUrl + "we/" + TargetFragment.currentPhoto.getNetPhotoUrl());
					bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "我们的照片");
					target.shareToQQ(bundle);
					break;
				case R.id.share_qr:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					String qrContent = ApiManager.techUrl + "we/share.jsp?uuid=" + TargetFragment.currentPhoto.getUuid();

					// Creates a new dialog on every click and replaces target.qrCodeDialog; it
					// encodes the same share link used for SMS and QQ.
					target.qrCodeDialog = new QRCodeDialog(target.getContext(), qrContent, 0);
					target.qrCodeDialog.show();

					break;
				case R.id.dialog_share_fourth:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					// Weibo sharing is skipped when currentPhoto is null.
					if (TargetFragment.currentPhoto != null) {
						((NewHomePageActivity) target.getActivity()).shareToWeibo(TargetFragment.currentPhoto, 1);
					}
					break;
				case R.id.share_we:
					if (target.shareDialog.isShowing()) {
						target.shareDialog.dismiss();
					}
					Context context;
					boolean isSelf = false;
					// With fewer than two features, the not-in-photo toast shows without a scan.
					// Otherwise the code looks for a feature whose registerUuid equals loginUuid;
					// for example, with three features and a match on the second, it opens
					// SignMemberActivity with request code 10007.
					if (TargetFragment.features.size() >= 2) {
						for (GroupPhotoFeature feature : TargetFragment.features) {
							if (!TextUtils.isEmpty(feature.getRegisterUuid()) && feature.getRegisterUuid().equals(target.loginUuid)) {
								isSelf = true;
								break;
							}
						}
						if (isSelf) {
							intent = new Intent(target.getContext(), SignMemberActivity.class);
							// This sends selfFeature, which is set by the face case, not the
							// feature matched above.
							intent.putExtra("GroupPhotoFeature", target.selfFeature);
							target.startActivityForResult(intent, 10007);
						} else {
							context = target.getContext();
							toast = Toast.makeText(context, "你不在照片里，不能进行标记。", Toast.LENGTH_SHORT);
							toast.show();
						}
					} else {
						context = target.context;
						toast = Toast.makeText(context, "你不在照片里，不能进行标记。", Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				default:
					break;
				case R.id.member_header_iv:
					// The face view's tag must hold its feature's index in features.
					integer = Integer.parseInt(String.valueOf(view.getTag(R.id.adapter_target_iv)));
					// The tag is parsed before this try; the try covers the list lookup and both
					// branches, printing any exception and ignoring the click.
					try {
						GroupPhotoFeature feature = TargetFragment.features.get(integer);
						if (feature != null) {
							// An unregistered face becomes selfFeature, and isSelf is computed the
							// same way as in share_we. The share dialog opens in mode 1 if the
							// user is registered elsewhere in a photo with two or more faces,
							// otherwise in mode 0.
							if (TextUtils.isEmpty(feature.getRegisterUuid())) {
								target.selfFeature = feature;
								isSelf = false;
								if (TargetFragment.features.size() >= 2) {
									for (GroupPhotoFeature feature1 : TargetFragment.features) {
										if (!TextUtils.isEmpty(feature1.getRegisterUuid()) && feature1.getRegisterUuid().equals(target.loginUuid)) {
											isSelf = true;
											break;
										}
									}
								}

								target.showShareDialog(TargetFragment.currentPhoto, isSelf ? 1 : 0);
							} else {
								// A registered face opens NewMemberDetailsActivity keyed by that
								// face's registerUuid.
								intent = new Intent(target.getContext(), NewMemberDetailsActivity.class);
								intent.putExtra("memberUuid", feature.getRegisterUuid());
								target.startActivity(intent);

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}
