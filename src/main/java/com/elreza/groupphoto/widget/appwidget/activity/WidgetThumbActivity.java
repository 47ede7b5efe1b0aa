/*
 * Lets the user pick up to nine device images, or one cropped image, runs face-feature extraction
 * on them, and turns the faces found into group-photo records. Photos come from a MediaStore scan
 * that also groups them by parent directory for a popup folder filter, and ticked paths collect in
 * pathList. Confirming queues each path as a FaceFeatureTask on a single-thread executor, and the
 * listener callbacks merge per-image results into processResult while counting down taskNum.
 * processFinish builds GroupPhoto and GroupPhotoFeature objects from those results, matching each
 * face against stored member features. It then sends message 2 to mHandler, which saves the
 * records, broadcasts a refresh and queues the uploads.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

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
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.adapter.SelectPhotoAdapter;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.sync.ProcessFinishListener;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;
import com.elreza.groupphoto.model.SelectPhotoInfo;
import com.elreza.groupphoto.model.FolderInfo;
import com.elreza.groupphoto.model.FolderAdapter;
import com.elreza.groupphoto.utils.GroupPhotoUploadTask;
import com.elreza.groupphoto.utils.face.FaceFeatureListener;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.FaceEngineUtil;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.image.FaceFeatureTask;
import com.elreza.groupphoto.widget.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Acts as its own FaceFeatureListener and ProcessFinishListener, so the feature tasks report
 * results, failures, progress and completion back into the fields below.
 */
