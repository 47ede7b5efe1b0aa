/*
 * Row holding a name and a checkbox. Taps on the checkbox and taps on the whole row are both
 * forwarded to the single OnItemClickListener given at construction.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elreza.groupphoto.OnItemClickListener;
import com.elreza.groupphoto.R;

public class SelectSthViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener listener;

    public TextView nameText;
    public CheckBox selectBox;

    public SelectSthViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.sth_name);
        this.selectBox = (CheckBox) itemView.findViewById(R.id.sth_select_checkbox);
        this.listener = listener;
        selectBox.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // v says whether the checkbox or the row was tapped; getAdapterPosition returns
        // RecyclerView.NO_POSITION (-1) when the holder has no current position.
        listener.onItemClick(v, getAdapterPosition());
    }
}
