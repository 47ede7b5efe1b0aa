/*
 * Holds references to the eight child views of one photo list row, so a RecyclerView adapter can
 * fill them without repeating the lookups on each bind.
 */
package com.elreza.groupphoto.find.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class FindPhotoListViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailIv;
    public TextView titleTv;
    public TextView countTv;
    public ImageView checkIv;
    public ImageView coverIv;
    public TextView dateTv;
    public ImageView badgeIv;
    public ImageView moreIv;

    public FindPhotoListViewHolder(View itemView) {
        super(itemView);

        // Each lookup runs once per inflated row. An id missing from the row layout leaves its
        // field null, and a view of another type fails the cast with ClassCastException.
        thumbnailIv = (ImageView) itemView.findViewById(R.id.iv_photo);
        titleTv = (TextView) itemView.findViewById(R.id.tv_name);
        countTv = (TextView) itemView.findViewById(R.id.tv_count);
        checkIv = (ImageView) itemView.findViewById(R.id.iv_check);
        coverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
        dateTv = (TextView) itemView.findViewById(R.id.tv_date);
        badgeIv = (ImageView) itemView.findViewById(R.id.iv_badge);
        moreIv = (ImageView) itemView.findViewById(R.id.iv_more);
    }
}
