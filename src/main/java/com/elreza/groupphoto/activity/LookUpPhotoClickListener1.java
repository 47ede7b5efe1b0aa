/*
 * Forwards a debounced click from a view bound by LookUpPhotoActivity_ViewBinding to
 * LookUpPhotoActivity.onClick. The base class drops taps that arrive before it re-enables.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LookUpPhotoClickListener1 extends DebouncingOnClickListener {
    final LookUpPhotoActivity_ViewBinding binding;
    final LookUpPhotoActivity activity;

    LookUpPhotoClickListener1(LookUpPhotoActivity_ViewBinding lookUpPhotoActivityViewBinding,
                              LookUpPhotoActivity lookUpPhotoActivity) {
        binding = lookUpPhotoActivityViewBinding;
        activity = lookUpPhotoActivity;
    }

    @Override
    public void doClick(View view) {
        // The activity's onClick has to branch on the view's id to pick the action.
        activity.onClick(view);
    }
}
