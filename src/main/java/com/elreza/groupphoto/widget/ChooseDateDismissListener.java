/*
 * Closes the date-choosing dialog it holds when its view is clicked, without copying any date to a
 * text field.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class ChooseDateDismissListener implements View.OnClickListener {
    final ChooseDateDialog dialog;
    ChooseDateDismissListener(ChooseDateDialog chooseDateDialog) {
        dialog = chooseDateDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
