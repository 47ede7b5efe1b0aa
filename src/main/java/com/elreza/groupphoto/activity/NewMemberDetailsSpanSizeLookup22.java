/*
 * Gives position 0 and the position right after the last member group the full span count, and all
 * other cells one span; with 3 memberGroups, positions 0 and 4 take a whole row.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

class NewMemberDetailsSpanSizeLookup22 extends GridLayoutManager.SpanSizeLookup {
    final NewMemberDetailsActivity activity;

    NewMemberDetailsSpanSizeLookup22(NewMemberDetailsActivity newMemberDetailsActivity) {
        activity = newMemberDetailsActivity;
    }

    @Override
    public int getSpanSize(int position) {
        // memberGroups.size() is read on each call, so the full-width trailing row moves as the
        // list grows or shrinks.
        if (position == 0 || position == activity.memberGroups.size() + 1) {
            return activity.layoutManager.getSpanCount();
        }
        return 1;
    }
}
