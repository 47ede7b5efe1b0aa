/*
 * Debounced click listener that holds a BabySettingsActivity_ViewBinding and its activity,
 * forwarding each accepted click to the activity's onClick.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabySettingsClickListener
  extends DebouncingOnClickListener
{
  final BabySettingsActivity_ViewBinding binding;
  final BabySettingsActivity activity;

  BabySettingsClickListener(BabySettingsActivity_ViewBinding binding, BabySettingsActivity activity)
  {
    this.binding = binding;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onClick(view);
  }
}
