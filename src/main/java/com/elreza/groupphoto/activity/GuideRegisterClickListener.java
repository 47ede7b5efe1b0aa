/*
 * Click handler on the guide's last page. It saves that the guide was seen, initialises the
 * application database, opens the register screen and finishes the activity that hosts the
 * fragment.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.login.activity.RegisterActivity;

class GuideRegisterClickListener implements View.OnClickListener {
    final GuideActivity.GuideEndFragment fragment;

    GuideRegisterClickListener(GuideActivity.GuideEndFragment endfragment) {
        this.fragment = endfragment;
    }

    public void onClick(View view) {
        // Stores isGuide as true in shared preferences under the application context, before the
        // database is set up.
        SharedPref.getInstance(this.fragment.getActivity().getApplicationContext()).putBoolean("isGuide", true);

        BaseApplication.getInstance().initDatabase();

        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), RegisterActivity.class);
        this.fragment.startActivity(intent);
        // Finishing the host after startActivity takes the guide off the back stack, so Back from
        // registration does not return to it.
        this.fragment.getActivity().finish();
    }
}
