/*
 * Runs a camera screen that logs in, registers or updates a member by face, then routes the result
 * to the presenter and on to the home page. initData reads the launch "type" and the stored member
 * uuid into loginType and loginMember, and sets the camera facing. It then starts the camera with
 * initCamera and the face engine with initFaceEngine, in that order. Face callbacks
 * (onFeatureResult, onCaptureResult, onMemberResult, onRetry) branch on loginType to call the
 * presenter, and the presenter answers through onLoginEvent and onMessageReceived. pendingRetry,
 * loginFinished and engineInitCode are shared across these paths, and releaseEngine must run
 * before the engine is set up again or the screen is left.
 */
package com.elreza.groupphoto.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.VersionInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.find.bean.FindBean;
import com.elreza.groupphoto.find.bean.FindBeanResult;
import com.elreza.groupphoto.find.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.login.bean.LoginMember;
import com.elreza.groupphoto.sync.PhotoSyncTask;
import com.elreza.groupphoto.sync.request.LoginPresenter;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.ShareMemberSyncTask;
import com.elreza.groupphoto.utils.camera.CameraCallback;
import com.elreza.groupphoto.utils.camera.CameraHelper;
import com.elreza.groupphoto.utils.face.FaceFeatureListener2;
import com.elreza.groupphoto.utils.face.FaceLoginListener;
import com.elreza.groupphoto.utils.face.FaceRecognitionManager;
import com.elreza.groupphoto.widget.MySurfaceView;
import com.elreza.groupphoto.widget.SwitchModeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends XActivity<LoginPresenter> implements FaceLoginListener{

    @BindView(R.id.top_tips_tv)
    TextView topTipsTv;
    @BindView(R.id.camera_mysurfaceview)
    MySurfaceView cameraMysurfaceview;
    DisplayMetrics screenMetrics;
    WindowManager windowManager;
    @BindView(R.id.login_main_rl)
    RelativeLayout loginMainRl;
    @BindView(R.id.switch_tv)
    TextView switchTv;
    @BindView(R.id.newest_iv)
    TextView newestIv;
    @BindView(R.id.newest_rl)
    RelativeLayout newestRl;
    @BindView(R.id.member_header_iv)
    ImageView memberHeaderIv;
    @BindView(R.id.close_btn)
    ImageButton closeBtn;
    @BindView(R.id.flip_btn)
    ImageButton flipBtn;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.login_tips_tv)
    TextView loginTipsTv;
    @BindView(R.id.login_result_tv)
    TextView loginResultTv;

    //切换模式对话框
    SwitchModeDialog switchModeDialog;

    /**
     * Only written in handleFindResult, where it takes the number of photos the server returned.
     */
    private int memberCount;

    @BindView(R.id.activity_camera)
    ConstraintLayout activityCamera;
    //所要登录的宝宝
    Member loginMember;
    //新增或编辑的宝宝
    Member currentMember;

    /**
     * Holds one of the mode constants below. It is read from the "type" extra and may be rewritten
     * to modeCreateMember in initData, and every callback branches on it.
     */
    int loginType;

    /**
     * The three DAOs stay null until initData fetches them from the application's DAO session.
     */
    GroupPhotoDao groupPhotoDao = null;
    GroupPhotoFeatureDao groupPhotoFeatureDao = null;
    MemberDao memberDao = null;
    CameraHelper cameraHelper;
    CameraCallback previewCallback;
    FaceFeatureListener2 surfaceCallback;
    FaceRecognitionManager frameListener;
    Camera.Size previewSize;
    FaceEngine faceEngine;
    /**
     * -1 means no initialised engine and 0 means init succeeded; releaseEngine uninitialises only
     * at 0 and then resets to -1, so a second release does not uninit again.
     */
    int engineInitCode = -1;
    /**
     * Set true once a member is matched, when validation is off, or when a requestCode result
     * comes back OK.
     */
    public boolean loginFinished;
    /**
     * When true, a later onMemberResult goes to the home page; the camera flip and a non-OK
     * activity result set it, and most other paths clear it.
     */
    boolean pendingRetry = false;

    String TAG = LoginActivity.class.getSimpleName();

    /**
     * Created while the activity is constructed on the main thread, so every task posted here runs
     * on the UI thread even when posted from camera or worker callbacks.
     */
    Handler handler = new Handler();
    /**
     * Runs ShareMemberSyncTask and PhotoSyncTask off the UI thread; the cached pool creates
     * threads as tasks arrive.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    final int modeLogin = 1; // 登录
    final int modeRegister = 2;  //注册
    final int modeUpdateFace = 3;   //更新人脸信息
    final int modeRelogin = 4;   //重新登录，人脸丢失，不在重复注册
    final int modeCompareMember = 8; //人脸比较
    final int modeSwitchFace = 9; //切换人脸
    final int modeCreateMember = 10; //补充登录人员的人脸信息

    /**
     * Milliseconds between showing and hiding the retry tip views in onRetry.
     */
    long retryDelay = 500;

    boolean autoStart = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        com.jaeger.library.StatusBarUtil.setDarkMode(this);
        com.jaeger.library.StatusBarUtil.setColor(this,  getResources().getColor(R.color.colorPrimary), 0);
        Log.i("we","######LoginActivity initData########");
        Log.i("we","######LoginActivity groupPhotoDao########"+BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().toString());
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        screenMetrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the ratio below matches the whole physical
        // screen.
        windowManager.getDefaultDisplay().getRealMetrics(screenMetrics);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) loginMainRl.getLayoutParams();
        // A 1080x2340 screen gives "1080:2340", so the preview container keeps the screen's aspect
        // ratio.
        layoutParams.dimensionRatio = screenMetrics.widthPixels+":"+ screenMetrics.heightPixels;
        loginMainRl.setLayoutParams(layoutParams);

        // launch2 always puts "type"; Bundle.getInt yields 0 when the key is absent, which matches
        // no mode, so the front camera default stays and the header row is hidden.
        loginType = getIntent().getExtras().getInt("type");
        String uuid = SharedPref.getInstance(context).getString("login_member_uuid","");
        Log.i("we","####获取到的loginUUID####"+uuid);
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(uuid)).list();
        // loginMember stays null when no stored row has this uuid.
        if(members != null && !members.isEmpty()){
            loginMember = members.get(0);
        }
        loginFinished = false;

        // A login for a stored member without a feature code becomes a create-member flow, so the
        // capture fills in that member's face data.
        if(loginType == modeLogin){
            if(loginMember != null){
                if(TextUtils.isEmpty(loginMember.getFeatureCode())){
                    loginType = modeCreateMember;
                }
            }
        }

        if(loginType == modeLogin || loginType == modeRelogin){

            if(loginType == modeLogin) {
                // The flag defaults to true. When it is false the face check is skipped: login is
                // marked finished and the share list is synced at once, though the camera still
                // starts below.
                boolean isValidateLogon =SharedPref.getInstance(context).getBoolean("is_validate_logon", true);
                if (!isValidateLogon) {
                    loginFinished  = true;
                    pendingRetry = false;
                    String memberUuid = SharedPref.getInstance(context).getString("login_member_uuid","");

                    getP().syncShareList(memberUuid);
                } else {
                    switchTv.setVisibility(View.VISIBLE);
                    executor.execute(new ShareMemberSyncTask(context));
                    // Login and relogin look for the user's own face, so they use the front
                    // camera.
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                }
            } else {
                executor.execute(new ShareMemberSyncTask(context));
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }else if(loginType == modeCompareMember || loginType == modeSwitchFace) {
            // Compare and switch modes take their member from the "member" extra and use the back
            // camera.
            topTipsTv.setText("请将宝宝面部置于圈内");

            Intent intent = getIntent();
            if(intent != null){
                currentMember = intent.getParcelableExtra("member");
            }
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        // The header row appears only in update-face and compare modes, showing the stored login
        // member or the member passed in.
        if(loginType == modeUpdateFace){
            newestRl.setVisibility(View.VISIBLE);
            showMemberHeader(loginMember);
        }else if(loginType == modeCompareMember){
            newestRl.setVisibility(View.VISIBLE);
            showMemberHeader(currentMember);
        }else {
            newestRl.setVisibility(View.GONE);
        }

        // initFaceEngine reads cameraFacing for its detection orientation, so both use the facing
        // chosen above.
        initCamera(cameraMysurfaceview, this, cameraFacing);

        initFaceEngine();
    }

    /**
     * Creates a fresh engine, activates it and initialises it for the current facing. finish()
     * only schedules closing, so after a failed activation the method still goes on to init and
     * returns the engine.
     */
    public FaceEngine initFaceEngine(){
        faceEngine = new FaceEngine();

        if(!activityEngine()){
            getvDelegate().toastShort("识别引擎激活失败，重启应用尝试恢复");
            finish();
        }

        //人脸检测方向：前置摄像头为3，否则为2；157为启用的功能组合
        int cameraOrientation = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 3 : 2;
        // The result is kept in engineInitCode, and releaseEngine later calls unInit only when it
        // is 0.
        engineInitCode = faceEngine.init(this, 0L, cameraOrientation, 16, 5, 157);

        VersionInfo version = new VersionInfo();
        faceEngine.getVersion(version);

        if(engineInitCode != 0){
            getvDelegate().toastShort("识别引擎初始化失败，重启应用尝试恢复");
            finish();
        }

        return faceEngine;
    }

    /**
     * Tries activation up to three times and sleeps 1000 ms after each failure, so three failures
     * block the calling thread for about 3 s. From initData and the flip button that thread is the
     * UI thread.
     */
    private boolean activityEngine() {
        boolean activeResult = false;

        for (int i = 0; i < 3; i++) {
            int code = faceEngine.active(getApplicationContext(), "YOUR_ARCSOFT_APP_ID", "YOUR_ARCSOFT_SDK_KEY");
            //0 或 90114 均视为激活成功
            if (code != 0 && code != 90114) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the loop moves on to the next
                    // attempt.
                    e.printStackTrace();
                }
                continue;
            } else {
                activeResult = true;
                break;
            }
        }

        return activeResult;
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Compared against reqCode in onActivityResult.
     */
    public int requestCode = 10001;

    /**
     * Launching with type 2, for example, opens the screen in modeRegister.
     */
    public static void launch2(Activity from, int type) {
        Router.newIntent(from)
                .to(LoginActivity.class)
                .putInt("type", type)
                .launch();
    }

    /**
     * Loads the member's comparisonPic from ApiManager.techUrl + "we" + separator with Glide,
     * shows the login icon while loading or on error, and crops the image to a circle.
     */
    public void showMemberHeader(Member member){
        DrawableRequestBuilder style = Glide.with(context)
                .load(ApiManager.techUrl + "we" + File.separator + member.getComparisonPic());
        style.placeholder(R.drawable.user_icon_login);
        style.error(R.drawable.user_icon_login);
        style.fitCenter();
        style.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        style.into(memberHeaderIv);
    }

    /**
     * Posts to the UI handler, so it can be called from a background callback.
     */
    public void showRetryHint(){
        handler.post(new HideLoginProgressTask(this));
    }

    /**
     * Both branches save the member locally. Create-member then goes to the home page, while the
     * other modes toast and close the screen.
     */
    public void updateMember(Member member){
        if(loginType == modeCreateMember){
            BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
            gotoHomePage();
        }else {
            BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
            Toast.makeText(context, "更新人脸信息成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void onBackHome(){
        gotoHomePage();
    }

    public void onRecordSuccess() {
        Toast.makeText(context, "录入宝宝人脸信息成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 保存活动
     * @param findBean
     * @param groupPhoto
     */
    private void saveGroupPhoto(FindBean findBean, GroupPhoto groupPhoto) {
        String serverUuid = findBean.getUuid();
        List<GroupPhoto> photos = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq(serverUuid)).list();
        if(photos != null && !photos.isEmpty()){
            groupPhoto.setId(photos.get(0).getId());
            groupPhotoDao.update(groupPhoto);
        }else {
            groupPhotoDao.save(groupPhoto);
        }
    }

    /**
     * 保存关联信息
     * @param groupPhotoFeatureEntity
     * @param groupPhotoFeature
     */
    private void saveGroupPhotoFeature(GroupPhotoFeatureEntity groupPhotoFeatureEntity, GroupPhotoFeature groupPhotoFeature) {
        String serverUuid = groupPhotoFeatureEntity.getUuid();
        List<GroupPhotoFeature> features = groupPhotoFeatureDao.queryBuilder().where(GroupPhotoFeatureDao.Properties.Uuid.eq(serverUuid)).list();
        if(features != null && !features.isEmpty()){
            groupPhotoFeature.setId(features.get(0).getId());
            groupPhotoFeatureDao.update(groupPhotoFeature);
        }else {
            groupPhotoFeatureDao.save(groupPhotoFeature);
        }
    }

    /**
     * 保存人脸图片到本地
     * @param member
     */
    private void downloadMemberFace(Member member){
        List<Member> members = memberDao.loadAll();
        boolean needDownload = true;
        for(Member localMember: members){
            if(localMember.getUuid().equals(member.getUuid()) && localMember.getShowPic().contains(Constants.EXTERNAL_ROOT)){
                needDownload = false;
                break;
            }
        }
        if(needDownload){
            executor.execute(new PhotoSyncTask(this, null, null, member, 1));
        }
    }

    /**
     * 根据人员uuid请求所共享的列表
     * @param memberUuid
     */
    private void requestLatestPhoto(String memberUuid){
        handler.post(new ShowLoginProgressTask(this));

        GroupPhoto latestPhoto = null;
        try{
            // A query exception is only logged and leaves latestPhoto null, which leads to the "1"
            // branch. Rows written by handleFindResult have status 1, so they never count here.
            latestPhoto = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.Status.notEq(1)).orderDesc(GroupPhotoDao.Properties.CreatedTime).limit(1).unique();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(latestPhoto != null && latestPhoto.getServerId() != null && latestPhoto.getServerId() != 0){
            getP().loadFindPage(memberUuid, 1, String.valueOf(latestPhoto.getServerId()));
        }else {
            getP().loadFindPage(memberUuid, 1, "1");
        }
    }

    /**
     * Turns each returned FindBean into a saved GroupPhoto plus its saved features and queues one
     * PhotoSyncTask per photo. It goes home afterwards whether the list is null, empty or full.
     */
    public void handleFindResult(FindBeanResult resultData) {
        List<FindBean> list = resultData.data;
        if(list != null && !list.isEmpty()){
            list = resultData.data;
            memberCount = list.size();
            // Each photo row is saved before its features, and each feature before it is added, so
            // the list handed to PhotoSyncTask holds saved rows.
            for(FindBean findBean: list){
                GroupPhoto groupPhoto = new GroupPhoto();
                groupPhoto.setIsUploaded(1);
                groupPhoto.setServerId(findBean.getId());
                groupPhoto.setShowPic(findBean.getShowPic());
                groupPhoto.setUuid(findBean.getUuid());
                groupPhoto.setName(findBean.getName());
                // The memberUuid actually stored is the one set further down from findBean, since
                // that later call replaces this value.
                groupPhoto.setMemberUuid(loginMember.getUuid());
                // Status 1 keeps these rows out of requestLatestPhoto's "latest photo" query.
                groupPhoto.setStatus(1);
                groupPhoto.setNetPhotoUrl(findBean.getPhotoUrl());
                groupPhoto.setPhotoPlace(findBean.getPhotoPlace());
                groupPhoto.setPhotoTime(findBean.getPhotoTime());
                groupPhoto.setCommitterUuid(findBean.getMemberUuid());
                groupPhoto.setMemberUuid(findBean.getMemberUuid());
                groupPhoto.setCommentCount(findBean.getCommentCount());
                // The server's time string is parsed by DateUtils into createdTime, which orders
                // requestLatestPhoto's query.
                groupPhoto.setCreatedTime(DateUtils.parseTime(findBean.getTime()));
                groupPhoto.setUploadByself(0);

                saveGroupPhoto(findBean, groupPhoto);

                ArrayList<GroupPhotoFeature> features = new ArrayList<>();
                GroupPhotoFeature groupPhotoFeature;
                for(GroupPhotoFeatureEntity groupPhotoFeatureEntity: findBean.getFeatureList()){
                    groupPhotoFeature = new GroupPhotoFeature();
                    groupPhotoFeature.setCreatedTime(groupPhotoFeatureEntity.getCreatedTime());
                    groupPhotoFeature.setFeatureCode(groupPhotoFeatureEntity.getFeatureCode());
                    groupPhotoFeature.setGroupPhotoUuid(findBean.getUuid());
                    // Only the first member of each feature's list becomes its register uuid and
                    // has its face image fetched.
                    if(groupPhotoFeatureEntity.getMemberList() != null && !groupPhotoFeatureEntity.getMemberList().isEmpty()){
                        Member member = groupPhotoFeatureEntity.getMemberList().get(0);
                        groupPhotoFeature.setRegisterUuid(member.getUuid());
                        downloadMemberFace(member);
                    }
                    groupPhotoFeature.setMemberUuid(groupPhotoFeatureEntity.getMemberUuid());

                    groupPhotoFeature.setNetShowPic(groupPhotoFeatureEntity.getShowPic());
                    groupPhotoFeature.setStatus(groupPhotoFeatureEntity.getStatus());
                    groupPhotoFeature.setUuid(groupPhotoFeatureEntity.getUuid());

                    saveGroupPhotoFeature(groupPhotoFeatureEntity, groupPhotoFeature);
                    features.add(groupPhotoFeature);
                }

                //异步下载图片数据
                executor.execute(new PhotoSyncTask(this, groupPhoto, features));
            }
        }

        gotoHomePage();
    }

    /**
     * 人脸特征回调, 人脸特征码(featureCode)
     * @param featureEvent
     */
    @Override
    public void onFeatureResult(HashMap<String, Object> featureEvent) {
        if(featureEvent == null || featureEvent.isEmpty()){
            return;
        }

        pendingRetry = false;
        releaseEngine();

        if(loginType == modeRelogin){
            try{
                String uuid = SharedPref.getInstance(this).getString("login_member_uuid","");
                Member member = memberDao.queryBuilder().where(MemberDao.Properties.Uuid.eq(uuid)).unique();

                String featureCode = (String) featureEvent.get("featureCode");
                member.setFeatureCode(featureCode);
                memberDao.update(member);
            }catch (Exception e){
                e.printStackTrace();
            }

            handler.post(new LoginSuccessToastTask(this));
            gotoHomePage();
        }else {
            getP().uploadPhoto(featureEvent);
        }
    }

    @Override
    public void onRetry() {
        if(loginType == modeLogin){
            pendingRetry = false;
            handler.post(new ShowTipsViewsTask(this));
            handler.postDelayed(new HideTipsViewsTask(this), retryDelay);
        } else if(loginType == modeRegister){
            pendingRetry = false;
            handler.post(new ShowTipsViewsAltTask(this));
            handler.postDelayed(new HideTipsViewsAltTask(this), retryDelay);
        } else if(loginType == modeCreateMember){
            pendingRetry = false;
            handler.post(new ShowTipsViewsSecondTask(this));
            handler.postDelayed(new HideTipsViewsSecondTask(this), retryDelay);
        }
    }

    @Override
    public void onMemberResult(Member member) {
        releaseEngine();
        loginFinished = true;
        handler.post(new LoginSuccessTipsTask(this));

        if(pendingRetry){
            gotoHomePage();
        }
    }

    /**
     * Code 2 only toasts. Codes 3, 4, 5 and 10 toast and then close the screen, and any other code
     * is ignored.
     */
    public void onMessageReceived(int errorCode, Object data){
        switch (errorCode){
            case 2: {
                try {
                    getvDelegate().toastShort(data.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }break;
            case 3: {
                try {
                    getvDelegate().toastShort("更新人脸信息失败");
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // finally makes the screen close even when the toast throws, for example on
                    // null data.
                    finish();
                }
            }break;
            case 4:
            case 5:
            case 10: {
                try {
                    getvDelegate().toastShort(data.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    finish();
                }
            }break;
        }
    }

    /**
     * Code 1 stays on screen and shows the server message when the response has no data; otherwise
     * it toasts success and closes. Code 2 handles a finished registration.
     */
    public void onLoginEvent(int eventCode, Object data){
        switch (eventCode){
            case 1: {
                LoginMember loginResponeBean = (LoginMember) data;
                if(loginResponeBean.data == null){
                    getvDelegate().toastShort(loginResponeBean.message);
                }else {
                    pendingRetry = false;
                    getvDelegate().toastShort("登录成功");
                    finish();
                }
            }break;
            //图片上传成功
            case 2: {
                pendingRetry = false;
                loginTipsTv.setVisibility(View.VISIBLE);
                Drawable drawable =  context.getResources().getDrawable(R.drawable.icon_create_member_success);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                loginTipsTv.setCompoundDrawables(null, drawable, null, null);
                loginTipsTv.setText("注册成功，欢迎加入WE!");

                // The success toast follows 3000 ms later, leaving the tips view visible
                // meanwhile.
                handler.postDelayed(new ToastSuccessTask(this), 3000);

                HashMap map = (HashMap) data;
                // Here the default is null, so the isEmpty check also covers a missing key.
                String uuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
                if(!TextUtils.isEmpty(uuid)){
                    Member member = memberDao.queryBuilder().where(MemberDao.Properties.Uuid.eq(uuid)).unique();
                    if(member != null){
                        // Server fields fill only local gaps: a local age of 0 with a returned age
                        // of 3 becomes 3, but a local age of 5 is kept.
                        if(TextUtils.isEmpty(member.getSignature())){
                            member.setSignature((String) map.get("signature"));
                        }
                        if(TextUtils.isEmpty(member.getJob())){
                            member.setJob((String) map.get("job"));
                        }
                        if(TextUtils.isEmpty(member.getName())){
                            member.setName((String) map.get("name"));
                        }
                        if(member.getCreatedTime() == 0){
                            member.setCreatedTime((Long) map.get("createdTime"));
                        }
                        if(member.getSex() == 0){
                            member.setSex((Integer) map.get("sex"));
                        }
                        if(member.getAge() == 0){
                            member.setAge((Integer) map.get("age"));
                        }
                        if(member.getStatus() == 0){
                            member.setStatus(1);
                        }

                        memberDao.update(member);
                    }

                    // Registration is followed by pulling the member's shared photos, which ends
                    // on the home page through handleFindResult.
                    requestLatestPhoto(uuid);
                }

            }break;
        }

    }

    /**
     * Sends a captured face to the presenter according to loginType. Update-face and create-member
     * act on the stored member and return silently when it is missing. Compare and switch act on
     * the member passed in. Login and relogin do nothing here.
     */
    public void onCaptureResult(HashMap<String, Object> featureEvent, String filePath) {
        String uuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
        if(loginType == modeRegister){
            getP().submitLoginFeature(featureEvent, filePath);
        } else if(loginType == modeUpdateFace){
            Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(uuid)).unique();
            if(member == null){
                return;
            }
            member.setComparisonPic(filePath);
            member.setFeatureCode((String) featureEvent.get("featureCode"));
            getP().uploadMember(member);
        }else if(loginType == modeCompareMember){
            if(currentMember != null){
                currentMember.setComparisonPic(filePath);
                // showPic is taken from the capture only when the member has none yet.
                if(TextUtils.isEmpty(currentMember.getShowPic())){
                    currentMember.setShowPic(filePath);
                }
                currentMember.setFeatureCode((String) featureEvent.get("featureCode"));
                getP().uploadMember(currentMember);
            }
        }else if(loginType == modeSwitchFace){
            if(currentMember != null){
                getP().submitFeature(currentMember.getUuid(), featureEvent, filePath);
            }
        }else if(loginType == modeCreateMember){
            Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(uuid)).unique();
            if(member == null){
                return;
            }
            // Create-member fills every profile field from the capture event and marks the member
            // active with status 1.
            member.setShowPic(filePath);
            member.setComparisonPic(filePath);
            member.setFeatureCode((String) featureEvent.get("featureCode"));
            member.setSex((Integer) featureEvent.get("sex"));
            member.setName((String) featureEvent.get("name"));
            member.setJob((String) featureEvent.get("job"));
            member.setSignature((String) featureEvent.get("signature"));
            member.setAge((Integer) featureEvent.get("age"));
            member.setStatus(1);

            getP().uploadMember(member);
        }
    }

    /**
     * Builds new callbacks and a CameraHelper from the screen metrics, current display rotation,
     * facing and surface, unmirrored, and starts the preview at once.
     */
    public void initCamera(SurfaceView surfaceView, FaceLoginListener frameListener, int cameraFacing) {
        surfaceCallback = new FaceFeatureCallback(this);
        previewCallback = new CameraPreviewHandler(this);

        CameraHelper.Builder builder = new CameraHelper.Builder();
        builder.setDisplayMetrics(screenMetrics);
        builder.setRotation(windowManager.getDefaultDisplay().getRotation());
        builder.setFacing(Integer.valueOf(cameraFacing));
        builder.setMirror(false);
        builder.setSurfaceView(surfaceView);
        builder.setCallback(previewCallback);

        cameraHelper = builder.build();

        cameraHelper.start();
    }

    /**
     * Releases the camera and nulls it so later calls skip it. The engine part is synchronized on
     * the activity so UI and callback threads cannot uninit together, and resetting engineInitCode
     * makes repeat calls harmless.
     */
    private void releaseEngine(){
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper = null;
        }

        synchronized (this) {
            if (frameListener != null) {
                frameListener.release();
                if(engineInitCode == 0){
                    faceEngine.unInit();
                }
            }else {
                if(engineInitCode == 0){
                    faceEngine.unInit();
                }
            }
            engineInitCode = -1;
        }
    }

    /**
     * Field initialisers run at construction, before initData, so this is front-facing whenever
     * initData does not pick otherwise.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    @OnClick({R.id.btn_close, R.id.btn_flip, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_close:{
                finish();
            }break;
            //switch camera
            case R.id.btn_flip:{
                // The flip sequence is: pause, release, re-activate and init the engine for the
                // new facing, build a new camera, and resume. releaseEngine nulls cameraHelper, so
                // resume acts on the helper initCamera just created.
                cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (cameraHelper != null) {
                    cameraHelper.pause();
                }
                pendingRetry = false;
                releaseEngine();
                initFaceEngine();
                initCamera(cameraMysurfaceview, LoginActivity.this, cameraFacing);
                cameraHelper.resume();
                // Set after the restart, so the next matched member goes straight home.
                pendingRetry = true;
            }break;
            case R.id.tv_switch:{
                // Retrying stops while the mode dialog is open.
                pendingRetry = false;
                Log.e(TAG, "############"+pendingRetry);
                showSwitchModeDialog();
            }
        }
    }

    /**
     * Hides the navigation bar on the dialog. The listeners receive this activity, and the
     * dialog's item clicks go to clickListener.
     */
    private void showSwitchModeDialog(){
        switchModeDialog = new SwitchModeDialog(context, clickListener);
        switchModeDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        switchModeDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
        switchModeDialog.setOnKeyListener(new BackKeyListener(this));
        switchModeDialog.show();
    }

    /**
     * Created during construction and shared with every dialog built by showSwitchModeDialog.
     */
    public View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * 前往首页
     */
    final void gotoHomePage() {
        Intent intent = new Intent();
        intent.setClass(this, NewHomePageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only results for requestCode 10001 are handled.
        if(reqCode == requestCode){
            // A successful result finishes login. Any other result sets
            // pendingRetry so a later match goes home.
            if(resultCode == Activity.RESULT_OK){
                loginFinished = true;
                releaseEngine();
                gotoHomePage();
            }else {
                pendingRetry = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(faceEngine != null){
                releaseEngine();
            }
        }catch (Exception e){

        }
    }
}
