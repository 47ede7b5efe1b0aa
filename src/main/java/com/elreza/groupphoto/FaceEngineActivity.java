/*
 * Base activity that calls the subclass's initFaceEngine once in onCreate, right after XActivity's
 * setup. The returned FaceEngine is not kept by this class.
 */
package com.elreza.groupphoto;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.arcsoft.face.FaceEngine;

public abstract class FaceEngineActivity extends  XActivity{

    public abstract FaceEngine initFaceEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFaceEngine();
    }
}
