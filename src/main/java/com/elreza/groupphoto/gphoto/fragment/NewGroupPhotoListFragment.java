/*
 * Shows the logged-in member's group photos in a three-column grid split into sections by creation
 * day, or an empty guide when there are none. Views are bound in onCreateView, and
 * onActivityCreated then runs the first load, so loadGroupPhotos finds its views in place. Photos
 * are read from the local database into the static groupPhotos list, which the item click listener
 * and the slideshow button hand to other screens. Adding photos goes through SelectPhotoActivity
 * with request code 1001. A successful result reloads the grid, sets the "new_we_redicon" flag and
 * broadcasts SHOW_WERED_ICON_ACTION.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.BaseSubFragment;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.HomePageActivity;
import com.elreza.groupphoto.activity.SelectPhotoActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.gphoto.activity.PlayPhotoActivity;
import com.elreza.groupphoto.gphoto.adapter.NewRVAdapter;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewGroupPhotoListFragment extends BaseSubFragment implements View.OnClickListener {

    private NewRVAdapter adapter;

    /**
     * Distinct day keys of the loaded photos, in first-seen order. The list is rebuilt on every
     * non-empty load and handed to the adapter as its section list.
     */
    public static List<String> dateKeys;

    private RelativeLayout recyclerviewRl;
    private RelativeLayout emptyGuideRl;

    private RecyclerView recyclerView;

    private RelativeLayout addPhotoLayout;

    private String memberUuid;

    private ArrayList<String> dateLabels = new ArrayList<>();

    public int requestCode = 2001;

    /**
     * Shared across instances and read by NewGroupPhotoItemClickListener. Loads refill it in place
     * with clear and addAll, so every holder of the reference sees the new contents.
     */
    public static ArrayList<GroupPhoto> groupPhotos = new ArrayList<GroupPhoto>();

    private View rootView;

    private TextView titleTv;
    private ImageView addIv;
    private ImageView playIv;

    /**
     * Keys are by calendar day, so two photos created on the same day format to the same key.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_photo_new,container,false);
        initViews();
        return rootView;
    }

    /**
     * Public entry point for reloading; it simply runs the database load.
     */
    public void refresh() {
        loadGroupPhotos();
    }

    private void loadGroupPhotos() {
        // A missing login uuid comes back as the empty string, which sends the screen to the empty
        // guide without querying.
        memberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");
        if (!TextUtils.isEmpty(memberUuid)){
            // Only rows for this member with status 1 are shown.
            List<GroupPhoto> groupPhotoList = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao()
                    .queryBuilder().where(GroupPhotoDao.Properties.memberUuid.eq(memberUuid))
                    .where(GroupPhotoDao.Properties.status.eq(1))
                    .list();
            if (groupPhotoList != null && groupPhotoList.size() > 0){
                // The list is emptied before the copy so repeated loads don't stack duplicates.
                groupPhotos.clear();
                groupPhotos.addAll(groupPhotoList);
                emptyGuideRl.setVisibility(View.GONE);
                recyclerviewRl.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                dateKeys = new ArrayList<>();
                // Key order follows database order; for example, photos whose days format to A, A,
                // B, A produce [A, B].
                for (int j = 0; j < groupPhotos.size(); j++) {
                    String key = dateFormat.format(groupPhotos.get(j).getCreatedTime());
                    if (!dateKeys.contains(key))
                        dateKeys.add(key);
                }
                // A fresh adapter is built on each load, so its sections always match the new
                // dateKeys.
                adapter = new NewRVAdapter(groupPhotos, dateKeys, getContext());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                // The span lookup lets section headers fill the whole row of three while each
                // photo takes one cell.
                gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new NewGroupPhotoItemClickListener(this));
            }else {
                playIv.setVisibility(View.GONE);
                emptyGuideRl.setVisibility(View.VISIBLE);
                recyclerviewRl.setVisibility(View.GONE);
            }
        }else {
            playIv.setVisibility(View.GONE);
            emptyGuideRl.setVisibility(View.VISIBLE);
            recyclerviewRl.setVisibility(View.GONE);
        }
    }

    public void initViews() {
        titleTv = (TextView)rootView.findViewById(R.id.tv_middle);
        titleTv.setText("合影");

        playIv = (ImageView)rootView.findViewById(R.id.iv_right);
        playIv.setOnClickListener(this);

        emptyGuideRl = (RelativeLayout)rootView.findViewById(R.id.empty_guide_rl);
        recyclerviewRl = (RelativeLayout)rootView.findViewById(R.id.recyclerview_rl);
        addIv = (ImageView)rootView.findViewById(R.id.add_iv);
        addIv.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        addPhotoLayout = (RelativeLayout) rootView.findViewById(R.id.add_photo_layout);
        addPhotoLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used to open SelectPhotoActivity in onClick. Other codes,
        // including 100 from the item viewer, are ignored here.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadGroupPhotos();
            SharedPref.getInstance(getContext()).putBoolean("new_we_redicon", true);
            Intent intent = new Intent();
            intent.setAction(Constants.SHOW_WERED_ICON_ACTION);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add controls share one path.
            case R.id.add_photo_layout:
            case R.id.add_iv:
                // Without a login token the host is sent to its loading screen. The cast requires
                // this fragment to be hosted by HomePageActivity.
                if(TextUtils.isEmpty(ScreenUtils.getLoginToken(getContext()))){
                    ((HomePageActivity)getActivity()).gotoLoadingActivity();
                }else{
                    Intent intent = new Intent(getContext(),SelectPhotoActivity.class);
                    startActivityForResult(intent,1001);
                }
                break;
            case R.id.iv_right:
                // The slideshow starts only when there are photos to pass.
                if(groupPhotos != null && groupPhotos.size() > 0){
                    Intent intent1 = new Intent(getContext(), PlayPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("images", groupPhotos);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
        }
    }
}
