/*
 * Connects a Camera2Fragment to its inflated layout. The constructor looks up each bound view by
 * id, assigns it to the matching field of the target, and attaches a listener object to the five
 * clickable views. unbind undoes all of this. The clickable views are also kept in fields of their
 * own, so unbind can detach their listeners after the target's fields are cleared.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.AutoFitTextureView;
import com.elreza.groupphoto.widget.Camera2ShutterBtn;

public class Camera2Fragment_ViewBinding<T extends Camera2Fragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View closeIvView;
    private View flipIvView;
    private View recaptureIvView;
    private View recaptureTvView;
    private View uploadRlView;

    @UiThread
    public Camera2Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw IllegalStateException carrying the
        // description string when the id is absent. A layout missing any of these views therefore
        // fails here, not later.
        target.mainTexture = Utils.findRequiredViewAsType(source, R.id.main_texture, "field 'mainTexture'", AutoFitTextureView.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
        // castView fails with an error naming the field if the view found is not of the field's
        // type.
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        closeIvView = view;
        // Each clickable view gets its own listener object, built from this binding and the
        // target.
        view.setOnClickListener(new Camera2ViewClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.flip_iv, "field 'flipIv' and method 'onViewClicked'");
        target.flipIv = Utils.castView(view, R.id.flip_iv, "field 'flipIv'", ImageView.class);
        flipIvView = view;
        view.setOnClickListener(new Camera2ButtonClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.recapture_iv, "field 'recaptureIv' and method 'onViewClicked'");
        target.recaptureIv = Utils.castView(view, R.id.recapture_iv, "field 'recaptureIv'", ImageView.class);
        recaptureIvView = view;
        view.setOnClickListener(new Camera2TapListener(this, target));
        view = Utils.findRequiredView(source, R.id.recapture_tv, "field 'recaptureTv' and method 'onViewClicked'");
        target.recaptureTv = Utils.castView(view, R.id.recapture_tv, "field 'recaptureTv'", TextView.class);
        recaptureTvView = view;
        view.setOnClickListener(new Camera2ControlClickListener(this, target));
        target.captureIv = Utils.findRequiredViewAsType(source, R.id.capture_iv, "field 'captureIv'", Camera2ShutterBtn.class);
        target.uploadIv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
        target.uploadTv = Utils.findRequiredViewAsType(source, R.id.upload_tv, "field 'uploadTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.upload_rl, "field 'uploadRl' and method 'onViewClicked'");
        target.uploadRl = Utils.castView(view, R.id.upload_rl, "field 'uploadRl'", RelativeLayout.class);
        uploadRlView = view;
        view.setOnClickListener(new Camera2ActionClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here instead of reaching the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainTexture = null;
        target.closeIv = null;
        target.flipIv = null;
        target.recaptureIv = null;
        target.recaptureTv = null;
        target.captureIv = null;
        target.uploadIv = null;
        target.uploadTv = null;
        target.uploadRl = null;

        // Listeners, which were given the target, are detached so the views no longer hold them
        // after unbinding.
        closeIvView.setOnClickListener(null);
        closeIvView = null;
        flipIvView.setOnClickListener(null);
        flipIvView = null;
        recaptureIvView.setOnClickListener(null);
        recaptureIvView = null;
        recaptureTvView.setOnClickListener(null);
        recaptureTvView = null;
        uploadRlView.setOnClickListener(null);
        uploadRlView = null;

        this.target = null;
    }
}
