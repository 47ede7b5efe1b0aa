/*
 * Binds TargetFragment's views by id, wires click handling for the back and invite views, and
 * clears all of it on unbind. The constructor fills five fields on the target and keeps the two
 * clickable views so unbind can remove their listeners. A missing or wrong-typed view makes the
 * find or cast calls throw, naming the quoted field. unbind may run only once; a second call
 * throws because target is already null.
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

public class TargetFragment_ViewBinding<T extends TargetFragment> implements Unbinder {
    protected T target;

    private View backView;

    private View invitationView;

    @UiThread
    public TargetFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tipsIv = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'tipsIv'", ImageView.class);
        target.targetRv = Utils.findRequiredViewAsType(source, R.id.rv_target, "field 'targetRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backView = view;
        // Clicks go through a listener object that is given both this binding and the target.
        view.setOnClickListener(new TargetViewClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'invitationTv' and method 'onClick'");
        target.invitationTv = Utils.castView(view, R.id.tv_invite, "field 'invitationTv'", TextView.class);
        invitationView = view;
        view.setOnClickListener(new TargetButtonClickListener(this, target));
        target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tipsIv = null;
        target.targetRv = null;
        target.backIv = null;
        target.invitationTv = null;
        target.photoIv = null;

        // Listeners are removed before the view references are dropped, so the views stop
        // referring to the listener objects that hold the binding and target.
        backView.setOnClickListener(null);
        backView = null;
        invitationView.setOnClickListener(null);
        invitationView = null;

        this.target = null;
    }
}
