/*
 * Shows one group photo's video. initData reads the photo from the local database by the uuid
 * passed in the intent, loads its still image with Glide, and then either plays a cached local
 * video file or starts a background download. A bottom menu opens the collection list, edits or
 * reports the photo depending on whether the logged-in member committed it, deletes it after a
 * confirmation dialog, or copies the cached video into DCIM. The public methods taking NetError or
 * result beans handle network outcomes: they update the collection label, show failure toasts or
 * finish with a deleted-photo result. hasLocalVideo, set once in initData, decides whether the
 * lifecycle methods start and pause the player.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;
import com.elreza.groupphoto.interact.bean.CollectListInfo;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;
import com.elreza.groupphoto.presenter.LookUpVideoPresenter;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
import com.elreza.groupphoto.widget.ErrorPhotoDialog;
import com.elreza.groupphoto.widget.baiduvideo.BDCloudVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LookUpVideoActivity extends XActivity<LookUpVideoPresenter> implements View.OnClickListener, IMediaPlayer.OnCompletionListener {

    private static final String videoDir = android.os.Environment
            .getExternalStorageDirectory() + "/WEME/Video";
    /**
     * Becomes 1 only when the intent's "type" extra is 1; only then is groupPhoto loaded, the menu
     * shown and the collection list requested.
     */
    public int openType;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.image_gv)
    ImageView imageGiv;
    @BindView(R.id.image_loading_pb)
    ProgressBar imageLoadingPb;
    @BindView(R.id.lookup_image_rl)
    RelativeLayout lookupImageRl;
    @BindView(R.id.lookup_collect_iv)
    ImageView lookupCollectIv;
    @BindView(R.id.lookup_collect_tv)
    TextView lookupCollectTv;
    @BindView(R.id.lookup_collect_rl)
    RelativeLayout lookupCollectRl;
    @BindView(R.id.lookup_edit_iv)
    ImageView lookupEditIv;
    @BindView(R.id.lookup_edit_tv)
    TextView lookupEditTv;
    @BindView(R.id.lookup_delete_iv)
    ImageView lookupDeleteIv;
    @BindView(R.id.lookup_delete_tv)
    TextView lookupDeleteTv;
    @BindView(R.id.lookup_edit_rl)
    RelativeLayout lookupEditRl;
    @BindView(R.id.lookup_delete_rl)
    RelativeLayout lookupDeleteRl;
    /**
     * The photo on screen, read from the database in initData; the click handlers, callbacks and
     * loadPhotoImage all dereference it, so they rely on initData having set it.
     */
    GroupPhoto groupPhoto = null;
    @BindView(R.id.lookup_menu_rl)
    LinearLayout menuPlayRl;
    ErrorPhotoDialog errorPhotoDialog;

    @BindView(R.id.videoview_bdcvv)
    BDCloudVideoView mPlayView;
    @BindView(R.id.video_all_rl)
    RelativeLayout allVideoRl;
    @BindView(R.id.progress_bar1)
    RoundCornerProgressBar progress1;
    @BindView(R.id.download_rl)
    RelativeLayout downloadVideoRl;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.lookup_download_iv)
    ImageView lookupDownloadIv;
    @BindView(R.id.lookup_download_tv)
    TextView lookupDownloadTv;
    @BindView(R.id.lookup_download_rl)
    RelativeLayout lookupDownloadRl;

    @BindView(R.id.tip_tv)
    TextView tipTv;
    GroupPhotoDao groupPhotoDao;
    private MemberCollectDao memberCollectDao;

    String photoUuid;
    int pendingCount;
    int operationType;//0 默认 1 纠错 2 删除
    /**
     * Uuid of the logged-in member from shared preferences, or "" when none is stored; it is the
     * member key for collection records and presenter requests.
     */
    String loginMemberUuid;

    boolean isPrepared = false;

    private boolean isLoading;
    DeletePhotoDialog deletePhotoDialog;
    /**
     * True only when initData found the cached video file; onStart and pausePlayback check it so
     * the player is never started or paused before it has a path.
     */
    boolean hasLocalVideo = false;

    /**
     * Both the handler and the runnable hold this activity; downloadVideo runs the runnable on a
     * new thread, and playLocalVideo posts its start task through the handler.
     */
    Handler mHandler = new LookUpVideoDownloadHandler(this);
    private Runnable downloadRunnable = new LookUpVideoDownloadTask(this);

    /**
     * Local cleanup after the server accepts a delete. The photo row is kept with status set to 0,
     * and the member's collection record is removed when the photo is marked collected. Other
     * screens are told through ScreenUtils, and result code 1000 with the photo uuid goes back to
     * the caller before finishing. A missing row or collection record is skipped rather than
     * failing.
     */
    void finishWithDeletedPhoto(GroupPhoto groupPhoto) {
        imageLoadingPb.setVisibility(View.GONE);
        // Re-read by uuid so the status update is made on the DAO's own row, not on the object
        // passed in.
        GroupPhoto item = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.uuid.eq(groupPhoto.getUuid()))
                .unique();
        if (groupPhoto.getCollection() == 1) {
            MemberCollect mc = memberCollectDao.queryBuilder().where(
                    MemberCollectDao.Properties.memberUuid.eq(loginMemberUuid),
                    MemberCollectDao.Properties.groupPhotoUuid.eq(groupPhoto.getUuid())
            )
                    .unique();
            if (mc != null) {
                memberCollectDao.delete(mc);
            }
        }
        if (item != null) {
            item.setStatus(0);
            groupPhotoDao.update(item);
        }
        ScreenUtils.notifyDataChanged(context);
        Intent dataIntent = new Intent();
        dataIntent.putExtra("gruopPhotoUuid", groupPhoto.getUuid());
        setResult(1000, dataIntent);
        finish();
    }

    final void requestCollectInfo() {
        getP().deleteVideo(loginMemberUuid, groupPhoto.getUuid());
    }

    final void requestDeletePhoto() {
        getP().collectVideo(loginMemberUuid, groupPhoto.getUuid());
    }

    /**
     * The download runs on its own thread so the UI thread is not blocked; the loading spinner
     * shown by initData is hidden first.
     */
    private void downloadVideo() {
        imageLoadingPb.setVisibility(View.GONE);
        Thread downThread = new Thread(this.downloadRunnable);
        downThread.start();
    }

    /**
     * The path is set first, and the start is deferred 10 ms through mHandler, so it runs as a
     * separate message after setVideoPath has returned.
     */
    final void playLocalVideo() {
        this.mPlayView.setVideoPath(this.groupPhoto.getLocalVideoUrl());
        this.mHandler.postDelayed(new LookUpVideoStartPlaybackTask(this), 10);
    }

    /**
     * Called from onStop; without a local video the player never received a path, so there is
     * nothing to pause.
     */
    public void pausePlayback() {
        Log.i("test", "#####暂停播放");
        if (hasLocalVideo) {
            this.mPlayView.pause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_up_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
        // The "" default keeps loginMemberUuid non-null for the equals check in
        // onCollectListLoaded and for the collection queries.
        loginMemberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");

        mPlayView.setVideoScalingMode(1);
        // With looping on, the completion listener registered next has nothing to handle.
        mPlayView.setLooping(true);
        this.mPlayView.setOnCompletionListener(this);

        this.groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        this.memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();

        Intent ii = this.getIntent();
        if (ii != null) {
            Bundle b = ii.getExtras();
            if (b != null) {
                // Only type 1 loads a photo, and it is looked up again by uuid so the database
                // copy supplies the local paths and collection flag, not the parceled one.
                if (1 == b.getInt("type")) {
                    openType = 1;
                    GroupPhoto gp = b.getParcelable("groupphoto");
                    if (gp != null) {
                        groupPhoto = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.uuid.eq(gp.getUuid())).unique();
                    }
                }
            }

            if (openType == 1) {
                menuPlayRl.setVisibility(View.VISIBLE);
                // If no member row matches this uuid, the edit button keeps its layout icon and
                // text.
                String loginUuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
                Member loginMember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(loginUuid)).unique();
                if (loginMember != null) {
                    // The committer sees "编辑" (edit); anyone else sees "纠错" (correct). This
                    // matches the branch taken in onEditClick.
                    if (groupPhoto.getCommitterUuid().equals(loginMember.getUuid())) {
                        lookupEditIv.setImageResource(R.mipmap.image_detail_edit_bg);
                        lookupEditTv.setText("编辑");
                    } else {
                        lookupEditIv.setImageResource(R.mipmap.image_detail_fix_bg);
                        lookupEditTv.setText("纠错");
                    }
                }
                // The collection label is filled in later by onCollectListLoaded, or by
                // onCollectCountError on failure.
                getP().loadVideos(loginMemberUuid, groupPhoto.getUuid());
            }
        }

        loadPhotoImage();
        isLoading = false;
        imageLoadingPb.setVisibility(View.VISIBLE);
        // Plays only when the path is non-empty and the file still exists. For example, a path
        // stored earlier whose file has since been deleted falls through to the download branch.
        if (!TextUtils.isEmpty(groupPhoto.getLocalVideoUrl()) && new File(groupPhoto.getLocalVideoUrl()).exists()) {
            allVideoRl.setVisibility(View.VISIBLE);
            menuPlayRl.setVisibility(View.VISIBLE);
            hasLocalVideo = true;
            playLocalVideo();
        } else {
            downloadVideoRl.setVisibility(View.VISIBLE);
            hasLocalVideo = false;
            downloadVideo();
        }
    }

    /**
     * Repeats the committer check made in initData. The committer gets EditGroupPhotoActivity with
     * the photo as the "groupPhoto" parcel, and anyone else gets the error dialog. With no
     * matching login member, nothing happens.
     */
    public void onEditClick() {

        String loginUuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
        Member loginMember = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(loginUuid)).unique();
        if (loginMember != null) {
            if (groupPhoto.getCommitterUuid().equals(loginMember.getUuid()))
            {
                //可以编辑
                Intent ii = new Intent(LookUpVideoActivity.this, EditGroupPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupPhoto", groupPhoto);
                ii.putExtras(bundle);
                LookUpVideoActivity.this.startActivity(ii);
            }
            else
            {
                //弹框提示 不能编辑
                showErrorDialog();
            }
        }
    }

    @Override
    public LookUpVideoPresenter newP() {
        return new LookUpVideoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback when the activity comes back from being stopped, but only with a local
        // video and only if it isn't already playing.
        if (hasLocalVideo) {
            if (!this.mPlayView.isPlaying()) {
                this.mPlayView.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mPlayView != null) {
            this.mPlayView.releasePlayer();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.lookup_collect_rl, R.id.lookup_edit_rl, R.id.lookup_delete_rl, R.id.iv_back, R.id.lookup_download_rl})
    @Override
    public void onClick(View view) {
        // Drops taps that ClickUtils judges too close to the previous one, so a double tap cannot
        // open two dialogs or copy the file twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent i = null;
        switch (view.getId()) {
            case R.id.iv_back:
                // The player is paused and released before finishing, so playback stops before the
                // activity goes away.
                if (this.mPlayView.isPlaying()) {
                    this.mPlayView.pause();
                }
                this.mPlayView.releasePlayer();
                this.finish();
                break;
            case R.id.lookup_collect_rl:
                i = new Intent();
                i.setClass(context,TotalCollectionActivity.class);
                i.putExtra("groupPhotoUuid",groupPhoto.getUuid());
                context.startActivity(i);
                break;
            case R.id.lookup_edit_rl:
                onEditClick();
                break;
            case R.id.lookup_delete_rl:
                /** Pause播放器 */
                if (this.mPlayView.canPause()) {
                    this.mPlayView.pause();
                }
                showDeleteDialog();
                break;

            case R.id.lookup_download_rl:
                // Saving needs the cached local video. If it isn't downloaded yet, the file is
                // absent, or the copy fails, nothing is shown to the user.
                File videoFile = TextUtils.isEmpty(this.groupPhoto.getLocalVideoUrl()) ? null : new File(this.groupPhoto.getLocalVideoUrl());
                if(videoFile != null && videoFile.exists()) {
                    // The saved file is named after the network photo URL with its extension
                    // replaced by ".mp4", and it goes into DCIM on external storage; mkdirs
                    // creates that folder when it is absent.
                    String name = FileUtils.getFileNameWithoutExtension(this.groupPhoto.getNetPhotoUrl()) + ".mp4";
                    String dirStr = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM";
                    File dir = new File(dirStr);
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                    String desFilePath = dirStr + File.separator + name;
                    File desFile = new File(desFilePath);
                    boolean flag = this.copyFile(videoFile, desFile);
                    if(flag) {
                        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + desFilePath));
                        this.sendBroadcast(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes any existing target, then copies in 1024-byte chunks until read reports the end of
     * the stream, closing both streams in finally blocks even when a read or write throws. Returns
     * true only after the whole copy finishes, and false, with the stack trace logged, when the
     * source is missing, the target can't be opened, or any I/O fails. Example: a 2500-byte file
     * takes reads of 1024, 1024 and 452 bytes.
     */
    public boolean copyFile(File sourceFile, File targetFile) {
        try {
            if(targetFile.exists()) {
                targetFile.delete();
            }
            FileInputStream input = new FileInputStream(sourceFile);
            try {
                FileOutputStream output = new FileOutputStream(targetFile);
                try {
                    byte[] b = new byte[1024];
                    int s = 0;
                    while ((s = input.read(b)) > 0) {
                        output.write(b, 0, s);
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The toast depends on operationType: 1 reports a correction failure, 2 a delete failure, and
     * 0 only hides the spinner.
     */
    public void onRequestError(NetError error) {
        imageLoadingPb.setVisibility(View.GONE);
        switch (operationType) {
            case 1://纠错
                Toast.makeText(context, "纠错失败", Toast.LENGTH_SHORT).show();
                break;
            case 2://删除
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void onCollectCountError(NetError error) {
        // Falls back to the count stored on the photo; for example, a stored count of 5 shows "5
        // 收藏".
        lookupCollectTv.setText(groupPhoto.getCollectionCount() + " 收藏");
    }

    /**
     * Each list entry whose member is the logged-in member triggers saveCollect. saveCollect
     * checks for an existing record first, so repeated matches still store one row. The label
     * shows the list size, for example "3 收藏" for three entries. A null or empty list leaves the
     * label untouched.
     */
    public void onCollectListLoaded(CollectBeanResult collectBeanResult) {
        List<CollectListInfo> collectlist = collectBeanResult.data;
        if (collectlist != null && !collectlist.isEmpty()) {
            for (CollectListInfo collectListInfo : collectBeanResult.data) {
                if (collectListInfo.getMemberUuid().equals(loginMemberUuid)) {
                    saveCollect();
                }
            }
            lookupCollectTv.setText(collectBeanResult.data.size() + " 收藏");
        }
    }
    public void showDeleteDialog() {
        // A new dialog is built on each press, wired to LookUpVideoDialogClickListener around this
        // activity.
        deletePhotoDialog = new DeletePhotoDialog(context, new LookUpVideoDialogClickListener(this));
        deletePhotoDialog.show();
    }

    /**
     * 保存本地收藏
     */
    public void saveCollect() {
        // Inserts a collection record only when none exists yet for this member and photo, with
        // status 1 and the current time. The local "refreshcollect" broadcast carrying the photo
        // uuid also goes out only for a new record, so an existing pair triggers nothing.
        MemberCollect mcuuid = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                .where(MemberCollectDao.Properties.memberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.groupPhotoUuid.eq(groupPhoto.getUuid()))
                .unique();
        if (mcuuid == null) {
            MemberCollect mc = new MemberCollect();
            mc.setMemberUuid(loginMemberUuid);
            mc.setGroupPhotoUuid(groupPhoto.getUuid());
            mc.setStatus(1);
            mc.setCreatedTime(System.currentTimeMillis());
            BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(mc);
            Intent intent = new Intent();
            intent.setAction("com.elreza.groupphoto.refreshcollect");
            intent.putExtra("groupPhotoUuid", groupPhoto.getUuid());
            LocalBroadcastManager.getInstance(LookUpVideoActivity.this).sendBroadcast(intent);
        }
    }

    public void onDeletePhotoResult(DeletePhotoBeanResult deletePhotoBeanResult) {
        // A result of "1" means the server accepted the request; any other value shows the same
        // failure toasts as onRequestError.
        if (deletePhotoBeanResult.result.equals("1")) {
            finishWithDeletedPhoto(groupPhoto);
        } else {
            imageLoadingPb.setVisibility(View.GONE);
            switch (operationType) {
                case 1://纠错
                    Toast.makeText(context, "纠错失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2://删除
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public void showErrorDialog() {
        // A new error dialog is built on each call, with the same listener type as the delete
        // dialog.
        errorPhotoDialog = new ErrorPhotoDialog(context, new LookUpVideoDialogClickListener(this));
        errorPhotoDialog.show();
    }

    /**
     * Handles buttons of both dialogs by id. dialog_negative_2 closes the error dialog and
     * dialog_cancel closes the delete dialog. dialog_confirm shows the spinner and sets
     * operationType to 2 before sending, so a failure callback reports a delete failure. The null
     * checks cover a dialog that was never created.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_negative_2:
                    if (errorPhotoDialog != null) {
                        errorPhotoDialog.dismiss();
                    }
                    break;
                case R.id.dialog_confirm:
                    imageLoadingPb.setVisibility(View.VISIBLE);
                    operationType = 2;
                    requestDeletePhoto();
                    if (deletePhotoDialog != null) {
                        deletePhotoDialog.dismiss();
                    }
                    break;
                case R.id.dialog_cancel:
                    if (deletePhotoDialog != null) {
                        deletePhotoDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Runs only for type 1 with a loaded photo. An existing local image file is loaded into
     * LookUpVideoBitmapTarget1. A local path whose file is gone falls back to ApiManager.techUrl +
     * "we/" + the network path, loaded into LookUpVideoBitmapTarget2. No local path at all uses
     * the same URL with LookUpVideoImageTarget.
     */
    public void loadPhotoImage() {
        if (openType == 1 && groupPhoto != null) {
            if (!TextUtils.isEmpty(groupPhoto.getLocalPhotoUrl())) {
                if (new File(groupPhoto.getLocalPhotoUrl()).exists()) {
                    com.bumptech.glide.Glide.with(LookUpVideoActivity.this).load(groupPhoto.getLocalPhotoUrl()).asBitmap()
                            .into(new LookUpVideoBitmapTarget1(this));
                } else {
                    com.bumptech.glide.Glide.with(LookUpVideoActivity.this)
                            .load(ApiManager.techUrl + "we/" + groupPhoto.getNetPhotoUrl()).asBitmap()
                            .into(new LookUpVideoBitmapTarget2(this));
                }
            } else {
                com.bumptech.glide.Glide.with(LookUpVideoActivity.this)
                        .load(ApiManager.techUrl + "we/" + groupPhoto.getNetPhotoUrl()).asBitmap()
                        .into(new LookUpVideoImageTarget(this));
            }
        }
    }
}
