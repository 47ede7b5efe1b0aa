/*
 * Binds CommentListActivity's views from an inflated layout and wires its two clickable views. The
 * constructor looks up each required view by id and writes it straight into the activity's fields.
 * It then attaches debounced listeners to the right icon and the send icon, which call back into
 * the activity's onClick. unbind reverses this and may run only once.
 */
package com.elreza.groupphoto.interact.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elreza.groupphoto.R;

public class CommentListActivity_ViewBinding<T extends CommentListActivity> implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the target fields are
   * nulled.
   */
  private View ivRightView;

  private View sendIvView;

  @UiThread
  public CommentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing or the view has
    // another type.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    // Looked up as a plain view first so the same instance can be cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new CommentBackClickListener(this, target));
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.emptyGuideRl = Utils.findRequiredViewAsType(source, R.id.empty_guide_rl, "field 'emptyGuideRl'", RelativeLayout.class);
    target.commentIrecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_irecyclerView, "field 'commentIrecyclerView'", IRecyclerView.class);
    target.recyclerviewRl = Utils.findRequiredViewAsType(source, R.id.recyclerview_rl, "field 'recyclerviewRl'", RelativeLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.inputChatmessageEt = Utils.findRequiredViewAsType(source, R.id.input_chatmessage_et, "field 'inputChatmessageEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_iv, "field 'sendIv' and method 'onClick'");
    target.sendIv = Utils.castView(view, R.id.send_iv, "field 'sendIv'", ImageView.class);
    sendIvView = view;
    view.setOnClickListener(new CommentSendClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.emptyGuideRl = null;
    target.commentIrecyclerView = null;
    target.recyclerviewRl = null;
    target.loginProgress = null;
    target.inputChatmessageEt = null;
    target.sendIv = null;

    // Detaching the listeners drops their references to this binding and the activity, so released
    // views no longer reach the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    sendIvView.setOnClickListener(null);
    sendIvView = null;

    this.target = null;
  }
}
