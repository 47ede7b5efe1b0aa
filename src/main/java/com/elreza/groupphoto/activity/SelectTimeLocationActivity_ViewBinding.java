/*
 * Binds the twelve view fields of SelectTimeLocationActivity from a source view. It gives a
 * separate listener object to each of the four views whose ids the activity's onClick handles:
 * back icon, right-hand text, date value and location value. Every lookup is required, so a
 * missing id or a wrong view type stops construction with an exception naming the field. unbind
 * reverses the work in order: fields, then listeners, then target. A second call throws
 * IllegalStateException.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class SelectTimeLocationActivity_ViewBinding<T extends SelectTimeLocationActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were cleared.
     */
    protected T target;

    /**
     * This and the three views below are kept separately because unbind nulls the target's fields
     * before it detaches listeners.
     */
    private View ivLeftView;

    private View tvRightView;

    private View dateValueTvView;

    private View locationValueTvView;

    @UiThread
    public SelectTimeLocationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views that carry a listener are looked up as View first and then cast, so one reference
        // serves the field, the kept copy and setOnClickListener.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // Each listener class is given both this binding and the activity.
        view.setOnClickListener(new SelectTimeLocationClickListener(this, target));
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new SelectTimeLocationSecondClickListener(this, target));
        target.dateTipTv = Utils.findRequiredViewAsType(source, R.id.date_tip_tv, "field 'dateTipTv'", TextView.class);
        // dateValueTv is clickable, which is why it is also kept in dateValueTvView.
        view = Utils.findRequiredView(source, R.id.date_value_tv, "field 'dateValueTv' and method 'onClick'");
        target.dateValueTv = Utils.castView(view, R.id.date_value_tv, "field 'dateValueTv'", TextView.class);
        dateValueTvView = view;
        view.setOnClickListener(new SelectTimeLocationThirdClickListener(this, target));
        target.dateRl = Utils.findRequiredViewAsType(source, R.id.date_rl, "field 'dateRl'", RelativeLayout.class);
        target.locationTipTv = Utils.findRequiredViewAsType(source, R.id.location_tip_tv, "field 'locationTipTv'", TextView.class);
        // locationValueTv gets the fourth listener and is kept for unbind in the same way.
        view = Utils.findRequiredView(source, R.id.location_value_tv, "field 'locationValueTv' and method 'onClick'");
        target.locationValueTv = Utils.castView(view, R.id.location_value_tv, "field 'locationValueTv'", TextView.class);
        locationValueTvView = view;
        view.setOnClickListener(new SelectTimeLocationFourthClickListener(this, target));
        target.loactionRl = Utils.findRequiredViewAsType(source, R.id.loaction_rl, "field 'loactionRl'", RelativeLayout.class);
        target.selectGroupphotIv = Utils.findRequiredViewAsType(source, R.id.select_groupphot_iv, "field 'selectGroupphotIv'", ImageView.class);
        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy, because this.target is cleared only at the end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivLeft = null;
        target.tvMiddle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.dateTipTv = null;
        target.dateValueTv = null;
        target.dateRl = null;
        target.locationTipTv = null;
        target.locationValueTv = null;
        target.loactionRl = null;
        target.selectGroupphotIv = null;
        target.loginProgress = null;

        // Detached through the kept references, since the target's fields are already null at this
        // point.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        dateValueTvView.setOnClickListener(null);
        dateValueTvView = null;
        locationValueTvView.setOnClickListener(null);
        locationValueTvView = null;

        // Clearing target last makes any later unbind call throw.
        this.target = null;
    }
}
