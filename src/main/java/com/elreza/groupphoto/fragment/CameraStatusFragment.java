/*
 * Abstract XFragment base extended by CameraFragment.
 */
package com.elreza.groupphoto.fragment;

import cn.droidlover.xdroidmvp.mvp.XFragment;

public abstract class CameraStatusFragment extends XFragment {
}
