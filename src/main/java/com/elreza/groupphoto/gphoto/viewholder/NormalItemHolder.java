/*
 * Minimal RecyclerView view holder for ordinary grid items; its protected constructor leaves
 * creation to subclasses or same-package code.
 */
package com.elreza.groupphoto.gphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 普通item ViewHolder
 */
public class NormalItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    protected NormalItemHolder(View itemView){
        super(itemView);
    }

    @Override
    public void onClick(View v) {

    }

}
