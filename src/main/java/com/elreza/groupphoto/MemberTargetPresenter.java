/*
 * Presenter for MemberTargetFragment that adds nothing to XPresent.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elreza.groupphoto.fragment.MemberTargetFragment;

public class MemberTargetPresenter extends XPresent<MemberTargetFragment> {
}
