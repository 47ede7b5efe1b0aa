package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elreza.groupphoto.activity.StartUpActivity;

/**
 * Adds nothing to XPresent; only fixes the view type to StartUpActivity.
 */
public class StartUpPresenter extends XPresent<StartUpActivity> {
}
