/*
 * Lists RelationShipBean names as one tappable row per entry in the given ArrayList. Each row
 * container carries its position as a plain tag. A single listener from the caller handles every
 * row and reads that tag to find the chosen relationship.
 */
package com.elreza.groupphoto.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.bean.RelationShipBean;
import com.elreza.groupphoto.settings.viewholder.RelationshipViewHolder;

import java.util.ArrayList;

public class RelationshipAdapter extends RecyclerView.Adapter<RelationshipViewHolder> {

    private Context context;
    private ArrayList<RelationShipBean> relationships;
    public View.OnClickListener onClickListener;

    public RelationshipAdapter(Context context, ArrayList<RelationShipBean> relationships, View.OnClickListener onClickListener) {
        this.context = context;
        this.relationships = relationships;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(RelationshipViewHolder holder, int position) {
        RelationShipBean bean = relationships.get(position);
        holder.relationText.setText(bean.getName());
        // The stored position indexes the relationships list this adapter reads. The caller must
        // keep that list in step with what is shown, or the tag can point at the wrong entry.
        holder.container.setTag(position);
        holder.container.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return relationships.size();
    }

    @Override
    public RelationshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_relationship_list_item, parent, false);
        return new RelationshipViewHolder(view);
    }
}
