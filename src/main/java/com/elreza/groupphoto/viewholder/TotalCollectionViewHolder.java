/*
 * Caches the collection text view and header image of one RecyclerView row, finding each by id
 * once in the constructor and leaving it null if absent.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class TotalCollectionViewHolder extends RecyclerView.ViewHolder {

  public TextView collectionTv;
  public ImageView headerIv;

  public TotalCollectionViewHolder(View itemView) {
    super(itemView);
    collectionTv = itemView.findViewById(R.id.collection_tv);
    headerIv = itemView.findViewById(R.id.member_header_iv);
  }
}
