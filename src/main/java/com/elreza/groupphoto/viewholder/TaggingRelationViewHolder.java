/*
 * Caches the container, title and icon views of one RecyclerView row, looking each up by id once
 * so binding a row needs no further searches.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class TaggingRelationViewHolder extends RecyclerView.ViewHolder {
  public RelativeLayout containerRl;
  public TextView titleTv;
  public ImageView iconIv;

  public TaggingRelationViewHolder(View itemView) {
    super(itemView);

    // Each of these is null if the inflated row lacks the id; lookup order has no effect on the
    // result.
    titleTv = itemView.findViewById(R.id.title_tv);
    containerRl = itemView.findViewById(R.id.container_rl);
    iconIv = itemView.findViewById(R.id.icon_iv);
  }
}
