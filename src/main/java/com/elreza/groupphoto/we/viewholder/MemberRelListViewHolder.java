/*
 * Base row holder that only wraps its item view. The protected constructor limits creation to
 * subclasses and this package.
 */
package com.elreza.groupphoto.we.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MemberRelListViewHolder extends RecyclerView.ViewHolder {


    protected MemberRelListViewHolder(View itemView) {
        super(itemView);
    }
}
