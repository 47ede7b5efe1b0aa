/*
 * Binds WeFragment's view fields from an inflated layout and wires five clickable views to the
 * fragment's onClick, then undoes both in unbind. The constructor looks up each id under source,
 * casts the view to the field's type and stores it in the target. ButterKnife's required lookups
 * throw if an id is missing or the view has another type. The clickable views are also kept in
 * private fields so unbind can detach their listeners, and a second unbind call throws.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class WeFragment_ViewBinding<T extends WeFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, so null marks a binding that is
   * already cleared.
   */
  protected T target;

  /**
   * These views are kept only for unbind, so their listeners can be removed after the target's
   * fields are nulled.
   */
  private View weTabView;

  private View leftTabView;

  private View rightTabView;

  private View titleSearchMenuRlView;

  private View titleRightMenuRlView;

  @UiThread
  public WeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is not found, the description string goes into the exception message and names
    // both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.we_tab, "field 'weTab' and method 'onClick'");
    // castView reuses the view just found rather than looking it up again, and fails if it is not
    // an ImageView.
    target.weTab = Utils.castView(view, R.id.we_tab, "field 'weTab'", ImageView.class);
    weTabView = view;
    // Each anonymous debouncing listener passes the clicked view, so the single onClick can tell
    // the five sources apart while rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click method use findRequiredViewAsType, which does lookup and cast in one
    // call, and they need no private copy.
    target.logoWeIv = Utils.findRequiredViewAsType(source, R.id.logo_we_iv, "field 'logoWeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_tab, "field 'leftTab' and method 'onClick'");
    target.leftTab = Utils.castView(view, R.id.left_tab, "field 'leftTab'", ImageView.class);
    leftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tab, "field 'rightTab' and method 'onClick'");
    target.rightTab = Utils.castView(view, R.id.right_tab, "field 'rightTab'", ImageView.class);
    rightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.searchMenuIv = Utils.findRequiredViewAsType(source, R.id.search_menu_iv, "field 'searchMenuIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_search_menu_rl, "field 'titleSearchMenuRl' and method 'onClick'");
    target.titleSearchMenuRl = Utils.castView(view, R.id.title_search_menu_rl, "field 'titleSearchMenuRl'", RelativeLayout.class);
    titleSearchMenuRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.doubleClickRl = Utils.findRequiredViewAsType(source, R.id.double_click_rl, "field 'doubleClickRl'", RelativeLayout.class);
    // sr1 is the swipe-refresh layout that RefreshRunnable switches to refreshing.
    target.sr1 = Utils.findRequiredViewAsType(source, R.id.sr_1, "field 'sr1'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_right_menu_rl, "field 'titleRightMenuRl' and method 'onClick'");
    target.titleRightMenuRl = Utils.castView(view, R.id.title_right_menu_rl, "field 'titleRightMenuRl'", RelativeLayout.class);
    titleRightMenuRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tabhostTitleRl = Utils.findRequiredViewAsType(source, R.id.tabhost_title_rl, "field 'tabhostTitleRl'", RelativeLayout.class);
    target.emptyPic1Iv = Utils.findRequiredViewAsType(source, R.id.empty_pic1_iv, "field 'emptyPic1Iv'", ImageView.class);
    target.emptyInteractionRl = Utils.findRequiredViewAsType(source, R.id.empty_interaction_rl, "field 'emptyInteractionRl'", RelativeLayout.class);
    target.weRecyclerview = Utils.findRequiredViewAsType(source, R.id.we_recyclerview, "field 'weRecyclerview'", RecyclerView.class);
    target.weRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.we_recyclerview_rl, "field 'weRecyclerviewRl'", FrameLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This triggers on any call after the first, because the final step of unbind clears
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all fifteen fields drops the fragment's references to the old view hierarchy, so
    // later reads in the fragment see null.
    target.weTab = null;
    target.logoWeIv = null;
    target.leftTab = null;
    target.rightTab = null;
    target.searchMenuIv = null;
    target.titleSearchMenuRl = null;
    target.doubleClickRl = null;
    target.sr1 = null;
    target.titleRightMenuRl = null;
    target.tabhostTitleRl = null;
    target.emptyPic1Iv = null;
    target.emptyInteractionRl = null;
    target.weRecyclerview = null;
    target.weRecyclerviewRl = null;
    target.loginProgress = null;

    // Listeners are detached through the private copies because the target's fields were already
    // nulled above.
    weTabView.setOnClickListener(null);
    weTabView = null;
    leftTabView.setOnClickListener(null);
    leftTabView = null;
    rightTabView.setOnClickListener(null);
    rightTabView = null;
    titleSearchMenuRlView.setOnClickListener(null);
    titleSearchMenuRlView = null;
    titleRightMenuRlView.setOnClickListener(null);
    titleRightMenuRlView = null;

    // This is cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
