/*
 * Lists the stored group photos for the uuid saved under login_member_uuid, grouped by day in a
 * three-column sectioned grid, or shows an empty guide when that uuid is empty or nothing is
 * stored. initData wires RVAdapter to the fragment's own photos and dates lists. loadPhotos then
 * queries the local database, refills those lists in place and rebuilds the adapter's URL table.
 * The play button sends every photo to PlayPhotoActivity. The upload and empty-guide buttons
 * either go to login or open SelectPhotoActivity with request code 1001, and an OK result for that
 * code schedules a refresh.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.HomePageActivity;
import com.elreza.groupphoto.activity.SelectPhotoActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.gphoto.activity.PlayPhotoActivity;
import com.elreza.groupphoto.gphoto.adapter.RVAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupPhotoListFragment extends XFragment implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.empty_pic_1_iv)
    ImageView emptyPic1Iv;
    @BindView(R.id.empty_pic_2_iv)
    ImageView emptyPic2Iv;
    @BindView(R.id.choose_groupphoto_rl)
    RelativeLayout chooseGroupphotoRl;
    @BindView(R.id.empty_guide_rl)
    RelativeLayout emptyGuideRl;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.upload_pic_iv)
    ImageView uploadPicIv;
    @BindView(R.id.recyclerview_rl)
    RelativeLayout recyclerviewRl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    private RVAdapter adapter;
    private String memberUuid;
    private ArrayList<String> dateLabels = new ArrayList<>();


    public int defaultRequestCode = 2001;
    public ArrayList<GroupPhoto> photos = new ArrayList<>();
    public List<String> dates = new ArrayList<>();
    /**
     * Same yyyy-MM-dd pattern RVAdapter uses to count photos per date; the two must stay
     * identical, or no photo matches its section.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_photo_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvMiddle.setText("合影");
        photos.clear();
        dates.size();
        // The adapter gets these very list objects, so they must be changed in place, not
        // reassigned, for later refills to reach it.
        adapter = new RVAdapter(photos, dates, getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // SectionedSpanSizeLookup lets header rows span all three columns while each photo takes
        // one.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter's click listener is called without a null check, so it is set before any
        // photos are loaded and bound.
        adapter.setOnItemClickListener(new GroupPhotoItemClickListener(this));

        loadPhotos();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when onClick starts SelectPhotoActivity; a cancelled
        // result or any other code is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            photos.clear();
            dates.clear();
            // The refresh task is posted through handler, gets this fragment, and runs after a 500
            // ms delay.
            handler.postDelayed(new GroupPhotoRefreshTask(this), 500);
        }
    }

    final void loadPhotos() {
        // An empty uuid, which is also the default when the key is absent, skips the query and
        // falls through to the empty-state views.
        memberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");
        if (!(TextUtils.isEmpty(memberUuid))) {
            // Only rows for this member whose PhotoType equals 1 are loaded.
            List<GroupPhoto> groupPhotosAll = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                    .where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid), GroupPhotoDao.Properties.PhotoType.eq(1)).list();
            if (groupPhotosAll != null && groupPhotosAll.size() > 0) {
                emptyGuideRl.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                recyclerviewRl.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                photos.clear();
                photos.addAll(groupPhotosAll);
                dates.clear();
                // Collects each distinct yyyy-MM-dd day in first-seen order; e.g. creation times
                // on days A, B, A give dates [A, B].
                for (int i = 0; i < photos.size(); i++) {
                    String date = dateFormat.format(photos.get(i).getCreatedTime());
                    if (!dates.contains(date)) {
                        dates.add(date);
                    }
                }
                // buildPhotoUrls must run before notifyDataSetChanged, since binding reads only
                // the table it fills from the refreshed lists.
                adapter.buildPhotoUrls();
                adapter.notifyDataSetChanged();
                return;
            }
        }
        //未登录或photos为空
        ivRight.setVisibility(View.GONE);
        emptyGuideRl.setVisibility(View.VISIBLE);
        recyclerviewRl.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_right, R.id.choose_groupphoto_rl, R.id.upload_pic_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right://播放
                if (photos != null && photos.size() > 0) {
                    Intent intent = new Intent(getContext(), PlayPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    // putParcelableArrayList needs GroupPhoto to be Parcelable, and the whole list
                    // travels under the images key.
                    bundle.putParcelableArrayList("images", photos);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.choose_groupphoto_rl://空navi
            case R.id.upload_pic_iv://上传图片
                // Reads the stored uuid again instead of reusing memberUuid, so a login after
                // loadPhotos is seen here.
                if (TextUtils.isEmpty(SharedPref.getInstance(getContext()).getString("login_member_uuid", ""))) {
                    //去登录
                    ((HomePageActivity) getActivity()).gotoLoadingActivity();
                } else {
                    Intent intent2 = new Intent(getContext(), SelectPhotoActivity.class);
                    // Request code 1001 ties the result back to onActivityResult.
                    startActivityForResult(intent2, 1001);
                }
                break;
        }
    }


}
