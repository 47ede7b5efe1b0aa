/*
 * Handles clicks for WeFragment's share dialog, delete dialog, more-menu dialog and feed items,
 * dispatching on the clicked view's id. The dialog cases dismiss their dialog if it is showing and
 * then act on groupPhotos at the fragment's currentPosition, so currentPosition must already point
 * at the chosen photo. The item cases read a position from the view's tag, and the collection,
 * more and share cases store it in currentPosition. Several cases first leave multi-select mode so
 * the adapter hides its music options. All state lives on the fragment, and this class only reads
 * and writes its fields.
 */
package com.elreza.groupphoto.fragment;

import com.elreza.groupphoto.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.activity.AdListActivity;
import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.activity.LookUpVideoActivity;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.gphoto.activity.PlayPhotoActivity;
import com.elreza.groupphoto.interact.activity.CommentListActivity;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
import com.elreza.groupphoto.widget.QRCodeDialog;

import java.util.ArrayList;

class WeFragmentClickListener implements View.OnClickListener {
  final WeFragment fragment;

  WeFragmentClickListener(WeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {

    // Taps that ClickUtils reports as a fast double click are dropped before any dialog or
    // activity is touched.
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      // share dialog: cancel
      case R.id.dialog_share_cancel:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        break;
      // share dialog: WeChat friend
      case R.id.dialog_share_first:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        // shareLocalPhoto gets 0 here and 1 in the next case; without the app installed, a toast
        // is shown instead.
        if (fragment.wxApi.isWXAppInstalled()) {
          fragment.shareLocalPhoto(0);
        } else {
          Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        break;
      // share dialog: WeChat moments
      case R.id.dialog_share_second:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        if (fragment.wxApi.isWXAppInstalled()) {
          fragment.shareLocalPhoto(1);
        } else {
          Toast.makeText(fragment.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        break;
      // share dialog: SMS
      case R.id.dialog_share_sixth:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        // The SMS body carries the photo's share.jsp link, and the composer starts with request
        // code 10006 so its result returns to the fragment.
        GroupPhoto currentPhoto = fragment.groupPhotos.get(fragment.currentPosition);
        Uri uri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", "刚发了一张我们的照片，打开看看吧：" + ApiManager.techUrl + "we/share.jsp?uuid=" + currentPhoto.getUuid());
        fragment.startActivityForResult(sendIntent, 10006);
        break;
      // share dialog: QQ (image share)
      case R.id.dialog_share_third:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        currentPhoto = fragment.groupPhotos.get(fragment.currentPosition);
        // Only req_type 5 and the photo's local path go into the bundle handed to showHomeTab.
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", currentPhoto.getLocalPhotoUrl());
        fragment.showHomeTab(params);
        break;
      // share dialog: Weibo
      case R.id.dialog_share_fourth:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        currentPhoto = fragment.groupPhotos.get(fragment.currentPosition);
        // The share runs on the host activity, so the fragment must sit in NewHomePageActivity; 0
        // is passed as the second argument.
        if (currentPhoto != null) {
          NewHomePageActivity homePageActivity = ((NewHomePageActivity) fragment.getActivity());
          homePageActivity.shareToWeibo(currentPhoto, 0);
        }
        break;
      // share dialog: QR code
      case R.id.share_qr:
        if (fragment.shareDialog.isShowing()) {
          fragment.shareDialog.dismiss();
        }
        currentPhoto = fragment.groupPhotos.get(fragment.currentPosition);
        // The QR dialog gets the same share.jsp link used for SMS, with 0 as its third argument.
        String imgUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + currentPhoto.getUuid();
        fragment.qrCodeDialog = new QRCodeDialog(fragment.getContext(), imgUrl, 0);
        fragment.qrCodeDialog.show();
        break;
      // delete dialog: confirm
      case R.id.dialog_confirm:
        if (fragment.deletePhotoDialog.isShowing()) {
          fragment.deletePhotoDialog.dismiss();
        }
        // Chooses by ownership. If the logged-in member committed the photo, removeCollect runs;
        // if they are its member, addCollect runs; otherwise deletePhoto runs. For example,
        // committer a, member b and login b leads to addCollect. Both uuids must be non-null for
        // equals.
        if (fragment.groupPhotos.get(fragment.currentPosition).getCommitterUuid().equals(fragment.loginMemberUuid)) {
          fragment.removeCollect();
        } else if (fragment.groupPhotos.get(fragment.currentPosition).getMemberUuid().equals(fragment.loginMemberUuid)) {
          fragment.addCollect();
        } else {
          fragment.deletePhoto(fragment.groupPhotos.get(fragment.currentPosition));
        }
        break;
      // delete dialog: cancel
      case R.id.dialog_cancel:
        if (fragment.deletePhotoDialog.isShowing()) {
          fragment.deletePhotoDialog.dismiss();
        }
        break;
      // more menu: delete
      case R.id.dialog_photo_more_menu_first:
        if (fragment.photoMoreMenuDialog.isShowing()) {
          fragment.photoMoreMenuDialog.dismiss();
        }
        // A fresh delete dialog is built each time, and its clicks go to fragment.clickListener.
        fragment.deletePhotoDialog = new DeletePhotoDialog(fragment.getContext(), fragment.clickListener);
        fragment.deletePhotoDialog.show();
        break;
      // more menu: rotate
      case R.id.dialog_photo_more_menu_third:
        if (fragment.photoMoreMenuDialog.isShowing()) {
          fragment.photoMoreMenuDialog.dismiss();
        }
        // Advances rotate through 0, 1, 2, 3 and back to 0, so 3 becomes 0; any other value is
        // left as is, and the adapter is refreshed in every branch.
        if (fragment.groupPhotos.get(fragment.currentPosition).getRotate() == 0) {
          fragment.groupPhotos.get(fragment.currentPosition).setRotate(1);
          fragment.adapter.notifyDataSetChanged();
        } else if (fragment.groupPhotos.get(fragment.currentPosition).getRotate() == 1) {
          fragment.groupPhotos.get(fragment.currentPosition).setRotate(2);
          fragment.adapter.notifyDataSetChanged();
        } else if (fragment.groupPhotos.get(fragment.currentPosition).getRotate() == 2) {
          fragment.groupPhotos.get(fragment.currentPosition).setRotate(3);
          fragment.adapter.notifyDataSetChanged();
        } else {
          if (fragment.groupPhotos.get(fragment.currentPosition).getRotate() == 3) {
            fragment.groupPhotos.get(fragment.currentPosition).setRotate(0);
          }
          fragment.adapter.notifyDataSetChanged();
        }
        break;
      // more menu: look up
      case R.id.dialog_photo_more_menu_second:
        // Leaves multi-select mode, then opens PlayPhotoActivity with a copy of all photos and the
        // current index, using request code 3001.
        if (fragment.multiSelectMode) {
          fragment.multiSelectMode = false;
          fragment.adapter.setShowMusicOpts(false);
          fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.photoMoreMenuDialog.isShowing()) {
          fragment.photoMoreMenuDialog.dismiss();
        }
        ArrayList<GroupPhoto> data = new ArrayList<>();
        data.addAll(fragment.groupPhotos);
        Intent intent = new Intent(fragment.getContext(), PlayPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", fragment.currentPosition);
        bundle.putParcelableArrayList("images", data);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 3001);
        break;
      // advertisement
      case R.id.item_we_ad_iv:
        Intent intent1 = new Intent(fragment.getContext(), AdListActivity.class);
        fragment.startActivity(intent1);
        break;
      // open photo or video viewer
      case R.id.item_we_img_iv:
        if (fragment.multiSelectMode) {
          fragment.multiSelectMode = false;
          fragment.adapter.setShowMusicOpts(false);
          fragment.adapter.notifyDataSetChanged();
        }
        // toggleMusic is called only while playing is set, before the viewer opens.
        if (fragment.playing) {
          fragment.toggleMusic();
        }
        // The position comes from the tag stored under the item_we_img_iv key. pType 0 opens
        // LookUpPhotoActivity and 1 opens LookUpVideoActivity, with type 1 and the photo as extras
        // and request code 5001.
        int position = Integer.parseInt(String.valueOf(view.getTag(R.id.item_we_img_iv)));
        GroupPhoto photo = fragment.groupPhotos.get(position);
        Intent playIntent = null;
        if (photo.getpType() == 0) {
          playIntent = new Intent(fragment.getContext(), LookUpPhotoActivity.class);
        } else if (photo.getpType() == 1) {
          playIntent = new Intent(fragment.getContext(), LookUpVideoActivity.class);
        }
        Bundle localBundle = new Bundle();
        localBundle.putInt("type", 1);
        localBundle.putParcelable("groupphoto", photo);
        playIntent.putExtras(localBundle);
        fragment.startActivityForResult(playIntent, 5001);
        break;
      // music pause / resume
      case R.id.item_play_music_iv:
        // Flips musicPaused and sets playing to its opposite, so paused true becomes paused false
        // with playing true; then toggleMusic runs and the adapter receives the new musicPaused
        // value.
        if (fragment.musicPaused) {
          fragment.musicPaused = false;
          fragment.playing = true;
        } else {
          fragment.musicPaused = true;
          fragment.playing = false;
        }
        fragment.toggleMusic();
        fragment.adapter.setPlaying(fragment.musicPaused);
        fragment.adapter.notifyDataSetChanged();
        break;
      // next music
      case R.id.item_next_music_iv:
        // The next track is requested only while musicPaused is true.
        if (fragment.musicPaused) {
          fragment.playNextMusic();
        }
        break;
      // toggle multi-select
      case R.id.item_we_music_iv:
        // Flips multi-select mode and shows or hides the adapter's music options to match.
        if (!fragment.multiSelectMode) {
          fragment.multiSelectMode = true;
        } else {
          fragment.multiSelectMode = false;
        }
        fragment.adapter.setShowMusicOpts(fragment.multiSelectMode);
        fragment.adapter.notifyDataSetChanged();
        break;
      // committer avatar
      case R.id.item_we_header_iv:
        if (fragment.playing) {
          fragment.toggleMusic();
        }
        // The position comes from the tag under the item_we_header_iv key; the committer's uuid
        // opens NewMemberDetailsActivity with request code 2001.
        int currentPos = Integer.parseInt(String.valueOf(view.getTag(R.id.item_we_header_iv)));
        String committerUuid = fragment.groupPhotos.get(currentPos).getCommitterUuid();
        Intent detailIntent = new Intent(fragment.getContext(), NewMemberDetailsActivity.class);
        detailIntent.putExtra("memberUuid", committerUuid);
        fragment.startActivityForResult(detailIntent, 2001);
        break;
      case R.id.item_we_collection_tv:
        if (fragment.multiSelectMode) {
          fragment.multiSelectMode = false;
          fragment.adapter.setShowMusicOpts(false);
          fragment.adapter.notifyDataSetChanged();
        }
        // Reads the view's default tag, unlike the image and header cases, and stores it as
        // currentPosition before toggling collection.
        fragment.currentPosition = Integer.parseInt(String.valueOf(view.getTag()));
        fragment.toggleCollect(fragment.groupPhotos.get(fragment.currentPosition));
        break;
      case R.id.item_we_more_tv:
        if (fragment.multiSelectMode) {
          fragment.multiSelectMode = false;
          fragment.adapter.setShowMusicOpts(false);
          fragment.adapter.notifyDataSetChanged();
        }
        // Setting currentPosition here makes the more-menu and delete dialog cases act on this
        // photo.
        fragment.currentPosition = Integer.parseInt(String.valueOf(view.getTag()));
        fragment.showPhotoMenu(fragment.groupPhotos.get(fragment.currentPosition));
        break;
      // comments
      case R.id.item_we_comment_tv:
        if (fragment.multiSelectMode) {
          fragment.multiSelectMode = false;
          fragment.adapter.setShowMusicOpts(false);
          fragment.adapter.notifyDataSetChanged();
        }
        // This position stays local and leaves currentPosition unchanged; the comment list slides
        // in with activity_bottom_in.
        int currentPositionCmt = Integer.parseInt(String.valueOf(view.getTag()));
        String photoUuid = fragment.groupPhotos.get(currentPositionCmt).getUuid();
        Intent intent2 = new Intent();
        intent2.putExtra("groupphotoUuid", photoUuid);
        intent2.setClass(fragment.getContext(), CommentListActivity.class);
        fragment.startActivity(intent2);
        fragment.getActivity().overridePendingTransition(R.anim.activity_bottom_in, 0);
        break;
      case R.id.item_we_share_tv:
        if (fragment.multiSelectMode) {
          fragment.multiSelectMode = false;
          fragment.adapter.setShowMusicOpts(false);
          fragment.adapter.notifyDataSetChanged();
        }
        // Setting currentPosition before the dialog opens makes the share dialog cases above act
        // on this photo.
        fragment.currentPosition = Integer.parseInt(String.valueOf(view.getTag()));
        fragment.showShareDialog(fragment.groupPhotos.get(fragment.currentPosition));
        break;
      default:
        break;
    }
  }
}
