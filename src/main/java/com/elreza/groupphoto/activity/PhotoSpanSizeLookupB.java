/*
 * Span rule used with the feature-photo tab: positions 0 and featurePhotos.size() + 1 take the
 * full span count, and the rest take one.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class PhotoSpanSizeLookupB extends GridLayoutManager.SpanSizeLookup {
    final MemberDetailsToolbarClickListener owner;

    PhotoSpanSizeLookupB(MemberDetailsToolbarClickListener memberDetailsToolbarClickListener) {
        this.owner = memberDetailsToolbarClickListener;
    }

    @Override
    public int getSpanSize(int position) {
        // The header and the footer take a full row
        if (position == 0 || position == owner.activity.featurePhotos.size() + 1) {
            return owner.activity.layoutManager.getSpanCount();
        }
        // For example, with 4 feature photos and 3 spans, positions 0 and 5 return 3 and positions
        // 1 to 4 return 1.
        return 1;
    }
}
