/*
 * Shows a member's profile page from the local greenDAO database in one of two modes, chosen in
 * initData. viewMode 0 means the intent's memberUuid equals the logged-in uuid, and viewMode 1
 * covers any other member. Both modes cache active group photos in allPhotos and all members in
 * allMembers, then build their lists by filtering those caches. Mode 0 builds collected photos
 * grouped by committer plus committed photos. Mode 1 builds face-matched feature photos plus owned
 * photos, and it also asks the presenter for remote details; these return through
 * onMemberDetailResult, update the stored Member and end in refreshView.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.MemberPhotoListAdapter;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.me.bean.MemberDetail;
import com.elreza.groupphoto.me.bean.MemberDetailResult;
import com.elreza.groupphoto.model.CollectionGroup;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.presenter2.NewMemberDetailsPresenter;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.MemberImageDownloader;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.GlideLoader;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;
import com.elreza.groupphoto.widget.OptDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 会员详情
 */
public class NewMemberDetailsActivity extends XActivity<NewMemberDetailsPresenter> implements View.OnClickListener {

    /**
     * Receives every derived list and count from this activity, and each change is followed by
     * notifyDataSetChanged.
     */
    public MemberPhotoListAdapter adapter;

    /**
     * Request code for the image selector; onActivityResult matches it to read the "select_result"
     * path list.
     */
    public int selectPhotoRequestCode = 2000;
    public int cropRequestCode = 2001;
    public int takePhotoRequestCode = 2002;
    public int previewRequestCode = 2003;
    public int editRequestCode = 2004;

    /**
     * Preselected paths for openImageSelectorWithHistory; nothing in this class adds to it.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<GenderSelectSth> genderList = new ArrayList<>();
    private int selectMode = 1;
    ArrayList<SelectSth> selectedItems = new ArrayList<>();
    ArrayList<SelectSth> candidateItems = new ArrayList<>();

    /**
     * Holds group photos with status 1, newest id first. Every load*Photos method filters this
     * list, so loadGroupPhotos must run before them.
     */
    private List<GroupPhoto> allPhotos = new ArrayList<>();
    /**
     * All stored members; buildMemberGroups uses this list to attach a Member to each committer
     * uuid.
     */
    private List<Member> allMembers = new ArrayList<>();

    /**
     * Own-page (viewMode 0) data: the collected photos, and the same photos grouped by committer.
     */
    List<GroupPhoto> collectedPhotos = new ArrayList<>();
    List<CollectionGroup> memberGroups = new ArrayList<>();

    /**
     * Own-page photos whose committer is memberUuid; only the size of this list reaches the
     * adapter.
     */
    List<GroupPhoto> committedPhotos = new ArrayList<>();

    /**
     * Other-page (viewMode 1) lists: photos committed by memberUuid, and photos where a stored
     * face feature is registered to memberUuid.
     */
    List<GroupPhoto> ownedPhotos = new ArrayList<>();
    List<GroupPhoto> featurePhotos = new ArrayList<>();

    OptDialog optDialog;

    /**
     * Runs the delayed follow-up tasks posted by refreshView and refreshRunnable; onDestroy
     * removes only refreshRunnable.
     */
    private Handler handler = new Handler();

    Runnable refreshRunnable = new NewMemberDetailsReloader(this);

    /**
     * Background pool that keeps the Glide clearer task and avatar downloads off the UI thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.settingIv)
    ImageView settingIv;
    @BindView(R.id.title_top_rl)
    RelativeLayout titleTopRl;
    @BindView(R.id.groupphotoRecyclerview)
    RecyclerView groupphotoRecyclerview;
    @BindView(R.id.loadingProgress)
    ProgressBar loadingProgress;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    /**
     * 0 for the logged-in member's own page and 1 for any other member; this value picks the
     * branch in initData, refreshView and onActivityResult.
     */
    int viewMode;
    String memberUuid;
    GridLayoutManager layoutManager;

