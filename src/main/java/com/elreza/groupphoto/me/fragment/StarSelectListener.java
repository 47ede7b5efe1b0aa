/*
 * Writes a selection widget's chosen entry into the fragment: its value, parsed as an integer,
 * becomes star and its name fills the star text view.
 */
package com.elreza.groupphoto.me.fragment;

import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.widget.SelectListener;

import java.util.ArrayList;

class StarSelectListener implements SelectListener {
  final MyFragment fragment;

  StarSelectListener(MyFragment ref) {
    fragment = ref;
  }

  @Override
  public void onSelected(ArrayList<SelectSth> list) {
    for (SelectSth selectSth : list) {
      // Later selected entries overwrite earlier ones, so the last selected one wins; with none
      // selected, star and its text stay unchanged.
      if (selectSth.isSelected()) {
        fragment.star = Integer.parseInt(selectSth.getValue());
        fragment.starTv.setText(selectSth.getName());
      }
    }
  }
}
