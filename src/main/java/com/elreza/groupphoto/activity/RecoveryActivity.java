/*
 * Restores a signed-in member's photos from the server in one of two modes, set by the intent's
 * "type" extra: 0 restores uploaded photos and 1 restores collected ones. The start button gathers
 * local photo uuids from DAO queries and asks SyncPresenter for the matching list. onUploadResult
 * or onCollectResult then gives that list to UploadManager or CollectPhotoSyncTask, which runs on
 * a single background thread and reports back through RecoveryProgressHandler. Leaving by the back
 * key or the left icon stops an unfinished task, shows a count toast and broadcasts
 * "com.elreza.groupphoto.refresh" so other screens reload.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Color;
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
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.SyncPresenter;
import com.elreza.groupphoto.SyncView;
import com.elreza.groupphoto.find.bean.GetCollectPhotoBeanResult;
import com.elreza.groupphoto.find.bean.GetUploadPhotoBeanResult;
import cn.droidlover.xdroidmvp.net.NetError;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.find.bean.CollectPhotoBean;
import com.elreza.groupphoto.find.bean.UploadPhotoBean;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.CollectPhotoSyncTask;
import com.elreza.groupphoto.utils.RoundProgressBar;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.utils.UploadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecoveryActivity extends XActivity<SyncPresenter> implements View.OnClickListener, SyncView {
  /**
   * Photos counted as restored. While this differs from the fetched list's size, the exit paths
   * treat the task as unfinished and stop it.
   */
  int recoveredCount;

  private GroupPhotoFeatureDao groupPhotoFeatureDao;

  /**
   * Passed as the first argument of setProgress; initData resets it to 0.
   */
  int startIndex = 0;

  /**
   * 0 means the upload mode and 1 the collect mode. Any other value makes the start button do
   * nothing, makes the left icon return without finishing, and sends no broadcast on back.
   */
  int type;

  @BindView(R.id.initial_iv)
  ImageView initialIv;

  @BindView(R.id.initial_state_rl)
  RelativeLayout initialStateRl;

  @BindView(R.id.initial_tv)
  TextView initialTv;

  @BindView(R.id.iv_left)
  ImageView ivLeft;

  @BindView(R.id.iv_right)
  ImageView ivRight;

  @BindView(R.id.login_progress)
  ProgressBar loginProgress;

  @BindView(R.id.middle_data_rl)
  RelativeLayout middleDataRl;

  @BindView(R.id.progressbar_iv)
  RoundProgressBar progressbarIv;

  @BindView(R.id.start_btn_tv)
  TextView startBtnTv;

  @BindView(R.id.tv_middle)
  TextView tvMiddle;

  @BindView(R.id.tv_right)
  TextView tvRight;

  private String memberUuid;

  private MemberCollectDao memberCollectDao;

  private GroupPhotoDao groupPhotoDao;

  /**
   * Null until the first collect result with data; each such result replaces it with a new task.
   */
  public CollectPhotoSyncTask collectRecovery;

  public UploadManager uploadRecovery;

  /**
   * Server list from the last successful collect request; null until one arrives, and cleared when
   * start is pressed again.
   */
  List<CollectPhotoBean> collectPhotos;

  List<UploadPhotoBean> uploadPhotos;

  private MemberDao memberDao;

  /**
   * A single worker thread, so a new restore task waits until any earlier one has finished.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Handed to every restore task so that it can post progress back to this activity.
   */
  private Handler handler = new RecoveryProgressHandler(this);

  private void loadCollectPhotos() {
    Iterator collectIterator = this.memberCollectDao.queryBuilder()
        .where(MemberCollectDao.Properties.memberUuid.eq(this.memberUuid))
        .list()
        .iterator();

    ArrayList photoUuids;
    // The loop's update clause adds each MemberCollect row's group photo uuid; the loop body is
    // empty.
    for (photoUuids = new ArrayList(); collectIterator.hasNext(); photoUuids.add(
        ((MemberCollect) collectIterator.next()).getGroupPhotoUuid())) ;

    // The spinner shows before the request starts.
    this.loginProgress.setVisibility(View.VISIBLE);
    ((SyncPresenter) this.getP()).collectPhotos(this.memberUuid, photoUuids);
  }

  private void loadUploadPhotos() {
    // Only this member's GroupPhoto rows with status 1 are sent to the server.
    Iterator photoIterator = this.groupPhotoDao.queryBuilder()
        .where(GroupPhotoDao.Properties.memberUuid.eq(this.memberUuid), GroupPhotoDao.Properties.status.eq(1))
        .list()
        .iterator();

    ArrayList photoUuids;
    for (photoUuids = new ArrayList(); photoIterator.hasNext(); photoUuids.add(
        ((GroupPhoto) photoIterator.next()).getUuid())) ;

    this.loginProgress.setVisibility(View.VISIBLE);
    ((SyncPresenter) this.getP()).uploadPhotos(this.memberUuid, photoUuids);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_recovery;
  }

  @Override
  public void initData(Bundle bundle) {
    StatusBarUtils.setTranslucentStatus(this, true);
    StatusBarUtils.setLightStatusBar(this, true);
    StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));
    // With no stored login, the uuid is "" and the DAO queries match on that value.
    this.memberUuid = SharedPref.getInstance(this)
        .getString("login_member_uuid", "");
    this.memberCollectDao = BaseApplication.getInstance()
        .getDaoSession()
        .getMemberCollectDao();
    this.groupPhotoDao = BaseApplication.getInstance()
        .getDaoSession()
        .getGroupPhotoDao();
    this.groupPhotoFeatureDao = BaseApplication.getInstance()
        .getDaoSession()
        .getGroupPhotoFeatureDao();
    this.memberDao = BaseApplication.getInstance()
        .getDaoSession()
        .getMemberDao();
    this.startIndex = 0;
    this.recoveredCount = 0;
    Intent intent = this.getIntent();
    // With no intent, type keeps its default of 0, which is the upload mode.
    if (intent != null) {
      this.type = intent.getIntExtra("type", 0);
    }

    this.tvMiddle.setText("数据恢复");
    this.ivLeft.setVisibility(View.VISIBLE);
    this.ivLeft.setImageResource(R.drawable.ic_title_back);
    // Types other than 0 and 1 leave the initial label's text unchanged.
    int currentType = this.type;
    if (currentType == 0) {
      this.initialTv.setText(this.getResources()
          .getText(R.string.text_uploading));
    } else if (currentType == 1) {
      this.initialTv.setText(this.getResources()
          .getText(R.string.text_downloading));
    }

    this.progressbarIv.setCircleColor(-14277082);
    this.progressbarIv.setCircleProgressColor(-16718877);
    this.progressbarIv.setTextColor(-16718877);
    this.progressbarIv.setRoundWidth(40.0F);
    this.progressbarIv.setTextSize(50.0F);
    this.progressbarIv.setTextIsDisplayable(true);
  }

  @Override
  public SyncPresenter newP() {
    return new SyncPresenter();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // shutdown accepts no new tasks but lets a running restore finish; it does not interrupt it.
    this.executor.shutdown();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    int currentType = this.type;
    LocalBroadcastManager broadcastManager;
    Intent refreshIntent;
    if (currentType == 1) {
      // A null list means no fetch has succeeded. A count different from the list size means the
      // task is stopped. For example, 3 of 10 restored shows a toast of 4 and sets recoveredCount
      // to 4.
      if (this.collectPhotos != null && this.recoveredCount != this.collectPhotos.size()) {
        this.collectRecovery.setStopped(true);
        int count = this.recoveredCount + 1;
        this.recoveredCount = count;
        Toast.makeText(this.context, "已恢复" + count + "张照片", Toast.LENGTH_SHORT)
            .show();
      }

      broadcastManager = LocalBroadcastManager.getInstance(this);
      refreshIntent = new Intent("com.elreza.groupphoto.refresh");
      broadcastManager.sendBroadcast(refreshIntent);
    } else {
      // Types other than 0 and 1 leave after super, with no broadcast.
      if (currentType != 0) {
        return;
      }

      if (this.uploadPhotos != null && this.recoveredCount != this.uploadPhotos.size()) {
        this.uploadRecovery.setPaused(true);
        int count = this.recoveredCount + 1;
        this.recoveredCount = count;
        Toast.makeText(this.context, "已恢复" + count + "张照片", Toast.LENGTH_SHORT)
            .show();
      }

      broadcastManager = LocalBroadcastManager.getInstance(this);
      refreshIntent = new Intent("com.elreza.groupphoto.refresh");
      broadcastManager.sendBroadcast(refreshIntent);
    }

  }

  @Override
  @OnClick({R.id.iv_left, R.id.start_btn_tv})
  public void onClick(View view) {
    // ignore rapid repeated clicks
    if (ClickUtils.isFastClick()) {
      return;
    }
    LocalBroadcastManager broadcastManager;
    Intent refreshIntent;
    switch (view.getId()) {
      case R.id.iv_left:
        if (this.type == 1) {
          // Unlike the back-key path, this path checks that the ring is visible. The result
          // callbacks make the ring visible only after assigning the list, so the list is never
          // null at this point.
          if (this.progressbarIv.getVisibility() == View.VISIBLE && this.recoveredCount != this.collectPhotos.size()) {
            this.collectRecovery.setStopped(true);
            int count = this.recoveredCount + 1;
            this.recoveredCount = count;
            Toast.makeText(this.context, "已恢复" + count + "张照片", Toast.LENGTH_SHORT)
                .show();
          }

          broadcastManager = LocalBroadcastManager.getInstance(this);
          refreshIntent = new Intent("com.elreza.groupphoto.refresh");
          broadcastManager.sendBroadcast(refreshIntent);
        } else {
          // Other types return here, so the activity is not finished.
          if (this.type != 0) {
            return;
          }

          if (this.progressbarIv.getVisibility() == View.VISIBLE && this.recoveredCount != this.uploadPhotos.size()) {
            this.uploadRecovery.setPaused(true);
            int count = this.recoveredCount + 1;
            this.recoveredCount = count;
            Toast.makeText(this.context, "已恢复" + count + "张照片", Toast.LENGTH_SHORT)
                .show();
          }

          broadcastManager = LocalBroadcastManager.getInstance(this);
          refreshIntent = new Intent("com.elreza.groupphoto.refresh");
          broadcastManager.sendBroadcast(refreshIntent);
        }

        // The activity finishes only after the refresh broadcast, so listeners see it while this
        // screen is closing.
        this.finish();
        return;
      case R.id.start_btn_tv:
        int currentType = this.type;
        if (currentType == 0) {
          // The old list is emptied before the new request. The reply replaces the field with a
          // fresh list.
          List photos = this.uploadPhotos;
          if (photos != null) {
            photos.clear();
          }

          this.loadUploadPhotos();
          return;
        } else if (currentType == 1) {
          List photos = this.collectPhotos;
          if (photos != null) {
            photos.clear();
          }

          this.loadCollectPhotos();
          return;
        }
      // A type other than 0 or 1 falls through to the empty default.
      default:
    }
  }

  /**
   * The collect list arrived: with photos in it, the ring shows and CollectPhotoSyncTask restores
   * them; only a result of "1" counts.
   */
  public void onCollectResult(GetCollectPhotoBeanResult result) {
    this.loginProgress.setVisibility(View.GONE);
    if ("1".equals(result.result)) {
      if (result.data != null && !result.data.isEmpty()) {
        this.initialIv.setVisibility(View.GONE);
        this.progressbarIv.setVisibility(View.VISIBLE);
        this.collectPhotos = result.data;
        // Shows the current counts before the task starts; on a first run with 12 photos this is
        // setProgress(0, 0, 12).
        this.progressbarIv.setProgress(this.startIndex, this.recoveredCount, this.collectPhotos.size());
        // The task is built from the same list that the exit paths compare recoveredCount against.
        this.collectRecovery = new CollectPhotoSyncTask(this.context, this.handler, this.collectPhotos);
        this.executor.execute(this.collectRecovery);
      } else {
        Toast.makeText(this.context, "没有要恢复的数据", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * A network failure only hides the spinner and shows a toast; the start button can be pressed
   * again to retry.
   */
  public void onCollectRequestError(NetError e) {
    this.loginProgress.setVisibility(View.GONE);
    Toast.makeText(this.context, "网络异常", Toast.LENGTH_SHORT).show();
  }

  /**
   * The upload list arrived: as onCollectResult, restored by UploadManager.
   */
  public void onUploadResult(GetUploadPhotoBeanResult result) {
    this.loginProgress.setVisibility(View.GONE);
    if ("1".equals(result.result)) {
      if (result.data != null && !result.data.isEmpty()) {
        this.initialIv.setVisibility(View.GONE);
        this.progressbarIv.setVisibility(View.VISIBLE);
        this.uploadPhotos = result.data;
        this.progressbarIv.setProgress(this.startIndex, this.recoveredCount, this.uploadPhotos.size());
        // The upload task shares the single executor and the progress handler with the collect
        // path.
        this.uploadRecovery = new UploadManager(this.context, this.handler, this.uploadPhotos);
        this.executor.execute(this.uploadRecovery);
      } else {
        Toast.makeText(this.context, "没有要恢复的数据", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Same handling as the collect failure: hide the spinner and show a toast.
   */
  public void onUploadRequestError(NetError e) {
    this.loginProgress.setVisibility(View.GONE);
    Toast.makeText(this.context, "网络异常", Toast.LENGTH_SHORT).show();
  }
}
