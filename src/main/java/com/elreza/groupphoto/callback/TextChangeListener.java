/*
 * Single-callback contract that hands the edited Editable to a listener after its text changes.
 */
package com.elreza.groupphoto.callback;

import android.text.Editable;

public interface TextChangeListener {
    void afterTextChanged(Editable et);
}
