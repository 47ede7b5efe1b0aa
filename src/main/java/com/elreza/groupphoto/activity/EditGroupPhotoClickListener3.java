/*
 * Sends a debounced click from an EditGroupPhotoActivity_ViewBinding view to
 * EditGroupPhotoActivity.onClick, where the action is chosen.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditGroupPhotoClickListener3 extends DebouncingOnClickListener {
    final EditGroupPhotoActivity_ViewBinding binding;
    final EditGroupPhotoActivity activity;

    EditGroupPhotoClickListener3(EditGroupPhotoActivity_ViewBinding editGroupPhotoActivityViewBinding,
                                 EditGroupPhotoActivity editGroupPhotoActivity) {
        binding = editGroupPhotoActivityViewBinding;
        activity = editGroupPhotoActivity;
    }

    @Override
    public void doClick(View view) {
        // The binding field is kept, but only the activity is used to deliver the click.
        activity.onClick(view);
    }
}
