/*
 * Keeps the two images and two text views of one collection list row, found by id once when the
 * holder is created, so binding does not search the row again. A missing id leaves its field null.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class CollectionPhotoViewHolder extends RecyclerView.ViewHolder{

    public ImageView primaryImage;
    public ImageView secondaryImage;
    public TextView infoText;
    public TextView subText;

    public CollectionPhotoViewHolder(View itemView) {
        super(itemView);
        primaryImage = (ImageView) itemView.findViewById(R.id.item_primary_img);
        secondaryImage = (ImageView) itemView.findViewById(R.id.item_secondary_img);
        infoText = (TextView) itemView.findViewById(R.id.item_info_tv);
        subText = (TextView) itemView.findViewById(R.id.item_sub_tv);
    }
}
