/*
 * A debounced ButterKnife listener that relays clicks on a bound login-mode view to
 * LoginModeActivity.onClick with the clicked view.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginModeClickListenerTwo extends DebouncingOnClickListener {
    final LoginModeActivity_ViewBinding binding;
    final LoginModeActivity activity;

    LoginModeClickListenerTwo(LoginModeActivity_ViewBinding loginModeActivity_viewBinding, LoginModeActivity loginModeActivity) {
        this.binding = loginModeActivity_viewBinding;
        this.activity = loginModeActivity;
    }

    /**
     * Reached through the base class only when the click passes its debounce check, so bursts of
     * taps collapse to one call.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
