/*
 * Holds the views of one member row in a share-selection RecyclerView, each found once by id in
 * the constructor.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class SelectShareMemberViewHolder extends RecyclerView.ViewHolder{
    public ImageView avatarImage;
    public RelativeLayout container;
    public TextView nameText;
    public RelativeLayout checkLayout;

    public SelectShareMemberViewHolder(View itemView) {
        super(itemView);
        avatarImage = (ImageView)itemView.findViewById(R.id.member_avatar_img);
        container = (RelativeLayout)itemView.findViewById(R.id.member_layout);
        nameText = (TextView)itemView.findViewById(R.id.member_name_text);
        // The first three ids are the same ones SelectMemberViewHolder uses, and check_layout is
        // the only extra view.
        checkLayout = (RelativeLayout)itemView.findViewById(R.id.check_layout);
    }
}
