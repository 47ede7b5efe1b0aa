/*
 * Feedback screen built on XActivity with no presenter. initData looks up the right-hand title
 * views, styles the status bar black and translucent, shows the right icon and registers this
 * activity as the click listener of both right-hand views. onClick handles only iv_left, by
 * finishing; no other id has a case.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.StatusBarUtils;

public class FeedBackActivity extends XActivity implements View.OnClickListener {
    private TextView tvRight;
    private ImageView ivRight;

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These two views are not bound by the generated binding, which only attaches listeners,
        // so they are looked up by hand after the layout is set.
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        StatusBarUtils.setFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.feedback_submit_tv})
    public void onClick(View view) {
        // Only the back arrow has a case here. Clicks on the right-hand views and the submit text
        // arrive at this method but match no case.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
