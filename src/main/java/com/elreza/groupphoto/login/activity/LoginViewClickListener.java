/*
 * Butter Knife click binding that passes the clicked view to LoginActivity.onViewClicked.
 * DebouncingOnClickListener drops clicks that arrive in quick succession before doClick runs.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginViewClickListener extends DebouncingOnClickListener {
    final LoginActivity target;
    final LoginActivity_ViewBinding binding;

    LoginViewClickListener(LoginActivity_ViewBinding loginActivity_ViewBinding, LoginActivity loginActivity) {
        this.binding = loginActivity_ViewBinding;
        this.target = loginActivity;
    }

    @Override
    public void doClick(View p) {
        this.target.onViewClicked(p);
    }
}