public class WidgetThumbActivity extends XActivity implements FaceFeatureListener, ProcessFinishListener {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.category_button)
    Button categoryButton;
    @BindView(R.id.popup_anchor_view)
    RelativeLayout popupAnchorView;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;

    private ContentResolver mContentResolver;
    private SelectPhotoAdapter mSelectPhotoAdapter;
    /**
     * Uuid of the logged-in member, read from SharedPref at startup; it becomes the member and
     * committer uuid of every record built in processFinish.
     */
    private String memberUuid;
    private TipsDialog optDialog;
    private Member loginMember;
    /**
     * Number of images reported through setCurrentNum in the current run, shown as the progress
     * count; start and cropStart reset it to 0.
     */
    public int mCurrentNum;
    public int REQUEST_CODE = 1000;
    private FaceEngine faceEngine;
    /**
     * A single thread, so FaceFeatureTasks run one after another in queue order; onDestroy stops
     * it with shutdownNow.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Replaced in extraImageFeature by each run's queue, which that method then drains to empty.
     */
    public LinkedBlockingQueue<String> images = new LinkedBlockingQueue<String>();
    /**
     * Outstanding task count: set to the queue size before any task is submitted and decremented
     * once per result or failure; hasMoreTask reports true when it reaches zero or below.
     */
    int taskNum = 0;
    /**
     * Paths currently ticked, capped at nine by the selection handler; its size drives the confirm
     * button text and the summary counts.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Backs the grid adapter; folder switches clear it and refill it in place, so the adapter
     * keeps pointing at the same list.
     */
    private ArrayList<SelectPhotoInfo> photoList = new ArrayList<>();
    /**
     * Result code of FaceEngine.init; any value other than 0 makes initFaceEngine show a toast and
     * return null.
     */
    private int afCode = -1;
    /**
     * Feature records built for the current run by processFinish and setCommitterUuid; cleared at
     * the start of each run.
     */
    private ArrayList<GroupPhotoFeature> groupPhotoFeatures = new ArrayList<>();
    /**
     * Maps each processed image path to the faces found in it and is filled by faceFeatureExtra;
     * if it is still empty when processFinish runs, no image yielded a face.
     */
    private HashMap<String, List<LocalGpFeatureEntity>> processResult = new HashMap<>();
    /**
     * Maps a cropped file path to the path of the image it was cut from; it is read only when
     * startType is 1, to recover the original path and to delete the crop files after the uploads
     * are queued.
     */
    public HashMap<String, String> cropMap = new HashMap<>();
    private FolderAdapter folderAdapter;
    private ListPopupWindow folderPopupWindow;
    /**
     * One entry per parent directory, built by getAllPhoto; each entry holds the photos in that
     * directory.
     */
    private List<FolderInfo> folderList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The database has to be ready before the member lookup below goes through the DAO
        // session.
        BaseApplication.getInstance().initDatabase();
        //沉浸式状态栏
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setTranslucent(this, true);
        StatusBarUtils.setColor(this, Color.parseColor("#000000"));
        mContentResolver = getContentResolver();
        initFaceEngine();

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.back_icon);
        tvMiddle.setText("上传照片");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");

        tipsTv.getPaint().setAntiAlias(true);

        memberUuid = SharedPref.getInstance(getApplicationContext()).getString("login_member_uuid", "");
        // loginMember stays null when no stored member has this uuid; later steps then skip the
        // show picture and the uploads.
        loginMember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).unique();

        folderAdapter = new FolderAdapter(context);
        categoryButton.setText(R.string.folder_all);
        categoryButton.setOnClickListener(new View.OnClickListener() {// 文件夹切换按钮
            @Override
            public void onClick(View v) {
                // 初始化文件夹： 创建ListPopupWindow
                if (folderPopupWindow == null) {
                    // The popup is built on the first click because the grid's width and height
                    // are only non-zero after layout, and they size the popup.
                    final int width = recyclerview.getWidth();
                    final int height = recyclerview.getHeight();
                    createPopupFolderList(width, height);
                }
                if (folderPopupWindow.isShowing()) {
                    folderPopupWindow.dismiss();
                } else {
                    folderPopupWindow.show();
                    // 默认选择select组
                    int index = folderAdapter.getSelectedPosition();
                    //由于第一个默认置空，要除去第一个加上“全部”二字
                    index = index == 0 ? index : index - 1;
                    // Example: adapter position 3 becomes list selection 2, while position 0 stays
                    // 0.
                    folderPopupWindow.getListView().setSelection(index);
                }
            }
        });

        initData();
        refreshRightTitle();
    }

    /**
     * Creates the shared FaceEngine used by the feature tasks and by compareResult. On a non-zero
     * init code it toasts and returns null, while the field still holds the engine object.
     */
    public FaceEngine initFaceEngine() {
        faceEngine = new FaceEngine();
        afCode = faceEngine.init(this, 4294967295L, FaceEngineUtil
                .getOrientPriority(this), 32, 50, 5);
        if (afCode != 0) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        return faceEngine;
    }

    @Override
    public FaceEnginePresenter newP() {
        return null;
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                if (pathList != null && pathList.size() > 0) {
                    runOpt();
                } else {
                    Toast.makeText(context, "请先选择照片", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
        }
    }

    /**
     * 创建弹出的ListView
     */
    private void createPopupFolderList(int width, int height) {
        // Modal popup anchored to popupAnchorView, as wide as the grid and five eighths of its
        // height, e.g. a 1600 px tall grid gives a 1000 px popup.
        folderPopupWindow = new ListPopupWindow(this);
        // ListView的点击背景
        folderPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // ListView的加载Folder的适配器
        folderPopupWindow.setAdapter(folderAdapter);
        // ListPopupWindow的宽度
        folderPopupWindow.setContentWidth(width);
        folderPopupWindow.setWidth(width);
        // ListPopupWindow的高度
        folderPopupWindow.setHeight(height * 5 / 8);
        // 以哪个View为基准显示
        folderPopupWindow.setAnchorView(popupAnchorView);
        folderPopupWindow.setModal(true);
        // 实现OItem的点击监听，ListView的点击监听
        folderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int index, long id) {
                // Records the choice so the next opening can scroll to it.
                folderAdapter.setSelectedPosition(index);
                // The list change runs 100 ms later through a Handler bound to the current
                // thread's looper, and the popup is dismissed first.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        folderPopupWindow.dismiss();
                        // Position 0 is the all-photos entry: the folders are emptied and dropped,
                        // then getAllPhoto rescans the MediaStore, which rebuilds folderList and
                        // the adapter's folders as well.
                        if (index == 0) {
                            for (FolderInfo folderInfo : folderList) {
                                folderInfo.photos.clear();
                            }
                            folderAdapter.setFolders(null);
                            folderList.clear();
                            for (SelectPhotoInfo selectPhotoInfo : photoList) {
                                selectPhotoInfo.setSelected(false);
                            }
                            mSelectPhotoAdapter.notifyDataSetChanged();

                            photoList.clear();
                            getAllPhoto(photoList);
                            categoryButton.setText(R.string.folder_all);

                        } else {
                            //点击文件夹的时候筛选图片数据
                            FolderInfo folderInfo = (FolderInfo) parent
                                    .getAdapter().getItem(index);
                            // Any other position shows only that folder's photos; the tick flags
                            // on the photos shown so far are cleared first, so none carries over
                            // to the folder view.
                            if (null != folderInfo) {

                                for (SelectPhotoInfo selectPhotoInfo : photoList) {
                                    selectPhotoInfo.setSelected(false);
                                }
                                mSelectPhotoAdapter.notifyDataSetChanged();
                                photoList.clear();
                                photoList.addAll(folderInfo.photos);
                                mSelectPhotoAdapter.notifyDataSetChanged();
                                categoryButton.setText(folderInfo.name);
                            }
                        }
                    }
                }, 100);

            }
        });
    }

    private void initData() {
        // Builds the grid adapter with one click listener for two targets (the tick box and the
        // photo), sets a three-column grid and loads the MediaStore photos.
        mSelectPhotoAdapter = new SelectPhotoAdapter(this, photoList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.check_rl:
                        // The tick view's tag holds its adapter position.
                        int position = Integer.parseInt(String.valueOf(v.getTag()));
                        SelectPhotoInfo info = photoList.get(position);

                        if (info.isSelected()) {
                            //如果已选中，点击取消选中
                            info.setSelected(false);
                            if (pathList.contains(info.getPath())) {
                                pathList.remove(info.getPath());
                            }
                        } else {
                            // A tap on an unticked photo is ignored once nine paths are ticked, so
                            // a tenth tap leaves the count at 9/9.
                            if (pathList.size() < 9) {
                                info.setSelected(true);
                                pathList.add(info.getPath());

                            }
                        }
                        refreshRightTitle();
                        mSelectPhotoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.select_photo_img:
                        // The photo view stores its position under the photo_iv tag key; the
                        // opened screen's result comes back under request code 10006 and is
                        // handled in onActivityResult.
                        int seletPotision = Integer.parseInt(String.valueOf(v.getTag(R.id.photo_iv)));
                        SelectPhotoInfo selectPhotoInfo = photoList.get(seletPotision);
                        Intent intent = new Intent(WidgetThumbActivity.this, LookUpPhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putString("imagUrl", selectPhotoInfo.getPath());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10006);

                        break;
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(mSelectPhotoAdapter);
        getAllPhoto(photoList);
    }

    /**
     * Created with the activity on the main thread, so posts and messages sent from worker
     * callbacks do their view work there. Message 1 resets the progress text; message 2 ends a run
     * after processFinish has filled groupPhotos and groupPhotoFeatures.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    optDialog.setMessage("照片检测中...");
                    break;
                case 2:
                    if (groupPhotos != null && groupPhotos.size() > 0) {
                        for (GroupPhoto g : groupPhotos) {
                            // Each photo and each feature is saved with status 1 before the
                            // summary appears, e.g. three ticked images of which two gave faces
                            // read total 3, passed 2.
                            g.setStatus(1);
                            BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(g);
                        }
                        for (GroupPhotoFeature groupPhotoFeature : groupPhotoFeatures) {
                            groupPhotoFeature.setStatus(1);
                            BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().save(groupPhotoFeature);
                        }
                        optDialog.setMessage("照片检测完成！\n 总共：" + pathList.size() + "张，检测合格：" + groupPhotos.size() + "张");
                        // Sends the refresh action locally so any receiver registered for it can
                        // reload, and also calls ScreenUtils.notifyRefresh.
                        LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(WidgetThumbActivity.this);
                        Intent updateUI = new Intent("com.elreza.groupphoto.refresh");
                        mBroadcastManager.sendBroadcast(updateUI);
                        ScreenUtils.notifyRefresh(getApplicationContext());
                        // After 2.5 s the dialog closes and the selection resets. Only then are
                        // uploads queued: one GroupPhotoUploadTask per photo on the cached pool,
                        // each given the whole feature list.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optDialog.dismiss();
                                pathList.clear();
                                refreshRightTitle();
                                for (SelectPhotoInfo selectPhotoInfo : photoList) {
                                    selectPhotoInfo.setSelected(false);
                                }
                                mSelectPhotoAdapter.notifyDataSetChanged();
                                if (loginMember != null) {
                                    for (GroupPhoto g : groupPhotos) {
                                        executor.execute(new GroupPhotoUploadTask(WidgetThumbActivity.this, loginMember, g, groupPhotoFeatures, WidgetThumbActivity.this));
                                    }
                                    //如果是裁剪图片，删除照片
                                    if (startType == 1) {
                                        // In crop mode the crop files, which are the cropMap keys,
                                        // are deleted once their uploads are queued, and the map
                                        // is emptied.
                                        Iterator it = cropMap.keySet().iterator();
                                        while (it.hasNext()) {
                                            String key = (String) it.next();
                                            File file = new File(key);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                        cropMap.clear();
                                    }
                                }

                            }
                        }, 2500);
                    } else {
                        // No records were built, so the dialog closes at once and the selection is
                        // reset.
                        optDialog.dismiss();
                        pathList.clear();
                        refreshRightTitle();
                        for (SelectPhotoInfo selectPhotoInfo : photoList) {
                            selectPhotoInfo.setSelected(false);
                        }
                        mSelectPhotoAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    public int startType;//0选图检测,1切割检测

    /**
     * Starts a run over the ticked paths: it clears the previous run's results, shows the progress
     * dialog, then start queues the work. processFinish allocates a new groupPhotos list for the
     * run.
     */
    public void runOpt() {
        processResult.clear();
        groupPhotoFeatures.clear();
        if (groupPhotos != null) {
            groupPhotos.clear();
        }
        optDialog = new TipsDialog(this);
        optDialog.setMessage("照片检测中...");
        optDialog.show();
        start();
    }

    private void start() {
        // Selection mode, so processFinish uses each result key directly as the photo path.
        startType = 0;
        mCurrentNum = 0;
        // A fresh queue for each run; extraImageFeature stores it in the images field and drains
        // it.
        LinkedBlockingQueue<String> images = new LinkedBlockingQueue<>();
        for (String path : pathList) {
            images.add(path);
        }
        // Set before any task is submitted, so completions count down from the full number.
        taskNum = images.size();
        extraImageFeature(this, loginMember, faceEngine, images, this);
    }

    /**
     * Cached pool that runs the GroupPhotoUploadTasks, apart from the single feature thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "照片上传成功", Toast.LENGTH_SHORT).show();
                pathList.clear();
                refreshRightTitle();

                for (SelectPhotoInfo selectPhotoInfo : photoList) {
                    selectPhotoInfo.setSelected(false);
                }
                mSelectPhotoAdapter.notifyDataSetChanged();
                LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(this);
                Intent intent = new Intent("com.elreza.groupphoto.refresh");
                mBroadcastManager.sendBroadcast(intent);
                ScreenUtils.notifyRefresh(getApplicationContext());
            }
        } else if (requestCode == 10006) {
            if (resultCode == RESULT_OK) {
                String cropPath = data.getStringExtra("cropPath");
                String imageUrl = data.getStringExtra("imageUrl");
                // Only one crop is tracked at a time, so the map is reset before the crop path is
                // recorded against its original.
                cropMap.clear();
                cropMap.put(cropPath, imageUrl);
                cropStart(cropPath, imageUrl);
            }
        }
    }

    /**
     * Runs detection on the crop file alone and ticks only the source image, so pathList holds
     * exactly that one path for the summary. processFinish later maps the crop back to that path
     * through cropMap.
     */
    private void cropStart(String cropPath, String showPath) {
        startType = 1;
        processResult.clear();
        groupPhotoFeatures.clear();
        if (groupPhotos != null) {
            groupPhotos.clear();
        }
        groupPhotos = new ArrayList<>();
        optDialog = new TipsDialog(this);
        optDialog.setMessage("照片检测中...");
        optDialog.show();
        mCurrentNum = 0;
        pathList.clear();
        refreshRightTitle();
        for (SelectPhotoInfo selectPhotoInfo : photoList) {
            if (selectPhotoInfo.getPath().equals(showPath)) {
                selectPhotoInfo.setSelected(true);
                pathList.add(showPath);
            } else {
                selectPhotoInfo.setSelected(false);
            }
        }
        mSelectPhotoAdapter.notifyDataSetChanged();
        LinkedBlockingQueue<String> images = new LinkedBlockingQueue<>();
        images.clear();
        images.add(cropPath);
        taskNum = images.size();
        extraImageFeature(WidgetThumbActivity.this, loginMember, faceEngine, images, WidgetThumbActivity.this);
    }

    /**
     * 扫描系统图片
     */
    private void getAllPhoto(ArrayList<SelectPhotoInfo> originList) {
        // Scans external images newest first (DATE_ADDED descending) and skips rows whose file no
        // longer exists. The rest are appended to originList and also grouped into folderList by
        // parent directory.
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE};
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                projection[2] + " DESC");
        List<SelectPhotoInfo> imageList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String imgId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String time = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
            String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));

            File file = new File(path);
            if (file.exists()) {
                SelectPhotoInfo selectPhotoInfo = new SelectPhotoInfo();
                selectPhotoInfo.setLatitude(latitude);
                selectPhotoInfo.setLongitude(longitude);
                selectPhotoInfo.setDisplayName(name);
                selectPhotoInfo.setPath(path);
                // The DATE_ADDED text is parsed to a long before DateUtils formats it into the
                // stored photo time.
                String tempTime = DateUtils.formatDate(Long.parseLong(time));
                selectPhotoInfo.setPhotoTime(tempTime);
                imageList.add(selectPhotoInfo);

                //按所在文件夹分组
                File parentFile = new File(path).getParentFile();
                FolderInfo folderInfo = new FolderInfo();
                folderInfo.name = parentFile.getName();
                folderInfo.path = parentFile.getAbsolutePath();
                folderInfo.cover = selectPhotoInfo;
                // contains and indexOf rely on FolderInfo's equals to find a directory already
                // seen. A new group takes the current photo as its cover, which is the newest
                // photo in that directory given the sort order. Later photos are only appended to
                // the group.
                if (!folderList.contains(folderInfo)) {//如果没有，添加
                    // This local list shadows the photoList field and becomes the folder's own
                    // photo list.
                    List<SelectPhotoInfo> photoList = new ArrayList<>();
                    photoList.add(selectPhotoInfo);
                    folderInfo.photos = photoList;
                    folderList.add(folderInfo);
                } else {//如果添加过，那么就找到这个组，往这个组里面添加图片内容
                    FolderInfo parent = folderList.get(folderList.indexOf(folderInfo));
                    parent.photos.add(selectPhotoInfo);
                }
            }
        }
        // Folders are set and the grid refreshed once, after the whole cursor has been read.
        folderAdapter.setFolders(folderList);
        originList.addAll(imageList);
        mSelectPhotoAdapter.notifyDataSetChanged();
        cursor.close();
    }

    /**
     * 根据经纬度获取地理位置
     *
     * @param latitude
     * @param longitude
     */
    public final String getAddress(double latitude, double longitude) {
        // Returns the first address line of the first Geocoder match, or an empty string when
        // there is no match or the lookup throws. The lookup runs on the calling thread.
        Locale locale = Locale.getDefault();
        Geocoder gc = new Geocoder(this, locale);
        StringBuilder result = new StringBuilder();
        try {
            List<Address> addressList = gc.getFromLocation(latitude, longitude, 1);
            if (addressList.size() > 0) {
                result.append(addressList.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
        }
        String cityStr = result.toString();
        return cityStr;
    }

    public void extraImageFeature(Context context, final Member loginMember, final FaceEngine faceEngine, final LinkedBlockingQueue<String> images, FaceFeatureListener faceFeatureListener) {
        // Drains the queue with poll until it returns null or an empty string. Each path becomes
        // one FaceFeatureTask on the single-thread executor, so the tasks run in queue order, and
        // this method returns as soon as they are submitted.
        this.images = images;
        String img = null;
        do {
            img = images.poll();
            if (!TextUtils.isEmpty(img))
                executorService.execute(new FaceFeatureTask(context, loginMember, faceEngine, img, faceFeatureListener));
        } while (!TextUtils.isEmpty(img));
    }

    @Override
    public void faceFeatureExtra(HashMap<String, List<LocalGpFeatureEntity>> processResultPart) {
        // Merges one image's faces into processResult; an empty part is skipped but still counts
        // as a finished task.
        if (!processResultPart.isEmpty())
            processResult.putAll(processResultPart);
        taskNum--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow attempts to stop the running feature task and drops the queued ones before
        // the engine is released.
        executorService.shutdownNow();
        if (faceEngine != null) {
            faceEngine.unInit();
        }

    }

    private ArrayList<GroupPhoto> groupPhotos;


    @Override
    public void processFinish() {
        // An empty processResult means no image gave a face: after 100 ms the dialog shows an icon
        // and asks for photos with clear faces, and 3 s later the selection is reset and the
        // dialog closed.
        if (processResult.size() < 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    optDialog.showIcon();
                    optDialog.setMessage("请上传人脸清晰的照片");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (SelectPhotoInfo selectPhotoInfo : photoList) {
                                selectPhotoInfo.setSelected(false);
                            }
                            mSelectPhotoAdapter.notifyDataSetChanged();
                            pathList.clear();
                            refreshRightTitle();

                            optDialog.dismiss();
                        }
                    }, 3000);
                }
            }, 100);

        } else {
            try {
                // Otherwise each result key becomes one GroupPhoto with a new random uuid, and the
                // login member is set as its member and committer.
                groupPhotos = new ArrayList<GroupPhoto>();
                Iterator<String> iterator = processResult.keySet().iterator();
                List<String> imgLists = new ArrayList<>();
                List<GroupPhoto> list = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.LocalPhotoUrl.isNotNull()).list();
                for (GroupPhoto groupPhoto : list) {
                    imgLists.add(groupPhoto.getLocalPhotoUrl());
                }

                while (iterator.hasNext()) {
                    String path = iterator.next();
                    // In crop mode the key is the crop file, so cropMap gives back the original
                    // image path; that path is what gets stored and matched against photoList.
                    String temp = "";
                    if (startType == 0) {//选图检测
                        temp = path;
                    } else {
                        temp = cropMap.get(path);
                    }

                    GroupPhoto groupPhoto = new GroupPhoto();

                    String uuid = String.valueOf(UUID.randomUUID());
                    groupPhoto.setCreatedTime(System.currentTimeMillis());
                    groupPhoto.setMemberUuid(memberUuid);
                    groupPhoto.setLocalPhotoUrl(temp);
                    groupPhoto.setUuid(uuid);
                    groupPhoto.setCommitterUuid(uuid);

                    groupPhoto.setCommitterUuid(memberUuid);
                    groupPhoto.setUploadByself(1);
                    /**
                     * 获取图片经纬度信息
                     */
                    for (SelectPhotoInfo selectPhotoInfo : photoList) {
                        // Only the first matching grid entry is used. It supplies the shot time
                        // and, when both coordinates are present, a Geocoder address.
                        if (temp.equals(selectPhotoInfo.getPath())) {
                            //拍摄时间
                            groupPhoto.setPhotoTime(selectPhotoInfo.getPhotoTime());
                            String latitude = selectPhotoInfo.getLatitude();
                            String longitude = selectPhotoInfo.getLongitude();
                            if (latitude != null && longitude != null) {
                                String photoPlace = getAddress(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                if (!TextUtils.isEmpty(photoPlace)) {
                                    groupPhoto.setPhotoPlace(photoPlace);
                                }
                            }
                            break;
                        }
                    }
                    // The member's show picture is copied only when it is non-empty.
                    if (loginMember != null) {
                        String loginMemberShowPic = loginMember.getShowPic();
                        if (!TextUtils.isEmpty(loginMemberShowPic)) {
                            groupPhoto.setShowPic(loginMemberShowPic);
                        }
                    }
                    groupPhotos.add(groupPhoto);
                    List<LocalGpFeatureEntity> groupPhotoFeatureEntities = processResult.get(path);

                    // setCommitterUuid compares the faces in order against the login member's
                    // stored feature and stops at the first match, so at most one face per photo
                    // is tagged as the member's own.
                    for (LocalGpFeatureEntity gfe : groupPhotoFeatureEntities) {
                        //设置groupPhotoFeature
                        boolean result = setCommitterUuid(gfe, uuid, memberUuid);
                        if (result) {
                            break;
                        }
                    }

                    // Every face not tagged above gets its own feature record. Its registerUuid is
                    // the first member whose stored feature matches, or an empty string when none
                    // does.
                    for (LocalGpFeatureEntity gpe : groupPhotoFeatureEntities) {
                        if (TextUtils.isEmpty(gpe.getCommitterUuid())) {
                            GroupPhotoFeature groupPhotoFeature = new GroupPhotoFeature();
                            groupPhotoFeature.setCreatedTime(System.currentTimeMillis());
                            groupPhotoFeature.setFeatureCode(gpe.getFeatureCode());
                            groupPhotoFeature.setGroupPhotoUuid(uuid);
                            groupPhotoFeature.setMemberUuid(memberUuid);
                            String featureBase64 = gpe.getFeatureCode();
                            // The feature code is Base64 text; the decoded bytes are compared
                            // against each member by getRegisterMemberUuid.
                            byte[] bytes = Base64.decode(featureBase64, Base64.DEFAULT);
                            String registerMemberUuid = getRegisterMemberUuid(bytes);
                            groupPhotoFeature.setRegisterUuid(registerMemberUuid);//没注册的话为空
                            groupPhotoFeature.setShowPic(gpe.getShowPic());
                            groupPhotoFeature.setStatus(1);
                            groupPhotoFeature.setUuid(String.valueOf(UUID.randomUUID()));
                            groupPhotoFeatures.add(groupPhotoFeature);
                        }
                    }
                }
                // Saving and uploading happen on the handler's thread through message 2.
                mHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void faceFeatureFailed() {
        // A failed image still counts as finished, so taskNum can reach zero.
        taskNum--;
    }

    @Override
    public void selectProcessFinish() {

    }

    @Override
    public boolean hasMoreTask() {
        // Returns true once no tasks remain, e.g. when taskNum is 1, a result brings it to 0 and
        // this returns true.
        return taskNum <= 0;
    }

    /**
     * Returns 1 when the engine's similarity score is above 0.80 and 0 otherwise, including when
     * any argument is null; negative scores are treated as 0. Example: 0.85 gives 1, while exactly
     * 0.80 gives 0.
     */
    public int compareResult(FaceEngine faceEngine, FaceFeature faceFeature, FaceFeature registerFaceFeature) {
        if (faceEngine == null || registerFaceFeature == null || faceFeature == null)
            return 0;
        //开始人脸特征对比
        float score;
        FaceSimilar faceSimilar = new FaceSimilar();
        faceEngine.compareFaceFeature(faceFeature, registerFaceFeature, faceSimilar);
        score = faceSimilar.getScore() > 0 ? faceSimilar.getScore() : 0;

        if (score > 0.80f) {//如果相似值大于0.8，代表是一个人
            return 1;
        }
        return 0;
    }

    /**
     * 刷新右上角点击文字数量
     */
    public void refreshRightTitle() {
        // With nothing ticked, the button is disabled, grey and narrow and reads 完成. Otherwise it
        // is enabled and wider, has white text and shows the count out of nine, e.g. three ticked
        // photos read 完成(3/9).
        if (pathList.size() == 0) {
            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
            tvParams.width = getResources().getDimensionPixelSize(R.dimen.py190);
            tvParams.width = getResources().getDimensionPixelSize(R.dimen.py190);

            tvRight.setEnabled(false);
            tvRight.setBackgroundResource(R.drawable.complete_hui_bg);
            tvRight.setTextColor(getResources().getColor(R.color.save_btn_nor));
            tvRight.setText("完成");
        } else {
            tvRight.setEnabled(true);
            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
            tvParams.width = getResources().getDimensionPixelSize(R.dimen.py250);
            tvRight.setBackgroundResource(R.drawable.complete_bg);
            tvRight.setTextColor(getResources().getColor(R.color.white));
            tvRight.setText("完成(" + pathList.size() + "/9)");

        }
    }

    /**
     * Compares one detected face with the login member's stored feature, querying the member anew
     * on each call. On a match it adds a feature record registered to that member, sets the face's
     * committerUuid so the later pass skips it, and returns true. It returns false when the member
     * is missing, has no feature, or the score is not above 0.80.
     */
    private boolean setCommitterUuid(LocalGpFeatureEntity face1, String group_photo_uuid, String memberUuid) {
        boolean result = false;
        QueryBuilder queryBuildermember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder();
        Member regiseterMember = (Member) queryBuildermember.where(MemberDao.Properties.uuid.eq(memberUuid)).unique();
        if (regiseterMember != null) {
            String featureCode = regiseterMember.getFeatureCode();
            FaceFeature faceFeatureDetect = new FaceFeature();
            faceFeatureDetect.setFeatureData(Base64.decode(face1.getFeatureCode(), Base64.DEFAULT));
            try {
                if (!TextUtils.isEmpty(regiseterMember.getFeatureCode())) {
                    byte[] bytes = Base64.decode(regiseterMember.getFeatureCode(), Base64.DEFAULT);
                    //得到注册用户的FaceFeature
                    FaceFeature faceFeatureRegister = new FaceFeature();
                    faceFeatureRegister.setFeatureData(bytes);
                    int compare = compareResult(faceEngine, faceFeatureDetect, faceFeatureRegister);
                    if (compare == 1) {
                        GroupPhotoFeature groupPhotoFeature = new GroupPhotoFeature();
                        groupPhotoFeature.setCreatedTime(System.currentTimeMillis());
                        groupPhotoFeature.setFeatureCode(face1.getFeatureCode());
                        groupPhotoFeature.setGroupPhotoUuid(group_photo_uuid);
                        groupPhotoFeature.setMemberUuid(memberUuid);
                        groupPhotoFeature.setRegisterUuid(memberUuid);
                        groupPhotoFeature.setShowPic(face1.getShowPic());
                        groupPhotoFeature.setStatus(1);
                        groupPhotoFeature.setUuid(String.valueOf(UUID.randomUUID()));
                        groupPhotoFeatures.add(groupPhotoFeature);
                        face1.setCommitterUuid(memberUuid);
                        result = true;
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Loads every member and returns the uuid of the first one whose stored feature scores above
     * 0.80 against the given face, or an empty string when none does. Members without a feature
     * are skipped, and the cost grows with the member count for each untagged face.
     */
    private String getRegisterMemberUuid(byte[] featureData) {
        String registerUuid = "";
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        FaceFeature fa = new FaceFeature();
        fa.setFeatureData(featureData);
        try {
            for (Member member : members) {
                if (!TextUtils.isEmpty(member.getFeatureCode())) {
                    byte[] bytes = Base64.decode(member.getFeatureCode(), Base64.DEFAULT);
                    FaceFeature faceFeatureRegister = new FaceFeature();
                    faceFeatureRegister.setFeatureData(bytes);
                    int compare = compareResult(faceEngine, fa, faceFeatureRegister);
                    if (compare == 1) {
                        registerUuid = member.getUuid();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registerUuid;
    }

    @Override
    public void setCurrentNum() {
        // The counter rises once per reported image. The dialog text is posted to mHandler so it
        // is set on the main thread, e.g. the third call shows image 3 of pathList.size().
        mCurrentNum++;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                optDialog.setMessage("照片检测中......\n 总共：" + pathList.size() + "张，正在检测：第" + mCurrentNum + "张");
            }
        });

    }

    public void selectProcessError() {

    }

}
