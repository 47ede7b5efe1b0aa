/*
 * Runs the shop detail screen as a three-column grid with a header advert from the launching
 * intent, followed by commodity and activity adverts passed to onAdListLoaded. initData builds the
 * adapter and grid, reloads the logged-in member's child members from the local database and, if
 * there are any, hands them to the presenter with the advert's user id. The progress bar shown
 * during setup stays up until onAdListLoaded hides it. The handler is shared by the delayed hide
 * in onAdListLoaded and the cleanup in onDestroy.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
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

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.ShopDetailsAdapter;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.bean.AdListResult;
import com.elreza.groupphoto.settings.bean.Advert;
import com.elreza.groupphoto.shopdetails.ShopDetailsPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopDetailsActivity extends XActivity<ShopDetailsPresenter> implements View.OnClickListener {

    public int adRequestCode = 2000;
    public int giftRequestCode = 2001;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.title_top_rl)
    RelativeLayout titleTopRl;
    @BindView(R.id.shop_recyclerview)
    RecyclerView shopRecyclerview;
    GridLayoutManager layoutManager;
    public ShopDetailsAdapter adapter;
    ArrayList<Advert> commodityAdverts = new ArrayList<>();
    ArrayList<Advert> activityAdverts = new ArrayList<>();


    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    private ExecutorService executor = Executors.newCachedThreadPool();


    private MemberDao memberDao;
    private List<Member> members = new ArrayList<>();
    private String loginMemberUuid;
    private Advert advert;
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    public void initData(Bundle bundle) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_title_blue), 0);
        Intent intent = getIntent();
        if (null != intent) {
            advert = intent.getParcelableExtra("advert");
        }
        // clickListener is a field initializer, so it already exists when the adapter receives it
        // here.
        adapter = new ShopDetailsAdapter(context, clickListener);
        layoutManager = new GridLayoutManager(context, 3);
        shopRecyclerview.setLayoutManager(layoutManager);
        shopRecyclerview.setAdapter(adapter);
        settingIv.setVisibility(View.GONE);

        BaseApplication baseApplication = BaseApplication.getInstance();
        memberDao = baseApplication.getDaoSession().getMemberDao();
        // Clearing greenDAO's identity scope makes the query below build fresh Member objects from
        // the database instead of returning cached instances.
        memberDao.detachAll();
        loginMemberUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");
        members = memberDao.queryBuilder().where(MemberDao.Properties.parentUuid.eq(loginMemberUuid)).list();
        if (null != members && members.size() > 0) {
            loadingProgress.setVisibility(View.VISIBLE);
            // advert is dereferenced here, so the launching intent must carry the "advert" extra
            // whenever child members exist.
            getP().uploadMembers(members, advert.getUserId());
        }


        // Position 0 fills all three columns, and positions 1 to 3 take one column each. After
        // that, a position p with (p - 3) % 3 == 1 fills a whole row and the rest take one column.
        // For example, p = 4 gives 1 and spans 3, p = 5 and p = 6 give 2 and 0 and span 1, and p =
        // 7 spans 3 again.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    //头部 ( 广告位 )
                    return 3;
                } else if (position <= 3) {
                    return 1;
                } else {
                    if ((position - 3) % 3 == 1) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            }
        });

        adapter.setHeaderAdvert(advert);
        // Shown even when there are no members; only onAdListLoaded hides it.
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public ShopDetailsPresenter newP() {
        return new ShopDetailsPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @OnClick({R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    public View.OnClickListener clickListener = new ShopDetailsClickListener(this);

    Runnable noopTask = new Runnable() {
        public void run() {
        }
    };

    /**
     * On success tag must be an AdListResult. A wrong type or null data throws, and the catch
     * swallows it, leaving the adapter unchanged. A null tag returns with only the bar hidden.
     */
    public void onAdListLoaded(boolean successful, Object tag) {
        loadingProgress.setVisibility(View.GONE);
        try {
            if (successful) {
                if (null == tag) {
                    return;
                }
                List<Advert> adList = new ArrayList<>();
                AdListResult jsonResult = (AdListResult) tag;
                adList.addAll(jsonResult.data.getAd());
                for (Advert item : adList) {
                    // A gift type of -1 marks a commodity advert; any other value goes to the
                    // activity list. Both lists are activity fields and are appended to, not
                    // replaced.
                    if (item.getGiftType() == -1) {
                        commodityAdverts.add(item);
                    } else {
                        activityAdverts.add(item);
                    }
                }

                adapter.setCounts(commodityAdverts.size(), activityAdverts.size());
                adapter.setCommodityAdverts(2, commodityAdverts);
                handler.postDelayed(() -> {
                    loadingProgress.setVisibility(View.GONE);
                }, 500);
                adapter.notifyDataSetChanged();

            } else {
                adapter.setCounts(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Dropping queued callbacks keeps the delayed progress-bar hide from touching views
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
