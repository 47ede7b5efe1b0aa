/*
 * Starts a company search when the keyboard's send action fires or Enter goes down. It reads the
 * edit box's current text and hands it to the activity's search method.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CompanySearchEditorListener implements TextView.OnEditorActionListener {
    final SelectCompanyActivity activity;

    CompanySearchEditorListener(final SelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // The event is null for plain IME actions, so it is checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String key = v.getText().toString();
            activity.search(key);
        }
        // Returns true in every case, so the event is consumed even when no search starts, such as
        // on the Enter key-up.
        return true;
    }
}
