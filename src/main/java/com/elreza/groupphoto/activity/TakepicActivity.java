/*
 * Shows a just-captured photo or video for confirmation and, on submit, runs face-feature
 * extraction off the main thread, then turns the results into local group-photo and feature
 * records. The type extra picks the mode: 0 and 2 show an image through Glide, and 1 plays a video
 * and may carry an existing group photo with its features. Photo extraction runs on
 * singleThreadExecutor with this activity as callback. faceFeatureExtra fills featureMap, and
 * processFinish matches each face against members, fills photoList and featureList, and sends a
 * message to mHandler. Sync and cleanup jobs run on cachedExecutor, and selectProcessFinish counts
 * finished uploads back down.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceSimilar;
import com.bumptech.glide.DrawableRequestBuilder;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.sync.ProcessFinishListener;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.FaceEngineUtil;
import com.elreza.groupphoto.utils.GroupPhotoSyncTask;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.face.FaceFeatureListener;
import com.elreza.groupphoto.utils.image.FaceFeatureTask;
import com.elreza.groupphoto.widget.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakepicActivity extends XActivity implements FaceFeatureListener, ProcessFinishListener {

    /**
     * Media path from the launch bundle; an empty value makes initData call finish().
     */
    String path;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.submitIv)
    ImageView submitIv;
    @BindView(R.id.takepicIv)
    ImageView takepicIv;
    @BindView(R.id.takepicVv)
    VideoView takepicVv;

    MediaPlayer mediaPlayer;

    GroupPhoto groupPhoto;

    /**
     * Display mode from the bundle, matched against modeImage, modeVideo and modeRetake; it reads
     * as 0 when the extra is absent.
     */
    private int type;

    /**
     * Camera rotation in degrees; 90 or 270 selects centerCrop in refreshPreview, and a missing
     * extra reads as 90.
     */
    private int angle;
    private String loginMemberUuid;

    private final int modeImage = 0;
    private final int modeVideo = 1;
    private final int modeRetake = 2;
    private FaceEngine faceEngine;
    /**
     * Stays -1 until initFaceEngine stores the engine's init result; onDestroy releases the engine
     * only when this is 0.
     */
    private int initResult = -1;
    Member loginMember;

    private CountDownTimer countDownTimer;
    TipsDialog tipsDialog;
    /**
     * Outstanding extraction tasks; each faceFeatureExtra or faceFeatureFailed callback decrements
     * it, and hasMoreTask reads it.
     */
    int pendingTasks=0;
    /**
     * Existing features handed in for a type 1 launch; finishUpload saves or deletes the group
     * photo depending on whether this list is empty.
     */
    private List<GroupPhotoFeature> features = new ArrayList<>();
    /**
     * Records built by processFinish and setCommitterUuid for newly detected faces.
     */
    ArrayList<GroupPhotoFeature> featureList = new ArrayList<>();
    ArrayList<GroupPhoto> photoList = new ArrayList<>();
    /**
     * Maps each photo path to the faces found in it, merged from faceFeatureExtra results; a
     * repeated path replaces the earlier list.
     */
    private HashMap<String, List<LocalGpFeatureEntity>> featureMap = new HashMap<>();
    ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    /**
     * Set to 1 when a sync task is queued and counted down by selectProcessFinish.
     */
    int pendingUploads=0;
    GroupPhotoDao groupPhotoDao;
    GroupPhotoFeatureDao featureDao;

    /**
     * Always launches in image mode (type 0) with the given rotation.
     */
    public static void start(Activity context, String path, int rotation) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("angle", rotation);
        bundle.putInt("type", 0);
        Router.newIntent(context)
                .to(TakepicActivity.class)
                .putBundle("data", bundle)
                .launch();
    }



    /**
     * Same as start, but the caller picks the mode; type 1 makes initData look for group-photo
     * extras, which this method does not put.
     */
    public static void startWithType(Activity context, String path, int rotation, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("angle", rotation);
        bundle.putInt("type", type);
        Router.newIntent(context)
                .to(TakepicActivity.class)
                .putBundle("data", bundle)
                .launch();
    }

    /**
     * Puts no angle, so initData falls back to 90; the group photo and feature list are read back
     * only when type is 1.
     */
    public static void startForGroupPhoto(Activity context, String path,GroupPhoto groupPhoto,ArrayList<GroupPhotoFeature> features, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("type", type);
        bundle.putParcelable("groupphoto",groupPhoto);
        bundle.putParcelableArrayList("featurelist",features);
        Router.newIntent(context)
                .to(TakepicActivity.class)
                .putBundle("data", bundle)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_takepic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The DAOs are fetched here because deleteGroupPhoto and finishUpload use them later.
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        featureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        Bundle bundle = getIntent().getBundleExtra("data");
        path = bundle.getString("path");
        angle = bundle.getInt("angle", 90);
        type = bundle.getInt("type", 0);
        // Only video mode restores the parcelled group photo and features; other modes keep the
        // initial empty features list.
        if (type==1){
            groupPhoto=bundle.getParcelable("groupphoto");
            features=bundle.getParcelableArrayList("featurelist");
        }
        // finish() does not return from this method, so the login lookup and engine setup below
        // still run for an empty path.
        if (TextUtils.isEmpty(path)) {
            finish();
        }
        // With no stored login uuid, loginMember stays null and processFinish skips copying its
        // show picture.
        loginMemberUuid = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", "");
        if (!TextUtils.isEmpty(loginMemberUuid)) {
            loginMember = BaseApplication.getInstance().getDaoSession().getMemberDao()
                    .queryBuilder().where(MemberDao.Properties.Uuid.eq(loginMemberUuid)).unique();
        }
        initFaceEngine();

    }

    @Override
    public Object newP() {
        // Sets a raw window flag on API 19 and above; returning null means no presenter is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= 67108864;
        }
        return null;
    }

    /**
     * refreshPreview runs on every resume, so video mode calls playVideo again after onPause has
     * stopped the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //准备界面展示
        refreshPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止正在播放的视频
        pauseVideo();
    }

    /**
     * Resizes the VideoView to the video's aspect ratio and centres it by constraining all four
     * sides to the parent. If the view is narrower than the video, height is kept and width is
     * scaled: a 1080x1920 view with a 1920x1080 video becomes 3413x1920, wider than the view.
     * Otherwise width is kept, so a 720x1280 video in the same view becomes 1080x1920.
     */
    final void adjustVideoSize(float videoWidth, float videoHeight) {
        // 获取视图的宽度和高度
        int viewWidth = takepicVv.getWidth();
        int viewHeight = takepicVv.getHeight();

        // Before layout, a 0x0 view gives a NaN ratio, so the comparison fails and both sizes come
        // out 0.
        double aspectRatio = viewWidth * 1.0 / viewHeight;
        double videoRatio = videoWidth * 1.0 / videoHeight;

        // 获取原视图的layout参数
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) takepicVv.getLayoutParams();
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        if (aspectRatio < videoRatio) {
            //根据视频比例调整宽度
            lp.height = viewHeight;
            lp.width = (int) (videoWidth * 1.0 * viewHeight / videoHeight);
        } else {
            lp.width = viewWidth;
            //根据视频比例调整高度
            lp.height = (int) (videoHeight * 1.0 * viewWidth / videoWidth);
        }

        // 设置新的layout参数
        takepicVv.setLayoutParams(lp);
    }

    /**
     * Image modes load the file with Glide and use the white drawable both while loading and on
     * error; a type outside 0 to 2 leaves both views as they were.
     */
    private void refreshPreview() {
        switch (type) {
            case modeImage:
            case modeRetake:
                takepicIv.setVisibility(View.VISIBLE);
                takepicVv.setVisibility(View.GONE);
                //处理旋转问题
                DrawableRequestBuilder requestBuilder;
                // Captures rotated by 90 or 270 degrees are cropped to fill the view, and all
                // others are fitted whole.
                if (angle == 90 || angle == 270) { //相机旋转90度或者270度
                    requestBuilder = com.bumptech.glide.Glide.with(this).load(path);
                    requestBuilder.placeholder(R.drawable.bg_whilte);
                    requestBuilder.error(R.drawable.bg_whilte);
                    requestBuilder.centerCrop();
                } else {
                    requestBuilder = com.bumptech.glide.Glide.with(this).load(path);
                    requestBuilder.placeholder(R.drawable.bg_whilte);
                    requestBuilder.error(R.drawable.bg_whilte);
                    requestBuilder.fitCenter();
                }

                requestBuilder.into(takepicIv);
                break;

            case modeVideo:
                takepicIv.setVisibility(View.GONE);
                takepicVv.setVisibility(View.VISIBLE);
                playVideo(path);
                break;
        }
    }

    @OnClick({R.id.backIv, R.id.submitIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                backEvent();
                break;

            case R.id.submitIv:
                submitEvent();
                break;
        }
    }


    /**
     * Video mode deletes the local files, and other modes run the cleanup runnable; either job is
     * queued on cachedExecutor, and the activity finishes without waiting for it.
     */
    private void backEvent() {
        if (type == modeVideo) {
            deleteLocalFiles();
        } else {
            cleanupTask();
        }
        finish();
    }

    private void cleanupTask() {
        cachedExecutor.execute(new TakepicCleanupRunnable(this));
    }
    /**
     * Runs face extraction one task at a time; onDestroy shuts it down, which lets already queued
     * tasks finish but rejects new ones.
     */
    public ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private void deleteLocalFiles() {
        cachedExecutor.execute(new DeletePhotoFileRunnable(this));
    }
    /**
     * Queues local file deletion, then removes the photo row and every feature row whose group
     * photo uuid matches; any exception is printed and swallowed.
     */
    private void deleteGroupPhoto() {
        deleteLocalFiles();
        try {
            groupPhotoDao.delete(groupPhoto);
            // The uuid is read after the row is deleted, which works because the in-memory object
            // still holds it.
            String fatherUuid = groupPhoto.getUuid();
            List<GroupPhotoFeature> feature = featureDao.queryBuilder().where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(fatherUuid)).list();
            if (!feature.isEmpty()){
                for (GroupPhotoFeature features:feature){
                    featureDao.delete(features);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Image modes start photo face extraction, and video mode starts a timed check instead.
     */
    private void submitEvent() {
        switch (type) {
            case modeImage:
            case modeRetake:
                processImg(path);
                break;

            case modeVideo:
                startVideoCheck(path);
                break;
        }
    }

    private void startVideoCheck(String path) {
        tipsDialog = new TipsDialog(this);
        tipsDialog.setMessage("视频检测中...");
        tipsDialog.show();
        // Runs for 10,000 ms with a tick every 1,000 ms, so up to ten ticks before it finishes;
        // the path is handed to the timer.
        countDownTimer = new TakepicCountDownTimer(this,10*1000, 1000,path);
        countDownTimer.start();
    }

    private void processImg(String path) {
        tipsDialog = new TipsDialog(this);
        tipsDialog.setMessage("照片检测中...");
        tipsDialog.show();
        // The login uuid is read again here instead of reusing the initData value, and the member
        // found for it is given to the extraction task along with this activity as callback.
        String verifyUuid = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", "");

        Member member= BaseApplication.getInstance().getDaoSession().getMemberDao()
                .queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(verifyUuid))
                .unique();
        singleThreadExecutor.execute(new FaceFeatureTask(context,member,faceEngine,path,this));
    }


    /**
     * Returns 1 only when all three arguments are non-null and the clamped score is strictly above
     * 0.8, otherwise 0: a score of 0.8 gives 0, 0.81 gives 1, and a negative score counts as 0.
     */
    public int compareResult(FaceEngine faceEngine, FaceFeature faceFeature, FaceFeature faceFeatureDB) {
        if (faceEngine != null && faceFeatureDB != null && faceFeature != null) {
            FaceSimilar faceSimilar = new FaceSimilar();
            //计算数据库注册人员信息和搜索到的人脸的相似度，百分比形式，参数分别为第一个人脸特征信息，第二个人脸特征信息，相似度信息
            faceEngine.compareFaceFeature(faceFeature, faceFeatureDB, faceSimilar);
            float score = faceSimilar.getScore() > 0 ? faceSimilar.getScore() : 0;//以人脸比对的相似度超过0.8为同一人的高概率事件
            if (score > 0.8f) {
                //说明识别出用户人脸
                return 1;
            }
        }
        return 0;
    }

    /**
     * Each call starts playback from a new thread.
     */
    public void playVideo(final String path) {
        new Thread(new VideoPlayRunnable(this,path)).start();
    }

    /**
     * Only a player that is currently playing is stopped and released; the field is then nulled,
     * so a later call does nothing.
     */
    public void stopPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //释放播放器占用的资源
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only video mode has a player to stop.
     */
    private void pauseVideo() {
        if (type == modeVideo) {
            stopPlayer();
        }
    }

    /**
     * On a non-zero result it shows a toast and returns null, but the field still holds the engine
     * and initResult keeps the error code, so onDestroy skips unInit.
     */
    public FaceEngine initFaceEngine() {
        faceEngine = new FaceEngine();
        initResult = faceEngine.init(TakepicActivity.this,
                4294967295L,
                FaceEngineUtil.getOrientPriority(TakepicActivity.this),
                32,
                50,
                5);

        if (initResult != 0) {
            Toast.makeText(TakepicActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            return faceEngine;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faceEngine != null && initResult == 0) {
            faceEngine.unInit();
        }
        singleThreadExecutor.shutdown();
    }

    /**
     * Merges one task's results into featureMap, skipping empty maps, and counts the task as done
     * in either case.
     */
    @Override
    public void faceFeatureExtra(HashMap<String, List<LocalGpFeatureEntity>>  map) {
        if (!map.isEmpty()){
            featureMap.putAll(map);
        }
        --pendingTasks;
    }

    /**
     * A failed task still counts as done, so the counter can reach zero even when extraction
     * fails.
     */
    @Override
    public void faceFeatureFailed() {
        --pendingTasks;
    }

    @Override
    public void setCurrentNum() {

    }

    /**
     * True once the counter is zero or below, that is, when no extraction is outstanding.
     */
    @Override
    public boolean hasMoreTask() {
        return pendingTasks<=0;
    }

    /**
     * With no features, the group photo and its files are deleted and a tip runnable is posted
     * after 100 ms. Otherwise the photo and every feature are saved with status 1, a refresh
     * broadcast goes out and one sync task is queued with this activity as its listener. The
     * dialog is then closed and the activity finished without waiting for the upload.
     */
    final void finishUpload(String path){
        //所有文件返回空 则不上传 直接删除
        if (features.size()==0){
            deleteGroupPhoto();
            mHandler.postDelayed(new TakepicVideoTipRunnable(this), 100);
        }else {
            groupPhoto.setStatus(1);
            groupPhotoDao.save(groupPhoto);
            for (GroupPhotoFeature feature:features){
                feature.setStatus(1);
                featureDao.save(feature);
            }
            if (groupPhoto!=null){
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
                // Exactly one sync task is queued, so one selectProcessFinish call brings the
                // counter to zero.
                pendingUploads = 1;
                cachedExecutor.execute(new GroupPhotoSyncTask(loginMember,groupPhoto,features,path,this));
            }
            tipsDialog.dismiss();
            finish();
        }

    }
    /**
     * Created with the activity; processFinish sends it message 2, and the delayed tip runnables
     * are posted to it.
     */
    Handler mHandler = new TakepicHandler(this);

    /**
     * Compares against every stored member and returns the uuid of the last one scoring above 0.8,
     * or "" if none. Members without a feature code are skipped.
     */
    private String getRegisterMemberUuid(byte[] featureCode) {
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        // The probe feature is built once and reused against every member.
        FaceFeature faceFeatureNet = new FaceFeature();
        faceFeatureNet.setFeatureData(featureCode);
        String registerUuid = "";
        for (Member member : members) {
            if (TextUtils.isEmpty(member.getFeatureCode())) {
                continue;
            }
            // Stored feature codes are Base64 text; a code that fails to decode throws out of this
            // method.
            byte[] featureDb = Base64.decode(member.getFeatureCode(), Base64.DEFAULT);
            FaceFeature faceFeature = new FaceFeature();
            faceFeature.setFeatureData(featureDb);

            int score = compareResult(faceEngine, faceFeatureNet, faceFeature);
            if (score == 1) {
                //存在同一个
                registerUuid = member.getUuid();
            }
        }

        return registerUuid;
    }

    /**
     * Compares one detected face with the given member's stored feature. On a match, it adds a
     * record to featureList as that member's own face, with member and register uuid both set to
     * the member, and stamps the entity's committer uuid. Returns true only for a match; an
     * unknown member, an empty stored code or a low score returns false.
     */
    private boolean setCommitterUuid(LocalGpFeatureEntity featureEntity, String photoUuid,String memberUuid) {
        boolean isMatched=false;
        //验证登入用户是否在box中
        Member verifymember = BaseApplication.getInstance().getDaoSession().getMemberDao()
                .queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(memberUuid))
                .unique();
        if (verifymember!=null){
            String featureCode = verifymember.getFeatureCode();

            FaceFeature faceFeature = new FaceFeature();
            // The detected face's code is decoded before the try, so only errors from the stored
            // member's code are caught here.
            faceFeature.setFeatureData(Base64.decode(featureEntity.getFeatureCode(), Base64.DEFAULT));
            try {
                if (!TextUtils.isEmpty(verifymember.getFeatureCode())){
                    byte[] feature = Base64.decode(verifymember.getFeatureCode(), Base64.DEFAULT);
                    FaceFeature faceFeatureDb = new FaceFeature();
                    faceFeatureDb.setFeatureData(feature);
                    int score = compareResult(faceEngine, faceFeature, faceFeatureDb);
                    if (score == 1) {
                        GroupPhotoFeature featureObj = new GroupPhotoFeature();
                        featureObj.setCreatedTime(System.currentTimeMillis());
                        featureObj.setFeatureCode(featureEntity.getFeatureCode());
                        featureObj.setGroupPhotoUuid(photoUuid);
                        featureObj.setMemberUuid(memberUuid);
                        featureObj.setRegisterUuid(memberUuid);
                        featureObj.setShowPic(featureEntity.getShowPic());
                        featureObj.setStatus(1);
                        featureObj.setUuid(String.valueOf(UUID.randomUUID()));
                        featureList.add(featureObj);
                        isMatched=true;
                        // Marking the entity lets processFinish skip it when it builds records for
                        // the remaining faces.
                        featureEntity.setCommitterUuid(memberUuid);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return isMatched;
    }

    /**
     * With no extracted faces, a tip runnable is posted after 100 ms. Otherwise each photo path
     * becomes a new GroupPhoto committed by the login member and added to photoList, and its faces
     * are turned into feature records. Message 2 is sent once after all paths are done.
     */
    @Override
    public void processFinish() {
        if(featureMap.size()<1){
            mHandler.postDelayed(new TakepicUploadTipRunnable(this), 100);
        }else {
            Iterator<String> iterator = featureMap.keySet().iterator();
            while (iterator.hasNext()){
                String photoPath=iterator.next();
                GroupPhoto photo=new GroupPhoto();
                String photoUuid=String.valueOf(UUID.randomUUID());
                photo.setCreatedTime(System.currentTimeMillis());
                photo.setMemberUuid(loginMemberUuid);
                photo.setLocalPhotoUrl(photoPath);
                photo.setUuid(photoUuid);
                photo.setCreatedTime(System.currentTimeMillis());
                photo.setPhotoTime(DateUtils.getCurrentTime());
                photo.setCommitterUuid(loginMemberUuid);

                // The login member's show picture is copied only when that member exists and has
                // one.
                if (loginMember!=null) {
                    String loginMemberShowPic=loginMember.getShowPic();
                    if (!TextUtils.isEmpty(loginMemberShowPic)){
                        photo.setShowPic(loginMemberShowPic);
                    }
                }
                //图片集合
                photoList.add(photo);
                List<LocalGpFeatureEntity> features=featureMap.get(photoPath);
                boolean isStopped=false;
                //匹配自己上传的图片
                Iterator<LocalGpFeatureEntity> iterator2=features.iterator();
                // Stops at the first face that matches the login member, so at most one face per
                // photo is recorded as theirs: with three faces where the second matches, the
                // third is never compared.
                while (iterator2.hasNext()&&!isStopped){
                    LocalGpFeatureEntity featureEntity=iterator2.next();
                    if(setCommitterUuid(featureEntity,photoUuid,loginMemberUuid)){
                        isStopped=true;
                    }
                }
                // Every face not claimed above gets a record whose register uuid comes from a scan
                // over all members and is empty when nobody matches. In the three-face example,
                // faces one and three are added here, giving three records for the photo.
                for (LocalGpFeatureEntity localFeature:features){
                    if (TextUtils.isEmpty(localFeature.getCommitterUuid())){
                        GroupPhotoFeature feature=new GroupPhotoFeature();
                        feature.setCreatedTime(System.currentTimeMillis());
                        feature.setFeatureCode(localFeature.getFeatureCode());
                        feature.setMemberUuid(loginMemberUuid);
                        feature.setShowPic(localFeature.getShowPic());
                        feature.setUuid(String.valueOf(UUID.randomUUID()));
                        feature.setGroupPhotoUuid(photoUuid);
                        // A decode failure leaves the register uuid unset for that face, but the
                        // record is still added.
                        try {
                            feature.setRegisterUuid(getRegisterMemberUuid(Base64.decode(localFeature.getFeatureCode(), Base64.DEFAULT)));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        featureList.add(feature);
                    }
                }

            }
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Each finished sync task decrements the counter. Only the call that reaches exactly zero
     * shows the success toast and queues the cleanup runnable, while the screen refresh runs on
     * every call.
     */
    @Override
    public void selectProcessFinish() {
        --pendingUploads;
        if (pendingUploads == 0) {
            Toast.makeText(TakepicActivity.this,"照片上传成功",Toast.LENGTH_SHORT).show();
            cleanupTask();
        }
        ScreenUtils.refresh(getApplicationContext());
    }
}
