/*
 * Binds SyncActivity's views and routes debounced clicks on ivLeft to onViewClicked through an
 * anonymous listener. unbind undoes this: it nulls every bound field, detaches the ivLeft listener
 * and clears target, after which a further unbind throws IllegalStateException.
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class SyncActivity_ViewBinding<T extends SyncActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View ivLeftView;

  @UiThread
  public SyncActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tvMiddle, "field 'tvMiddle'", TextView.class);
    // Each findRequiredViewAsType throws if the id is absent or the view is of another class.
    target.syncFl = Utils.findRequiredViewAsType(source, R.id.sync_fl, "field 'syncFl'", FrameLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.syncUploadRb = Utils.findRequiredViewAsType(source, R.id.sync_upload_rb, "field 'syncUploadRb'", RadioButton.class);
    target.syncCollectRb = Utils.findRequiredViewAsType(source, R.id.sync_collect_rb, "field 'syncCollectRb'", RadioButton.class);
    target.syncTab = Utils.findRequiredViewAsType(source, R.id.sync_tab, "field 'syncTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.syncFl = null;
    target.loginProgress = null;
    target.syncUploadRb = null;
    target.syncCollectRb = null;
    target.syncTab = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
