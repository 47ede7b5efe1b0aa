/*
 * Clickable text span on the registration screen that, when tapped, starts ProtocolActivity with
 * Constants.AGREEMENT_URL from the RegisterActivity holding it.
 */
package com.elreza.groupphoto.login.activity;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elreza.groupphoto.Constants;

class ProtocolLinkSpan extends ClickableSpan {
    final RegisterActivity activity;

    ProtocolLinkSpan(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ProtocolActivity.start(this.activity, Constants.AGREEMENT_URL);
    }
}
