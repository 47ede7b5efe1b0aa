/*
 * Presenter with no members, typed to a FaceEngineActivity view.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;

public class FaceEnginePresenter<T extends FaceEngineActivity> extends XPresent<FaceEngineActivity> {
}
