/*
 * Wires a MemberDetailsActivity to its inflated layout with ButterKnife. The constructor looks up
 * each required view in source, casts it and stores it in a field of target. For ten clickable
 * views it also keeps the view in a private field and attaches a click listener built with this
 * binding and the target. unbind() reverses this: it nulls every target field, detaches those ten
 * listeners and finally clears target. The constructor must run before unbind, and unbind may
 * succeed only once per binding.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class MemberDetailsActivity_ViewBinding<T extends MemberDetailsActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects a
     * second call.
     */
    protected T target;

    /**
     * Each private View field below keeps a clickable view so unbind can remove its listener after
     * the matching target field has been nulled.
     */
    private View settingsIvView;

    private View cameraIvView;

    private View areaRlView;

    private View closeRlView;

    private View signatureRlView;

    private View sexrlView;

    private View ageRlView;

    private View starRlView;

    private View nameRlView;

    private View jobRlView;

    /**
     * Views are looked up in the order below. If an id is missing, or a view has the wrong class,
     * ButterKnife throws an IllegalStateException carrying the description string, and every later
     * field stays unset.
     */
    @UiThread
    public MemberDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the onClick method, so the error message points
        // at either binding when settings_iv is absent.
        view = Utils.findRequiredView(source, R.id.settings_iv, "field 'mSettingsIv' and method 'onClick'");
        // castView reuses the view just found rather than searching again, so the same View is
        // both stored in target and kept for unbinding.
        target.mSettingsIv = Utils.castView(view, R.id.settings_iv, "field 'mSettingsIv'", ImageView.class);
        settingsIvView = view;
        // Clicks on the settings icon go to a MemberDetailsDebouncedClickListener; the other
        // clickable views each get a listener class of their own, all constructed with this
        // binding and the target.
        view.setOnClickListener(new MemberDetailsDebouncedClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onClick'");
        target.mCameraIv = Utils.castView(view, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
        cameraIvView = view;
        view.setOnClickListener(new MemberDetailsClickListener3(this, target));
        // findRequiredViewAsType combines the lookup and the cast for views that need only a field
        // and no listener.
        target.headRl = Utils.findRequiredViewAsType(source, R.id.headRL, "field 'headRl'", RelativeLayout.class);
        target.memberHeaderLayout = Utils.findRequiredViewAsType(source, R.id.member_header_layout, "field 'memberHeaderLayout'", RelativeLayout.class);
        target.gxqmTipTv = Utils.findRequiredViewAsType(source, R.id.gxqm_tip_tv, "field 'gxqmTipTv'", TextView.class);
        target.gxzlTipTv = Utils.findRequiredViewAsType(source, R.id.gxzl_tip_tv, "field 'gxzlTipTv'", TextView.class);
        target.areaValTv = Utils.findRequiredViewAsType(source, R.id.area_val_tv, "field 'areaValTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.areaRl, "field 'areaRl' and method 'onClick'");
        target.areaRl = Utils.castView(view, R.id.areaRl, "field 'areaRl'", RelativeLayout.class);
        areaRlView = view;
        // The area row's listener, MemberDetailsClickListener4, forwards each click it lets
        // through to target.onClick with the clicked view.
        view.setOnClickListener(new MemberDetailsClickListener4(this, target));
        target.groupphotoTipTv = Utils.findRequiredViewAsType(source, R.id.groupphoto_tip_tv, "field 'groupphotoTipTv'", TextView.class);
        target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
        target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
        target.signatureIv = Utils.findRequiredViewAsType(source, R.id.signature_iv, "field 'signatureIv'", ImageView.class);
        target.nameIv = Utils.findRequiredViewAsType(source, R.id.name_iv, "field 'nameIv'", ImageView.class);
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
        target.areaIv = Utils.findRequiredViewAsType(source, R.id.area_iv, "field 'areaIv'", ImageView.class);
        target.ageIv = Utils.findRequiredViewAsType(source, R.id.age_iv, "field 'ageIv'", ImageView.class);
        target.starIv = Utils.findRequiredViewAsType(source, R.id.star_iv, "field 'starIv'", ImageView.class);
        target.jobIv = Utils.findRequiredViewAsType(source, R.id.job_iv, "field 'jobIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.closeRL, "field 'closeRl' and method 'onClick'");
        target.closeRl = Utils.castView(view, R.id.closeRL, "field 'closeRl'", RelativeLayout.class);
        closeRlView = view;
        view.setOnClickListener(new MemberDetailsClickListener5(this, target));
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        target.mAddDaysTv = Utils.findRequiredViewAsType(source, R.id.adddays_tv, "field 'mAddDaysTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signatureRL, "field 'signatureRl' and method 'onClick'");
        target.signatureRl = Utils.castView(view, R.id.signatureRL, "field 'signatureRl'", RelativeLayout.class);
        signatureRlView = view;
        view.setOnClickListener(new MemberDetailsClick1(this, target));
        target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sexRL, "field 'sexrl' and method 'onClick'");
        target.sexrl = Utils.castView(view, R.id.sexRL, "field 'sexrl'", RelativeLayout.class);
        sexrlView = view;
        view.setOnClickListener(new MemberDetailsClick2(this, target));
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ageRL, "field 'ageRl' and method 'onClick'");
        target.ageRl = Utils.castView(view, R.id.ageRL, "field 'ageRl'", RelativeLayout.class);
        ageRlView = view;
        view.setOnClickListener(new MemberDetailsClick3(this, target));
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.star_rl, "field 'starRl' and method 'onClick'");
        target.starRl = Utils.castView(view, R.id.star_rl, "field 'starRl'", RelativeLayout.class);
        starRlView = view;
        view.setOnClickListener(new MemberDetailsClick4(this, target));
        target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nameRL, "field 'nameRl' and method 'onClick'");
        target.nameRl = Utils.castView(view, R.id.nameRL, "field 'nameRl'", RelativeLayout.class);
        nameRlView = view;
        // The name row gets a MemberDetailsClick1 instance, the same listener class used for the
        // signature row above.
        view.setOnClickListener(new MemberDetailsClick1(this, target));
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.job_rl, "field 'jobRl' and method 'onClick'");
        target.jobRl = Utils.castView(view, R.id.job_rl, "field 'jobRl'", RelativeLayout.class);
        jobRlView = view;
        // The job row uses MemberDetailsClickListener2; no other view in this binding uses that
        // class.
        view.setOnClickListener(new MemberDetailsClickListener2(this, target));
        target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
        target.membernameTv = Utils.findRequiredViewAsType(source, R.id.membername_tv, "field 'membernameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here, before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields first leaves the activity holding no views; these are the
        // same 34 fields the constructor set.
        target.mSettingsIv = null;
        target.mCameraIv = null;
        target.headRl = null;
        target.memberHeaderLayout = null;
        target.gxqmTipTv = null;
        target.gxzlTipTv = null;
        target.areaValTv = null;
        target.areaRl = null;
        target.groupphotoTipTv = null;
        target.photoRv = null;
        target.closeIv = null;
        target.signatureIv = null;
        target.nameIv = null;
        target.sexIv = null;
        target.areaIv = null;
        target.ageIv = null;
        target.starIv = null;
        target.jobIv = null;
        target.closeRl = null;
        target.mHeadIv = null;
        target.mAddDaysTv = null;
        target.signatureRl = null;
        target.signatureTv = null;
        target.sexrl = null;
        target.sexTv = null;
        target.ageRl = null;
        target.ageTv = null;
        target.starRl = null;
        target.starTv = null;
        target.nameRl = null;
        target.nameTv = null;
        target.jobRl = null;
        target.jobTv = null;
        target.membernameTv = null;

        // Removing each listener drops the view's reference to an object that was constructed with
        // this binding and the target, before the binding's own reference to the view is cleared.
        settingsIvView.setOnClickListener(null);
        settingsIvView = null;
        cameraIvView.setOnClickListener(null);
        cameraIvView = null;
        areaRlView.setOnClickListener(null);
        areaRlView = null;
        closeRlView.setOnClickListener(null);
        closeRlView = null;
        signatureRlView.setOnClickListener(null);
        signatureRlView = null;
        sexrlView.setOnClickListener(null);
        sexrlView = null;
        ageRlView.setOnClickListener(null);
        ageRlView = null;
        starRlView.setOnClickListener(null);
        starRlView = null;
        nameRlView.setOnClickListener(null);
        nameRlView = null;
        jobRlView.setOnClickListener(null);
        jobRlView = null;

        // Cleared last; from here on, another unbind call throws at the check above.
        this.target = null;
    }
}
