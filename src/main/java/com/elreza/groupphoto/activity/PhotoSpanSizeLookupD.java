/*
 * Span rule set for the owned-photo tab: positions 0 and ownedPhotos.size() + 1 take every span,
 * and all other positions take one.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class PhotoSpanSizeLookupD extends GridLayoutManager.SpanSizeLookup {
    final MemberDetailsToolbarClickListener owner;

    PhotoSpanSizeLookupD(MemberDetailsToolbarClickListener memberDetailsToolbarClickListener) {
        this.owner = memberDetailsToolbarClickListener;
    }

    @Override
    public int getSpanSize(int position) {
        // The header and the footer take a full row
        if (position == 0 || position == owner.activity.ownedPhotos.size() + 1) {
            return owner.activity.layoutManager.getSpanCount();
        }
        // For example, with 6 owned photos and 3 spans, positions 0 and 7 return 3 and positions 1
        // to 6 return 1.
        return 1;
    }
}
