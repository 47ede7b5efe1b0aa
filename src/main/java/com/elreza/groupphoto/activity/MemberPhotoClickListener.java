/*
 * Opens LookUpPhotoActivity for a tapped group photo. The photo is picked from the activity's
 * photos by the view's tag, and is passed with "type" 2 and the "groupphoto" parcelable. Taps on
 * any other view id do nothing.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;

class MemberPhotoClickListener implements View.OnClickListener {
  final MemberDetailsActivity activity;

  MemberPhotoClickListener(MemberDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View data) {
    switch (data.getId()) {
      case R.id.iv_group_photo:
        // The tag must be a decimal index, e.g. tag 2 selects photos.get(2). A missing or
        // non-numeric tag throws NumberFormatException.
        int index = Integer.parseInt(String.valueOf(data.getTag()));
        GroupPhoto groupPhoto = activity.photos.get(index);
        Intent intent = new Intent(activity, LookUpPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putParcelable("groupphoto", groupPhoto);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        break;

      default:
        break;
    }
  }
}
