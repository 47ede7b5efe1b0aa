/*
 * Shows a captured photo, then on submit extracts the faces in it, links them to members and
 * queues the photo for upload. launch packs the image path, angle and type into a bundle. initData
 * reads that bundle to pick the Glide scaling, loads the logged-in member, and activates and
 * initializes the face engine, closing the screen on failure. A submit click runs a
 * FaceFeatureTask on a single-thread executor; its callbacks merge per-path face lists into
 * processResult, and processFinish turns them into GroupPhoto and GroupPhotoFeature records.
 * Message 2 on mHandler saves those records, starts one GroupPhotoUploadTask per photo and closes
 * the screen.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceSimilar;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.sync.ProcessFinishListener;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.FaceEngineUtil;
import com.elreza.groupphoto.utils.GroupPhotoUploadTask;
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

public class WidgetUploadActivity extends XActivity implements FaceFeatureListener, ProcessFinishListener {

    @BindView(R.id.takepic_iv)
    ImageView takepicIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.submit_iv)
    ImageView submitIv;
    private String imgPath;

    private String tempFileName;
    /**
     * One worker thread, so FaceFeatureTasks from repeated submits run one after another;
     * onDestroy shuts it down.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    private String memberUuid;
    private FaceEngine faceEngine;
    /**
     * Holds the result of faceEngine.init; onDestroy calls unInit only when this is 0.
     */
    private int afCode = -1;
    /**
     * Read by hasMoreTask, which reports true once it is zero or below; both extraction callbacks
     * decrement it.
     */
    int taskNum = 0;
    /**
     * Filled by processFinish and setCommitterUuid, then saved and uploaded by handler message 2.
     */
    private ArrayList<GroupPhotoFeature> groupPhotoFeatures = new ArrayList<>();
    private ArrayList<GroupPhoto> groupPhotos = new ArrayList<>();
    /**
     * Keyed by photo path as delivered by the extraction task; putAll means a repeated path
     * replaces its earlier face list.
     */
    private HashMap<String,List<LocalGpFeatureEntity>> processResult = new HashMap<>();
    private TipsDialog optDialog;
    private Member member;
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Set to the photo count when uploads start; selectProcessFinish counts it down.
     */
    int uploadTaskNum = 0;

    /**
     * Tries activation up to three times and sleeps one second after each failed try, so a total
     * failure blocks the caller about three seconds before returning null. An interrupted sleep is
     * printed and the loop goes on.
     */
    private FaceEngine activityEngine() {
        FaceEngine faceEngine = new FaceEngine();
        int retry = 3;
        int code = -1;
        boolean isSuccess = false;
        while (retry > 0) {
            code = faceEngine.active(
                    getApplicationContext(),
                    "YOUR_APP_ID",
                    "YOUR_SDK_KEY");
            // 0: activated now, 90114: already activated
            if (code != 0 && code != 90114) {
                retry--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                isSuccess = true;
                break;
            }
        }
        if (isSuccess) {
            return faceEngine;
        }
        return null;
    }


    @OnClick({R.id.back_iv, R.id.submit_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                backEvent();
                break;
            case R.id.submit_iv:
                submitEvent();
                break;
            default:
                break;
        }
    }

    private void backEvent() {
        finish();
    }

    /**
     * Returns the uuid of a member whose stored feature scores above the match threshold. With
     * several matches, the last in loadAll order wins. Returns "" when nothing matches or there
     * are no members. Members without a feature code are skipped.
     */
    private String getRegisterMemberUuid(byte[] imgCode) {
        String retUuid = "";
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        FaceFeature more = new FaceFeature();
        more.setFeatureData(imgCode);
        for (Member memberTmp : members) {
            if (TextUtils.isEmpty(memberTmp.getFeatureCode())) {
                continue;
            }
            // Stored feature codes are Base64 text; a malformed one makes decode throw
            // IllegalArgumentException, which processFinish catches, leaving the register uuid
            // unset.
            byte [] srcBytes = Base64.decode(memberTmp.getFeatureCode(), Base64.DEFAULT);
            FaceFeature src = new FaceFeature();
            src.setFeatureData(srcBytes);
            if(compareResult(faceEngine, more, src) == 1){
                retUuid = memberTmp.getUuid();
            }
        }
        return retUuid;
    }

    /**
     * Static entry point; type is always 0 here, so initData takes the angle-based scaling branch.
     */
    public static void launch(Activity context, String imgPath, boolean isback, int angle) {
        Bundle bundle = new Bundle();
        bundle.putString("img", imgPath);
        bundle.putBoolean("isback", isback);
        bundle.putInt("angle", angle);
        bundle.putInt("type", 0);
        Router.newIntent(context)
                .to(WidgetUploadActivity.class)
                .putBundle("data", bundle)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_upload;
    }

    @Override
    public Object newP() {
        // Used only to make the status bar translucent on API 19 and later; the returned object is
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("data");
        imgPath = bundle.getString("img");
        boolean isback = bundle.getBoolean("isback");
        // Missing keys default to angle 90 and type 0.
        int angle = bundle.getInt("angle", 90);
        int type = bundle.getInt("type", 0);
        BaseApplication.getInstance().initDatabase();
        if (!TextUtils.isEmpty(imgPath)) {
            if (type == 0) {
                // Captures at 90 or 270 degrees are center-cropped to fill the view; other angles,
                // and type 1, are fit-centered so the whole image shows. Example: angle 0 goes to
                // fitCenter.
                if (angle == 90 || angle == 270) {
                    DrawableRequestBuilder request = Glide.with(this).load(imgPath);
                    request.placeholder(R.drawable.default_avatar);
                    request.error(R.drawable.default_avatar);
                    request.centerCrop();
                    request.into(takepicIv);
                } else {
                    DrawableRequestBuilder request = Glide.with(this).load(imgPath);
                    request.placeholder(R.drawable.default_avatar);
                    request.error(R.drawable.default_avatar);
                    request.fitCenter();
                    request.into(takepicIv);
                }
            } else if (type == 1) {
                DrawableRequestBuilder request = Glide.with(this).load(imgPath);
                request.placeholder(R.drawable.default_avatar);
                request.error(R.drawable.default_avatar);
                request.fitCenter();
                request.into(takepicIv);
            }

        } else {
            // With no image there is nothing to submit, so the screen closes; the lines below
            // still run, because finish does not return early.
            finish();
        }
        memberUuid = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", "");
        if (!TextUtils.isEmpty(memberUuid)) {
            // member stays null when no uuid is stored or no row matches; processFinish then
            // leaves showPic unset.
            member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).unique();
        }
        initFaceEngine();
    }

    public void initFaceEngine() {
        faceEngine = activityEngine();
        if (faceEngine != null) {
            // image detect mode, scale 32, at most 50 faces, detection and recognition
            afCode = faceEngine.init(this, 4294967295L,
                    FaceEngineUtil.getOrientPriority(this), 32, 50, 5);
            if (afCode == 0) {
                return; // 已经成功
            }
        }
        // Reached when activation gives a null engine or init returns nonzero.
        Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so its
     * messages and posted runnables run there; processFinish routes dialog and database work
     * through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    optDialog.setMessage("照片检测中...");
                    break;
                // Marks every collected photo and feature with status 1 and saves them before
                // uploads start, then closes the screen without waiting for the uploads.
                case 2:
                    optDialog.dismiss();
                    for (GroupPhoto groupPhotoTmp : groupPhotos) {
                        groupPhotoTmp.setStatus(1);
                        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(groupPhotoTmp);
                    }
                    for (GroupPhotoFeature groupPhotoFeatureTmp : groupPhotoFeatures) {
                        groupPhotoFeatureTmp.setStatus(1);
                        BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().save(groupPhotoFeatureTmp);
                    }
                    if (groupPhotos != null && groupPhotos.size() > 0) {
                        // Set before any task is queued, so the countdown starts from the full
                        // count; for example, two photos give 2 and the toast shows after the
                        // second completion.
                        uploadTaskNum = groupPhotos.size();
                        for (GroupPhoto groupPhotoTmp : groupPhotos) {
                            // Each task gets the whole feature list, not only the features of its
                            // own photo.
                            executor.execute(new GroupPhotoUploadTask(WidgetUploadActivity.this, member, groupPhotoTmp, groupPhotoFeatures, WidgetUploadActivity.this));
                        }
                    }
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Looks up the member for the login uuid stored at submit time, separately from the member
     * field. It then passes that member, the engine and the path to a FaceFeatureTask whose
     * callbacks go to this activity.
     */
    private void processImg(String path) {
        optDialog = new TipsDialog(WidgetUploadActivity.this);
        optDialog.setMessage("照片检测中...");
        optDialog.show();
        String current = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", "");
        Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(current)).unique();
        executorService.execute(new FaceFeatureTask(WidgetUploadActivity.this,member,faceEngine,path,this));
    }

    /**
     * Returns true and records a committer feature when this face matches the committer's stored
     * feature above the compareResult threshold. The entity is stamped with the committer uuid, so
     * the later loop in processFinish skips it. A null member, an empty feature code or an
     * exception inside the try leaves it false.
     */
    private boolean setCommitterUuid(LocalGpFeatureEntity localGpFeatureEntity, String groupPhotoUuid,String memberUuid) {
        boolean isAdd = false;
        Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).unique();
        if (null != member) {
            String featureCode = member.getFeatureCode();
            FaceFeature more = new FaceFeature();
            more.setFeatureData(Base64.decode(localGpFeatureEntity.getFeatureCode(), Base64.DEFAULT));
            try {
                if (!TextUtils.isEmpty(member.getFeatureCode())) {
                    byte[] src = Base64.decode(member.getFeatureCode(), Base64.DEFAULT);
                    FaceFeature src2 = new FaceFeature();
                    src2.setFeatureData(src);
                    if (compareResult(faceEngine, more, src2) == 1) {
                        isAdd = true;
                        GroupPhotoFeature groupPhotoFeature = new GroupPhotoFeature();
                        groupPhotoFeature.setCreatedTime(System.currentTimeMillis());
                        groupPhotoFeature.setFeatureCode(localGpFeatureEntity.getFeatureCode());
                        groupPhotoFeature.setGroupPhotoUuid(groupPhotoUuid);
                        groupPhotoFeature.setMemberUuid(memberUuid);
                        groupPhotoFeature.setRegisterUuid(memberUuid);
                        groupPhotoFeature.setShowPic(localGpFeatureEntity.getShowPic());
                        groupPhotoFeature.setStatus(1);
                        groupPhotoFeature.setUuid(String.valueOf(UUID.randomUUID()));
                        groupPhotoFeatures.add(groupPhotoFeature);
                        localGpFeatureEntity.setCommitterUuid(memberUuid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAdd;
    }

    private void submitEvent() {
        processImg(imgPath);
    }

    /**
     * Returns 1 only when the similarity score is above 0.8, else 0, including when any argument
     * is null. Negative scores are clamped to 0 first. Example: 0.85 gives 1, exactly 0.8 gives 0.
     */
    public int compareResult(FaceEngine faceEngine, FaceFeature more, FaceFeature src) {
        int result = 0;
        if (faceEngine != null && src != null && more != null) {
            FaceSimilar faceSimilar = new FaceSimilar();
            faceEngine.compareFaceFeature(more, src, faceSimilar);
            float score = faceSimilar.getScore();
            score = score > 0 ? score : 0;
            if(score > 0.8f){
                result = 1;
            }
            return result;
        }
        return result;
    }

    @Override
    public void faceFeatureExtra(HashMap<String, List<LocalGpFeatureEntity>> result) {
        // An empty map adds nothing, but the count still drops.
        if(!result.isEmpty()){
            processResult.putAll(result);
        }
        taskNum--;
    }

    @Override
    public void faceFeatureFailed() {
        taskNum--;
    }

    @Override
    public void processFinish() {
        // When no faces were found at any path, the dialog shows its icon and a prompt after 100
        // ms, then closes 3 s later and the activity finishes; nothing is saved.
        if(processResult.size()<1){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    optDialog.showIcon();
                    optDialog.setMessage("请上传人脸清晰的照片");
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            optDialog.dismiss();
                            finish();
                        }
                    },3000);
                }
            },100);
            return;
        }
        Iterator iterator = processResult.keySet().iterator();
        while(iterator.hasNext()){
            GroupPhoto groupPhoto = new GroupPhoto();
            // Each path gets its own group photo uuid, which links the features built below to it.
            String groupPhotoUuid = String.valueOf(UUID.randomUUID());
            groupPhoto.setCreatedTime(System.currentTimeMillis());
            groupPhoto.setMemberUuid(memberUuid);
            String key = (String)iterator.next();
            groupPhoto.setLocalPhotoUrl(key);
            groupPhoto.setUuid(groupPhotoUuid);
            groupPhoto.setCreatedTime(System.currentTimeMillis());
            String dateTime = DateUtils.getCurrentTime();
            groupPhoto.setPhotoTime(dateTime);
            groupPhoto.setCommitterUuid(memberUuid);
            if(member != null){
                String photo = member.getShowPic();
                if(!TextUtils.isEmpty(photo)){
                    groupPhoto.setShowPic(photo);
                }
            }
            groupPhotos.add(groupPhoto);

            List<LocalGpFeatureEntity> localGpFeatureEntities = processResult.get(key);
            Iterator iterator1 = localGpFeatureEntities.iterator();
            // Stops at the first face matching the committer, so at most one face per photo is
            // attributed to them.
            while(iterator1.hasNext()){//如果属于上传者 则更新上传者ID
                LocalGpFeatureEntity entity = (LocalGpFeatureEntity) iterator1.next();
                if(setCommitterUuid(entity,groupPhotoUuid,memberUuid)){
                    break;
                }
            }
            // Faces not claimed above, that is with an empty committer uuid, get a feature whose
            // register uuid comes from getRegisterMemberUuid. If decoding fails the register uuid
            // stays unset, but the feature is still added.
            for (LocalGpFeatureEntity entity : localGpFeatureEntities) {//人脸特征
                if(TextUtils.isEmpty(entity.getCommitterUuid())){
                    GroupPhotoFeature feature = new GroupPhotoFeature();
                    feature.setCreatedTime(System.currentTimeMillis());
                    feature.setFeatureCode(entity.getFeatureCode());
                    feature.setMemberUuid(memberUuid);
                    feature.setShowPic(entity.getShowPic());
                    feature.setUuid(String.valueOf(UUID.randomUUID()));
                    feature.setGroupPhotoUuid(groupPhotoUuid);
                    try {
                        String registerMemberUuid = getRegisterMemberUuid(Base64.decode(entity.getFeatureCode(), Base64.DEFAULT));
                        feature.setRegisterUuid(registerMemberUuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    groupPhotoFeatures.add(feature);
                }
            }
        }
        // Hands saving and the start of uploads to case 2 of mHandler.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executorService.shutdown();
        // unInit runs only for an engine that initialized successfully.
        if (faceEngine != null && afCode == 0) {
            faceEngine.unInit();
        }
    }

    @Override
    public void setCurrentNum() {

    }

    @Override
    public boolean hasMoreTask() {
        // True when taskNum is zero or negative.
        return taskNum <= 0;
    }

    public void selectProcessError() {

    }

    @Override
    public void selectProcessFinish() {
        uploadTaskNum--;
        if(uploadTaskNum == 0) {
            Toast.makeText(this, "照片上传成功", Toast.LENGTH_SHORT).show();
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
        ScreenUtils.refresh(getApplicationContext());
    }
}
