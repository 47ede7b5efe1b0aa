/*
 * Click listener that forwards taps to the group photo list fragment's onClick. The debouncing
 * base class drops repeat clicks that arrive in quick succession, so one tap runs the handler
 * once.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupPhotoListBindingClickA extends DebouncingOnClickListener {
    final GroupPhotoListFragment_ViewBinding target;

    final GroupPhotoListFragment fragment;

    GroupPhotoListBindingClickA(GroupPhotoListFragment_ViewBinding target,
                           GroupPhotoListFragment fragment) {
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
