/*
 * Closes the image viewer by finishing the activity that hosts the fragment, not just by removing
 * the fragment.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.view.View;

class ImageViewCloseClickListener implements View.OnClickListener {
    final ImageViewFragment target;

    ImageViewCloseClickListener(ImageViewFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.getActivity().finish();
    }
}
