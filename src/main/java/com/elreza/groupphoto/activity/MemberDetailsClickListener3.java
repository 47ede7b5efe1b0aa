/*
 * Forwards a click on a member details view to MemberDetailsActivity.onClick through Butter
 * Knife's DebouncingOnClickListener, which ignores clicks that come too soon after the previous
 * one.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberDetailsClickListener3 extends DebouncingOnClickListener {
    /**
     * Held alongside the activity but not read in this class.
     */
    final MemberDetailsActivity_ViewBinding binding;
    final MemberDetailsActivity activity;

    MemberDetailsClickListener3(MemberDetailsActivity_ViewBinding viewBinding, MemberDetailsActivity memberDetailsActivity) {
        this.binding = viewBinding;
        this.activity = memberDetailsActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
