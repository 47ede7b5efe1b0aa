/*
 * Caches the views of one company row in a RecyclerView list, each found once by id when the
 * holder is built.
 */
package com.elreza.groupphoto.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class SelectCompanyViewHolder extends RecyclerView.ViewHolder{
    public TextView nameText;
    public TextView addressText;
    public RelativeLayout container;

    public SelectCompanyViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.company_name_text);
        // addressText is bound to the province_text id.
        addressText = (TextView)itemView.findViewById(R.id.province_text);
        container = (RelativeLayout)itemView.findViewById(R.id.company_layout);
    }
}
