/*
 * Restores a member's photos in one of two modes fixed by the "type" argument: 0 for uploaded
 * photos, 1 for collected photos. A tap on the start button gathers this member's photo uuids from
 * the local DAOs and hands them to SyncPresenter. Results are expected back in onUploadResult or
 * onCollectResult, and failures in the matching error methods. A non-empty list starts an
 * UploadManager or CollectPhotoSyncTask on a single-thread executor. Each task is given the
 * fragment's SyncProgressHandler, which writes into the shared fields restoredCount, progress and
 * the photo lists. The StateListener is told false while work runs and true when it ends or fails,
 * so setCallback must be called before the button can be tapped.
 */
package com.elreza.groupphoto.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.SyncPresenter;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.callback.StateListener;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.find.bean.CollectPhotoBean;
import com.elreza.groupphoto.SyncView;
import com.elreza.groupphoto.find.bean.GetCollectPhotoBeanResult;
import com.elreza.groupphoto.find.bean.GetUploadPhotoBeanResult;
import com.elreza.groupphoto.find.bean.UploadPhotoBean;
import com.elreza.groupphoto.utils.CollectPhotoSyncTask;
import com.elreza.groupphoto.utils.RoundProgressBar;
import com.elreza.groupphoto.utils.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 同步数据
 */
public class SyncFragment extends XFragment<SyncPresenter> implements SyncView {

    @BindView(R.id.initial_iv)
    ImageView initialIv;
    @BindView(R.id.progressbar_iv)
    RoundProgressBar progressbarIv;
    @BindView(R.id.initial_state_rl)
    RelativeLayout initialStateRl;
    @BindView(R.id.initial_tv)
    TextView initialTv;
    @BindView(R.id.middle_data_rl)
    RelativeLayout middleDataRl;
    @BindView(R.id.start_btn_tv)
    TextView startBtnTv;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    /**
     * Runs restore tasks off the main thread, one at a time: a second task submitted while one is
     * running waits in the queue until the first finishes.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 0---上传
     * 1----收藏
     */
    int type = 0;

    /**
     * Null until setCallback; the click path, result methods, error methods and handler all call
     * it without a null check.
     */
    StateListener callback;
    List<UploadPhotoBean> uploadPhotos;
    List<CollectPhotoBean> collectPhotos;
    /**
     * Percentage from 0 to 100, recomputed by SyncProgressHandler from restoredCount and the
     * active list's size.
     */
    int progress = 0;
    /**
     * Overwritten by each handler message from msg.arg1, and also incremented in onPhotoRestored;
     * both updateInitialView and a new fragment start it at 0.
     */
    int restoredCount;
    private MemberCollectDao memberCollectDao;
    private String memberUuid;
    private GroupPhotoDao groupPhotoDao;
    private GroupPhotoFeatureDao groupPhotoFeatureDao;
    private MemberDao memberDao;
    /**
     * Created with the fragment, so it handles messages on the Looper of the thread that
     * constructs the fragment; that is where the view updates in SyncProgressHandler run.
     */
    private Handler handler = new SyncProgressHandler(this);

    public CollectPhotoSyncTask collectTask;
    public UploadManager uploadTask;

    /**
     * Storing the mode in the arguments bundle lets it survive fragment recreation; initData reads
     * it back under the same "type" key.
     */
    public static SyncFragment newInstance(int type) {
        SyncFragment syncFragment = new SyncFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        syncFragment.setArguments(bundle);
        return syncFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sync;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The logged-in member's uuid scopes every DAO query and both presenter calls below.
        memberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");
        memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();

        // A fragment built without newInstance has no arguments bundle, so this line would throw.
        type = (int) getArguments().get("type");
        updateInitialView(type);
    }

    /**
     * Resets both counters so the first draw shows 0 of N; a type other than 0 or 1 leaves the
     * hint text as laid out.
     */
    private void updateInitialView(int type) {
        progress = 0;
        restoredCount = 0;
        //初始化
        if (type == 0) {
            initialTv.setText(getResources().getText(R.string.hint_upload_tip));
        } else if (type == 1) {
            initialTv.setText(getResources().getText(R.string.hint_collect_tip));
        }
        progressbarIv.setCircleColor(0xff262626);
        progressbarIv.setCircleProgressColor(0xff00e3e3);
        progressbarIv.setTextColor(0xff00e3e3);
        progressbarIv.setRoundWidth(40);
        progressbarIv.setTextSize(50);
        progressbarIv.setTextIsDisplayable(true);
    }

    @Override
    public SyncPresenter newP() {
        return new SyncPresenter();
    }

    /**
     * The previous run's list is emptied before a new request; the field is replaced with the
     * server's list once a successful result arrives.
     */
    @OnClick(R.id.start_btn_tv)
    public void onViewClicked() {
        if (type == 0) {
            if (uploadPhotos != null) {
                uploadPhotos.clear();
            }
            restoreUploadedPhotos();
        } else if (type == 1) {
            if (collectPhotos != null) {
                collectPhotos.clear();
            }
            restoreCollectedPhotos();
        }
    }

