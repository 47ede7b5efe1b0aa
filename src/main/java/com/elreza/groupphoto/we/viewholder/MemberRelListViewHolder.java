package com.elreza.groupphoto.we.viewholder;

import android.support.v7.widget.RecyclerView;

/**
 * Base holder for subclasses only, since its constructor is protected.
 */
public class MemberRelListViewHolder extends RecyclerView.ViewHolder {


    protected MemberRelListViewHolder() {
        super(null);
    }
}
