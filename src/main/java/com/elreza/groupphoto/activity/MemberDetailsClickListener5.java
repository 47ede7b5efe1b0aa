/*
 * A debounced Butter Knife click listener that passes each click to MemberDetailsActivity.onClick.
 * It keeps the binding reference but does not use it when handling a click.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberDetailsClickListener5 extends DebouncingOnClickListener {
  final MemberDetailsActivity_ViewBinding binding;

    final MemberDetailsActivity activity;

    MemberDetailsClickListener5(MemberDetailsActivity_ViewBinding binding, MemberDetailsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }
