/*
 * Keeps the name and phone text views and the enclosing layout of one contact row in a
 * RecyclerView. Each is looked up by id once, when the holder is created.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class ContactinfoViewHolder extends RecyclerView.ViewHolder{

    public TextView nameText;
    public TextView phoneText;
    public RelativeLayout container;

    public ContactinfoViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.name_text);
        phoneText = (TextView)itemView.findViewById(R.id.phone_text);
        container = (RelativeLayout)itemView.findViewById(R.id.contact_layout);
    }
}
