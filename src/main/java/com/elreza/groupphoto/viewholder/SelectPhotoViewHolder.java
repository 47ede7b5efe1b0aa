/*
 * Grid cell for picking a photo: the image, a check icon, the RelativeLayout around it and a mask
 * image, all looked up by id once in the constructor. A missing id leaves that field null.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elreza.groupphoto.R;

public class SelectPhotoViewHolder extends RecyclerView.ViewHolder{

    public ImageView photoImage;
    public ImageView checkIcon;
    public RelativeLayout checkLayout;
    public ImageView maskIcon;

    public SelectPhotoViewHolder(View itemView) {
        super(itemView);
        this.photoImage = (ImageView) itemView.findViewById(R.id.select_photo_img);
        this.checkIcon = (ImageView) itemView.findViewById(R.id.check_iv);
        this.checkLayout = (RelativeLayout) itemView.findViewById(R.id.check_rl);
        this.maskIcon = (ImageView) itemView.findViewById(R.id.mask_iv);
    }
}
