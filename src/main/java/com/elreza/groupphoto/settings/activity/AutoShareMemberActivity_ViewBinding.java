/*
 * Binds the auto-share screen's views into AutoShareMemberActivity's fields and attaches click
 * listeners to the back icon, tvRight and the add button, then reverses that in unbind(). The
 * constructor fills eleven fields, and the three clickable views are also kept here so their
 * listeners can be removed. unbind() may run once: it nulls the fields, clears the listeners and
 * drops the target, and a second call throws.
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class AutoShareMemberActivity_ViewBinding<T extends AutoShareMemberActivity> implements Unbinder {
    protected T target;
    private View addShareBtnTvView;
    private View ivLeftView;
    private View tvRightView;

    /**
     * Every id must exist in source with the declared widget type; otherwise ButterKnife's Utils
     * throws IllegalStateException and the remaining fields stay unset.
     */
    @UiThread
    public AutoShareMemberActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = view;
        // Each of the three listener objects holds this binding and the target; their ids match
        // the activity's @OnClick annotation.
        view.setOnClickListener(new AutoShareMemberClickListener1(this, target));
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view2, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = view2;
        view2.setOnClickListener(new AutoShareMemberClickListener2(this, target));
        target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'emptyTipTv'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.add_share_btn_tv, "field 'addShareBtnTv' and method 'onClick'");
        target.addShareBtnTv = Utils.castView(view3, R.id.add_share_btn_tv, "field 'addShareBtnTv'", TextView.class);
        this.addShareBtnTvView = view3;
        view3.setOnClickListener(new AutoShareMemberClickListener3(this, target));
        target.emptyContactsRl = Utils.findRequiredViewAsType(source, R.id.empty_contacts_rl, "field 'emptyContactsRl'", RelativeLayout.class);
        target.addshareRecyclerview = Utils.findRequiredViewAsType(source, R.id.addshare_recyclerview, "field 'addshareRecyclerview'", RecyclerView.class);
        target.addshareRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.addshare_recyclerview_rl, "field 'addshareRecyclerviewRl'", RelativeLayout.class);
        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivLeft = null;
        target.tvMiddle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.emptyTipTv = null;
        target.addShareBtnTv = null;
        target.emptyContactsRl = null;
        target.addshareRecyclerview = null;
        target.addshareRecyclerviewRl = null;
        target.loginProgress = null;
        target.tipsTv = null;
        // Detaching releases each listener, which refers back to the activity.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
        this.addShareBtnTvView.setOnClickListener(null);
        this.addShareBtnTvView = null;
        this.target = null;
    }
}
