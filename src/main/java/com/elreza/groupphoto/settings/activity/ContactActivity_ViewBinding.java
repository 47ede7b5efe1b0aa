/*
 * Binds ContactActivity's views from the inflated layout and attaches a debounced click handler to
 * the add-tips text. The constructor fills each target field, and unbind later nulls them and
 * detaches that handler. unbind must be called only once per binding.
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.ClearIconEditText;
import com.elreza.groupphoto.widget.indexbar.widget.IndexBar;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener; the add-tips view is the only view given a
     * listener here.
     */
    private View view2131296413;

    @UiThread
    public ContactActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.contactSearchEdt = Utils.findRequiredViewAsType(source, R.id.contact_search_edt, "field 'contactSearchEdt'", ClearIconEditText.class);
        target.contactRv = Utils.findRequiredViewAsType(source, R.id.contact_rv, "field 'contactRv'", RecyclerView.class);
        target.contactIndexbar = Utils.findRequiredViewAsType(source, R.id.contact_indexbar, "field 'contactIndexbar'", IndexBar.class);
        target.concactSelectTv = Utils.findRequiredViewAsType(source, R.id.concact_select_tv, "field 'concactSelectTv'", TextView.class);
        // Looked up as a plain View first, so the same reference can be cast into the field and
        // also receive the listener.
        view = Utils.findRequiredView(source, R.id.contact_addtips_tv, "field 'contactAddtipsTv' and method 'onViewClicked'");
        target.contactAddtipsTv = Utils.castView(view, R.id.contact_addtips_tv, "field 'contactAddtipsTv'", TextView.class);
        view2131296413 = view;
        // ContactClickListener forwards each click that passes its debounce to
        // target.onViewClicked.
        view.setOnClickListener(new ContactClickListener(this, target));
        target.contactProgress = Utils.findRequiredViewAsType(source, R.id.contact_progress, "field 'contactProgress'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLeft = null;
        target.tvMiddle = null;
        target.contactSearchEdt = null;
        target.contactRv = null;
        target.contactIndexbar = null;
        target.concactSelectTv = null;
        target.contactAddtipsTv = null;
        target.contactProgress = null;

        // Detaching the listener stops the view from keeping a reference to the listener, which
        // holds the activity.
        view2131296413.setOnClickListener(null);
        view2131296413 = null;

        this.target = null;
    }
}
