/*
 * Connects the activity's layout views to its fields. For the collect, edit, delete and download
 * layouts it installs debouncing listeners that forward to onClick and keeps each of those views
 * so unbind can detach them. unbind clears every field and listener and throws if called a second
 * time.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.polites.android.GestureImageView;
import com.elreza.groupphoto.R;

public class LookUpPhotoActivity_ViewBinding<T extends LookUpPhotoActivity> implements Unbinder {
/**
 * Held only until unbind; it is also the already-unbound flag.
 */
protected T target;

private View editClickView;

private View collectClickView;

/**
 * Each findRequired call throws if the id is missing or has the wrong type, so the layout must
 * contain every bound view.
 */
@UiThread
public LookUpPhotoActivity_ViewBinding(final T target, View source) {
this.target = target;
View view;
target.imageLoadingPb = Utils.findRequiredViewAsType(source, R.id.image_loading_pb, "field 'imageLoadingPb'", ProgressBar.class);
target.imageGiv = Utils.findRequiredViewAsType(source, R.id.image_giv, "field 'imageGiv'", GestureImageView.class);
target.lookupImageRl = Utils.findRequiredViewAsType(source, R.id.lookup_image_rl, "field 'lookupImageRl'", RelativeLayout.class);
target.choosefaceTv = Utils.findRequiredViewAsType(source, R.id.choosefaceTv, "field 'choosefaceTv'", TextView.class);
target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
target.lookupCollectIv = Utils.findRequiredViewAsType(source, R.id.lookup_collect_iv, "field 'lookupCollectIv'", ImageView.class);
target.lookupCollectTv = Utils.findRequiredViewAsType(source, R.id.lookup_collect_tv, "field 'lookupCollectTv'", TextView.class);
// The clickable views are looked up as plain Views first so that the same reference can be cast
// into the field and kept for detaching later.
view = Utils.findRequiredView(source, R.id.lookup_collect_rl, "field 'lookupCollectRl' and method 'onClick'");
target.lookupCollectRl = Utils.castView(view, R.id.lookup_collect_rl, "field 'lookupCollectRl'", RelativeLayout.class);
this.collectClickView = view;
// DebouncingOnClickListener drops clicks that arrive while a previous click is still being
// handled, on top of the activity's own fast-click check.
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.onClick(p0);
}

});
target.lookupEditIv = Utils.findRequiredViewAsType(source, R.id.lookup_edit_iv, "field 'lookupEditIv'", ImageView.class);
target.lookupEditTv = Utils.findRequiredViewAsType(source, R.id.lookup_edit_tv, "field 'lookupEditTv'", TextView.class);
target.lookupDeleteIv = Utils.findRequiredViewAsType(source, R.id.lookup_delete_iv, "field 'lookupDeleteIv'", ImageView.class);
target.lookupDeleteTv = Utils.findRequiredViewAsType(source, R.id.lookup_delete_tv, "field 'lookupDeleteTv'", TextView.class);
view = Utils.findRequiredView(source, R.id.lookup_edit_rl, "field 'lookupEditRl' and method 'onClick'");
target.lookupEditRl = Utils.castView(view, R.id.lookup_edit_rl, "field 'lookupEditRl'", RelativeLayout.class);
this.editClickView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.onClick(p0);
}

});
view = Utils.findRequiredView(source, R.id.lookup_delete_rl, "field 'lookupDeleteRl' and method 'onClick'");
target.lookupDeleteRl = Utils.castView(view, R.id.lookup_delete_rl, "field 'lookupDeleteRl'", RelativeLayout.class);
this.deleteClickView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.onClick(p0);
}

});
target.menuPlayRl = Utils.findRequiredViewAsType(source, R.id.menu_play_rl, "field 'menuPlayRl'", LinearLayout.class);
target.lookupDownloadIv = Utils.findRequiredViewAsType(source, R.id.lookup_download_iv, "field 'lookupDownloadIv'", ImageView.class);
target.lookupDownloadTv = Utils.findRequiredViewAsType(source, R.id.lookup_download_tv, "field 'lookupDownloadTv'", TextView.class);
view = Utils.findRequiredView(source, R.id.lookup_download_rl, "field 'lookupDownloadRl' and method 'onClick'");
target.lookupDownloadRl = Utils.castView(view, R.id.lookup_download_rl, "field 'lookupDownloadRl'", RelativeLayout.class);
this.downloadClickView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.onClick(p0);
}

});
}

@Override
@CallSuper
public void unbind() {
T target = this.target;
// A second unbind finds target already null and fails here.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
target.imageLoadingPb = null;
target.imageGiv = null;
target.lookupImageRl = null;
target.choosefaceTv = null;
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
target.lookupDownloadIv = null;
target.lookupDownloadTv = null;
target.lookupDownloadRl = null;

// Each stored clickable view has its listener removed so it no longer refers to the activity.
this.collectClickView.setOnClickListener(null);
this.collectClickView = null;

this.editClickView.setOnClickListener(null);
this.editClickView = null;

this.deleteClickView.setOnClickListener(null);
this.deleteClickView = null;

this.downloadClickView.setOnClickListener(null);
this.downloadClickView = null;

this.target = null;
}

	/**
	 * Kept, like the other two stored views, only so unbind can clear their listeners.
	 */
	private View deleteClickView;

	private View downloadClickView;
}
