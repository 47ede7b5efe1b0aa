/*
 * Forwards debounced clicks on a bound camera view to CameraFragment.onViewClicked with the
 * clicked view, leaving the fragment to tell which control was pressed.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraQuaternaryClickListener extends DebouncingOnClickListener {

    final CameraFragment_ViewBinding binding;
    final CameraFragment fragment;

    CameraQuaternaryClickListener(CameraFragment_ViewBinding binding, CameraFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
