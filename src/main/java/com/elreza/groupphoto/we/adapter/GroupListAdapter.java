/*
 * Shows MemberGroup entries as rows with a name and a count and highlights the selected ones.
 * Every row shares one click listener, and each row layout carries its position as a tag so the
 * listener can tell which group was tapped. Selection is read from each MemberGroup during
 * binding, so a change to it shows only after that row is bound again.
 */
package com.elreza.groupphoto.we.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.MemberGroup;
import com.elreza.groupphoto.we.viewholder.GroupListViewHolder;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListViewHolder> {

    private List<MemberGroup> groups;
    private Context context;
    private View.OnClickListener clickListener;

    public GroupListAdapter(Context context, List<MemberGroup> groups, View.OnClickListener clickListener) {
        this.context = context;
        this.groups = groups;
        this.clickListener = clickListener;
    }

    @Override
    public GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.we_item_group_list, parent, false);
        return new GroupListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupListViewHolder holder, int position) {
        MemberGroup group = groups.get(position);
        // Both branches set the background and both text colours because rows are recycled.
        // Setting only the selected case would leave a reused row highlighted.
        if (group.isSelected()) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.we_app_main));
            holder.countView.setTextColor(context.getResources().getColor(R.color.we_white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.we_white));
        } else {
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.countView.setTextColor(context.getResources().getColor(R.color.we_dark_gray_4));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.we_dark_gray_4));
        }
        holder.nameView.setText(group.getName());
        holder.countView.setText(group.getGroupNumber());
        // The tag is the position at bind time. It stays correct only while rows are rebound after
        // items are inserted or removed.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // Unlike ContactAdapter, this assumes a non-null list.
        return groups.size();
    }
}
