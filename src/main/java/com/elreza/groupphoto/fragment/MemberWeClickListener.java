/*
 * Handles clicks for the member photo page: one switch on the view id routes row buttons,
 * share-sheet entries, the delete confirmation and the more-menu to actions on the fragment. Row
 * buttons carry their adapter position in the view tag, and that becomes fragment.currentPosition.
 * The dialog entries later act on that stored position, so a row's share or more button must be
 * tapped before its dialog entries run. Several row actions first collapse the music options panel
 * by clearing hasLoaded and redrawing the list. All state lives in fields of the shared fragment.
 */
package com.elreza.groupphoto.fragment;

import com.elreza.groupphoto.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.activity.LookUpVideoActivity;
import com.elreza.groupphoto.activity.MemberHomePageActivity;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.gphoto.activity.PlayPhotoActivity;
import com.elreza.groupphoto.interact.activity.CommentListActivity;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
import com.elreza.groupphoto.widget.QRCodeDialog;

import java.util.ArrayList;

class MemberWeClickListener implements View.OnClickListener{
    final MemberWeFragment fragment;

    MemberWeClickListener(MemberWeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item_close_iv:
                ((MemberHomePageActivity) fragment.getActivity()).finish();
                break;
            case R.id.dialog_share_cancel:
                if (!fragment.shareDialog.isShowing()) return;
                fragment.shareDialog.dismiss();
                break;
            case R.id.item_play_music_iv:
                // isReset and isPlaying are flipped as a pair, so they hold opposite values after
                // this branch. The adapter is then told the reset state, not the playing state.
                if (fragment.isReset) {
                    fragment.isReset = false;
                    fragment.isPlaying = true;
                } else {
                    fragment.isReset = true;
                    fragment.isPlaying = false;
                }

                fragment.togglePlayback();
                fragment.adapter.setPlaying(fragment.isReset);
                fragment.adapter.notifyDataSetChanged();
                break;
            case R.id.item_we_music_iv:
                // Here hasLoaded acts as the show/hide flag for the music options panel; this case
                // only inverts it and redraws every row.
                if (!fragment.hasLoaded) {
                    fragment.hasLoaded = true;
                } else {
                    fragment.hasLoaded = false;
                }

                fragment.adapter.setMusicOptShown(fragment.hasLoaded);
                fragment.adapter.notifyDataSetChanged();

                break;
            case R.id.dialog_confirm:
                // After the confirmation closes, the action depends on who owns the current photo.
                // The committer gets dislikePhoto, the photo's member gets likePhoto, and anyone
                // else gets a tips dialog. The committer check wins when both uuids match the
                // login.
                if (fragment.deletePhotoDialog.isShowing()) {
                    fragment.deletePhotoDialog.dismiss();
                }
                if (fragment.photos.get(fragment.currentPosition).getCommitterUuid().equals(fragment.loginMemberUuid)) {
                    fragment.dislikePhoto();
                } else if (fragment.photos.get(fragment.currentPosition).getMemberUuid().equals(fragment.loginMemberUuid)) {
                    fragment.likePhoto();
                } else {
                    fragment.showTipsDialog(fragment.photos.get(fragment.currentPosition));
                }
                break;
            case R.id.item_we_share_tv:
                // This is the same collapse step used by the other row buttons, and it redraws
                // only when the panel was open.
                if (fragment.hasLoaded) {
                    fragment.hasLoaded = false;
                    fragment.adapter.setMusicOptShown(fragment.hasLoaded);
                    fragment.adapter.notifyDataSetChanged();
                }

                // The tag is parsed through its string form; for example, Integer 3 becomes "3"
                // and then 3. This sets which photo the share entries below will use.
                fragment.currentPosition = Integer.parseInt(String.valueOf(v.getTag()));
                fragment.showShareDialog(fragment.photos.get(fragment.currentPosition));
                break;
            case R.id.item_we_more_tv:
                if (fragment.hasLoaded) {
                    fragment.hasLoaded = false;
                    fragment.adapter.setMusicOptShown(fragment.hasLoaded);
                    fragment.adapter.notifyDataSetChanged();
                }

                fragment.currentPosition = Integer.parseInt(String.valueOf(v.getTag()));
                fragment.showMoreMenu(fragment.photos.get(fragment.currentPosition));
                break;
            case R.id.item_we_collection_tv:
                if (fragment.hasLoaded) {
                    fragment.hasLoaded = false;
                    fragment.adapter.setMusicOptShown(fragment.hasLoaded);
                    fragment.adapter.notifyDataSetChanged();
                }

                fragment.currentPosition = Integer.parseInt(String.valueOf(v.getTag()));
                fragment.toggleCollection(fragment.photos.get(fragment.currentPosition));
                break;
            case R.id.item_we_header_iv:
                // togglePlayback is called only while isPlaying is set, before leaving for another
                // screen.
                if (fragment.isPlaying) fragment.togglePlayback();

                // Header and image views read a keyed tag (getTag with the view id), unlike the
                // plain tag read by the other row buttons.
                int position = Integer.parseInt(String.valueOf(v.getTag(R.id.item_we_header_iv)));
                GroupPhoto photo = fragment.photos.get(position);
                String committerUuid = photo.getCommitterUuid();
                // With an empty memberUuid, any committer opens the details screen. When the
                // committer is the page's own member, this activity is finished instead of a
                // details screen being opened. Both details launches use request code 2001.
                if (TextUtils.isEmpty(MemberWeFragment.memberUuid)) {
                    intent = new Intent(fragment.getContext(), NewMemberDetailsActivity.class);
                    intent.putExtra("memberUuid", committerUuid);
                    fragment.startActivityForResult(intent, 2001);
                } else if (committerUuid.equals(MemberWeFragment.memberUuid)) { // 跳转到我的个人主页
                    ((MemberHomePageActivity) fragment.getActivity()).finish();
                } else { // 跳转到别人的个人主页
                    intent = new Intent(fragment.getContext(), NewMemberDetailsActivity.class);
                    intent.putExtra("memberUuid", committerUuid);
                    fragment.startActivityForResult(intent, 2001);
                }
                break;
            case R.id.item_we_comment_tv:
                if (fragment.hasLoaded) {
                    fragment.hasLoaded = false;
                    fragment.adapter.setMusicOptShown(fragment.hasLoaded);
                    fragment.adapter.notifyDataSetChanged();
                }

                // The comment screen is started without expecting a result. The transition
                // override must follow startActivity so that the bottom slide-in applies to this
                // launch.
                int blogPosition = Integer.parseInt(String.valueOf(v.getTag()));
                GroupPhoto p = fragment.photos.get(blogPosition);
                String uuid = p.getUuid();
                Intent commentIntent = new Intent();
                commentIntent.putExtra("groupphotoUuid", uuid);
                commentIntent.setClass(fragment.getContext(), CommentListActivity.class);
                fragment.startActivity(commentIntent);
                fragment.getActivity().overridePendingTransition(R.anim.activity_bottom_in, 0);
                break;
            case R.id.item_we_img_iv:
                if (fragment.hasLoaded) {
                    fragment.hasLoaded = false;
                    fragment.adapter.setMusicOptShown(fragment.hasLoaded);
                    fragment.adapter.notifyDataSetChanged();
                }

                if (fragment.isPlaying) fragment.togglePlayback();

                int blogPosition1 = Integer.parseInt(String.valueOf(v.getTag(R.id.item_we_img_iv)));
                GroupPhoto pp = fragment.photos.get(blogPosition1);

                // pType 0 opens the photo viewer and 1 opens the video viewer. Both receive type 1
                // and the parcelable photo, under request code 5001.
                if (pp.getpType() == 0) {
                    intent = new Intent(fragment.getContext(), LookUpPhotoActivity.class);
                } else if (pp.getpType() == 1) {
                    intent = new Intent(fragment.getContext(), LookUpVideoActivity.class);
                } else {
                    intent = null;
                }

                Bundle b = new Bundle();
                b.putInt("type", 1);
                b.putParcelable("groupphoto", pp);
                intent.putExtras(b);
                fragment.startActivityForResult(intent, 5001);

                break;
            case R.id.dialog_share_first:
                if (fragment.shareDialog.isShowing()) fragment.shareDialog.dismiss();
                // The two WeChat cases differ only in the argument passed to loadThumbnail (0 or 1).
                // Without the WeChat app, only a toast is shown.
                if (fragment.wxApi.isWXAppInstalled()) {
                    fragment.loadThumbnail(0);
                } else {
                    Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_second:
                if (fragment.shareDialog.isShowing()) fragment.shareDialog.dismiss();
                if (fragment.wxApi.isWXAppInstalled()) {
                    fragment.loadThumbnail(1);
                } else {
                    Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_share_fourth:
                if (fragment.shareDialog.isShowing()) fragment.shareDialog.dismiss();
                // Weibo sharing goes through the host activity and stops early if the list holds
                // null at the current position.
                GroupPhoto p2 = fragment.photos.get(fragment.currentPosition);
                if (p2 == null) {
                    return;
                }
                ((NewHomePageActivity) fragment.getActivity()).shareToWeibo(p2, 0);
                break;
            case R.id.share_qr:
                if (fragment.shareDialog.isShowing()) fragment.shareDialog.dismiss();
                GroupPhoto g = fragment.photos.get(fragment.currentPosition);
                // The QR and SMS entries build the same share link from ApiManager.techUrl plus
                // the photo uuid. A new QRCodeDialog is created and stored on the fragment on each
                // tap.
                String url = ApiManager.techUrl + "we/share.jsp?uuid=" + g.getUuid();
                fragment.qrCodeDialog = new QRCodeDialog(fragment.getContext(), url, 0);
                fragment.qrCodeDialog.show();
                break;
            case R.id.dialog_share_sixth:
                if (fragment.shareDialog.isShowing()) fragment.shareDialog.dismiss();
                GroupPhoto photo1 = fragment.photos.get(fragment.currentPosition);
                // An smsto: URI with no number lets the messaging app ask for a recipient, with
                // the link prefilled as sms_body.
                Uri smsToUri = Uri.parse("smsto:");
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                String url1 = ApiManager.techUrl + "we/share.jsp?uuid=" + photo1.getUuid();
                mIntent.putExtra("sms_body", "刚发了一张我们的合影，打开看看吧：" + url1);
                fragment.startActivityForResult(mIntent, 10006);
                break;
            case R.id.dialog_share_third:
                if (fragment.shareDialog.isShowing()) fragment.shareDialog.dismiss();
                GroupPhoto p1 = fragment.photos.get(fragment.currentPosition);
                Bundle bundle = new Bundle();
                // req_type 5 and the photo's local file path are bundled together and passed to
                // the fragment's navigateToHomePage.
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", p1.getLocalPhotoUrl());
                fragment.navigateToHomePage(bundle);
                break;
            case R.id.dialog_cancel:
                // Both cancel cases return early when their dialog is not showing, so a late tap
                // does nothing.
                if (!fragment.deletePhotoDialog.isShowing()) return;
                fragment.deletePhotoDialog.dismiss();
                break;
            case R.id.item_next_music_iv:
                fragment.onMusicCompleted();
                break;
            case R.id.dialog_photo_more_menu_first: // 删除照片
                if (fragment.photoMoreMenuDialog.isShowing()) fragment.photoMoreMenuDialog.dismiss();
                // The delete dialog is rebuilt on every tap and given fragment.clickListener for
                // its buttons. Dismissing it is handled by the dialog_confirm and dialog_cancel
                // cases above.
                fragment.deletePhotoDialog = new DeletePhotoDialog(fragment.getContext(), fragment.clickListener);
                fragment.deletePhotoDialog.show();
                break;
            case R.id.dialog_photo_more_menu_second: // 回看照片
                if (fragment.photoMoreMenuDialog.isShowing()) fragment.photoMoreMenuDialog.dismiss();
                // The photos are copied into an ArrayList because putParcelableArrayList requires
                // that type. The player starts at currentPosition under request code 3001.
                ArrayList<GroupPhoto> photoList = new ArrayList<>();
                photoList.addAll(fragment.photos);
                Intent i = new Intent(fragment.getContext(), PlayPhotoActivity.class);
                Bundle b1 = new Bundle();
                b1.putInt("index", fragment.currentPosition);
                b1.putParcelableArrayList("images", photoList);
                i.putExtras(b1);
                fragment.startActivityForResult(i, 3001);
                break;
            case R.id.dialog_photo_more_menu_third: // 旋转照片
                if (fragment.photoMoreMenuDialog.isShowing()) fragment.photoMoreMenuDialog.dismiss();
                // Rotation cycles 0 to 1 to 2 to 3 and back to 0 on each tap; for example, a photo
                // at 3 returns to 0. Any other value is left unchanged, but the list is redrawn
                // either way.
                if (fragment.photos.get(fragment.currentPosition).getRotate() == 0) {
                    fragment.photos.get(fragment.currentPosition).setRotate(1);
                } else if (fragment.photos.get(fragment.currentPosition).getRotate() == 1) {
                    fragment.photos.get(fragment.currentPosition).setRotate(2);
                } else if (fragment.photos.get(fragment.currentPosition).getRotate() == 2) {
                    fragment.photos.get(fragment.currentPosition).setRotate(3);
                } else if (fragment.photos.get(fragment.currentPosition).getRotate() == 3) {
                    fragment.photos.get(fragment.currentPosition).setRotate(0);
                }

                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
