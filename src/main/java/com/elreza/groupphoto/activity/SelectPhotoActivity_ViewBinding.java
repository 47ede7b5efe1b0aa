/*
 * Looks up the views of a SelectPhotoActivity layout inside a source view, stores them in the
 * activity's fields, and puts click listeners on the left icon and the right-hand text. The
 * constructor runs on the UI thread and must finish before the activity reads those fields. unbind
 * undoes the work: it nulls each field, removes both listeners and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class SelectPhotoActivity_ViewBinding<T extends SelectPhotoActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects
     * that bindings were already cleared.
     */
    protected T target;

    /**
     * The two clickable views are kept here as well as in the target, so unbind can still reach
     * them to remove listeners after it has nulled the target's fields.
     */
    private View ivLeftView;

    private View tvRightView;

    @UiThread
    public SelectPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Found once as a plain View and then cast, so the same object is stored in the field,
        // kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The listener is built from both this binding and the activity.
        view.setOnClickListener(new SelectPhotoClick1(this, target));
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new SelectPhotoClick2(this, target));
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.categoryButton = Utils.findRequiredViewAsType(source, R.id.category_button, "field 'categoryButton'", Button.class);
        target.popupAnchorView = Utils.findRequiredViewAsType(source, R.id.popup_anchor_view, "field 'popupAnchorView'", RelativeLayout.class);
        target.tipCloudRl = Utils.findRequiredViewAsType(source, R.id.photo_cloud_tip, "field 'tipCloudRl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy, because this.target is cleared only as the last step.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivLeft = null;
        target.tvMiddle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.recyclerview = null;
        target.loadingProgress = null;
        target.tipsTv = null;
        target.categoryButton = null;
        target.popupAnchorView = null;
        target.tipCloudRl = null;

        // Listeners are removed through the kept views, since the target's fields were already set
        // to null above.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;

        this.target = null;
    }
}
