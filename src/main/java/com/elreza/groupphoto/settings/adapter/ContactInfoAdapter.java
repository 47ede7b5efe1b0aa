/*
 * Shows ContactInfo rows with an optional name above a phone number, one row per contact in list
 * order. A tap on a row goes to the caller's shared listener, which reads the row position from
 * the container's plain tag.
 */
package com.elreza.groupphoto.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.bean.ContactInfo;
import com.elreza.groupphoto.settings.viewholder.ContactinfoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoAdapter extends RecyclerView.Adapter<ContactinfoViewHolder> {

    private Context context;
    private List<ContactInfo> contacts = new ArrayList<>();
    public View.OnClickListener onClickListener;

    public ContactInfoAdapter(Context context, List<ContactInfo> contacts, View.OnClickListener onClickListener) {
        this.context = context;
        this.contacts = contacts;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(ContactinfoViewHolder holder, int position) {
        ContactInfo contactInfo = contacts.get(position);
        // An empty or null name hides nameText, so only the number shows. The other branch sets
        // visibility again because holders are reused between rows.
        if (TextUtils.isEmpty(contactInfo.getName())) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(contactInfo.getName());
        }
        holder.phoneText.setText(contactInfo.getNumber());
        // The tag is the adapter position at bind time. The listener uses it as an index into the
        // same contacts list, so that list must not change without a notify call.
        holder.container.setTag(position);
        holder.container.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactinfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_contact_list_item, parent, false);
        return new ContactinfoViewHolder(view);
    }
}
