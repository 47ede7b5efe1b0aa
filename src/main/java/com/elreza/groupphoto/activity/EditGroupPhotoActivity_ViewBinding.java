/*
 * Binds EditGroupPhotoActivity's views in Butter Knife style. The constructor looks up each
 * required view in source, casts it into the matching field of the target, and gives each of the
 * four clickable views its own listener. Those four views are kept so that unbind can detach their
 * listeners. unbind nulls every bound field, removes the listeners and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditGroupPhotoActivity_ViewBinding<T extends EditGroupPhotoActivity> implements Unbinder {
    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View dateValueView;
    private View ivLeftView;
    private View locationValueView;
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    protected T target;
    private View tvRightView;

    @UiThread
    public EditGroupPhotoActivity_ViewBinding(T target2, View source) {
        this.target = target2;
        View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target2.ivLeft = (ImageView) Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = view;
        view.setOnClickListener(new EditGroupPhotoClickListener1(this, target2));
        // Views with no click handler use findRequiredViewAsType, which finds and casts in one
        // step.
        target2.tvMiddle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target2.ivRight = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target2.tvRight = (TextView) Utils.castView(view2, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = view2;
        view2.setOnClickListener(new EditGroupPhotoClickListener2(this, target2));
        target2.dateTipTv = (TextView) Utils.findRequiredViewAsType(source, R.id.date_tip_tv, "field 'dateTipTv'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.date_value_tv, "field 'dateValueTv' and method 'onClick'");
        target2.dateValueTv = (TextView) Utils.castView(view3, R.id.date_value_tv, "field 'dateValueTv'", TextView.class);
        this.dateValueView = view3;
        view3.setOnClickListener(new EditGroupPhotoClickListener3(this, target2));
        target2.dateRl = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.date_rl, "field 'dateRl'", RelativeLayout.class);
        target2.locationTipTv = (TextView) Utils.findRequiredViewAsType(source, R.id.location_tip_tv, "field 'locationTipTv'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.location_value_tv, "field 'locationValueTv' and method 'onClick'");
        target2.locationValueTv = (TextView) Utils.castView(view4, R.id.location_value_tv, "field 'locationValueTv'", TextView.class);
        this.locationValueView = view4;
        view4.setOnClickListener(new EditGroupPhotoClickListener4(this, target2));
        target2.loactionRl = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.loaction_rl, "field 'loactionRl'", RelativeLayout.class);
        target2.selectGroupphotIv = (ImageView) Utils.findRequiredViewAsType(source, R.id.select_groupphot_iv, "field 'selectGroupphotIv'", ImageView.class);
        target2.loginProgress = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target2 = this.target;
        if (target2 != null) {
            target2.ivLeft = null;
            target2.tvMiddle = null;
            target2.ivRight = null;
            target2.tvRight = null;
            target2.dateTipTv = null;
            target2.dateValueTv = null;
            target2.dateRl = null;
            target2.locationTipTv = null;
            target2.locationValueTv = null;
            target2.loactionRl = null;
            target2.selectGroupphotIv = null;
            target2.loginProgress = null;
            // Listeners are removed through the kept views rather than target fields, because
            // those fields were nulled just above.
            this.ivLeftView.setOnClickListener(null);
            this.ivLeftView = null;
            this.tvRightView.setOnClickListener(null);
            this.tvRightView = null;
            this.dateValueView.setOnClickListener(null);
            this.dateValueView = null;
            this.locationValueView.setOnClickListener(null);
            this.locationValueView = null;
            // With target cleared, any later unbind falls through to the exception.
            this.target = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
