/*
 * Handles a tapped address view: takes the position stored in the view's tag, marks it selected in
 * the adapter, then forwards it to the POI listener if one is set.
 */
package com.elreza.groupphoto.adapter;

import android.view.View;

/**
 * Selects the clicked address and notifies the adapter's POI listener.
 */
class AddressViewClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    AddressViewClickListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag is a precondition; a null or non-Integer tag throws here before anything
        // is selected.
        int position = (Integer) v.getTag();
        adapter.setSelectedPosition(position);
        if (adapter.poiSelectListener != null) {
            adapter.poiSelectListener.onItemClick(position);
        }

    }

}
