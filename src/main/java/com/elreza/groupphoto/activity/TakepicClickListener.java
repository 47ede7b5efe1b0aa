/*
 * A debounced Butter Knife click listener that passes each click to TakepicActivity.onClick and
 * keeps the binding without using it.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakepicClickListener extends DebouncingOnClickListener {
  final TakepicActivity_ViewBinding binding;

    final TakepicActivity activity;

    TakepicClickListener(TakepicActivity_ViewBinding binding, TakepicActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }
