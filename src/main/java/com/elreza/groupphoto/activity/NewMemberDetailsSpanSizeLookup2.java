/*
 * Gives the first item and the item just past the member groups a full row, and one span to
 * everything else. For example, with 2 groups, positions 0 and 3 are full width.
 */
package com.elreza.groupphoto.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * 建立新会员列表item lookup
 */
class NewMemberDetailsSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {

    final NewMemberDetailsActivity activity;

    NewMemberDetailsSpanSizeLookup2(NewMemberDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public int getSpanSize(int position) {
        if (position == 0 || position == activity.memberGroups.size() + 1) {
            return activity.layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
