/*
 * Holds the avatar, content, name and time views of one comment row, so an adapter can fill a
 * recycled row without looking the views up again.
 */
package com.elreza.groupphoto.interact.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class CommentListViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatarIv;
    public TextView contentTv;
    public TextView nameTv;
    public TextView timeTv;

    public CommentListViewHolder(View itemView) {
        super(itemView);

        // Each lookup runs once per inflated row; findViewById returns null for an id missing from
        // the layout, so a wrong layout fails later, not here.
        avatarIv = itemView.findViewById(R.id.iv_avatar);
        contentTv = itemView.findViewById(R.id.tv_content);
        nameTv = itemView.findViewById(R.id.tv_name);
        timeTv = itemView.findViewById(R.id.tv_time);
    }
}
