/*
 * Glide target that puts a loaded bitmap into the edit screen's selectGroupphotIv view. A null
 * bitmap leaves the view unchanged, and no failure callback is overridden here.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class EditGroupPhotoTarget extends SimpleTarget<Bitmap> {

    final EditGroupPhotoActivity activity;

    EditGroupPhotoTarget(EditGroupPhotoActivity editGroupPhotoActivity) {
        activity = editGroupPhotoActivity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        if (resource != null) {
            activity.selectGroupphotIv.setImageBitmap(resource);
        }
    }
}
