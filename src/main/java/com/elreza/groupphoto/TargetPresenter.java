package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elreza.groupphoto.fragment.TargetFragment;

/**
 * Adds nothing to XPresent; only fixes the view type to TargetFragment.
 */
public class TargetPresenter extends XPresent<TargetFragment> {
}
