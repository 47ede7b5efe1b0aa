/*
 * Caches four views of one RecyclerView row: an image, a layout, a label and a badge. The holder
 * finds each by id once, in the constructor, so rebinding a row does not search the view tree
 * again.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class TargetViewHolder extends RecyclerView.ViewHolder{
    public ImageView imageIv;
    public RelativeLayout layoutRl;
    public TextView labelTv;
    public ImageView badgeIv;

    public TargetViewHolder(View itemView) {
        super(itemView);
        // A missing id leaves the matching field null instead of failing, unlike the BindView
        // lookups used by other holders here.
        imageIv = itemView.findViewById(R.id.member_header_iv);
        layoutRl = itemView.findViewById(R.id.head_rl);
        badgeIv = itemView.findViewById(R.id.badge_iv);
        labelTv = itemView.findViewById(R.id.label_tv);
    }
}
