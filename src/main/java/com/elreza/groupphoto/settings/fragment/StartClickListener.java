/*
 * Forwards taps on the start button to SyncFragment.onViewClicked; as a DebouncingOnClickListener
 * it ignores further clicks that arrive in quick succession, so a burst of taps starts one restore
 * run rather than several.
 */
package com.elreza.groupphoto.settings.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartClickListener extends DebouncingOnClickListener {
    final SyncFragment_ViewBinding binding;
    final SyncFragment fragment;

    StartClickListener(SyncFragment_ViewBinding syncFragment_ViewBinding, SyncFragment syncFragment) {
        binding = syncFragment_ViewBinding;
        fragment = syncFragment;
    }

    @Override  // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        fragment.onViewClicked();
    }
}
