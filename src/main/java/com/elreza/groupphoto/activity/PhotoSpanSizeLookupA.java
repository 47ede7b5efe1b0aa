/*
 * Span rule for the member photo grid: positions 0 and committedPhotos.size() + 1 fill a whole
 * row, and every other position takes one span.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class PhotoSpanSizeLookupA extends GridLayoutManager.SpanSizeLookup {
    final MemberDetailsToolbarClickListener owner;

    PhotoSpanSizeLookupA(MemberDetailsToolbarClickListener memberDetailsToolbarClickListener) {
        this.owner = memberDetailsToolbarClickListener;
    }

    @Override
    public int getSpanSize(int position) {
        // The header and the footer take a full row
        if (position == 0 || position == owner.activity.committedPhotos.size() + 1) {
            return owner.activity.layoutManager.getSpanCount();
        }
        // For example, with 5 committed photos and 3 spans, positions 0 and 6 return 3 and
        // positions 1 to 5 return 1.
        return 1;
    }
}
