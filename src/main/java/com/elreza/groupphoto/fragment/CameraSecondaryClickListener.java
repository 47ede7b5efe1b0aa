/*
 * Sends debounced clicks from a bound camera-screen view to CameraFragment.onViewClicked, handing
 * over the clicked view so the fragment can branch on it.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraSecondaryClickListener extends DebouncingOnClickListener {

    final CameraFragment_ViewBinding binding;
    final CameraFragment fragment;

    CameraSecondaryClickListener(CameraFragment_ViewBinding binding, CameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
