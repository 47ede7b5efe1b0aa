/*
 * Entry screen that activates the face engine, shows a toast with the result, and jumps straight
 * to the home page when a member uuid is already stored. Login and register text views are bound
 * for clicks, and no presenter is created.
 */
package com.elreza.groupphoto.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.HomePageActivity;
import com.elreza.groupphoto.utils.face.FaceDetector;

public class LoadingActivity extends XActivity {

    @BindView(R.id.slogan_iv)
    ImageView sloganIv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.register_tv)
    TextView registerTv;

    private FaceEngine faceEngine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        faceEngine = new FaceEngine();
        int activeCode = FaceDetector.getInstance().activateEngine(faceEngine, getApplicationContext());
        // Both MOK and MERR_ASF_ALREADY_ACTIVATED count as success, so a device activated on an
        // earlier launch still shows the success text.
        Toast.makeText(this, activeCode == ErrorInfo.MOK || activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED ? "激活成功" : "激活失败", Toast.LENGTH_SHORT).show();

        // A stored member uuid means the user is already logged in
        if (!TextUtils.isEmpty(SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", ""))) {
            HomePageActivity.start(this);
            // Finishing removes this screen from the back stack, so back from the home page does
            // not return here.
            finish();
        }
    }

    @Override
    public Object newP() {
        // No presenter is used by this screen.
        return null;
    }

    @OnClick({R.id.login_tv, R.id.register_tv})
    public void onClick(View view) {
        view.getId();
    }

}
