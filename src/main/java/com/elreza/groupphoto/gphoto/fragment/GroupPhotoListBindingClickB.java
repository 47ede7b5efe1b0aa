/*
 * Forwards a debounced click on its bound view to the group photo list fragment's onClick, which
 * decides what to do from the view id. Rapid repeat taps are dropped by the base class.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupPhotoListBindingClickB extends DebouncingOnClickListener {
    final GroupPhotoListFragment_ViewBinding target;

    final GroupPhotoListFragment fragment;

    GroupPhotoListBindingClickB(GroupPhotoListFragment_ViewBinding target,
                           GroupPhotoListFragment fragment) {
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
