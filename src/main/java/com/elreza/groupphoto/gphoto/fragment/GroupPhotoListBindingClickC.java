/*
 * Debounced click bridge from a bound view to the group photo list fragment's onClick. The
 * fragment switches on the view id, so this class adds no logic beyond the debounce inherited from
 * its base.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupPhotoListBindingClickC extends DebouncingOnClickListener {
    final GroupPhotoListFragment_ViewBinding target;

    final GroupPhotoListFragment fragment;

    GroupPhotoListBindingClickC(GroupPhotoListFragment_ViewBinding target,
                           GroupPhotoListFragment fragment) {
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
