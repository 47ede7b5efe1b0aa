/*
 * Applies a picker result to MemberDetailsActivity: each selected item's value is parsed as an int
 * into age and its name is shown in ageTv. If several are selected, the last one wins.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.widget.SelectListener;

import java.util.ArrayList;

class MemberAgeSelectListener implements SelectListener {
  final MemberDetailsActivity activity;

  MemberAgeSelectListener(MemberDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelected(ArrayList<SelectSth> list) {
    for(SelectSth s : list) {
      if(s.isSelected()) {
        activity.age = Integer.parseInt(s.getValue());
        activity.ageTv.setText(s.getName());
      }
    }
  }
}
