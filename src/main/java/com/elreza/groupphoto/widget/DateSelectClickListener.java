/*
 * Confirms a date choice by copying the dialog's selectedDate into the target TextView, then
 * dismissing the dialog.
 */
package com.elreza.groupphoto.widget;

import android.view.View;
import android.widget.TextView;

class DateSelectClickListener implements View.OnClickListener {
    final ChooseDateDialog dialog;
    final TextView textView;
    DateSelectClickListener(ChooseDateDialog chooseDateDialog, TextView textView) {
        dialog = chooseDateDialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // selectedDate is read at click time, so whatever the dialog last stored is what appears.
        textView.setText(dialog.selectedDate);
        dialog.dismiss();
    }
}
