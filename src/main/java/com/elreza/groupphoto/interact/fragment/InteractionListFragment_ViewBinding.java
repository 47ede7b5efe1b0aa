/*
 * Binder that finds the fragment's five bound views in the inflated layout and writes them into
 * its package-visible fields, then sets them to null on unbind. findRequiredViewAsType throws when
 * an id is missing or the view has another type, so the layout must contain all five. unbind works
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.elreza.groupphoto.interact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class InteractionListFragment_ViewBinding<T extends InteractionListFragment> implements Unbinder{
    protected T target;

    @UiThread
    public InteractionListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.emptyInterationRl = Utils.findRequiredViewAsType(source, R.id.emptyInteration_rl, "field 'emptyInterationRl'", RelativeLayout.class);
        target.interactionRl = Utils.findRequiredViewAsType(source,R.id.interaction_rl,"field 'interactionRl'", RelativeLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.titleTopRl = Utils.findRequiredViewAsType(source, R.id.title_top_rl, "field 'titleTopRl'", RelativeLayout.class);
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emptyInterationRl = null;
        target.interactionRl = null;
        target.mRecyclerview = null;
        target.titleTopRl = null;
        target.tvMiddle = null;

        this.target = null;
    }
}
