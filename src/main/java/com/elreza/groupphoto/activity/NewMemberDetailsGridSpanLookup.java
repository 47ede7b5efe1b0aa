/*
 * Grid span lookup for member details. Position 0 and position ownedPhotos.size()+1 span the whole
 * row. Example: with 3 photos, positions 0 and 4 are full width and positions 1 to 3 take one cell
 * each.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class NewMemberDetailsGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final NewMemberDetailsActivity activity;

    NewMemberDetailsGridSpanLookup(NewMemberDetailsActivity newmemberdetailsactivity) {
        this.activity = newmemberdetailsactivity;
    }

    public int getSpanSize(int position) {
        int size;
        if (position == 0 || position == this.activity.ownedPhotos.size() + 1)
            size = this.activity.layoutManager.getSpanCount();
        else size = 1;
        return size;
    }
}
