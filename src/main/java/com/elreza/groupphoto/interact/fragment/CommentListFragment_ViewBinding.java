/*
 * Butter Knife binding for CommentListFragment. The constructor finds each bound view in the
 * inflated source by id and assigns it to the fragment's fields. It also attaches a click listener
 * on the empty guide that calls the fragment's onClick. unbind clears those fields and that
 * listener, and a second call throws.
 */
package com.elreza.groupphoto.interact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elreza.groupphoto.R;

public class CommentListFragment_ViewBinding<T extends CommentListFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the empty guide view so unbind can remove the click listener from it.
   */
  private View clickableView;

  @UiThread
  public CommentListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing from the source view.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.emptyGuideRl = Utils.findRequiredViewAsType(source, R.id.empty_guide_rl, "field 'emptyGuideRl'", RelativeLayout.class);
    target.commentIrecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_irecycler_view, "field 'commentIrecyclerView'", IRecyclerView.class);
    target.recyclerviewRl = Utils.findRequiredViewAsType(source, R.id.recyclerview_rl, "field 'recyclerviewRl'", RelativeLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    // The empty guide is looked up again for the method binding; it is the same view as
    // emptyGuideRl.
    view = Utils.findRequiredView(source, R.id.empty_guide_rl, "method 'onClick'");
    clickableView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding that was already unbound, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.emptyGuideRl = null;
    target.commentIrecyclerView = null;
    target.recyclerviewRl = null;
    target.loginProgress = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous class.
    clickableView.setOnClickListener(null);
    clickableView = null;

    // Clearing the target arms the check above for any later unbind call.
    this.target = null;
  }
}
