/*
 * Marks a tapped search address row selected, then reports its position to the adapter's listener
 * when one is set.
 */
package com.elreza.groupphoto.adapter;

import android.view.View;

class SearchAddressClickListener implements View.OnClickListener {
    final SearchAddressAdapter adapter;

    SearchAddressClickListener(SearchAddressAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 选中被点击的位置并通知监听
     */
    @Override
    public void onClick(View view) {
        // The view tag must hold the row's Integer position; a null tag fails on unboxing.
        int pos = (int) view.getTag();
        adapter.setSelectedIndex(pos);

        if (adapter.listener != null) {
            adapter.listener.onItemClick(pos);
        }
    }
}
