/*
 * Clickable text span that, on each tap, creates a new PhoneInputDialog, registers the owning
 * ContactActivity as its listener and shows it through that activity's fragment manager under the
 * tag "dialog".
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elreza.groupphoto.widget.PhoneInputDialog;

class ContactDialogSpan extends ClickableSpan {
    final ContactActivity activity;

    ContactDialogSpan(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        PhoneInputDialog dialog = PhoneInputDialog.newInstance();
        dialog.setListener(this.activity);
        dialog.show(this.activity.getFragmentManager(), "dialog");
    }
}
