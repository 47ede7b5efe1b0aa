/*
 * Closes the alarm dialog it was built with whenever the view it is attached to is clicked.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class AlarmDismissListener implements View.OnClickListener {
    final AlarmDialog dialog;
    AlarmDismissListener(AlarmDialog alarmDialog) {
        dialog = alarmDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
