/*
 * Central click handler for the member details screen, dispatching on view id. The camera button
 * builds an option dialog whose two buttons are the album and photo listeners, and those reach the
 * activity back through this object. The collection and share tabs swap the grid's data and span
 * rule according to the activity's viewMode. Photo tiles open MemberHomePageActivity with a list
 * of photo uuids and a start index. Results come back with request code 10005 from editing and
 * 10006 from photo browsing.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.model.CollectionGroup;
import com.elreza.groupphoto.widget.OptDialog;

import java.util.ArrayList;

class MemberDetailsToolbarClickListener implements View.OnClickListener {
    final NewMemberDetailsActivity activity;

    MemberDetailsToolbarClickListener(NewMemberDetailsActivity newMemberDetailsActivity) {
        this.activity = newMemberDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // This intent is built up front for the two photo-tile branches; the other branches ignore
        // it.
        Intent intent = new Intent(activity, MemberHomePageActivity.class);
        switch (v.getId()) {
            case R.id.camera_iv:
                // A new dialog is made on each tap and stored on the activity, where the dialog
                // listeners later dismiss it.
                activity.optDialog = new OptDialog(activity.context);
                activity.optDialog.getWindow().setWindowAnimations(R.style.DialogOptions);
                activity.optDialog.setAlbumListener(new MemberAlbumDialogListener(this));
                activity.optDialog.setPhotoListener(new MemberPhotoDialogListener(this));
                activity.optDialog.show();
                break;
            case R.id.member_edit_iv:
                Intent editIntent = new Intent(activity, EditMemberActivity.class);
                editIntent.putExtra("memberUuid", activity.memberUuid);
                activity.startActivityForResult(editIntent, 10005);
                break;
            case R.id.collection_rl:
                // viewMode 0 shows the collected groups on this tab; any other mode shows feature
                // photos reloaded into an emptied list.
                if (activity.viewMode == 0) {
                    // The empty-state text appears only when no photos are collected.
                    if (activity.collectedPhotos.size() == 0) {
                        activity.emptyTv.setText(activity.context.getResources().getString(R.string.no_collected_photo));
                        activity.emptyTv.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyTv.setVisibility(View.GONE);
                    }
                    // The new span rule is installed before the adapter data is replaced, and
                    // notifyDataSetChanged below then lays out the grid with both.
                    activity.layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookupA(this));
                    activity.adapter.setCollectionData(0, activity.memberGroups);
                } else {
                    activity.emptyTv.setVisibility(View.GONE);
                    // The list is cleared right before loadFeaturePhotos is called, and the
                    // adapter then gets this same list object with type 2.
                    activity.featurePhotos.clear();
                    activity.loadFeaturePhotos();
                    activity.layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookupB(this));
                    activity.adapter.setPhotos(2, activity.featurePhotos);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.share_rl:
                // The share tab mirrors the collection tab: mode 0 shows committed photos with
                // adapter type 1, and other modes reload owned photos with type 3.
                if (activity.viewMode == 0) {
                    if (activity.committedPhotos.size() == 0) {
                        activity.emptyTv.setText(activity.context.getResources().getString(R.string.no_committed_photo));
                        activity.emptyTv.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyTv.setVisibility(View.GONE);
                    }
                    activity.layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookupC(this));
                    activity.adapter.setPhotos(1, activity.committedPhotos);
                } else {
                    activity.emptyTv.setVisibility(View.GONE);
                    activity.ownedPhotos.clear();
                    activity.loadOwnedPhotos();
                    activity.layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookupD(this));
                    activity.adapter.setPhotos(3, activity.ownedPhotos);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.item_primary_img:
                // Tags are 1-based because the list starts with a header row
                int groupIndex = Integer.parseInt(String.valueOf(v.getTag(R.id.primaryImage)));
                ArrayList<String> collectedUuids = new ArrayList<>();
                // Collects the uuid of every photo in the tapped group; for example, tag "3" reads
                // memberGroups.get(2). A non-numeric tag makes parseInt throw.
                for (GroupPhoto photo : ((CollectionGroup) activity.memberGroups.get(groupIndex - 1)).getPhotos()) {
                    collectedUuids.add(photo.getUuid());
                }

                Bundle groupBundle = new Bundle();
                groupBundle.putString("enteruuid", activity.memberUuid);
                // Browsing a group always starts at its first photo, index 0.
                groupBundle.putInt("index", 0);
                groupBundle.putStringArrayList("uuids", collectedUuids);
                intent.putExtras(groupBundle);
                activity.startActivityForResult(intent, 10006);
                break;
            case R.id.share_photo_iv:
                // Photo tags are 1-based as well, so tag "4" gives index 3 into the uuid list
                // built below.
                int photoIndex = Integer.parseInt(String.valueOf(v.getTag(R.id.photo))) - 1;
                ArrayList<String> photoUuids = new ArrayList<>();
                if (activity.viewMode == 0) {
                    for (GroupPhoto photo : activity.committedPhotos) {
                        photoUuids.add(photo.getUuid());
                    }
                } else {
                    // Outside mode 0 the adapter's current tab type picks the source list: 2 for
                    // feature photos and 3 for owned photos, while any other type sends an empty
                    // uuid list.
                    int photoType = activity.adapter.getTabType();
                    if (photoType == 2) {
                        for (GroupPhoto photo : activity.featurePhotos) {
                            photoUuids.add(photo.getUuid());
                        }
                    } else if (photoType == 3) {
                        for (GroupPhoto photo : activity.ownedPhotos) {
                            photoUuids.add(photo.getUuid());
                        }
                    }
                }

                Bundle photoBundle = new Bundle();
                photoBundle.putString("enteruuid", activity.memberUuid);
                photoBundle.putInt("index", photoIndex);
                photoBundle.putStringArrayList("uuids", photoUuids);
                intent.putExtras(photoBundle);
                activity.startActivityForResult(intent, 10006);
                break;

            default:
                break;
        }
    }
}
