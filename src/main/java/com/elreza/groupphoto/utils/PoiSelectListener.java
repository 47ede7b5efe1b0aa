package com.elreza.groupphoto.utils;

/**
 * Told which row of an address list was tapped.
 */
public interface PoiSelectListener {
    void onItemClick(int position);
}
