/*
 * ButterKnife binding for StartUpActivity. The constructor looks up the splash image, container
 * and skip layout in source and stores them in the activity's fields. unbind nulls those fields
 * and throws if called twice. No click listener is bound here, because initData sets the skip
 * listener itself.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class StartUpActivity_ViewBinding<T extends StartUpActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StartUpActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.startupIv = Utils.findRequiredViewAsType(source, R.id.startup_iv, "field 'startupIv'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.skipRl = Utils.findRequiredViewAsType(source, R.id.skip_rl, "field 'skipRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.startupIv = null;
        target.container = null;
        target.skipRl = null;

        this.target = null;
    }
}
