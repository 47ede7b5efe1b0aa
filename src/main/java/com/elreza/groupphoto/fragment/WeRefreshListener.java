/*
 * Handles the swipe-to-refresh gesture: it keeps the spinner showing and asks WeFragment to reload
 * shared data for the logged-in member's uuid.
 */
package com.elreza.groupphoto.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class WeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WeFragment fragment;

    WeRefreshListener(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.sr1.setRefreshing(true);
        fragment.loadShareData(fragment.loginMemberUuid);
    }
}
