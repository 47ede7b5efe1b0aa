/*
 * ButterKnife binding for ShopDetailsActivity. The constructor looks up each required view in
 * source, casts it, stores it in the activity's fields and routes back-icon clicks to the
 * activity's onClick; unbind reverses all of this.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class ShopDetailsActivity_ViewBinding<T extends ShopDetailsActivity> implements Unbinder {
    protected T target;

    private View ivLeftView;

    @UiThread
    public ShopDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // every listed id must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.settingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'settingIv'", ImageView.class);
        target.titleTopRl = Utils.findRequiredViewAsType(source, R.id.title_top_rl, "field 'titleTopRl'", RelativeLayout.class);
        target.shopRecyclerview = Utils.findRequiredViewAsType(source, R.id.shop_recyclerview, "field 'shopRecyclerview'", RecyclerView.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLeft = null;
        target.tvMiddle = null;
        target.settingIv = null;
        target.titleTopRl = null;
        target.shopRecyclerview = null;
        target.loadingProgress = null;

        // The listener is detached through the saved view, since the activity's ivLeft field was
        // already nulled above.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        this.target = null;
    }
}
