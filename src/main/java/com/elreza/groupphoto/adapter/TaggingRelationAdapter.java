/*
 * Shows member groups as fixed-size tag cells whose look follows each group's own selected flag. A
 * tap reports the position through the cell's plain tag. The caller then changes the selection on
 * the MemberGroup and rebinds for the new state to appear.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.bean.MemberGroup;
import com.elreza.groupphoto.viewholder.TaggingRelationViewHolder;

import java.util.List;

public class TaggingRelationAdapter extends RecyclerView.Adapter<TaggingRelationViewHolder> {
    private List<MemberGroup> groups;
    private Context context;
    private View.OnClickListener clickListener;

    public TaggingRelationAdapter(Context context, List<MemberGroup> groups, View.OnClickListener clickListener) {
        this.context = context;
        this.groups = groups;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(TaggingRelationViewHolder holder, int position) {

        MemberGroup memberGroup = groups.get(position);
        // Both branches set the background and the icon, so a recycled cell never keeps the
        // previous item's selection look.
        if(memberGroup.isSelected()) {
            holder.containerRl.setBackgroundResource(R.drawable.tag_item_bg_selected);
            holder.iconIv.setImageResource(R.drawable.tag_icon_selected);
        } else {
            holder.containerRl.setBackgroundResource(R.drawable.tag_item_bg_normal);
            holder.iconIv.setImageResource(R.drawable.tag_icon_normal);
        }

        // Stored as the view's untyped tag, unlike the keyed tags in the sibling adapters.
        holder.containerRl.setTag(position);
        holder.containerRl.setOnClickListener(clickListener);
        holder.titleTv.setText(memberGroup.getName());
    }

    @Override
    public int getItemCount() {
        // Has no null check, so the groups list passed in must not be null.
        return groups.size();
    }

    @Override
    public TaggingRelationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tagging_relation, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The size comes from dimension resources and replaces whatever the item layout declares.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.tag_item_width);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.tag_item_height);
        itemView.setLayoutParams(layoutParams);
        TaggingRelationViewHolder holder = new TaggingRelationViewHolder(itemView);
        return holder;
    }

}
