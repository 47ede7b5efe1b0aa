/*
 * Caches the child views of one auto-share member row so a RecyclerView adapter can fill them
 * without searching the view tree again. Each field is looked up once by id in the constructor and
 * stays null if the inflated layout lacks that id.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class AutoShareMemberViewHolder extends RecyclerView.ViewHolder{
    public TextView nameText;
    public TextView subtitleText;
    public ImageView avatarImage;
    public ImageView checkImage;
    public RelativeLayout container;
    public RelativeLayout actionLayout;
    public TextView actionText;

    public AutoShareMemberViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.name);
        // The subtitle field is bound to the note_text id, not to an id named after it.
        subtitleText = (TextView)itemView.findViewById(R.id.note_text);
        avatarImage = (ImageView)itemView.findViewById(R.id.avatar_img);
        checkImage = (ImageView)itemView.findViewById(R.id.check_img);
        container = (RelativeLayout)itemView.findViewById(R.id.container);
        actionLayout = (RelativeLayout)itemView.findViewById(R.id.action_layout);
        actionText = (TextView)itemView.findViewById(R.id.action_text);
    }
}
