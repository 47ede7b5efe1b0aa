/*
 * Shows the logged-in user's baby accounts. It reads the user's uuid from shared preferences,
 * loads that user and any local Member rows whose parentUuid matches, then asks the presenter for
 * the server list. The presenter answers through onBabyListResult, which hands the list to
 * saveBabyMembers. That method replaces the local rows, queues a PhotoSyncTask per member on a
 * thread pool, and after a delay requeries the database and refreshes the adapter and the
 * empty-state layout. Returning from the add, delete or refresh screens triggers the same requery.
 * The members field is replaced on every reload, so the adapter sees the new list only after
 * setData.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.presenter3.BabyAccountPresenter2;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.adapter.BabyAccountListAdapter;
import com.elreza.groupphoto.settings.bean.BabyMember;
import com.elreza.groupphoto.settings.bean.BabyResult;
import com.elreza.groupphoto.sync.PhotoSyncTask;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.widget.AlarmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;

public class BabyAccountActivity extends XActivity<BabyAccountPresenter2> implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.empty_tip_tv)
    TextView emptyTipTv;
    @BindView(R.id.add_baby_btn_tv)
    TextView addBabyBtnTv;
    @BindView(R.id.empty_babyaccount_rl)
    RelativeLayout emptyBabyaccountRl;
    @BindView(R.id.babyaccount_recyclerview)
    RecyclerView babyaccountRecyclerview;
    @BindView(R.id.babyaccount_recyclerview_rl)
    RelativeLayout babyaccountRecyclerviewRl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;

    BabyAccountListAdapter adapter;

    MemberDao memberDao;

    int selectedIndex;

    /**
     * Request codes for child screens. addBabyRequest is the one started from this screen; results
     * for refreshRequest, addBabyRequest and deleteRequest each lead to a reload in
     * onActivityResult.
     */
    public int addBabyRequest = 4000;
    public int refreshRequest = 4001;
    public int editRequest = 4002;
    public int deleteRequest = 4003;

    private AlarmDialog alarmDialog;//弹出报警框

    List<Member> members = new ArrayList<>();
    Member loginMember;//登录用户

    private String loginMemberUuid;//登录用户

    /**
     * Runs the PhotoSyncTask queued for each saved baby; a cached pool starts new threads as
     * needed, so several syncs can run at the same time.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Created with the activity on the main thread, so runnables posted here, including the
     * delayed reloads, run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_babyaccount;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.cursorColor),0);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.back_black);

        tvMiddle.setVisibility(View.VISIBLE);
        tvMiddle.setText("宝宝账号");
        tvRight.setText("添加");

        // The adapter gets the list instance held at this moment; later reassignments of members
        // reach it only through setData.
        adapter = new BabyAccountListAdapter(this,
                members,new BabyAccountItemClickListener(this));
        babyaccountRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        babyaccountRecyclerview.setAdapter(adapter);

        //登录用户
        loginMemberUuid = SharedPref.getInstance(this).getString("login_member_uuid","");
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        // Clears greenDAO's identity scope so the following queries build fresh Member objects
        // from the database instead of returning cached ones.
        memberDao.detachAll();
        if(!TextUtils.isEmpty(loginMemberUuid)) {
            // unique() returns the single Member with this uuid, or null when no row matches.
            loginMember = memberDao.queryBuilder()
                    .where(MemberDao.Properties.uuid.eq(loginMemberUuid)).unique();
        }
        //加载本地的宝宝账号
        members = memberDao.queryBuilder()
                .where(MemberDao.Properties.parentUuid.eq(loginMember.getUuid()))
                .list();
        loadBabyAccounts();
    }

    private void loadBabyAccounts() {
        // The spinner shown here is hidden in both branches of saveBabyMembers, which is where the
        // presenter's answer ends up.
        loginProgress.setVisibility(View.VISIBLE);
        getP().requestBabyAccount(loginMember.getUuid());
    }

    /**
     * Makes the server list the local truth. Null leaves the database untouched and redisplays
     * members. A non-null list, even an empty one, first deletes every local Member whose
     * parentUuid is the login uuid and then saves one Member per entry. For example, 3 local rows
     * and a server list of 2 end as 2 rows with 2 sync tasks queued.
     */
    private void saveBabyMembers(List<BabyMember> babyMembers) {
        Member member;
        BabyMember babyMember;
        if(babyMembers != null) {
            //删除本地已有的宝宝账号
            QueryBuilder<Member> queryBuilder = memberDao.queryBuilder();
            queryBuilder = queryBuilder.where(MemberDao.Properties.parentUuid.eq(loginMember.getUuid()));
            List<Member> localMembers = queryBuilder.list();
            for(Member m : localMembers) {
                memberDao.delete(m);
            }
            for(int i=0;i<babyMembers.size();i++) {
                babyMember = babyMembers.get(i);
                member = new Member();
                member.setPhone(babyMember.getPhone());
                member.setParentUuid(loginMemberUuid);
                member.setUuid(babyMember.getMemberUuid());
                member.setFeatureCode(babyMember.getFeatureCode());
                member.setComparisonPic(babyMember.getComparisonPic());
                member.setShowPic(babyMember.getShowPic());
                member.setName(babyMember.getName());
                member.setSex(babyMember.getSex());
                member.setSignature(babyMember.getSignature());
                member.setStar(babyMember.getStar());
                // Every entry received from the server is stored with status 1.
                member.setStatus(1);
                member.setAge(babyMember.getAge());
                member.setBirthday(babyMember.getBirthday());
                member.setJob(babyMember.getJob());
                member.setRelationship(babyMember.getRelationship());
                DateUtils.getBirthdayByDays(Integer.parseInt(babyMember.getDays()));
                member.setCompany(babyMember.getCompany());
                member.setIsLogin(babyMember.getIsLogin());
                member.setParentUuid(babyMember.getParentUuid());

                //save first, then sync
                memberDao.save(member);
                // The sync runs on the executor, so the list refresh below does not wait for it.
                syncMember(member);
            }
            // The requery runs one second later on the main thread, whether or not the sync tasks
            // have finished. It reads back the rows just saved and sets them on the adapter.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginProgress.setVisibility(View.GONE);
                    // Empties the list the adapter currently holds before the field is replaced
                    // with a fresh query result.
                    members.clear();
                    members = memberDao.queryBuilder()
                            .where(MemberDao.Properties.parentUuid.eq(loginMember.getUuid()))
                            .list();
                    adapter.setData(members);
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
            },1000);
        } else {
            // With no server list, the rows loaded from the database in initData stay on screen.
            loginProgress.setVisibility(View.GONE);
            adapter.setData(members);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * The member and mode 3 are passed to PhotoSyncTask as given, and the task runs on the
     * executor.
     */
    private void syncMember(Member m) {
        PhotoSyncTask syncTask = new PhotoSyncTask(
                this,
                null,
                null,
                m,
                3);
        executor.execute(syncTask);
    }

    @Override
    public BabyAccountPresenter2 newP() {
        return new BabyAccountPresenter2();
    }

    /**
     * Looks up the tapped row by the index stored in the view's tag and opens an AlarmDialog for
     * that member; taps that ClickUtils rates as too fast are ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ClickUtils.isFastClick()) {
                return;
            }
            // The tag must hold an Integer index into members; any other tag type fails this cast.
            int index = (int) v.getTag();
            showAlarm(members.get(index));
        }
    };

    /**
     * 弹出报警框
     */
    final void showAlarm(Member member) {
        // A new dialog is built on each call and replaces the previous field reference.
        alarmDialog = new AlarmDialog(context,member);
        alarmDialog.show();
    }

    /**
     * Presenter callback. A failed request passes null on to saveBabyMembers. A result code of "0"
     * shows the server message and also passes null on, so the current list is redisplayed.
     */
    public void onBabyListResult(boolean isOk,Object data) {
        List<BabyMember> babyMembers = null;
        if(isOk) {
            // A successful call is expected to carry a BabyResult; any other type fails this cast.
            BabyResult result = (BabyResult) data;
            if(TextUtils.equals(result.result,"0")) {
                getvDelegate().toastShort(result.message);
                saveBabyMembers(null);
                return;
            }
            // A null data list leads to the same redisplay of the local rows as a failed request.
            babyMembers = result.data;
        }
        saveBabyMembers(babyMembers);
    }

    @OnClick({R.id.iv_left,R.id.tv_right,R.id.add_baby_btn_tv})
    @Override
    public void onClick(View view) {
        // Drops taps that ClickUtils counts as too fast, on top of the debouncing done by the view
        // binding.
        if(ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
            case R.id.add_baby_btn_tv:
                Intent intent =
                        new Intent(this,AddBabyAccountActivity.class);
                // Sends type 0 and waits for a result under addBabyRequest, which reloads the list
                // in onActivityResult.
                intent.putExtra("type",0);
                startActivityForResult(intent,addBabyRequest);
                break;
        }
    }

    /**
     * Rebuilds the list from the database for the login member and refreshes the adapter and the
     * empty view; it is posted after a refresh result.
     */
    Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            members.clear();
            members = memberDao.queryBuilder()
                    .where(MemberDao.Properties.parentUuid.eq(loginMember.getUuid()))
                    .list();
            adapter.setData(members);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    };


    /**
     * A non-empty list shows the recycler and the right-hand title action. An empty or null list
     * hides both and shows the empty layout, whose add button starts the same add flow.
     */
    public void updateEmptyView() {
        if(members!=null && members.size()>0) {
            tvRight.setVisibility(View.VISIBLE);
            emptyBabyaccountRl.setVisibility(View.GONE);
            babyaccountRecyclerviewRl.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
            emptyBabyaccountRl.setVisibility(View.VISIBLE);
            babyaccountRecyclerviewRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list reloads even when the child screen was cancelled.
        // A refresh waits 1200 ms before querying, while add and delete reload at once.
        if(requestCode == refreshRequest) {
            //刷新
            mHandler.postDelayed(reloadRunnable,1200);
        } else if(requestCode == addBabyRequest
                ||requestCode == deleteRequest) {
            members.clear();
            members = memberDao.queryBuilder()
                    .where(MemberDao.Properties.parentUuid.eq(loginMember.getUuid()))
                    .list();
            adapter.setData(members);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

}
