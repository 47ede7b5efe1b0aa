/*
 * Confirms the gender picker: reports the first selected item's gender as a string to the dialog's
 * listener, then closes the dialog.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

import com.elreza.groupphoto.model.GenderSelectSth;

class GenderConfirmClickListener implements View.OnClickListener {
    final ConsumerGenderSelectSthDialog dialog;
    GenderConfirmClickListener(ConsumerGenderSelectSthDialog consumerGenderSelectSthDialog) {
        dialog = consumerGenderSelectSthDialog;
    }

    @Override
    public void onClick(View view) {
        // Defaults to 1 when no item is selected, so onSuccess always receives a value; if several
        // are selected, the loop stops at the first.
        int gender = 1;
        for (GenderSelectSth i : dialog.genderItems) {
            if (i.isSelected()) {
                gender = i.getGender();
                break;
            }
        }
        dialog.listener.onSuccess(String.valueOf(gender));
        dialog.dismiss();
    }
}
