/*
 * Delivers each debounced click on a bound camera view to CameraFragment.onViewClicked, with the
 * view itself as the only argument.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraSenaryClickListener extends DebouncingOnClickListener {

    final CameraFragment_ViewBinding binding;
    final CameraFragment fragment;

    CameraSenaryClickListener(CameraFragment_ViewBinding binding, CameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
