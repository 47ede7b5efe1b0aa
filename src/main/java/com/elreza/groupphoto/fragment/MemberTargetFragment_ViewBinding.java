/*
 * ButterKnife binding for MemberTargetFragment. The constructor looks up five required views by
 * id, assigns them to the fragment's fields and attaches click listeners to the back and
 * invitation views. unbind reverses all of it. ButterKnife.bind in the fragment's onCreateView
 * creates this class by its name and returns it as the Unbinder that onDestroyView calls.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class MemberTargetFragment_ViewBinding<T extends MemberTargetFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept only so unbind can detach their listeners.
	 */
	private View backView;
	private View invitationView;

	@UiThread
	public MemberTargetFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tipsIv = Utils.findRequiredViewAsType(source, R.id.tips_iv, "field 'tipsIv'", ImageView.class);
		target.targetRv = Utils.findRequiredViewAsType(source, R.id.target_rv, "field 'targetRv'", RecyclerView.class);
		// A required view missing from the layout makes the lookup throw, with the field and
		// method names in the message.
		view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
		target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
		backView = view;
		view.setOnClickListener(new MemberTargetBackClickListener(this, target));
		target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.invitation_tv, "field 'invitationTv' and method 'onClick'");
		target.invitationTv = Utils.castView(view, R.id.invitation_tv, "field 'invitationTv'", TextView.class);
		invitationView = view;
		view.setOnClickListener(new MemberTargetInvitationClickListener(this, target));
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here, because target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tipsIv = null;
		target.targetRv = null;
		target.backIv = null;
		target.photoIv = null;
		target.invitationTv = null;

		// Listeners are removed before the references are dropped, so the views stop calling into
		// the fragment.
		backView.setOnClickListener(null);
		backView = null;
		invitationView.setOnClickListener(null);
		invitationView = null;
		this.target = null;
	}
}
