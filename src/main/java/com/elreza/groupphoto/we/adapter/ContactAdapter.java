/*
 * Feeds a RecyclerView from a list of Contact rows, choosing one of three row layouts from each
 * contact's type. getItemViewType reads the type, onCreateViewHolder maps it to a holder over the
 * matching layout, and onBindViewHolder casts the holder back using the same type, so the two
 * methods must agree on the values. Type 1 is a letter header, 2 a contact row, and any other
 * value an invitation row. Header rows are filled from the contact's name.
 */
package com.elreza.groupphoto.we.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.we.model.Contact;
import com.elreza.groupphoto.we.model.ContactInfo2;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so changes to the caller's list show after the adapter is notified. A
     * null list reports zero rows, and RecyclerView then never asks for a position to type or
     * bind.
     */
    private List<Contact> contacts;
    /**
     * Built once from the constructor's context and reused for every row this adapter inflates.
     */
    private LayoutInflater inflater;

    public ContactAdapter(Context context, List<Contact> contacts) {
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        Contact contact = contacts.get(position);
        return contact.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The else branch catches every other value, not only 3: for example, a type of 0 also
        // gets an InvitationHolder over the invitation layout.
        if (viewType == 1) {
            // The parent is passed so the row's layout params resolve against the list, and
            // attachToRoot is false because RecyclerView attaches the row itself.
            viewHolder = new CharacterHolder(inflater.inflate(R.layout.item_contact_character,parent,false));
        } else if (viewType == 2) {
            viewHolder = new ContactHolder(inflater.inflate(R.layout.item_contact_user,parent,false));
        } else {
            viewHolder = new InvitationHolder(inflater.inflate(R.layout.item_contact_irdcode,parent,false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Contact contact = contacts.get(position);
        // Reads the type from the same position so each cast below matches the holder class
        // onCreateViewHolder built for that type. A type outside 1–3 matches no branch and leaves
        // the row's views as they were.
        int type = getItemViewType(position);
        if (type == 1) {
            bindCharacter((CharacterHolder) holder, contact, position);
        } else if (type == 2) {
            bindContact((ContactHolder) holder, contact, position);
            throw null;
        } else if (type == 3){
            bindInvitation((InvitationHolder) holder, contact,position);
            throw null;
        }
    }

    private void bindCharacter(CharacterHolder holder, Contact contact,final int position) {
        // For header rows, the Contact's name holds the text shown as the section letter.
        holder.letterView.setText(contact.getName());
    }

    private void bindContact(ContactHolder holder, Contact detail,final int position) {
        ContactInfo2 userInfo = detail.getDetail();
        userInfo.getSummary();
        throw null;
    }

    private void bindInvitation(InvitationHolder holder, Contact detail, final int position) {
        ContactInfo2 sourceInfo = detail.getDetail();
        sourceInfo.getSummary();
        throw null;
    }

    /**
     * Finds the header, body and icon views once per created row, so binding does not search the
     * view tree again.
     */
    public class InvitationHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headerLayout;
        private RelativeLayout bodyLayout;
        private ImageView iconView;

        InvitationHolder(View itemView) {
            super(itemView);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            bodyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_body);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private so the enclosing adapter's bindCharacter can set its text directly.
         */
        TextView letterView;


        CharacterHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.tv_letter);
        }
    }

    /**
     * Caches the avatar, title, phone and status views of one contact row, each found once when
     * the row is created.
     */
    public class ContactHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView phoneView;
        private TextView statusView;

        ContactHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_title);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

}
