/*
 * Login-method settings screen built on XActivity, whose view fields are filled by the generated
 * binding class. It shows a toggle for the "is_validate_logon" preference, plus rows that open the
 * face login screen or the gesture password editor. The toggle state lives in validateLogon, which
 * is read from SharedPref at start. Each tap flips it, redraws the icon and writes it back, so the
 * field and the stored value stay in step.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.login.activity.LoginActivity;

public class LoginModeActivity extends XActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.login_face_tip_tv)
    TextView loginFaceTipTv;
    @BindView(R.id.login_face_tv)
    TextView loginFaceTv;
    @BindView(R.id.login_face_rl)
    RelativeLayout loginFaceRl;
    @BindView(R.id.gesture_password_tip_tv)
    TextView gesturePasswordTipTv;
    @BindView(R.id.gesture_password_tv)
    TextView gesturePasswordTv;
    @BindView(R.id.gesture_password_rl)
    RelativeLayout gesturePasswordRl;
    @BindView(R.id.loginver_rl)
    RelativeLayout loginverRl;
    @BindView(R.id.loginver_iv)
    ImageView loginverIv;

    /**
     * Mirrors the stored preference; it defaults to true when nothing has been saved yet.
     */
    boolean validateLogon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_mode;
    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite),0);

        tvMiddle.setText("登录方式");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_login_back);

        validateLogon = SharedPref.getInstance(context).getBoolean("is_validate_logon", true);
        updateLoginverIcon();
    }

    /**
     * Shows the selected icon when validateLogon is true and the unselected one otherwise. Call it
     * after every change to the field.
     */
    public void updateLoginverIcon() {
       loginverIv.setBackgroundResource(validateLogon ? R.drawable.ic_login_sel : R.drawable.ic_login_nor);
    }

    /**
     * Only these four ids take clicks; the title, the right-side views and the tip labels are
     * display only here.
     */
    @OnClick({R.id.iv_left, R.id.login_face_rl, R.id.loginver_rl, R.id.gesture_password_rl})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.login_face_rl:
                intent = new Intent(this,LoginActivity.class);
                Bundle bundle = new Bundle();
                // The value 3 under "type" is read by LoginActivity; this screen only passes it
                // on.
                bundle.putInt("type",3);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.loginver_rl:
                // Flip, redraw, then persist, so the icon and the saved value match after every
                // tap.
                validateLogon = !validateLogon;
                updateLoginverIcon();
                SharedPref.getInstance(context).putBoolean("is_validate_logon", validateLogon);
                break;
            case R.id.gesture_password_rl:
                intent = new Intent(this, GestureEditActivity.class);
                startActivity(intent);
                break;
        }
    }


}
