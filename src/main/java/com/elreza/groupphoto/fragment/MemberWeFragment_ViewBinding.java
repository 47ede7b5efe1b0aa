/*
 * ButterKnife binding for MemberWeFragment. The constructor finds eight required views by id,
 * stores them on the fragment's fields and attaches click listeners to the notme and dislike text
 * views, both of which end in the fragment's onClick. unbind nulls the same fields and listeners
 * in the same order. The fragment's fields must keep these names and types, or the assignments
 * here no longer compile.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class MemberWeFragment_ViewBinding<T extends MemberWeFragment> implements Unbinder {
	protected T target;

	/**
	 * Held only so unbind can remove their listeners.
	 */
	private View notmeView;
	private View dislikeView;

	@UiThread
	public MemberWeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Each clickable view is looked up once and then cast, so the same view feeds both the
		// field and the listener; a missing id throws with the quoted description.
		view = Utils.findRequiredView(source, R.id.groupphoto_notme_tv, "field 'groupphotoNotmeTv' and method 'onClick'");
		target.groupphotoNotmeTv = Utils.castView(view, R.id.groupphoto_notme_tv, "field 'groupphotoNotmeTv'", TextView.class);
		notmeView = view;
		// The notme view uses ForwardingClickListener, while the dislike view uses
		// MemberWeFragmentClickListener.
		view.setOnClickListener(new ForwardingClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.groupphoto_dislike_tv, "field 'groupphotoDislikeTv' and method 'onClick'");
		target.groupphotoDislikeTv = Utils.castView(view, R.id.groupphoto_dislike_tv, "field 'groupphotoDislikeTv'", TextView.class);
		dislikeView = view;
		view.setOnClickListener(new MemberWeFragmentClickListener(this, target));
		// The remaining six views are lookups only and get no listener.
		target.groupphotoOptRl = Utils.findRequiredViewAsType(source, R.id.groupphoto_opt_rl, "field 'groupphotoOptRl'", RelativeLayout.class);
		target.emptyPic1Iv = Utils.findRequiredViewAsType(source, R.id.empty_pic1_iv, "field 'emptyPic1Iv'", ImageView.class);
		target.emptyInteractionRl = Utils.findRequiredViewAsType(source, R.id.empty_interaction_rl, "field 'emptyInteractionRl'", RelativeLayout.class);
		target.weRecyclerview = Utils.findRequiredViewAsType(source, R.id.we_recyclerview, "field 'weRecyclerview'", RecyclerView.class);
		target.weRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.we_recyclerview_rl, "field 'weRecyclerviewRl'", RelativeLayout.class);
		target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against unbinding twice; target is set to null at the end of the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.groupphotoNotmeTv = null;
		target.groupphotoDislikeTv = null;
		target.groupphotoOptRl = null;
		target.emptyPic1Iv = null;
		target.emptyInteractionRl = null;
		target.weRecyclerview = null;
		target.weRecyclerviewRl = null;
		target.loginProgress = null;

		// Listeners are cleared before the view references are dropped, so later clicks no longer
		// reach the fragment.
		notmeView.setOnClickListener(null);
		notmeView = null;
		dislikeView.setOnClickListener(null);
		dislikeView = null;
		this.target = null;
	}
}
