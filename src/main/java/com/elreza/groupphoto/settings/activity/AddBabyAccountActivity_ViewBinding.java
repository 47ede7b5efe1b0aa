/*
 * Binds the add-baby-account screen's views into the activity's fields and wires their clicks,
 * then undoes both in unbind(). The constructor looks up each id in the source view, casts it to
 * the field's widget type and stores it on the target. For the eight clickable views it also keeps
 * the untyped View in a private field and installs a listener built from this binding and the
 * target. unbind() may run once after construction: it nulls every target field it set, detaches
 * those eight listeners and drops the target, and a second call throws.
 */
package com.elreza.groupphoto.settings.activity;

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

public class AddBabyAccountActivity_ViewBinding<T extends AddBabyAccountActivity> implements Unbinder {
    /**
     * Activity whose fields receive the views; it becomes null at the end of unbind(), which is
     * how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Untyped views that got click listeners, kept so unbind() can remove the listeners; the
     * target's typed fields are cleared separately.
     */
    private View birthdayRlView;
    private View cameraIvView;
    private View companyRlView;
    private View ivLeftView;
    private View nameRlView;
    private View relationshipRlView;
    private View sexRlView;
    private View tvRightView;

    /**
     * Runs on the UI thread and needs every id below present in source. A missing id or a view of
     * the wrong widget type makes ButterKnife's Utils throw IllegalStateException, with the
     * description string in its message, so binding stops at that lookup and later fields stay
     * unset.
     */
    @UiThread
    public AddBabyAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView followed by castView is used here, not findRequiredViewAsType, because
        // the untyped View is also kept for the listener field.
        View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = view;
        // Each clickable view gets its own listener object holding both this binding and the
        // target; the listener classes are numbered in binding order.
        view.setOnClickListener(new AddBabyAccountClickListener1(this, target));
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.titleTopRl = Utils.findRequiredViewAsType(source, R.id.title_top_rl, "field 'titleTopRl'", RelativeLayout.class);
        target.memberHeaderIv = Utils.findRequiredViewAsType(source, R.id.member_header_iv, "field 'memberHeaderIv'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.camera_iv, "field 'cameraIv' and method 'onClick'");
        target.cameraIv = Utils.castView(view2, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
        this.cameraIvView = view2;
        view2.setOnClickListener(new AddBabyAccountClickListener2(this, target));
        target.headRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'headRl'", RelativeLayout.class);
        target.memberHeaderLayout = Utils.findRequiredViewAsType(source, R.id.member_header_layout, "field 'memberHeaderLayout'", RelativeLayout.class);
        target.nameValTv = Utils.findRequiredViewAsType(source, R.id.name_val_tv, "field 'nameValTv'", TextView.class);
        target.nameIv = Utils.findRequiredViewAsType(source, R.id.name_iv, "field 'nameIv'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onClick'");
        target.nameRl = Utils.castView(view3, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
        this.nameRlView = view3;
        view3.setOnClickListener(new AddBabyAccountClickListener3(this, target));
        target.sexValTv = Utils.findRequiredViewAsType(source, R.id.sex_val_tv, "field 'sexValTv'", TextView.class);
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
        View view4 = Utils.findRequiredView(source, R.id.sex_rl, "field 'sexRl' and method 'onClick'");
        target.sexRl = Utils.castView(view4, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
        this.sexRlView = view4;
        view4.setOnClickListener(new AddBabyAccountClickListener4(this, target));
        target.birthdayValTv = Utils.findRequiredViewAsType(source, R.id.birthday_val_tv, "field 'birthdayValTv'", TextView.class);
        target.birthdayIv = Utils.findRequiredViewAsType(source, R.id.birthday_iv, "field 'birthdayIv'", ImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.birthday_rl, "field 'birthdayRl' and method 'onClick'");
        target.birthdayRl = Utils.castView(view5, R.id.birthday_rl, "field 'birthdayRl'", RelativeLayout.class);
        this.birthdayRlView = view5;
        view5.setOnClickListener(new AddBabyAccountClickListener5(this, target));
        target.relationshipValTv = Utils.findRequiredViewAsType(source, R.id.relationship_val_tv, "field 'relationshipValTv'", TextView.class);
        target.relationshipIv = Utils.findRequiredViewAsType(source, R.id.relationship_iv, "field 'relationshipIv'", ImageView.class);
        View view6 = Utils.findRequiredView(source, R.id.relationship_rl, "field 'relationshipRl' and method 'onClick'");
        target.relationshipRl = Utils.castView(view6, R.id.relationship_rl, "field 'relationshipRl'", RelativeLayout.class);
        this.relationshipRlView = view6;
        view6.setOnClickListener(new AddBabyAccountClickListener6(this, target));
        View view7 = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view7, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = view7;
        view7.setOnClickListener(new AddBabyAccountClickListener7(this, target));
        target.companyValTv = Utils.findRequiredViewAsType(source, R.id.company_val_tv, "field 'companyValTv'", TextView.class);
        target.companyIv = Utils.findRequiredViewAsType(source, R.id.company_iv, "field 'companyIv'", ImageView.class);
        View view8 = Utils.findRequiredView(source, R.id.company_rl, "field 'companyRl' and method 'onClick'");
        target.companyRl = Utils.castView(view8, R.id.company_rl, "field 'companyRl'", RelativeLayout.class);
        this.companyRlView = view8;
        view8.setOnClickListener(new AddBabyAccountClickListener8(this, target));
        // loginProgress is the last lookup and has no listener, so unbind() only nulls it and
        // detaches nothing.
        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    }

    /**
     * Clears the fields first, then the listeners, and drops target last so the null check above
     * stays meaningful for any later call.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checked before anything is touched, so a repeated call leaves the activity's fields
        // unchanged.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivLeft = null;
        target.tvMiddle = null;
        target.titleTopRl = null;
        target.memberHeaderIv = null;
        target.cameraIv = null;
        target.headRl = null;
        target.memberHeaderLayout = null;
        target.nameValTv = null;
        target.nameIv = null;
        target.nameRl = null;
        target.sexValTv = null;
        target.sexIv = null;
        target.sexRl = null;
        target.birthdayValTv = null;
        target.birthdayIv = null;
        target.birthdayRl = null;
        target.relationshipValTv = null;
        target.relationshipIv = null;
        target.relationshipRl = null;
        target.tvRight = null;
        target.companyValTv = null;
        target.companyIv = null;
        target.companyRl = null;
        target.loginProgress = null;
        // Setting the listener to null releases the listener object, which refers back to this
        // binding and the activity.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.cameraIvView.setOnClickListener(null);
        this.cameraIvView = null;
        this.nameRlView.setOnClickListener(null);
        this.nameRlView = null;
        this.sexRlView.setOnClickListener(null);
        this.sexRlView = null;
        this.birthdayRlView.setOnClickListener(null);
        this.birthdayRlView = null;
        this.relationshipRlView.setOnClickListener(null);
        this.relationshipRlView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
        this.companyRlView.setOnClickListener(null);
        this.companyRlView = null;
        this.target = null;
    }
}
