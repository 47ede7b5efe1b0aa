/*
 * A second debounced ButterKnife listener that hands every accepted click to
 * AboutUsActivity.onClick along with the clicked view.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutUsClickListenerTwo extends DebouncingOnClickListener {
    final AboutUsActivity_ViewBinding binding;
    final AboutUsActivity activity;

    AboutUsClickListenerTwo(AboutUsActivity_ViewBinding aboutUsActivity_viewBinding, AboutUsActivity aboutUsActivity) {
        this.binding = aboutUsActivity_viewBinding;
        this.activity = aboutUsActivity;
    }

    /**
     * The base class calls this only for clicks it does not drop as too quick, so the activity
     * sees at most one of a rapid burst.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
