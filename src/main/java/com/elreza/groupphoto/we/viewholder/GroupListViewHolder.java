/*
 * Holds the name text, count text and row layout of one group-list row, each found once.
 * GroupListAdapter then restyles and fills them on every bind. The fields are public because that
 * adapter is in another package.
 */
package com.elreza.groupphoto.we.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class GroupListViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView countView;
    public RelativeLayout itemLayout;


    public GroupListViewHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.tv_name);
        countView = view.findViewById(R.id.tv_count);
        itemLayout = view.findViewById(R.id.rl_group);

    }

}
