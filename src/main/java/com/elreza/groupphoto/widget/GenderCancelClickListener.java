/*
 * Cancel handler for the gender picker: notifies the dialog's listener through onError with an
 * empty string, then dismisses the dialog.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class GenderCancelClickListener implements View.OnClickListener {
    final ConsumerGenderSelectSthDialog dialog;
    GenderCancelClickListener(ConsumerGenderSelectSthDialog consumerGenderSelectSthDialog) {
        dialog = consumerGenderSelectSthDialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is told before dismissal, so it runs while the dialog is still showing.
        dialog.listener.onError("");
        dialog.dismiss();
    }
}
