/*
 * Lets the logged-in member pick gallery photos, finds the faces in them and turns the results
 * into GroupPhoto and GroupPhotoFeature records. initData starts the face engine and loads the
 * current member, then fills photoInfos from MediaStore on a background thread. The confirm button
 * calls runOpt, and a crop result (request 10006) calls cropStart; both queue each path as a
 * FaceFeatureTask on a single-thread executor. The listener callbacks merge features per path into
 * faceFeatureMap and count pendingCount down. processFinish builds one GroupPhoto per path plus
 * its face features, matches faces to members at a score above 0.80, and sends message 2 to
 * mHandler.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceSimilar;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.FaceEnginePresenter;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.SelectPhotoAdapter;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;
import com.elreza.groupphoto.model.FolderAdapter;
import com.elreza.groupphoto.model.FolderInfo;
import com.elreza.groupphoto.model.SelectPhotoInfo;
import com.elreza.groupphoto.sync.ProcessFinishListener;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.FaceEngineUtil;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.face.FaceFeatureListener;
import com.elreza.groupphoto.utils.image.FaceFeatureTask;
import com.elreza.groupphoto.widget.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class SelectPhotoActivity extends XActivity<FaceEnginePresenter> implements FaceFeatureListener, ProcessFinishListener {

    /**
     * Request code checked in onActivityResult to recognise the upload screen's result.
     */
    public int uploadRequestCode = 1000;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progressBar)
    ProgressBar loadingProgress;
    @BindView(R.id.category_button)
    Button categoryButton;
    @BindView(R.id.popup_anchor_view)
    RelativeLayout popupAnchorView;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.tip_cloud_rl)
    FrameLayout tipCloudRl;
    SelectPhotoAdapter photoAdapter;
    /**
     * Having a single thread means feature tasks run one at a time in the order they were
     * submitted. It is shut down in onDestroy.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Points at the queue last passed to extraImageFeature. That method polls the queue, so it is
     * normally empty afterwards.
     */
    public LinkedBlockingQueue<String> pendingPaths = new LinkedBlockingQueue<>();
    /**
     * Set to the number of queued paths before the tasks start. It drops by one on each success or
     * failure callback, and hasMoreTask reports true once it reaches zero or below.
     */
    int pendingCount = 0;
    TipsDialog tipsDialog;
    ArrayList<String> selectedPaths = new ArrayList<>();
    ArrayList<SelectPhotoInfo> photoInfos = new ArrayList<>();
    private FaceEngine faceEngine;
    /**
     * Stays -1 until initFaceEngine runs; the code treats 0 as a successful init.
     */
    private int initResult = -1;

    ArrayList<GroupPhotoFeature> photoFeatures = new ArrayList<>();
    /**
     * Keyed by the path given to each task, which is the crop file path in mode 1.
     */
    private HashMap<String, List<LocalGpFeatureEntity>> faceFeatureMap = new HashMap<>();

    ArrayList<GroupPhoto> groupPhotos;

    /**
     * 0 for a run over the selected photos (start) and 1 for a single cropped image (cropStart).
     * processFinish uses it to decide how to turn a key back into a gallery path.
     */
    public int mode;
    Member currentMember;
    private String loginMemberUuid;

    private boolean isLoaded = false;

    private ContentResolver contentResolver;

    List<FolderInfo> folders = new ArrayList<>();
    ListPopupWindow folderPopup;
    FolderAdapter folderAdapter;

    private Animation showAnim, hideAnim;

    boolean isDetecting;

    private RecyclerView.OnScrollListener scrollListener;

    ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    /**
     * Reset at the start of each run and incremented in setCurrentNum.
     */
    public int processedCount;
    /**
     * Builds the modal folder popup under popupAnchorView, and its item clicks go to
     * SelectPhotoItemClickListener. Multiplying before dividing keeps integer precision: a height
     * of 1601 gives 8005 / 8 = 1000 pixels. folderAdapter must already exist.
     */
    final void createPopupFolderList(int width, int height) {
        folderPopup = new ListPopupWindow(this);
        // ColorDrawable返回一个颜色值得Drawable对象
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 将适配器装载到ListPopupWindow
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        // 弹出窗体高度为传入高度的5/8
        folderPopup.setHeight(height * 5 / 8);
        folderPopup.setAnchorView(popupAnchorView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new SelectPhotoItemClickListener(this));
    }

    /**
     * Discards the previous run's results and switches to crop mode. It marks as selected only the
     * gallery photo whose path equals url, so selectedPaths ends with that one url, or stays empty
     * if none matches. It then queues just the cropped file for detection.
     */
    private void cropStart(String path, String url) {
        mode = 1;
        faceFeatureMap.clear();
        photoFeatures.clear();
        if (groupPhotos != null) {
            groupPhotos.clear();
        }
        groupPhotos = new ArrayList<>();
        tipsDialog = new TipsDialog(this);
        tipsDialog.setMessage("照片检测中...");
        tipsDialog.show();
        processedCount = 0;
        selectedPaths.clear();
        refreshRightTitle();

        for (SelectPhotoInfo photo : photoInfos) {
            if (photo.getPath().equals(url)) {
                photo.setSelected(true);
                selectedPaths.add(url);
            } else {
                photo.setSelected(false);
            }
        }
        photoAdapter.notifyDataSetChanged();

        // A fresh one-element queue, so pendingCount becomes 1.
        LinkedBlockingQueue<String> paths = new LinkedBlockingQueue<>();
        paths.clear();
        paths.add(path);
        pendingCount = paths.size();//待处理的图片数量
        extraImageFeature(this, currentMember, faceEngine, paths, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    /**
     * 访问所有图片
     */
    final void getAllPhoto(ArrayList<SelectPhotoInfo> models) {
        // Photos this member uploaded that still carry a local image id; gallery rows with the
        // same MediaStore _ID are flagged below.
        List<GroupPhoto> photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.UploadByself.eq(1), GroupPhotoDao.Properties.LocalImageId.isNotNull()).list();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID, MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE
        };

        // projection[2] is DATE_ADDED, so rows come newest first and that order carries into
        // photoInfos.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                projection[2] + " DESC");
        List<SelectPhotoInfo> photoInfos = new ArrayList<>();
        try {
        while (cursor.moveToNext()) {
            // A row that fails to parse, such as one without a path or date, is skipped.
            try {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String date = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
            String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));

            // Rows whose file no longer exists on disk are dropped.
            File file = new File(path);
            if (file.exists()) {
                SelectPhotoInfo model = new SelectPhotoInfo();
                model.setLatitude(latitude);
                model.setLongitude(longitude);
                model.setDisplayName(displayName);
                model.setPath(path);
                model.setPhotoTime(DateUtils.formatDate(Long.valueOf(date)));
                model.setId(id);
                // 已上传过的图片做标记
                for (GroupPhoto groupPhoto : photos
                ) {
                    // Linear scan over the uploaded photos for each row; uploadState 1 marks a row
                    // already uploaded.
                    if (model.getId().equals(groupPhoto.getLocalImageId())) {
                        model.setUploadState(1);
                        break;
                    }

                }
                photoInfos.add(model);
            }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        } finally {
            // Closed even when the loop throws.
            cursor.close();
        }
        // Runs on the PhotoLoadTask thread. The shared list is filled in one step on the main
        // thread, and message 3 is sent afterwards.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                models.addAll(photoInfos);
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Tries every member that has a Base64 feature code against the given face and returns the
     * uuid of the first one that compareResult accepts. The order of loadAll therefore decides the
     * winner when several match. Returns an empty string when nothing matches or an exception is
     * thrown.
     */
    private String getRegisterMemberUuid(byte[] data) {
        String registerUuid = "";
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        FaceFeature faceFeature = new FaceFeature();
        faceFeature.setFeatureData(data);
        try {
            for (Member member : members) {
                if (!TextUtils.isEmpty(member.getFeatureCode())) {
                    byte[] featureBytes = Base64.decode(member.getFeatureCode(), Base64.DEFAULT);
                    FaceFeature registerFaceFeature = new FaceFeature();
                    registerFaceFeature.setFeatureData(featureBytes);
                    if (0 < compareResult(faceEngine, faceFeature, registerFaceFeature)) {
                        return member.getUuid();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registerUuid;
    }

    /**
     * This no-argument overload is separate from initData(Bundle). It hides the tip cloud and
     * prepares the show and hide animations with their listeners.
     */
    private void initData() {
        tipCloudRl.setVisibility(View.GONE);
        showAnim = AnimationUtils.loadAnimation(context,
                R.anim.wechat_top_in);
        showAnim.setAnimationListener(new SelectPhotoTipAnimationListener(this));
        hideAnim = AnimationUtils.loadAnimation(context,
                R.anim.wechat_top_out);
        hideAnim.setAnimationListener(new SelectPhotoAnimationListener(this));
    }

    /**
     * Compares one detected face with the given member's registered feature. On a match it records
     * a feature that names that member as both member and registrant, stamps committerUuid on the
     * entity and returns true. Returns false when the member is missing, has no feature code, does
     * not match, or an exception is thrown.
     */
    private boolean setCommitterUuid(LocalGpFeatureEntity feature, String groupPhotoUuid, String currentMemberUuid) {
        Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(currentMemberUuid)).unique();
        if (member != null) {
            member.getFeatureCode();
            byte[] featureBytes = Base64.decode(feature.getFeatureCode(), Base64.DEFAULT);
            FaceFeature faceFeature = new FaceFeature();
            faceFeature.setFeatureData(featureBytes);
            try {
                if (!TextUtils.isEmpty(member.getFeatureCode())) {
                    byte[] registerFeatureBytes = Base64.decode(member.getFeatureCode(), Base64.DEFAULT);
                    FaceFeature registerFaceFeature = new FaceFeature();
                    registerFaceFeature.setFeatureData(registerFeatureBytes);
                    if (0 < compareResult(faceEngine, faceFeature, registerFaceFeature)) {
                        GroupPhotoFeature groupPhotoFeature = new GroupPhotoFeature();
                        groupPhotoFeature.setCreatedTime(System.currentTimeMillis());
                        groupPhotoFeature.setFeatureCode(feature.getFeatureCode());
                        groupPhotoFeature.setGroupPhotoUuid(groupPhotoUuid);
                        groupPhotoFeature.setMemberUuid(currentMemberUuid);
                        groupPhotoFeature.setRegisterUuid(currentMemberUuid);
                        groupPhotoFeature.setShowPic(feature.getShowPic());
                        groupPhotoFeature.setStatus(1);
                        groupPhotoFeature.setUuid(String.valueOf(UUID.randomUUID()));
                        photoFeatures.add(groupPhotoFeature);
                        feature.setCommitterUuid(currentMemberUuid);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Copies the selection into a new queue, so later changes to selectedPaths do not affect the
     * run.
     */
    private void start() {
        mode = 0;
        processedCount = 0;
        LinkedBlockingQueue<String> paths = new LinkedBlockingQueue<>();

        for (String selectedPath : selectedPaths) {
            paths.add(selectedPath);
        }

        pendingCount = paths.size();//待处理的图片数量

        extraImageFeature(this, currentMember, faceEngine, paths, this);
    }

    /**
     * Groups photoInfos by parent directory. contains and indexOf depend on FolderInfo's equals to
     * find an existing entry. The first photo seen in a directory starts its list and becomes its
     * cover, which is the newest photo because photoInfos is sorted newest first.
     */
    public void buildFolders() {
        for (SelectPhotoInfo spi : photoInfos) {
            String path = spi.getPath();
            File folder = new File(path).getParentFile();
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.name = folder.getName();
            folderInfo.path = folder.getAbsolutePath();
            folderInfo.cover = spi;

            if (!folders.contains(folderInfo)) {
                List<SelectPhotoInfo> temp = new ArrayList<>();
                temp.add(spi);
                folderInfo.photos = temp;
                folders.add(folderInfo);
            } else {// 更新
                FolderInfo f = folders.get(folders.indexOf(folderInfo));
                f.photos.add(spi);
            }
        }
        folderAdapter.setData(folders);
    }

    /**
     * 比较人脸信息
     */
    public int compareResult(FaceEngine faceEngine, FaceFeature faceFeature, FaceFeature tempFaceFeature) {
        if (faceEngine == null || tempFaceFeature == null || faceFeature == null) {
            return 0;
        }

        FaceSimilar faceSimilar = new FaceSimilar();
        faceEngine.compareFaceFeature(faceFeature, tempFaceFeature, faceSimilar);

        float score = 0;
        if (faceSimilar.getScore() > 0) {
            score = faceSimilar.getScore();
        } else {
            score = 0;
        }

        if (score > 0.80f) {
            return 1;
        } else {
            return 0;
        }
    }

    public void showTipCloud() {
        tipCloudRl.setVisibility(View.VISIBLE);
        // Clearing first makes a running animation give way to the new one.
        tipCloudRl.clearAnimation();
        tipCloudRl.startAnimation(showAnim);
    }

    public void hideTipCloud() {
        tipCloudRl.clearAnimation();
        tipCloudRl.startAnimation(hideAnim);
    }

    /**
     * Submits one FaceFeatureTask per path until poll returns null on an empty queue. An
     * empty-string path also ends the loop, and any paths after it stay in the queue.
     */
    public void extraImageFeature(Context context, Member currentMember, FaceEngine faceEngine, LinkedBlockingQueue<String> paths, FaceFeatureListener listener) {
        pendingPaths = paths;
        for (; ; ) {
            String path = paths.poll();
            if (TextUtils.isEmpty(path)) {
                break;
            }
            executor.execute(new FaceFeatureTask(context, currentMember, faceEngine, path, listener));
        }
    }

    @Override
    public void faceFeatureExtra(HashMap<String, List<LocalGpFeatureEntity>> featureMap) {
        if (!featureMap.isEmpty()) {
            faceFeatureMap.putAll(featureMap);
        }
        pendingCount--;
    }

    @Override
    public void faceFeatureFailed() {
        pendingCount--;
    }

    /**
     * On a non-zero init code it shows a toast and returns null. The faceEngine field keeps the
     * engine object either way, and compareResult still uses it.
     */
    public FaceEngine initFaceEngine() {
        faceEngine = new FaceEngine();
        initResult = faceEngine.init(this, 4294967295L, FaceEngineUtil.getOrientPriority(this), 32, 50, 5);
        Log.i("MainActivity", "initEngine: init " + initResult);
        if (initResult != 0) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            return faceEngine;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        // Must be set before PhotoLoadTask starts, because getAllPhoto queries through it.
        contentResolver = getContentResolver();
        initFaceEngine();

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.annal_nav_back);
        tvMiddle.setText("上传照片");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tipsTv.getPaint().setAntiAlias(true);//抗锯齿
        loginMemberUuid = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", "");
        // May be null if no stored member has the login uuid; processFinish checks for this before
        // reading showPic.
        currentMember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(loginMemberUuid)).unique();

        folderAdapter = new FolderAdapter(context);

        // Three photos per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        recyclerview.setLayoutManager(layoutManager);
        scrollListener = new SelectPhotoScrollListener(this);
        recyclerview.addOnScrollListener(scrollListener);

        loadingProgress.setVisibility(View.VISIBLE);
        new Thread(new PhotoLoadTask()).start();
        photoAdapter = new SelectPhotoAdapter(this, photoInfos,new SelectPhotoClickListener(this));
        recyclerview.setAdapter(photoAdapter);

        categoryButton.setText(R.string.folder_all);
        categoryButton.setOnClickListener(new FolderPopupClickListener(this));
        initData();
        refreshRightTitle();
    }

    @Override
    public void selectProcessFinish() {

    }

    @Override
    public void processFinish() {
        if (faceFeatureMap.size() < 1) {
            mHandler.postDelayed(new SelectPhotoTipRunnable(this), 100);
            return;
        }
        try {
            groupPhotos = new ArrayList<>();
            GroupPhoto groupPhoto;

            for (String sourcePath : faceFeatureMap.keySet()) {
                String path = null;
                if (mode == 0) {
                    path = sourcePath;
                } else {
                    // In crop mode the key is the crop file, and cropMap gives back the original
                    // gallery path it came from.
                    path = cropMap.get(sourcePath);
                }

                groupPhoto = new GroupPhoto();
                String groupPhotoUuid = String.valueOf(UUID.randomUUID());
                groupPhoto.setCreatedTime(System.currentTimeMillis());
                groupPhoto.setMemberUuid(loginMemberUuid);
                groupPhoto.setLocalPhotoUrl(path);
                groupPhoto.setUuid(groupPhotoUuid);
                groupPhoto.setCommitterUuid(loginMemberUuid);
                groupPhoto.setUploadByself(1);
                groupPhoto.setpType(0);
                for (SelectPhotoInfo photoInfo : photoInfos
                ) {

                    if (path.equals(photoInfo.getPath())) {
                        groupPhoto.setTempImageId(photoInfo.getId());
                        break;
                    }
                }

                for (SelectPhotoInfo photoInfo : photoInfos
                ) {

                    if (!path.equals(photoInfo.getPath())) {
                        continue;
                    }

                    groupPhoto.setPhotoTime(photoInfo.getPhotoTime());

                    if (photoInfo.getLatitude() != null && photoInfo.getLongitude() != null) {
                        // Geocoder is called for each photo that has both coordinates; an empty
                        // address leaves the place unset.
                        String photoPlace = getAddress(Double.parseDouble(photoInfo.getLatitude()), Double.parseDouble(photoInfo.getLongitude()));
                        if (!TextUtils.isEmpty(photoPlace)) {
                            groupPhoto.setPhotoPlace(photoPlace);
                        }
                    }
                    break;
                }

                if (currentMember != null) {
                    String showPic = currentMember.getShowPic();
                    if (!TextUtils.isEmpty(showPic)) {
                        groupPhoto.setShowPic(showPic);
                    }
                }
                groupPhotos.add(groupPhoto);

                List<LocalGpFeatureEntity> localGpFeatureEntityList = faceFeatureMap.get(sourcePath);
                GroupPhotoFeature groupPhotoFeature;

                // Stops at the first face that matches the logged-in member, so at most one face
                // per photo becomes the committer's.
                for (LocalGpFeatureEntity item : localGpFeatureEntityList) {
                    if (setCommitterUuid(item, groupPhotoUuid, loginMemberUuid)) {
                        break;
                    }
                }

                // Every other face gets a registrant found by scanning all members, or an empty
                // uuid when none matches.
                for (LocalGpFeatureEntity feature : localGpFeatureEntityList) {
                    if (TextUtils.isEmpty(feature.getCommitterUuid())) {
                        groupPhotoFeature = new GroupPhotoFeature();
                        groupPhotoFeature.setCreatedTime(System.currentTimeMillis());
                        groupPhotoFeature.setFeatureCode(feature.getFeatureCode());
                        groupPhotoFeature.setGroupPhotoUuid(groupPhotoUuid);
                        groupPhotoFeature.setMemberUuid(loginMemberUuid);
                        groupPhotoFeature.setRegisterUuid(getRegisterMemberUuid(Base64.decode(feature.getFeatureCode(), Base64.DEFAULT)));
                        groupPhotoFeature.setShowPic(feature.getShowPic());
                        groupPhotoFeature.setStatus(1);
                        groupPhotoFeature.setUuid(String.valueOf(UUID.randomUUID()));
                        photoFeatures.add(groupPhotoFeature);
                    }
                }
            }

            // Sent only when every photo was built; an exception skips it.
            mHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCurrentNum() {
        // Incremented on the caller's thread; the progress update is posted to mHandler's thread.
        processedCount++;
        mHandler.post(new SelectPhotoProgressRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == uploadRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(SelectPhotoActivity.this, "照片上传成功", Toast.LENGTH_SHORT).show();
                selectedPaths.clear();
                refreshRightTitle();
                for (SelectPhotoInfo photo : photoInfos) {
                    photo.setSelected(false);
                }
                photoAdapter.notifyDataSetChanged();
                // Tells local receivers to refresh after a successful upload.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
                ScreenUtils.notifyUploadFinished(getApplicationContext());
            }
        } else if (requestCode == 10006) {
            if (resultCode == Activity.RESULT_OK) {
                String path = intent.getStringExtra("cropPath");
                String url = intent.getStringExtra("imageUrl");
                // Holds only the current crop, as crop path to original image path.
                cropMap.clear();
                cropMap.put(path, url);
                cropStart(path, url);
            }
        }
    }

    @Override
    protected void onPause() {
        recyclerview.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first ensures the listener is never attached twice.
        recyclerview.removeOnScrollListener(scrollListener);
        recyclerview.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new submissions but lets tasks already queued run.
        executor.shutdown();
        if (faceEngine != null) {
            faceEngine.unInit();
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Detection only starts when at least one photo is selected.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    runOpt();
                } else {
                    Toast.makeText(context, "请先选择照片", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean hasMoreTask() {
        return pendingCount <= 0;
    }

    @Override
    public FaceEnginePresenter newP() {
        // No presenter is created for this screen.
        return null;
    }

    /**
     * Returns the first address line of at most one geocoder result. Returns an empty string when
     * there is no result or an exception is thrown.
     */
    public final String getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        StringBuilder str = new StringBuilder();
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if (list.size() > 0) {
                str.append(list.get(0).getAddressLine(0));

            }
        } catch (Exception e) {
        }
        return str.toString();
    }

    public HashMap<String, String> cropMap = new HashMap<>();

    /**
     * With no selection the button is disabled, labelled "完成" and set to dp_65 wide. With n
     * selected it is enabled and dp_83 wide; for example, 2 selected shows "完成(2/9)". The 9
     * appears only in the text here.
     */
    public void refreshRightTitle() {
        if (selectedPaths.size() == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_65);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_65);
            tvRight.setEnabled(false);
            tvRight.setBackgroundResource(R.drawable.bg_2fbbbbbb_cornor_35);
            tvRight.setTextColor(getResources().getColor(R.color.color_ffbbbbbb));
            tvRight.setText("完成");
        } else {
            tvRight.setEnabled(true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_83);
            tvRight.setBackgroundResource(R.drawable.bg_2fffffff_cornor_35);
            tvRight.setTextColor(getResources().getColor(R.color.white));
            tvRight.setText("完成(" + selectedPaths.size() + "/9)");
        }
    }

    public void runOpt() {
        // Discards the previous run's features and photos before the new run fills them again.
        faceFeatureMap.clear();
        photoFeatures.clear();
        if (groupPhotos != null) {
            groupPhotos.clear();
        }
        tipsDialog = new TipsDialog(this);
        tipsDialog.setMessage("照片检测中...");
        tipsDialog.show();
        start();
    }

    Handler mHandler = new SelectPhotoHandler(this);
    /**
     * Runs getAllPhoto off the main thread so the MediaStore scan does not block the UI.
     */
    public class PhotoLoadTask implements Runnable {
        @Override
        public void run() {
            getAllPhoto(photoInfos);
        }
    }
}
