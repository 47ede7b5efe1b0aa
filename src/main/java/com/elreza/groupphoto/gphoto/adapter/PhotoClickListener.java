/*
 * Reports a tap on a photo card to RVAdapter's item click listener as an index into the flat photo
 * list, not as an adapter row.
 */
package com.elreza.groupphoto.gphoto.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

        final RVAdapter adapter;
        final RVAdapter.PhotoHolder holder;
        final int position;

        PhotoClickListener(RVAdapter adapter, RVAdapter.PhotoHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        }

@Override
public void onClick(View v) {
        // position holds the section index, and sections up to and including it add position + 1
        // header rows; e.g. row 4 in section 1, after a two-photo section 0, gives photo 2.
        adapter.onItemClickListener.onItemClick(v, this.holder.getAdapterPosition() - position - 1);
        }
        }
