/*
 * Shows the relationship choices passed in the launching intent and returns the one the user taps.
 * initData reads the list and sets up the title and back button. It then hands the list and
 * itemClickListener to a RelationshipAdapter. RelationshipItemClickListener reads the same list by
 * row index to build the result. The back button simply finishes the screen.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.settings.adapter.RelationshipAdapter;
import com.elreza.groupphoto.settings.bean.RelationShipBean;

import java.util.ArrayList;

public class RelationshipActivity extends XActivity implements View.OnClickListener {

    /**
     * Filled from the "relationshiplist" extra. It stays null when there is no intent or no such
     * extra, and row clicks index into it.
     */
    ArrayList<RelationShipBean> relationships;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.relationship_recyclerview)
    RecyclerView relationshipRecyclerview;
    @BindView(R.id.relationship_recyclerview_rl)
    RelativeLayout relationshipRecyclerviewRl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    private RelationshipAdapter adapter;
    /**
     * Created at field initialization, so it already exists when initData passes it to the
     * adapter.
     */
    public View.OnClickListener itemClickListener = new RelationshipItemClickListener(this);


    @Override
    public int getLayoutId() {
        return R.layout.activity_relationship;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Tints the status bar with the primary colour; the final 0 is the alpha argument
        // StatusBarUtil takes.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_primary), 0);
        Intent intent = getIntent();
        if (intent != null) {
            relationships = intent.getParcelableArrayListExtra("relationshiplist");
        }
        tvMiddle.setText("你和宝宝的关系");
        ivLeft.setImageResource(R.drawable.ic_title_back);
        // A view holds one click listener, so whichever call runs last, this one or the view
        // binding's, decides how back clicks are handled.
        ivLeft.setOnClickListener(this);
        ivLeft.setVisibility(View.VISIBLE);


        adapter = new RelationshipAdapter(this, relationships, itemClickListener);
        relationshipRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        relationshipRecyclerview.setAdapter(adapter);
    }

    /**
     * Returning null means this screen works without a presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_left)
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back button is handled; clicks from any other view do nothing.
        if (viewId == R.id.iv_left) {
            finish();
        }
    }
}
