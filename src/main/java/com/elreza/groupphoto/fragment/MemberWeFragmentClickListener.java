/*
 * Forwards each click on MemberWeFragment's bound views to the fragment's onClick;
 * DebouncingOnClickListener drops repeated clicks that arrive in quick succession before doClick
 * runs.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberWeFragmentClickListener extends DebouncingOnClickListener {
	final MemberWeFragment_ViewBinding binding;
	final MemberWeFragment fragment;

	MemberWeFragmentClickListener(MemberWeFragment_ViewBinding binding, MemberWeFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
