/*
 * Binds RelationshipActivity's views from the inflated layout and routes back-button clicks
 * through a debounced listener to the activity's onClick. The constructor fills every target
 * field, and unbind nulls them and detaches that listener. A binding can be unbound only once.
 */
package com.elreza.groupphoto.settings.activity;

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

public class RelationshipActivity_ViewBinding<T extends RelationshipActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back button so unbind can remove its listener; no other view here gets a listener.
     */
    private View view2131296612;

    @UiThread
    public RelationshipActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first, so the one reference can both fill ivLeft and receive the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view2131296612 = view;
        view.setOnClickListener(new RelationshipBackClickListener(this, target));
        // findRequiredViewAsType throws when the id is absent or the view is of another type; the
        // quoted text names the field in that error.
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.relationshipRecyclerview = Utils.findRequiredViewAsType(source, R.id.relationship_recyclerview, "field 'relationshipRecyclerview'", RecyclerView.class);
        target.relationshipRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.relationship_recyclerview_rl, "field 'relationshipRecyclerviewRl'", RelativeLayout.class);
        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLeft = null;
        target.tvMiddle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.relationshipRecyclerview = null;
        target.relationshipRecyclerviewRl = null;
        target.loginProgress = null;

        // Removing the listener drops the view's reference to it and, through it, to the activity.
        view2131296612.setOnClickListener(null);
        view2131296612 = null;

        this.target = null;
    }
}
