/*
 * Holds a shared photo and a separate badge image, both found by id once in the constructor.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elreza.groupphoto.R;

public class SharePhotoViewHolder extends RecyclerView.ViewHolder{

    public ImageView photo;
    public ImageView badge;

    public SharePhotoViewHolder(View itemView) {
        super(itemView);
        photo = (ImageView) itemView.findViewById(R.id.share_photo_iv);
        badge = (ImageView) itemView.findViewById(R.id.badge_iv);
    }
}
