/*
 * A debounced click handler that passes each click straight to the fragment's onClick; the stored
 * binding is never read here.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForwardingClickListener extends DebouncingOnClickListener {
    final MemberWeFragment_ViewBinding binding;
    final MemberWeFragment fragment;

    ForwardingClickListener(MemberWeFragment_ViewBinding c, MemberWeFragment f) {
        binding = c;
        fragment = f;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
