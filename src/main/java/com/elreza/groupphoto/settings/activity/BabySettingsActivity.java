/*
 * Settings screen for one baby account. It reads the Member passed under the "member" extra, and
 * each settings row opens another screen with that member and a type code chosen by the row. The
 * back icon closes the screen. No presenter is created, since newP returns null.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.login.activity.RegisterActivity;
import com.elreza.groupphoto.utils.StatusBarUtils;

public class BabySettingsActivity extends XActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.login_face_rl)
    RelativeLayout loginFaceRl;
    @BindView(R.id.replace_phone_rl)
    RelativeLayout replacePhoneRl;
    @BindView(R.id.autoshare_val_tv)
    TextView autoshareValTv;
    @BindView(R.id.autoshare_rl)
    RelativeLayout autoshareRl;

    private Member member;

    @Override
    public int getLayoutId() {
        return R.layout.activity_babysettings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setFitsSystemWindows(this, true);
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));

        tvMiddle.setText("宝宝设置");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.back_black);

        Intent intent = getIntent();
        if(intent != null) {
            // If the extra is absent the field stays null, and each row then passes null on as its
            // member extra.
            member = intent.getParcelableExtra("member");
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Each row starts its screen with startActivity, not for a result, so nothing here changes on
     * return. The values 8, 2 and 1 are what LoginActivity, RegisterActivity and
     * AutoShareMemberActivity receive under "type".
     */
    @OnClick({R.id.iv_left, R.id.login_face_rl, R.id.replace_phone_rl, R.id.autoshare_rl})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.login_face_rl:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("member", member);
                context.startActivity(intent);
                break;
            case R.id.replace_phone_rl:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("member", member);
                context.startActivity(intent);
                break;
            case R.id.autoshare_rl:
                intent = new Intent(this, AutoShareMemberActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("member", member);
                context.startActivity(intent);
                break;
        }
    }
}
