/*
 * Routes each debounced click from a bound camera-screen view to CameraFragment.onViewClicked,
 * passing the clicked view so the fragment decides what happens.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraPrimaryClickListener extends DebouncingOnClickListener {

    final CameraFragment_ViewBinding binding;
    final CameraFragment fragment;

    CameraPrimaryClickListener(CameraFragment_ViewBinding binding, CameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
