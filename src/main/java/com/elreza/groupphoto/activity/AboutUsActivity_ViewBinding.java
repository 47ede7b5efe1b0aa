/*
 * Connects AboutUsActivity's view fields and click handler to the inflated layout. The constructor
 * finds each view by id in source, checks its type and stores it on the target. The back icon and
 * share text also get a click listener that forwards to target.onClick, and those two views are
 * kept in fields so unbind can detach them. unbind clears every field and listener and drops the
 * target, so a second call throws.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View view2131296612;

  private View view2131296264;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296612 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.aboutLogo = Utils.findRequiredViewAsType(source, R.id.about_logo, "field 'aboutLogo'", ImageView.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.tip_iv, "field 'tipIv'", ImageView.class);
    target.weQrcodeIv = Utils.findRequiredViewAsType(source, R.id.we_qrcode_Iv, "field 'weQrcodeIv'", ImageView.class);
    target.aboutTipTv = Utils.findRequiredViewAsType(source, R.id.about_tip_tv, "field 'aboutTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_share_tv, "field 'aboutShareTv' and method 'onClick'");
    target.aboutShareTv = Utils.castView(view, R.id.about_share_tv, "field 'aboutShareTv'", TextView.class);
    view2131296264 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aboutTop = Utils.findRequiredViewAsType(source, R.id.about_top, "field 'aboutTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call fails
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.aboutLogo = null;
    target.tvAboutVersion = null;
    target.tipIv = null;
    target.weQrcodeIv = null;
    target.aboutTipTv = null;
    target.aboutShareTv = null;
    target.aboutTop = null;

    // Removing the listeners keeps these views from calling onClick on the released activity.
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296264.setOnClickListener(null);
    view2131296264 = null;

    this.target = null;
  }
}
