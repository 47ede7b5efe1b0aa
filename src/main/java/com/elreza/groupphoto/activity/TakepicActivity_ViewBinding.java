/*
 * Binds the activity's preview image, video view and back and submit buttons to its fields by id,
 * and routes taps on the two buttons to its onClick. The constructor must run before those fields
 * are used. unbind reverses it by clearing the fields and click listeners and dropping the target
 * reference.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class TakepicActivity_ViewBinding<T extends TakepicActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View submitView;

    /**
     * The required lookups throw if the layout lacks an id, and the exception message names the
     * field.
     */
    @UiThread
    public TakepicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.takepicIv = Utils.findRequiredViewAsType(source, R.id.takepicIv, "field 'takepicIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitIv, "field 'submitIv' and method 'onClick'");
        target.submitIv = Utils.castView(view, R.id.submitIv, "field 'submitIv'", ImageView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.takepicVv = Utils.findRequiredViewAsType(source, R.id.takepicVv, "field 'takepicVv'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.takepicIv = null;
        target.backIv = null;
        target.submitIv = null;
        target.takepicVv = null;

        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
