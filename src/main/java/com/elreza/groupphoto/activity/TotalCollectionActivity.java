/*
 * Screen that lists the members who collected one group photo. initData reads the logged-in member
 * uuid and the photo uuid, builds the list and asks the presenter for collects. The presenter
 * answers through showCollectResult, which replaces the stored collects for that photo with the
 * server list, or through showLocalCollects, which shows what is already stored. Both paths refill
 * the shared collects list, update the total count and hide the progress bar.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TotalCollectionPresenter;
import com.elreza.groupphoto.adapter.TotalCollectionAdapter;
import com.elreza.groupphoto.bean.GroupPhotoCollect;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.GroupPhotoCollectDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;
import com.elreza.groupphoto.interact.bean.CollectListInfo;

import java.util.ArrayList;
import java.util.List;

public class TotalCollectionActivity extends XActivity<TotalCollectionPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.totalcollection_tip_rl)
    RelativeLayout totalcollectionTipRl;
    @BindView(R.id.totalcollection_recyclerview)
    RecyclerView totalcollectionRecyclerview;
    @BindView(R.id.totalcollection_recyclerview_rl)
    RelativeLayout totalcollectionRecyclerviewRl;
    @BindView(R.id.loginProgress)
    ProgressBar loginProgress;
    /**
     * Logged-in member uuid from shared preferences, or an empty string if none is saved; compared
     * with each server entry to find the user's own collect.
     */
    private String memberUuid;
    /**
     * Photo whose collects are shown; stays null if the launching intent is missing or has no
     * groupPhotoUuid extra.
     */
    private String groupPhotoUuid;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<GroupPhotoCollect> collects = new ArrayList<>();
    private TotalCollectionAdapter adapter;

    /**
     * Built when the activity object is created and passed to the adapter as the click listener
     * for list items.
     */
    public View.OnClickListener itemClickListener = new TotalCollectionClickListener(this);

    /**
     * Path taken when the request fails: the error is ignored and the rows stored locally for the
     * current photo are shown instead.
     */
    public void showLocalCollects(NetError error) {
        loginProgress.setVisibility(View.GONE);
        collects.clear();
        List<GroupPhotoCollect> localCollects = BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().queryBuilder()
                .where(GroupPhotoCollectDao.Properties.groupPhotoUuid.eq(groupPhotoUuid))
                .list();
        collects.addAll(localCollects);

        adapter.setData(collects);
        tipsTv.setText("总收藏 " + collects.size());
        adapter.notifyDataSetChanged();
    }

    public void showCollectResult(CollectBeanResult collectBeanResult) {
        loginProgress.setVisibility(View.GONE);
        collects.clear();
        List<CollectListInfo> collectListInfos = collectBeanResult.data;
        // Stored rows are replaced only when the server returns a non-empty list; a null or empty
        // list keeps them, and they are shown below.
        if (collectListInfos != null && !collectListInfos.isEmpty()) {

            // Deletes every stored collect for this photo before saving the server rows, so
            // repeated refreshes do not pile up duplicates.
            List<GroupPhotoCollect> clods = BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().queryBuilder().where(GroupPhotoCollectDao.Properties.groupPhotoUuid.eq(groupPhotoUuid)).list();
            for (GroupPhotoCollect cld : clods) {
                BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().delete(cld);
            }

            for (CollectListInfo collectListInfo : collectBeanResult.data) {
                // When the server list includes the logged-in member, addMemberCollect makes sure
                // that member's own collect row exists.
                if (collectListInfo.getMemberUuid().equals(this.memberUuid)) {
                    addMemberCollect();
                }

                // Each server entry becomes a fresh local row tied to this photo and is written
                // with save.
                GroupPhotoCollect localCollect = new GroupPhotoCollect();
                localCollect.setGroupPhotoUuid(groupPhotoUuid);
                localCollect.setMemberUuid(collectListInfo.getMemberUuid());
                localCollect.setName(collectListInfo.getName());
                localCollect.setShowPic(collectListInfo.getShowPic());
                localCollect.setTime(collectListInfo.getTime());
                BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().save(localCollect);
            }

        }

        // The list is read back from the database rather than taken from the response, so it shows
        // exactly what is stored, including rows kept when the server list was empty.
        List<GroupPhotoCollect> localCollects = BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().queryBuilder().where(GroupPhotoCollectDao.Properties.groupPhotoUuid.eq(groupPhotoUuid)).list();
        collects.addAll(localCollects);

        // Example: three stored rows set the header to 总收藏 3.
        tipsTv.setText("总收藏 " + collects.size());

        adapter.setData(collects);
        adapter.notifyDataSetChanged();

    }

    /**
     * 收藏集体照
     */
    public void addMemberCollect() {
        // unique() expects at most one row for this member and photo pair. A new row with status 1
        // is saved only when none exists, so repeated calls add one row at most.
        MemberCollect memberCollect = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                .where(MemberCollectDao.Properties.memberUuid.eq(memberUuid),
                        MemberCollectDao.Properties.groupPhotoUuid.eq(groupPhotoUuid))
                .unique();

        if (memberCollect == null) {
            MemberCollect collect = new MemberCollect();
            collect.setMemberUuid(memberUuid);
            collect.setGroupPhotoUuid(groupPhotoUuid);
            collect.setStatus(1);
            collect.setCreatedTime(System.currentTimeMillis());
            BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(collect);

            // The refresh broadcast goes out only when a row was added, and it carries the photo
            // uuid so receivers can tell which photo changed.
            Intent intent = new Intent();
            intent.setAction("com.elreza.groupphoto.refreshcollect");
            intent.putExtra("groupPhotoUuid", groupPhotoUuid);
            LocalBroadcastManager.getInstance(TotalCollectionActivity.this).sendBroadcast(intent);
        }

    }


    public void requestCollects() {
        // The progress bar stays visible until showCollectResult or showLocalCollects hides it.
        loginProgress.setVisibility(View.VISIBLE);
        getP().fetchCollection(memberUuid, groupPhotoUuid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_totalcollection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);

        // Both uuids are read before requestCollects runs at the end of this method, because the
        // presenter receives them as arguments.
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        Intent intent = getIntent();
        if (intent != null) {
            groupPhotoUuid = intent.getStringExtra("groupPhotoUuid");
        }

        tvMiddle.setText("收藏");
        ivLeft.setImageResource(R.mipmap.arrow_back);
        ivLeft.setVisibility(View.VISIBLE);
        // ivLeft also gets a debounced listener from the view binding; whichever listener was set
        // last handles the tap, and both end in onClick.
        ivLeft.setOnClickListener(this);


        // The adapter gets the collects instance itself; the show methods refill that list, call
        // setData and then notifyDataSetChanged to redraw.
        adapter = new TotalCollectionAdapter(TotalCollectionActivity.this, collects,
                itemClickListener);
        totalcollectionRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        totalcollectionRecyclerview.setAdapter(adapter);


        requestCollects();
    }

    @Override
    public TotalCollectionPresenter newP() {
        return new TotalCollectionPresenter();
    }

    @OnClick(R.id.iv_left)
    @Override
    public void onClick(View v) {
        // Only iv_left is handled; it closes the screen, and any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                TotalCollectionActivity.this.finish();
                break;
        }
    }
}
