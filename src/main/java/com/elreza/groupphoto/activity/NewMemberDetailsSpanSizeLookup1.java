/*
 * Gives the first position and the position just after the last feature photo a full row, and
 * every other item one span; with 6 featurePhotos, positions 0 and 7 span the row.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class NewMemberDetailsSpanSizeLookup1 extends GridLayoutManager.SpanSizeLookup {
    final NewMemberDetailsActivity activity;

    NewMemberDetailsSpanSizeLookup1(NewMemberDetailsActivity newMemberDetailsActivity) {
        activity = newMemberDetailsActivity;
    }

    @Override
    public int getSpanSize(int position) {
        // The size is read on every call, so the rule follows featurePhotos as the list changes.
        if (position == 0 || position == activity.featurePhotos.size() + 1) {
            return activity.layoutManager.getSpanCount();
        }
        return 1;
    }
}
