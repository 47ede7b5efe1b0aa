/*
 * Wires LookUpVideoActivity's fields to views in the layout rooted at source, and attaches click
 * listeners to the five buttons handled by the activity's onClick. The constructor fills every
 * field at once, while unbind clears them and removes the listeners. Each binding instance can be
 * unbound only once, because the target is nulled at the end and checked at the start.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.baiduvideo.BDCloudVideoView;

public class LookUpVideoActivity_ViewBinding<T extends LookUpVideoActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The five clickable views are kept so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View backView;
    private View collectView;
    private View deleteView;
    private View editView;
    private View downloadView;

    @UiThread
    public LookUpVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws IllegalStateException naming the field when the id
        // is missing from the layout or has the wrong type, so a layout change fails here rather
        // than later.
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.imageLoadingPb = Utils.findRequiredViewAsType(source, R.id.image_loading_pb, "field 'imageLoadingPb'", ProgressBar.class);
        target.imageGiv = Utils.findRequiredViewAsType(source, R.id.image_gv, "field 'imageGiv'", ImageView.class);
        target.lookupImageRl = Utils.findRequiredViewAsType(source, R.id.lookup_image_rl, "field 'lookupImageRl'", RelativeLayout.class);
        // Clickable views are found and then cast in two steps, because the plain view is also
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        this.backView = view;
        // The back button gets a different listener class than the other four buttons; each
        // listener holds both this binding and the target.
        view.setOnClickListener(new LookUpVideoDebouncingClickListener(this, target));
        target.lookupCollectIv = Utils.findRequiredViewAsType(source, R.id.lookup_collect_iv, "field 'lookupCollectIv'", ImageView.class);
        target.lookupCollectTv = Utils.findRequiredViewAsType(source, R.id.lookup_collect_tv, "field 'lookupCollectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lookup_collect_rl, "field 'lookupCollectRl' and method 'onClick'");
        target.lookupCollectRl = Utils.castView(view, R.id.lookup_collect_rl, "field 'lookupCollectRl'", RelativeLayout.class);
        this.collectView = view;
        view.setOnClickListener(new LookUpVideoClickListener(this, target));
        target.lookupEditIv = Utils.findRequiredViewAsType(source, R.id.lookup_edit_iv, "field 'lookupEditIv'", ImageView.class);
        target.lookupEditTv = Utils.findRequiredViewAsType(source, R.id.lookup_edit_tv, "field 'lookupEditTv'", TextView.class);
        target.lookupDeleteIv = Utils.findRequiredViewAsType(source, R.id.lookup_delete_iv, "field 'lookupDeleteIv'", ImageView.class);
        target.lookupDeleteTv = Utils.findRequiredViewAsType(source, R.id.lookup_delete_tv, "field 'lookupDeleteTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lookup_edit_rl, "field 'lookupEditRl' and method 'onClick'");
        target.lookupEditRl = Utils.castView(view, R.id.lookup_edit_rl, "field 'lookupEditRl'", RelativeLayout.class);
        this.editView = view;
        view.setOnClickListener(new LookUpVideoClickOne(this, target));
        view = Utils.findRequiredView(source, R.id.lookup_delete_rl, "field 'lookupDeleteRl' and method 'onClick'");
        target.lookupDeleteRl = Utils.castView(view, R.id.lookup_delete_rl, "field 'lookupDeleteRl'", RelativeLayout.class);
        this.deleteView = view;
        view.setOnClickListener(new LookUpVideoClickTwo(this, target));
        target.menuPlayRl = Utils.findRequiredViewAsType(source, R.id.lookup_menu_rl, "field 'menuPlayRl'", LinearLayout.class);
        target.mPlayView = Utils.findRequiredViewAsType(source, R.id.videoview_bdcvv, "field 'mPlayView'", BDCloudVideoView.class);
        target.allVideoRl = Utils.findRequiredViewAsType(source, R.id.video_all_rl, "field 'allVideoRl'", RelativeLayout.class);
        target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progress1'", RoundCornerProgressBar.class);
        target.downloadVideoRl = Utils.findRequiredViewAsType(source, R.id.download_rl, "field 'downloadVideoRl'", RelativeLayout.class);
        target.lookupDownloadIv = Utils.findRequiredViewAsType(source, R.id.lookup_download_iv, "field 'lookupDownloadIv'", ImageView.class);
        target.lookupDownloadTv = Utils.findRequiredViewAsType(source, R.id.lookup_download_tv, "field 'lookupDownloadTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lookup_download_rl, "field 'lookupDownloadRl' and method 'onClick'");
        target.lookupDownloadRl = Utils.castView(view, R.id.lookup_download_rl, "field 'lookupDownloadRl'", RelativeLayout.class);
        this.downloadView = view;
        view.setOnClickListener(new LookUpVideoClickThree(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently running again on nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressTv = null;
        target.tipTv = null;
        target.imageLoadingPb = null;
        target.imageGiv = null;
        target.lookupImageRl = null;
        target.backIv = null;
        target.lookupCollectIv = null;
        target.lookupCollectTv = null;
        target.lookupCollectRl = null;
        target.lookupEditIv = null;
        target.lookupEditTv = null;
        target.lookupDeleteIv = null;
        target.lookupDeleteTv = null;
        target.lookupEditRl = null;
        target.lookupDeleteRl = null;
        target.menuPlayRl = null;
        target.mPlayView = null;
        target.allVideoRl = null;
        target.progress1 = null;
        target.downloadVideoRl = null;
        target.lookupDownloadIv = null;
        target.lookupDownloadTv = null;
        target.lookupDownloadRl = null;

        // Clearing the listeners drops the views' references to the listener objects, which hold
        // the binding and the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.collectView.setOnClickListener(null);
        this.collectView = null;
        this.editView.setOnClickListener(null);
        this.editView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;

        this.target = null;
    }
}
