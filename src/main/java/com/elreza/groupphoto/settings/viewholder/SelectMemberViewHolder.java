/*
 * Caches the avatar, name and row layout of one member in a selectable RecyclerView list. The
 * constructor resolves each by id once, so recycled rows rebind without new lookups.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class SelectMemberViewHolder extends RecyclerView.ViewHolder{
    public ImageView avatarImage;
    public RelativeLayout container;
    public TextView nameText;

    public SelectMemberViewHolder(View itemView) {
        super(itemView);
        avatarImage = (ImageView)itemView.findViewById(R.id.member_avatar_img);
        container = (RelativeLayout)itemView.findViewById(R.id.member_layout);
        nameText = (TextView)itemView.findViewById(R.id.member_name_text);
    }
}
