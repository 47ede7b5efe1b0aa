/*
 * Holds the text and image views of one account row so a RecyclerView adapter can rebind a
 * recycled row without new lookups. Every field is resolved by id once, when the holder is built.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class BabyAccountListViewHolder extends RecyclerView.ViewHolder{
    public TextView nameText;
    public TextView relationText;
    public ImageView avatarImage;
    public ImageView editImage;
    public ImageView deleteImage;
    public ImageView arrowImage;
    public TextView accountText;

    /**
     * A row layout missing any of these seven ids leaves that field null, and any binding code
     * that touches the field then fails.
     */
    public BabyAccountListViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.baby_name_text);
        relationText = (TextView)itemView.findViewById(R.id.relation_name_text);
        avatarImage = (ImageView)itemView.findViewById(R.id.baby_avatar_img);
        editImage = (ImageView)itemView.findViewById(R.id.edit_img);
        deleteImage = (ImageView)itemView.findViewById(R.id.delete_img);
        arrowImage = (ImageView)itemView.findViewById(R.id.arrow_img);
        accountText = (TextView)itemView.findViewById(R.id.account_text);

    }
}
