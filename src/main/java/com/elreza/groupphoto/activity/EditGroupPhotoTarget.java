package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;

class EditGroupPhotoTarget extends g<Bitmap> {

    final EditGroupPhotoActivity activity;

    EditGroupPhotoTarget(EditGroupPhotoActivity editGroupPhotoActivity) {
        activity = editGroupPhotoActivity;
    }

    @Override
    public void a(Bitmap resource, c_2<? super Bitmap> transition) {
        // A null resource keeps whatever image was already shown.
        if (resource != null) {
            activity.selectGroupphotIv.setImageBitmap(resource);
        }
    }
}
