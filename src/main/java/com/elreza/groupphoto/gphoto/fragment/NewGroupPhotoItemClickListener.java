/*
 * Opens the full-screen viewer for a tapped item in the date-sectioned photo grid. It sends the
 * fragment's static photo list as "images" and the tapped position as "clickedIndex", with request
 * code 100.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.groupphoto.gphoto.activity.ImageViewActivity;
import com.elreza.groupphoto.gphoto.adapter.NewRVAdapter;

class NewGroupPhotoItemClickListener implements NewRVAdapter.OnItemClickListener {
    final NewGroupPhotoListFragment target;

    NewGroupPhotoItemClickListener(NewGroupPhotoListFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(target.getContext(), ImageViewActivity.class);
        Bundle bundle = new Bundle();
        // The fragment refills this static list in place on every non-empty load, so the viewer
        // receives the photos currently loaded.
        bundle.putParcelableArrayList("images", NewGroupPhotoListFragment.groupPhotos);
        bundle.putInt("clickedIndex", position);
        intent.putExtras(bundle);
        target.startActivityForResult(intent,100);
    }
}
