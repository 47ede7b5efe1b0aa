/*
 * Clickable text span for the register screen: tapping it opens ProtocolActivity with
 * Constants.PRIVACY_URL, using the stored RegisterActivity as the starting context.
 */
package com.elreza.groupphoto.login.activity;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elreza.groupphoto.Constants;

class ProtocolClickableSpan extends ClickableSpan {
    final RegisterActivity activity;

    ProtocolClickableSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ProtocolActivity.start(activity, Constants.PRIVACY_URL);
    }
}