    private Member member;
    /**
     * Path chosen in the image selector; saveFeatureInfo uploads it only when it is non-empty.
     */
    private String selectedPicPath;

    public View.OnClickListener clickListener = new MemberDetailsToolbarClickListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.new_member_detail_activity_layout;
    }

    @Override
    public void initData(Bundle bundle) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_2e8a57), 0);

        Intent intent = getIntent();
        if (intent != null) {
            memberUuid = intent.getStringExtra("memberUuid");

            // The intent's uuid is compared with the uuid stored under login_member_uuid, e.g.
            // both equal to "u1" gives viewMode 0.
            String memberUuidCache = SharedPref.getInstance(context).getString("login_member_uuid", null);
            if (memberUuidCache.equals(memberUuid)) {
                viewMode = 0;
            } else {
                viewMode = 1;
            }
        }

        // The adapter is built after viewMode is set because its constructor takes the mode. The
        // grid has 3 columns, and each mode sets its own span lookup later.
        adapter = new MemberPhotoListAdapter(context, viewMode, clickListener);
        layoutManager = new GridLayoutManager(context, 3);
        groupphotoRecyclerview.setLayoutManager(layoutManager);

        groupphotoRecyclerview.setAdapter(adapter);

        // detachAll clears greenDAO's cached Member entities, so the query below reads the current
        // row instead of a stale in-memory object.
        BaseApplication.getInstance().getDaoSession().getMemberDao().detachAll();

        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        // member stays null when no row exists yet; in mode 1 onMemberDetailResult then creates
        // it.
        if (members != null && !members.isEmpty()) {
            member = members.get(0);
        }

        // Both caches must be filled before refreshView or loadFeaturePhotos, which only filter
        // them.
        loadGroupPhotos();
        loadMembers();

        if (viewMode == 0) {
            refreshView();
        } else {
            // Another member's page shows locally matched feature photos at once and keeps the
            // progress bar up. It then requests the remote details, and the reply arrives in
            // onMemberDetailResult.
            layoutManager.setSpanSizeLookup(new NewMemberDetailsSpanSizeLookup2(NewMemberDetailsActivity.this));

            settingIv.setVisibility(View.GONE);

            adapter.setMember(member);
            loadFeaturePhotos();
            adapter.setPhotos(2, featurePhotos);
            adapter.notifyDataSetChanged();

            loadingProgress.setVisibility(View.VISIBLE);
            getP().loadMemberDetail(memberUuid);
        }

    }

    @Override
    public NewMemberDetailsPresenter newP() {
        return new NewMemberDetailsPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == selectPhotoRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // One "-1" entry is removed, because List.remove(Object) drops only the first
                    // occurrence. The first remaining path becomes the local avatar, and
                    // saveFeatureInfo uploads it.
                    List<String> resultList = data.getStringArrayListExtra("select_result");
                    if (resultList != null && resultList.contains("-1")) {
                        resultList.remove("-1");
                    }
                    if (resultList != null && resultList.size() > 0) {
                        selectedPicPath = resultList.get(0);

                        member.setLocalShowPic(resultList.get(0));
                        adapter.setMember(member);
                        adapter.notifyDataSetChanged();
                        saveFeatureInfo();
                    }
                }
            }
        } else if (requestCode == 10005) {
            if (viewMode == 0) {  //自己， 监听收藏操作
                // The refresh is posted after 1000 ms whatever the result code, but only on one's
                // own page.
                handler.postDelayed(refreshRunnable, 1000);
            }
        } else if (requestCode == 10006) {
            // 10006 is the settings screen opened from settingIv. RESULT_OK closes this page, and
            // any other result rebuilds it from the database.
            if (resultCode == RESULT_OK) {
                finish();
            } else {
                if (viewMode == 0) {
                    member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                            .where(MemberDao.Properties.uuid.eq(memberUuid)).unique();

                    // The loaders append to these lists, so each list is emptied right before its
                    // loader runs; otherwise collected and committed photos would be added twice.
                    collectedPhotos.clear();
                    committedPhotos.clear();
                    memberGroups.clear();
                    loadGroupPhotos();
                    loadMembers();
                    collectedPhotos.clear();
                    memberGroups.clear();
                    loadCollectedPhotos();
                    committedPhotos.clear();
                    loadCommittedPhotos();

                    if (collectedPhotos.size() == 0) {
                        emptyTv.setText(context.getResources().getString(R.string.my_has_no_collections));
                        emptyTv.setVisibility(View.VISIBLE);
                    } else {
                        emptyTv.setVisibility(View.GONE);
                    }

                    layoutManager.setSpanSizeLookup(new NewMemberDetailsSpanSizeLookup22(NewMemberDetailsActivity.this));

                    adapter.setCollectionAndShareCount(collectedPhotos.size(), committedPhotos.size());
                    adapter.setCollectionData(0, memberGroups);

                    adapter.notifyDataSetChanged();

                    sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
                } else if (viewMode == 1) {
                    loadingProgress.setVisibility(View.VISIBLE);

                    ownedPhotos.clear();
                    featurePhotos.clear();

                    loadGroupPhotos();
                    loadMembers();

                    ownedPhotos.clear();
                    featurePhotos.clear();

                    loadFeaturePhotos();
                    loadOwnedPhotos();

                    emptyTv.setVisibility(View.GONE);

                    adapter.setOtherCounts(featurePhotos.size(), ownedPhotos.size());

                    // The adapter's current tab decides what is shown again: type 2 gets
                    // featurePhotos, and any other type gets ownedPhotos under type 3.
                    int type = adapter.getTabType();

                    if (type == 2) {
                        layoutManager.setSpanSizeLookup(new NewMemberDetailsSpanSizeLookup(NewMemberDetailsActivity.this));

                        adapter.setPhotos(2, featurePhotos);
                    } else {
                        layoutManager.setSpanSizeLookup(new NewMemberDetailsGridSpanLookup(NewMemberDetailsActivity.this));

                        adapter.setPhotos(3, ownedPhotos);
                    }

                    loadingProgress.setVisibility(View.GONE);

                    adapter.notifyDataSetChanged();

                    sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (viewMode == 0) {
        }
    }

    @Override
    @OnClick({R.id.iv_left, R.id.settingIv})
    public void onClick(View view) {
        // Only iv_left and settingIv are bound through @OnClick. The takepic_tv case handles that
        // view when another caller passes it to onClick.
        switch (view.getId()) {
            case R.id.settingIv:
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivityForResult(intent, 10006);
                break;

            case R.id.takepic_tv:
                // A new OptDialog is built on each click. Its album and photo listeners are
                // separate classes, each given this activity.
                optDialog = new OptDialog(context);
                optDialog.getWindow().setWindowAnimations(R.style.DialogAnimations);

                optDialog.setAlbumListener(new MemberDetailsDismissListener(this));
                optDialog.setPhotoListener(new MemberDetailsSecondaryDismissListener(this));
                optDialog.show();

                break;

            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Single-pick selector: max count 1, no camera, preview on. The result comes back to
     * onActivityResult under the given requestCode.
     */
    void openImageSelector(int requestCode) {
        ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
        builder.setStatusBarColor(getResources().getColor(R.color.top_bar_bg_color));
        builder.setToolbarColor(getResources().getColor(R.color.top_bar_bg_color));
        builder.setToolbarTextColor(getResources().getColor(R.color.pure_black_text_color));
        builder.setTitleColor(getResources().getColor(R.color.pure_black_text_color));
        builder.disableShowCamera();
        builder.setMaxCount(1);
        builder.enableMultiSelect();
        builder.enablePreview();
        builder.setFilePath("/WEME/picture");
        builder.setRequestCode(requestCode);
        ImageSelectorLauncher.openFromActivity(NewMemberDetailsActivity.this, builder.build());
    }

    /**
     * Like openImageSelector, but with no max count and no preview, and it preselects
     * selectedPaths.
     */
    void openImageSelectorWithHistory(int requestCode) {
        ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
        builder.setStatusBarColor(getResources().getColor(R.color.top_bar_bg_color));
        builder.setToolbarColor(getResources().getColor(R.color.top_bar_bg_color));
        builder.setToolbarTextColor(getResources().getColor(R.color.pure_black_text_color));
        builder.setTitleColor(getResources().getColor(R.color.pure_black_text_color));
        builder.disableShowCamera();
        builder.setPathList(selectedPaths);
        builder.enableMultiSelect();
        builder.setFilePath("/WEME/picture");
        builder.setRequestCode(requestCode);
        ImageSelectorLauncher.openFromActivity(NewMemberDetailsActivity.this, builder.build());
    }

    /**
     * 已选图片处理监听
     *
     * @param presenterResult
     * @param paramObj
     */
    public void onPresenterResult(int presenterResult, Object paramObj) {
        // Only presenter result 1 triggers a refresh; any other code is ignored.
        switch (presenterResult) {
            case 1:
                refreshView();
                break;
        }
    }

    /**
     * 会员信息处理监听
     *
     * @param getResult
     * @param memberResult
     */
    public void onMemberDetailResult(int getResult, Object memberResult) {
        // Any getResult other than 1 is ignored and the screen stays as it is.
        if (getResult != 1) {
            return;
        }

        MemberDetailResult result = (MemberDetailResult) memberResult;
        // A reply with result 1 and non-null data updates or creates the stored Member and then
        // refreshes. Any other reply shows the missing-user toast and closes the page.
        if (result.result == 1 && result.data != null) {
            MemberDetail detail = result.data;

            // An existing row is updated in place, while a new Member gets memberUuid and is
            // saved. Both branches copy the same fields, use a default signature when the remote
            // one is empty, and set createdTime only for a positive day count, e.g. days 30 gives
            // the time 30 days back.
            if (member != null) {
                member.setName(detail.getName());
                member.setShowPic(detail.getShowPic());
                member.setSex(detail.getSex());
                member.setAge(detail.getAge());
                member.setStar(detail.getStar());
                member.setArea(detail.getArea());
                if (TextUtils.isEmpty(detail.getSignature())) {
                    member.setSignature("本宝宝忙着发合影，还没时间写签名。");
                } else {
                    member.setSignature(detail.getSignature());
                }
                if (detail.getDays() > 0) {
                    member.setCreatedTime(DateUtils.getTimeBeforeDays(detail.getDays()));
                }
                BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
            } else {
                member = new Member();
                member.setUuid(memberUuid);
                member.setName(detail.getName());
                member.setShowPic(detail.getShowPic());
                member.setSex(detail.getSex());
                member.setAge(detail.getAge());
                member.setStar(detail.getStar());
                member.setArea(detail.getArea());
                if (detail.getDays() > 0) {
                    member.setCreatedTime(DateUtils.getTimeBeforeDays(detail.getDays()));
                }
                if (TextUtils.isEmpty(detail.getSignature())) {
                    member.setSignature("本宝宝忙着发合影，还没时间写签名。");
                } else {
                    member.setSignature(detail.getSignature());
                }
                BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
            }

            downloadShowPicIfMissing(member);
            refreshView();
            return;
        }

        Toast.makeText(context, "该用户不存在", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 本地没有缓存头像时下载
     */
    private void downloadShowPicIfMissing(Member member) {
        String showPic = member.getShowPic();
        // The avatar is downloaded only when MEMBER_PATH has no file named by the showPic file
        // name plus ".0", where MemberImageDownloader saves it.
        if (!new File(Constants.MEMBER_PATH + FileUtils.getFileNameWithoutExtension(showPic) + ".0").exists()) {
            // The download runs on the executor, and the caller goes on to refreshView without
            // waiting, so the avatar can appear later.
            executor.execute(new MemberImageDownloader(context, member));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a delayed refresh that is still pending from the 10005 result.
            handler.removeCallbacks(refreshRunnable);
        }
    }

    public void loadGroupPhotos() {
        // Clearing before addAll makes repeated calls replace the cache instead of extending it.
        allPhotos.clear();
        allPhotos.addAll(BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                .where(GroupPhotoDao.Properties.status.eq(Integer.valueOf(1)))
                .orderDesc(GroupPhotoDao.Properties.id).list());
    }

    public void loadMembers() {
        allMembers.clear();
        allMembers.addAll(BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().list());
    }

    /**
     * 刷新收藏列表
     */
    public void refreshView() {
        adapter.setMember(member);
        // NewMemberDetailsGlideClearer is handed to the executor, so it runs off the UI thread
        // while the lists are rebuilt here.
        executor.execute(new NewMemberDetailsGlideClearer(NewMemberDetailsActivity.this));

        // Own page: rebuilds the collections and the committed count. A follow-up task is posted
        // after 1500 ms when nothing is collected, and after 2000 ms otherwise.
        if (viewMode == 0) {
            loadingProgress.setVisibility(View.VISIBLE);

            collectedPhotos.clear();
            memberGroups.clear();
            loadCollectedPhotos();

            committedPhotos.clear();
            loadCommittedPhotos();

            layoutManager.setSpanSizeLookup(new NewMemberDetailsGridSpanLookup2(NewMemberDetailsActivity.this));

            adapter.setCollectionAndShareCount(collectedPhotos.size(), committedPhotos.size());
            adapter.setCollectionData(0, memberGroups);

            adapter.notifyDataSetChanged();

            if (collectedPhotos.size() == 0) {
                emptyTv.setText(context.getResources().getString(R.string.my_has_no_collections));
                emptyTv.setVisibility(View.VISIBLE);
                handler.postDelayed(new NewMemberDetailsHideLoading(NewMemberDetailsActivity.this), 1500);
            } else {
                emptyTv.setVisibility(View.GONE);
                handler.postDelayed(new NewMemberDetailsHideProgressTask(NewMemberDetailsActivity.this), 2000);
            }
        } else if (viewMode == 1) {
            loadingProgress.setVisibility(View.VISIBLE);

            ownedPhotos.clear();

            featurePhotos.clear();
            loadFeaturePhotos();
            loadOwnedPhotos();

            layoutManager.setSpanSizeLookup(new NewMemberDetailsSpanSizeLookup1(NewMemberDetailsActivity.this));

            emptyTv.setVisibility(View.GONE);

            adapter.setOtherCounts(featurePhotos.size(), ownedPhotos.size());
            adapter.setPhotos(2, featurePhotos);

            handler.postDelayed(new NewMemberDetailsHideProgressTask(NewMemberDetailsActivity.this), 2000);

            adapter.notifyDataSetChanged();
        }

    }

    private void loadCollectedPhotos() {
        List<MemberCollect> memberCollects = BaseApplication.getInstance()
                .getDaoSession()
                .getMemberCollectDao()
                .queryBuilder()
                .orderDesc(MemberCollectDao.Properties.id)
                .list();

        // Collect records are read newest id first, and each adds at most one matching photo from
        // allPhotos. A record whose photo is not in allPhotos adds nothing, e.g. collects for B
        // then A, with only A active, give [A].
        for (MemberCollect collect : memberCollects) {
            for (GroupPhoto photo : allPhotos) {
                if (photo.getUuid().equals(collect.getGroupPhotoUuid())) {
                    collectedPhotos.add(photo);
                    break;
                }
            }
        }

        // Grouping reads collectedPhotos and appends to memberGroups, so the caller must clear
        // memberGroups first.
        buildMemberGroups(collectedPhotos);
    }

    /**
     * 获取会员收藏的所有相册分组
     *
     * @param photos
     */
    private void buildMemberGroups(List<GroupPhoto> photos) {
        // Holds the distinct committer uuids in order of first appearance, e.g. photos by x, y, x
        // give [x, y].
        List<String> committers = new ArrayList<>();

        for (GroupPhoto photo : photos) {
            if (!committers.contains(photo.getCommitterUuid())) {
                committers.add(photo.getCommitterUuid());
            }
        }

        for (String memberUuid : committers) {
            CollectionGroup group = new CollectionGroup();

            // Each committer is matched to its Member and gets every photo it committed, so x
            // above gets both of its photos.
            for (Member member : allMembers) {
                if (!memberUuid.equals(member.getUuid())) {
                    continue;
                }

                group.setMember(member);

                ArrayList<GroupPhoto> memberPhotos = new ArrayList<>();
                for (GroupPhoto photo : photos) {
                    if (photo.getCommitterUuid().equals(memberUuid)) {
                        memberPhotos.add(photo);
                    }
                }

                group.setPhotos(memberPhotos);

                break;
            }

            // A committer with no stored Member leaves getMember() null, so it is logged and
            // skipped instead of becoming a group.
            if (group.getMember() != null && group.getPhotos().size() > 0) {
                memberGroups.add(group);
            } else {
                Log.i("we", "###数据异常###");
            }
        }
    }

    /**
     * 获取会员自己的图片
     */
    final void loadOwnedPhotos() {
        // Appends photos committed by memberUuid, and callers clear ownedPhotos first. Calling
        // equals on memberUuid keeps photos with a null committer out.
        for (GroupPhoto photo : allPhotos) {
            if (memberUuid.equals(photo.getCommitterUuid())) {
                ownedPhotos.add(photo);
            }
        }
    }

    /**
     * 获取会员上传的图片
     */
    private void loadCommittedPhotos() {
        // Same filter as loadOwnedPhotos, but it fills the own-page list.
        for (GroupPhoto photo : allPhotos) {
            if (memberUuid.equals(photo.getCommitterUuid())) {
                committedPhotos.add(photo);
            }
        }
    }


    /**
     * 加载会员出现的图片，图片识别
     */
    final void loadFeaturePhotos() {
        // Face features registered to memberUuid name the group photos this member appears in.
        List<GroupPhotoFeature> features = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.registerUuid.eq(memberUuid)).list();

        if (features == null || features.size() <= 0) {
            return;
        }

        // Several features can point to one photo, so the uuids are de-duplicated in feature
        // order, e.g. features for P, P, Q give [P, Q].
        List<String> photoUuids = new ArrayList<>();
        for (int a = 0; a < features.size(); a++) {
            String uuid = features.get(a).getGroupPhotoUuid();

            if (!photoUuids.contains(uuid)) {
                photoUuids.add(uuid);
            }
        }

        if (photoUuids.size() <= 0) {
            return;
        }

        // Each uuid maps to its first allPhotos entry, and uuids missing from allPhotos are
        // skipped. The result therefore follows feature order, not allPhotos order.
        for (int b = 0; b < photoUuids.size(); b++) {
            for (GroupPhoto allPhoto : allPhotos) {
                if (photoUuids.get(b).equals(allPhoto.getUuid())) {
                    featurePhotos.add(allPhoto);
                    break;
                }
            }
        }
    }

    public void loadMemberFromDb() {
        // unique() gives null when no row matches, and that null is passed to the adapter
        // unchanged.
        member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.uuid.eq(memberUuid)).unique();

        adapter.setMember(member);
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改人脸图保存人脸信息
     */
    public void saveFeatureInfo() {
        if (member == null) {
            return;
        }

        // The stored row's featureCode and comparisonPic are copied into the in-memory member, so
        // the upload carries what the database currently holds for these fields.
        Member recordMember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.uuid.eq(member.getUuid())).unique();

        if (recordMember != null) {
            member.setFeatureCode(recordMember.getFeatureCode());
            member.setComparisonPic(recordMember.getComparisonPic());
        }

        if (!TextUtils.isEmpty(selectedPicPath)) {
            getP().uploadPhoto(member, selectedPicPath);
        }
    }

}
