/*
 * Row holding a single photo ImageView, found by id photo_iv once when the holder is created.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elreza.groupphoto.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder{

    public ImageView photo;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        photo = (ImageView) itemView.findViewById(R.id.photo_iv);
    }
}
