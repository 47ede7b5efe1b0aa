/*
 * Holds the single text view and the surrounding layout of one relationship row in a RecyclerView,
 * both found once by id in the constructor.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class RelationshipViewHolder extends RecyclerView.ViewHolder{
    public TextView relationText;
    public RelativeLayout container;

    public RelationshipViewHolder(View itemView) {
        super(itemView);
        // The relation label uses the generic name id.
        relationText = (TextView)itemView.findViewById(R.id.name);
        container = (RelativeLayout)itemView.findViewById(R.id.name_rl);
    }
}
