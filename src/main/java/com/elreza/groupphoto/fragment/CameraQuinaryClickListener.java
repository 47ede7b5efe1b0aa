/*
 * Passes each debounced click on a bound camera view straight to CameraFragment.onViewClicked,
 * which receives the view and handles it.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraQuinaryClickListener extends DebouncingOnClickListener {

    final CameraFragment_ViewBinding binding;
    final CameraFragment fragment;

    CameraQuinaryClickListener(CameraFragment_ViewBinding binding, CameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
