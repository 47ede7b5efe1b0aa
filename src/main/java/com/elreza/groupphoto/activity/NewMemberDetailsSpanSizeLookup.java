/*
 * Grid span lookup keyed on featurePhotos. Position 0 and position featurePhotos.size()+1 span the
 * full row. Example: with 2 photos, positions 0 and 3 are full width and positions 1 and 2 take
 * one cell.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class NewMemberDetailsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final NewMemberDetailsActivity activity;

    NewMemberDetailsSpanSizeLookup(NewMemberDetailsActivity newmemberdetailsactivity) {
        this.activity = newmemberdetailsactivity;
    }

    public int getSpanSize(int position) {
        int size;
        if (position == 0 || position == this.activity.featurePhotos.size() + 1)
            size = this.activity.layoutManager.getSpanCount();
        else size = 1;
        return size;
    }
}
