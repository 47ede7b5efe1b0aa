/*
 * Reports a tap on a photo card to NewRVAdapter's item click listener as an index into the flat
 * photo list, not as an adapter row.
 */
package com.elreza.groupphoto.gphoto.adapter;

import android.view.View;

class NewPhotoClickListener implements View.OnClickListener {

        final NewRVAdapter adapter;
        final NewRVAdapter.PhotoHolder holder;
        final int position;

        NewPhotoClickListener(NewRVAdapter adapter, NewRVAdapter.PhotoHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        }

@Override
public void onClick(View v) {
        // position holds the section index, and sections up to and including it add position + 1
        // header rows, so subtracting them gives the photo index; e.g. row 4 in section 1, after a
        // two-photo section 0, maps to photo 2.
        adapter.onItemClickListener.onItemClick(v, this.holder.getAdapterPosition() - position - 1);
        }
        }