    /**
     * 恢复收藏照片
     */
    private void restoreCollectedPhotos() {
        // Only MemberCollect rows of this member contribute, and each adds its group photo uuid,
        // so the presenter may receive an empty list.
        List<MemberCollect> memberCollects = memberCollectDao.queryBuilder().where(MemberCollectDao.Properties.MemberUuid.eq(memberUuid)).list();
        List<String> uuids = new ArrayList<>();
        for (MemberCollect memberCollect : memberCollects) {
            uuids.add(memberCollect.getGroupPhotoUuid());
        }
        loginProgress.setVisibility(View.VISIBLE);
        getP().collectPhotos(memberUuid, uuids);
        // Marks the screen busy before the response arrives; every result and error path later
        // reports true or starts a task.
        callback.onStateChanged(false);
    }

    /**
     * 恢复上传照片
     */
    private void restoreUploadedPhotos() {
        // Only this member's GroupPhoto rows whose UploadState equals 1 supply uuids.
        List<GroupPhoto> groupPhotos = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid), GroupPhotoDao.Properties.UploadState.eq(1)).list();
        List<String> uuids = new ArrayList<>();
        for (GroupPhoto groupPhoto : groupPhotos) {
            uuids.add(groupPhoto.getUuid());
        }
        loginProgress.setVisibility(View.VISIBLE);
        getP().uploadPhotos(memberUuid, uuids);
        callback.onStateChanged(false);
    }

    /**
     * 下载收藏列表出错
     */
    public void onCollectRequestError(NetError e) {
        callback.onStateChanged(true);
        loginProgress.setVisibility(View.GONE);
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    public void setCallback(StateListener callback) {
        this.callback = callback;
    }

    /**
     * 下载收藏列表完成，开始恢复收藏
     */
    public void onCollectResult(GetCollectPhotoBeanResult result) {
        loginProgress.setVisibility(View.GONE);
        if ("1".equals(result.result)) {
            if (result.data != null && !result.data.isEmpty()) {
                initialIv.setVisibility(View.GONE);
                progressbarIv.setVisibility(View.VISIBLE);
                collectPhotos = result.data;
                startCollectTask(collectPhotos);
            } else {
                callback.onStateChanged(true);
                Toast.makeText(context, "没有要恢复的数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            callback.onStateChanged(true);
        }
    }

    /**
     * 下载上传列表完成，开始恢复上传
     */
    public void onUploadResult(GetUploadPhotoBeanResult result) {
        loginProgress.setVisibility(View.GONE);
        if ("1".equals(result.result)) {
            if (result.data != null && !result.data.isEmpty()) {
                initialIv.setVisibility(View.GONE);
                progressbarIv.setVisibility(View.VISIBLE);
                uploadPhotos = result.data;
                startUploadTask(uploadPhotos);
            } else {
                callback.onStateChanged(true);
                Toast.makeText(context, "没有要恢复的数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 下载上传列表出错
     */
    public void onUploadRequestError(NetError e) {
        callback.onStateChanged(true);
        loginProgress.setVisibility(View.GONE);
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始恢复收藏
     *
     * @param collectPhotos 要恢复的收藏照片
     */
    private void startCollectTask(List<CollectPhotoBean> collectPhotos) {
        // Draws the starting value before the task runs, e.g. 0% with 0 of 12 for a 12-photo list.
        progressbarIv.setProgress(progress, restoredCount, collectPhotos.size());
        // The task holds the handler and the same list object that the handler later measures with
        // size().
        collectTask = new CollectPhotoSyncTask(context, handler, collectPhotos);
        executor.execute(collectTask);
    }

    /**
     * 开始恢复上传
     *
     * @param uploadPhotos 要恢复的上传照片
     */
    private void startUploadTask(List<UploadPhotoBean> uploadPhotos) {
        progressbarIv.setProgress(progress, restoredCount, uploadPhotos.size());
        uploadTask = new UploadManager(context, handler, uploadPhotos);
        executor.execute(uploadTask);
    }

    /**
     * 恢复中
     */
    public void onPhotoRestored() {
        if (type == 1) {
            if (collectPhotos != null && restoredCount != collectPhotos.size()) {
                collectTask.setStopped(true);
                restoredCount++;
                Toast.makeText(context, "已恢复" + restoredCount + "张照片", Toast.LENGTH_SHORT).show();
            }
            // A local broadcast reaches only receivers registered in this app's process for this
            // action string.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
        } else if (type == 0) {
            if (uploadPhotos != null && restoredCount != uploadPhotos.size()) {
                uploadTask.setPaused(true);
                restoredCount++;
                Toast.makeText(context, "已恢复" + restoredCount + "张照片", Toast.LENGTH_SHORT).show();
            }
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
        }
    }

    @Override
    public void onDestroy() {
        // shutdown stops new submissions but lets a running task finish; that task still holds the
        // handler, which refers to this fragment.
        executor.shutdown();
        super.onDestroy();
    }
}
