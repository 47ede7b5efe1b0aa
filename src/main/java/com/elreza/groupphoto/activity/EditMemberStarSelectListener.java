/*
 * Applies the star value chosen in a selection widget to EditMemberActivity, storing its number in
 * the star field and its name in the star label.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.widget.SelectListener;

import java.util.ArrayList;

class EditMemberStarSelectListener implements SelectListener {
    final EditMemberActivity activity;

    EditMemberStarSelectListener(EditMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ArrayList<SelectSth> sth) {
        // A value that is not an integer makes parseInt throw, and with several selected entries
        // the last one wins.
        for (SelectSth j : sth) {
            if (j.isSelected()) {
                activity.star = Integer.parseInt(j.getValue());
                activity.starTv.setText(j.getName());
            }
        }
    }
}
