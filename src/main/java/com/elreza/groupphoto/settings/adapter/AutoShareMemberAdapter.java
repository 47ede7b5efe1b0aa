/*
 * Feeds a RecyclerView with MemberShareRel rows, each showing either a phone number alone or a
 * note with the phone number beneath it. onCreateViewHolder inflates the row layout and
 * onBindViewHolder fills it. One shared click listener serves every row and tells rows apart by
 * the position stored as the view tag.
 */
package com.elreza.groupphoto.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.MemberShareRel;
import com.elreza.groupphoto.settings.viewholder.AutoShareMemberViewHolder;

import java.util.List;

public class AutoShareMemberAdapter extends RecyclerView.Adapter<AutoShareMemberViewHolder> {

    /**
     * Assigned by reference in the constructor, so getItemCount and onBindViewHolder read whatever
     * the caller's list holds at that moment.
     */
    private List<MemberShareRel> memberShareRels;
    public View.OnClickListener onClickListener;

    public AutoShareMemberAdapter(List<MemberShareRel> memberShareRels, View.OnClickListener onClickListener) {
        this.memberShareRels = memberShareRels;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(AutoShareMemberViewHolder holder, int position) {
        MemberShareRel memberShareRel = memberShareRels.get(position);

        // An empty or null note selects the single-line actionLayout with the phone number. A note
        // switches to the container, with the note as title and the phone number as subtitle. Both
        // branches set both visibilities because a recycled holder keeps the state of its previous
        // row.
        if (TextUtils.isEmpty(memberShareRel.getNote())) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            holder.actionText.setText(memberShareRel.getShareMemberPhone());
        } else {
            holder.actionLayout.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.nameText.setText(memberShareRel.getNote());
            holder.subtitleText.setText(memberShareRel.getShareMemberPhone());
        }

        // The avatar and the check icon both carry the adapter position as their plain tag and
        // share one listener, so the listener tells them apart by the clicked view.
        holder.avatarImage.setTag(position);
        holder.avatarImage.setOnClickListener(onClickListener);
        holder.checkImage.setTag(position);
        holder.checkImage.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return memberShareRels.size();
    }

    @Override
    public AutoShareMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_autosharemember_list_item, parent, false);
        return new AutoShareMemberViewHolder(view);
    }
}
