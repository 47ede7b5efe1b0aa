/*
 * Opens the full-screen image viewer when a grid item in the group photo list is tapped. It passes
 * the fragment's photo list as "images" and the tapped position as "clickedIndex", and starts the
 * viewer for a result with request code 100.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.groupphoto.gphoto.activity.ImageViewActivity;
import com.elreza.groupphoto.gphoto.adapter.RVAdapter;

class GroupPhotoItemClickListener implements RVAdapter.OnItemClickListener {
    final GroupPhotoListFragment target;

    GroupPhotoItemClickListener(GroupPhotoListFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(target.getContext(), ImageViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", target.photos);
        bundle.putInt("clickedIndex", position);
        intent.putExtras(bundle);
        target.startActivityForResult(intent, 100);
    }
}
