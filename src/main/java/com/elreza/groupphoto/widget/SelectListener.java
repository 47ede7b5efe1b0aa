/*
 * Callback receiving the list of items chosen in a selection.
 */
package com.elreza.groupphoto.widget;

import com.elreza.groupphoto.model.SelectSth;

import java.util.ArrayList;

public interface SelectListener {
    void onSelected(ArrayList<SelectSth> items);
}
