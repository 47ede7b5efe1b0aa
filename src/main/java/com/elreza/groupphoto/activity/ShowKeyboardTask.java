/*
 * TimerTask that asks the input method manager, found through the input field's own context, to
 * show the soft keyboard for the activity's etInput field.
 */
package com.elreza.groupphoto.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final InputInfoActivity activity;

    ShowKeyboardTask(InputInfoActivity inputinfoactivity) {
        this.activity = inputinfoactivity;
    }

    public void run() {
        ((InputMethodManager) this.activity.etInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.etInput, 0);
    }
}
