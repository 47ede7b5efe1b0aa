/*
 * Click listener that the member details binding attaches to the area row; it passes each click
 * that ButterKnife's debouncing lets through to the activity's onClick, along with the clicked
 * view.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberDetailsClickListener4 extends DebouncingOnClickListener {
    final MemberDetailsActivity_ViewBinding binding;
    final MemberDetailsActivity activity;

    MemberDetailsClickListener4(MemberDetailsActivity_ViewBinding viewBinding, MemberDetailsActivity source) {
        binding =viewBinding;
        activity =source;
    }


    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
