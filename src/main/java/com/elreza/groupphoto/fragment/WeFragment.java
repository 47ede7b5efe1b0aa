/*
 * Shows the logged-in member's group photos as a vertical list that snaps one page at a time,
 * backed by greenDAO tables. It plays random background music from the app's music assets and lets
 * the user collect, delete and share photos. initData sets up the DAOs, the local broadcast
 * receiver, the WX API and the RecyclerView, then loads a page of local photos and starts the
 * music. Remote photos for the login member and for each active share member are requested through
 * WePresenter; its callbacks upsert rows via saveFindPhotos and count replies until both
 * findDataDone and shareDataDone are set. currentPosition picks the photo that every collect,
 * delete and share reply acts on. musicPaused holds the user's choice, playing tracks the player,
 * and toggleMusic pauses or starts based on playing.
 */
package com.elreza.groupphoto.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.adapter.WeListAdapter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoCollect;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.bean.ShareMember;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.db.GroupPhotoCollectDao;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.db.ShareMemberDao;
import com.elreza.groupphoto.find.bean.FindBean;
import com.elreza.groupphoto.find.bean.FindBeanResult;
import com.elreza.groupphoto.find.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.interact.bean.CollectionBeanResult;
import com.elreza.groupphoto.interact.bean.CountBeanResult;
import com.elreza.groupphoto.interact.bean.CountInfo;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;
import com.elreza.groupphoto.interact.bean.InteractionInfo;
import com.elreza.groupphoto.me.bean.MemberDetail;
import com.elreza.groupphoto.me.bean.MemberDetailResult;
import com.elreza.groupphoto.presenter.WePresenter;
import com.elreza.groupphoto.settings.activity.BabyAccountActivity;
import com.elreza.groupphoto.settings.activity.SelectMemberActivity;
import com.elreza.groupphoto.sync.PhotoSyncTask;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.MemberImageDownloader;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.widget.AppUpdateDialog;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
import com.elreza.groupphoto.widget.DoubleTapDetector;
import com.elreza.groupphoto.widget.PhotoMoreMenuDialog;
import com.elreza.groupphoto.widget.QRCodeDialog;
import com.elreza.groupphoto.widget.ShareDialog;
import com.elreza.groupphoto.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 我页面
 */

public class WeFragment extends XFragment<WePresenter> implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private String TAG = WeFragment.class.getSimpleName();

    /**
     * Member row last resolved, either the login member in initData or the committer of the shown
     * photo in refreshPhotoInfo; it is null when the lookup finds nothing.
     */
    private Member currentMember;

    @BindView(R.id.logo_we_iv)
    ImageView logoWeIv;
    @BindView(R.id.search_menu_iv)
    ImageView searchMenuIv;
    @BindView(R.id.title_right_menu_rl)
    RelativeLayout titleRightMenuRl;
    @BindView(R.id.title_search_menu_rl)
    RelativeLayout titleSearchMenuRl;

    /**
     * Local photos in descending id order. loadPhotos appends pages and the delete paths remove
     * entries. This list is passed to the adapter at construction and again through setData, and
     * changes show after notifyDataSetChanged.
     */
    List<GroupPhoto> groupPhotos = new ArrayList<>();
    @BindView(R.id.we_tab)
    ImageView weTab;
    @BindView(R.id.we_recyclerview)
    RecyclerView weRecyclerview;
    @BindView(R.id.we_recyclerview_rl)
    FrameLayout weRecyclerviewRl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.empty_interaction_rl)
    RelativeLayout emptyInteractionRl;
    @BindView(R.id.empty_pic1_iv)
    ImageView emptyPic1Iv;
    @BindView(R.id.double_click_rl)
    RelativeLayout doubleClickRl;
    @BindView(R.id.sr1)
    SwipeRefreshLayout sr1;
    @BindView(R.id.left_tab)
    ImageView leftTab;
    @BindView(R.id.right_tab)
    ImageView rightTab;
    @BindView(R.id.tabhost_title_rl)
    RelativeLayout tabhostTitleRl;

    /**
     * DAOs cached from the application's DaoSession in initData; they are null before that runs,
     * and loadPhotos and most callbacks read them.
     */
    private MemberDao memberDao;
    private GroupPhotoDao groupPhotoDao;
    private GroupPhotoFeatureDao groupPhotoFeatureDao;
    private MemberCollectDao memberCollectDao;
    private ShareMemberDao shareMemberDao;

    /**
     * Read from SharedPref in initData, defaulting to an empty string when nothing is stored;
     * collect, delete, find and member-detail requests are keyed by it.
     */
    String loginMemberUuid;

    WeListAdapter adapter;

    IWXAPI wxApi;
    /**
     * Index into groupPhotos of the photo on screen; the delete paths step it back when it passes
     * the end and set it to -1 when the list empties.
     */
    int currentPosition;
    Bitmap shareBitmap;
    /**
     * While true, the adapter shows its music options; each tab handled in onClick turns it off
     * and hides those options before doing anything else.
     */
    boolean multiSelectMode;
    QRCodeDialog qrCodeDialog;
    DeletePhotoDialog deletePhotoDialog;
    PhotoMoreMenuDialog photoMoreMenuDialog;
    ShareDialog shareDialog;

    private PagerSnapHelper snapHelper;

    /**
     * These flags gate checkAllDataLoaded: loadShareData clears both, onFindDataLoaded sets this
     * one, and shareDataDone is set when the share replies are all counted, or at once when there
     * are no share members.
     */
    boolean findDataDone;
    /**
     * Incremented by both onShareDataLoaded and onShareUserLoaded; the completion test uses ==, so
     * shareDataDone is set only when the count lands exactly on shareMembers.size().
     */
    private int shareReceivedCount;
    private boolean shareDataDone;

    /**
     * ShareMember rows with status 1, loaded once in initData; loadAllSharePhotos sends one
     * request per entry.
     */
    private List<ShareMember> shareMembers;
    private List<InteractionInfo> interactions = new ArrayList<>();

    /**
     * Replaced for every track by playCurrentMusic and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    private MusicHandler musicHandler;
    /**
     * Index into musicFiles of the current track; loadMusicList and playNextMusic draw it from 0
     * to 3.
     */
    private int musicIndex;

    /**
     * 广播
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * Number of rows each loadPhotos call pulls from the local table.
     */
    private int pageSize = 5;
    /**
     * Set to true whenever a find or share reply carries a non-empty photo list.
     */
    boolean hasMore = true;
    /**
     * Cached pool that runs the Glide cache clear, avatar downloads and PhotoSyncTask jobs;
     * onDestroy shuts it down, after which execute calls are rejected.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * playing mirrors whether the player should be running; musicPaused starts true, so the first
     * initData loads the music list.
     */
    boolean playing = false;
    boolean musicPaused = true;
    private ArrayList<String> musicFiles = new ArrayList<>();
    Random random = new Random();
    //启动次数
    public int startCount = 0;
    /**
     * Receives thumbnails from ThumbnailLoadTask as messages with what 0, the bitmap in obj and
     * the requested position in arg1.
     */
    private Handler thumbHandler = new WeBitmapHandler(this);

    /**
     * Static, so every instance shares it and each newInstance call replaces it; the delete paths
     * report the new current photo, or null when none is left, to it.
     */
    static TabHostFragment.MyPhoPhotoListener photoListener;


    /**
     * Stores the listener in the static field before building the fragment, so it must be called
     * instead of the constructor for the delete paths to have a listener.
     */
    public static WeFragment newInstance(TabHostFragment.MyPhoPhotoListener myPhoPhotoListener) {

        photoListener = myPhoPhotoListener;
        return new WeFragment();
    }

    /**
     * Main-thread handler driven by numeric codes: initData sends 2 for an empty list and 1
     * otherwise, and the delete paths send 2 once the last photo is gone.
     */
    Handler mainHandler = new WeMessageHandler(this);

    /**
     * Fetches a 75 by 75 center-cropped bitmap through Glide on a background thread and hands it
     * to thumbHandler with the position it was started for.
     */
    public class ThumbnailLoadTask extends AsyncTask<String, String, Bitmap> {
        private String url;
        private int position;

        public ThumbnailLoadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // 分享用的缩略图，宽高75
            Bitmap bitmap = null;
            try {
                // get() on the Glide target blocks this worker thread until the image is decoded
                // or fails; an interruption or failure leaves bitmap null.
                com.bumptech.glide.BitmapTypeRequest request = com.bumptech.glide.Glide.with(getContext())
                        .load(url)
                        .asBitmap();
                request.centerCrop();
                bitmap = (Bitmap) request.into(75, 75).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Falls back to the default circle drawable, so a failed download still yields a
            // thumbnail for the share.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_circle);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread; the bitmap is forwarded as a what 0 message
            // rather than used here, so the handler decides which share it feeds.
            Message msg = thumbHandler.obtainMessage();
            msg.obj = bitmap;
            msg.what = 0;
            msg.arg1 = position;
            thumbHandler.sendMessage(msg);
        }
    }

    /**
     * Takes the local URL of the photo at currentPosition; the position argument only travels
     * along in the message's arg1.
     */
    void shareLocalPhoto(int position) {
        GroupPhoto groupPhoto = groupPhotos.get(currentPosition);
        ThumbnailLoadTask task = new ThumbnailLoadTask(groupPhoto.getLocalPhotoUrl(), position);
        task.execute();
    }

    /**
     * Builds a webpage share whose link is techUrl plus we/share.jsp with the current photo's
     * uuid, attaches the thumbnail and sends it to a chat session. The transaction id is the
     * current time in milliseconds.
     */
    void shareToSession(Bitmap thumbBitmap) {
        WXEntryActivity.shareFlag = 0;
        WXWebpageObject webpPage = new WXWebpageObject();

        WXMediaMessage msg = new WXMediaMessage(webpPage);
        msg.title = "we";
        msg.description = "刚给你分享了一张照片，打开看看吧 ......";
        String url = ApiManager.techUrl + "we/share.jsp?uuid=" + groupPhotos.get(currentPosition).getUuid();
        webpPage.webpageUrl = url;

        msg.setThumbImage(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    /**
     * Same request as shareToSession except for the description text and the timeline scene.
     */
    void shareToTimeline(Bitmap thumbBitmap) {
        WXEntryActivity.shareFlag = 0;
        WXWebpageObject webpPage = new WXWebpageObject();

        WXMediaMessage msg = new WXMediaMessage(webpPage);
        msg.title = "we";
        msg.description = "照片，自动分享 ......";
        String url = ApiManager.techUrl + "we/share.jsp?uuid=" + groupPhotos.get(currentPosition).getUuid();
        webpPage.webpageUrl = url;

        msg.setThumbImage(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * Requires the host activity to be NewHomePageActivity; it passes the bundle with 0 to that
     * activity's shareToQQ.
     */
    void showHomeTab(Bundle bundle) {
        ((NewHomePageActivity) getActivity()).shareToQQ(bundle, 0);
    }

    /**
     * Collection 0 sends an add request and 1 sends a remove request for the login member; any
     * other value sends nothing.
     */
    void toggleCollect(GroupPhoto groupPhoto) {
        if (groupPhoto.getCollection() == 0) {
            getP().addCollection(loginMemberUuid, groupPhoto.getUuid());
        } else if (groupPhoto.getCollection() == 1) {
            getP().removeCollection(loginMemberUuid, groupPhoto.getUuid());
        }
    }

    /**
     * The menu dialog is built with the shared clickListener, so its buttons are routed through
     * the same listener as the list items.
     */
    void showPhotoMenu(GroupPhoto groupPhoto) {
        photoMoreMenuDialog = new PhotoMoreMenuDialog(getContext(), clickListener, groupPhoto);
        photoMoreMenuDialog.show();
    }

    /**
     * Also wired to clickListener, which handles the chosen share target.
     */
    void showShareDialog(GroupPhoto groupPhoto) {
        shareDialog = new ShareDialog(getContext(), clickListener, groupPhoto);
        shareDialog.show();
    }

    /**
     * Sends a deletePhoto request to the presenter for the photo at currentPosition and the login
     * member.
     */
    void addCollect() {
        getP().deletePhoto(loginMemberUuid, groupPhotos.get(currentPosition).getUuid());
    }

    /**
     * Sends a deletePhotoForMember request for the photo at currentPosition and the login member.
     */
    void removeCollect() {
        getP().deletePhotoForMember(loginMemberUuid, groupPhotos.get(currentPosition).getUuid());
    }

    /**
     * Appends the next page of local photos using the last loaded id as a cursor rather than an
     * offset; rows with status 0 are left out.
     */
    void loadPhotos() {
        // The disk-cache clear is handed to the executor before the local query runs, so the two
        // run concurrently.
        Runnable runnable = new ClearGlideCacheRunnable(this);
        // The disk-cache clear is queued before the query and runs on the executor while the query
        // below runs on this thread.
        executor.execute(runnable);

        Long id = 0L;
        List<GroupPhoto> tempList;
        QueryBuilder<GroupPhoto> queryBuilder;
        if (groupPhotos == null || groupPhotos.isEmpty()) {
            id = 0l;
            Log.i("we", "######" + id);
            // First page: every id above 0, newest first, limited to pageSize.
            queryBuilder = groupPhotoDao.queryBuilder()
                    .orderDesc(GroupPhotoDao.Properties.Id)
                    .where(GroupPhotoDao.Properties.Id.gt(id), GroupPhotoDao.Properties.Status.notEq(0));

        } else {
            int size = groupPhotos.size();
            // The list is in descending id order, so the last entry has the smallest id loaded so
            // far; when the last id is 42, the next page holds ids below 42, newest first.
            GroupPhoto groupPhoto = groupPhotos.get(size - 1);
            id = groupPhoto.getId();
            Log.i("we", "######" + id);
            queryBuilder = groupPhotoDao.queryBuilder()
                    .orderDesc(GroupPhotoDao.Properties.Id)
                    .where(GroupPhotoDao.Properties.Id.lt(id), GroupPhotoDao.Properties.Status.notEq(0));
        }

        // An empty page leaves groupPhotos unchanged.
        tempList = queryBuilder.limit(pageSize)
                .list();
        if (!tempList.isEmpty()) {

            groupPhotos.addAll(tempList);
        }
    }

    /**
     * Opens music/<name> from assets by musicIndex, swaps in a new player and starts asynchronous
     * preparation; starting playback is left to other calls. On IOException the trace is printed
     * and the player may be left unprepared.
     */
    private void playCurrentMusic() {
        AssetFileDescriptor assetFileDescriptor;
        try {
            assetFileDescriptor = getActivity().getAssets().openFd("music/" + musicFiles.get(musicIndex));
            // The old player is released and dropped before a new one is built, so a track change
            // always starts from a fresh player in the idle state.
            if (mediaPlayer != null) {
                // The old player is released and dropped before a new one is built, so a track
                // change always starts from a fresh player in the idle state.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource returns, because the player keeps
            // its own reference to the file.
            assetFileDescriptor.close();
            // prepareAsync returns at once; the player is ready only when preparation finishes.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills musicFiles with the names in the music asset folder, in the order they are listed, and
     * draws a starting index from 0 to 3. It builds the first player, then creates musicHandler
     * and posts WeReloadRunnable after 200 ms. playNextMusic uses musicHandler, so it relies on
     * this having run first.
     */
    private void loadMusicList() {
        musicFiles.clear();
        try {
            String[] list = getActivity().getAssets().list("music");
            for (int i = 0, len = list.length; i < len; i++) {
                musicFiles.add(list[i]);
            }
            musicIndex = random.nextInt(4);
        } catch (IOException e) {
            e.printStackTrace();
        }

        setupMusicPlayer();

        musicHandler = new MusicHandler();
        musicHandler.postDelayed(new WeReloadRunnable(this), 200);
    }


    private BroadcastReceiver broadcastReceiver = new WeActionReceiver(this);

    /**
     * Listens for seven local actions: three music actions, two refresh actions, logout and
     * refreshcollect. Local broadcasts stay inside the app process. onDetach unregisters the same
     * receiver.
     */
    private void registerReceivers() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elreza.groupphoto.playmusic.pause");
        intentFilter.addAction("com.elreza.groupphoto.playmusic.start");
        intentFilter.addAction("com.elreza.groupphoto.playmusic.play");
        intentFilter.addAction("com.elreza.groupphoto.refresh");
        intentFilter.addAction("com.elreza.groupphoto.refreshtimeandloc");
        intentFilter.addAction("com.elreza.groupphoto.logout");
        intentFilter.addAction("com.elreza.groupphoto.refreshcollect");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void onNetworkError(NetError error) {
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Queues MemberImageDownloader for the member on the executor.
     */
    public void updateMemberAvatar(Member member) {
        Runnable memberImageDownloader = new MemberImageDownloader(getContext(), member);
        executor.execute(memberImageDownloader);
    }

    /**
     * Copies the server profile onto the row in place and returns the same object. createdTime
     * comes from the day offset through DateUtils. Clearing localShowPic makes the next
     * refreshPhotoInfo for this member use the remote showPic and queue an avatar download.
     */
    private Member fillMemberDetail(Member member, MemberDetail memberDetail){
        member.setAge(memberDetail.getAge());
        member.setArea(memberDetail.getArea());
        member.setFirstLetter(memberDetail.getFirstLetter());
        member.setJob(memberDetail.getJob());
        member.setName(memberDetail.getName());
        member.setSex(memberDetail.getSex());
        member.setSignature(memberDetail.getSignature());
        member.setShowPic(memberDetail.getShowPic());
        member.setStar(memberDetail.getStar());
        member.setCreatedTime(DateUtils.dayOffsetToMillis(memberDetail.getDays()));
        member.setLocalShowPic("");

        return member;
    }

    /**
     * Saves any returned photos under loginMemberUuid, then marks the login-member half as done
     * even when the list is null or empty.
     */
    public void onFindDataLoaded(FindBeanResult findBeanResult) {
        List<FindBean> findBeans = findBeanResult.data;
        if (findBeans != null && !findBeans.isEmpty()) {
            hasMore = true;
            saveFindPhotos(findBeanResult.data, loginMemberUuid);
        }
        findDataDone = true;
        checkAllDataLoaded();
    }

    /**
     * Upserts each returned photo by uuid, then its committer and its features, and queues one
     * PhotoSyncTask per photo with the features handled in this pass.
     */
    private void saveFindPhotos(List<FindBean> findBeans, String memberUuid) {
        for (FindBean findBean : findBeans) {
            boolean needSave = false;
            // The uuid decides insert or update; unique() expects at most one row per uuid.
            GroupPhoto groupPhoto = groupPhotoDao.queryBuilder()
                    .where(GroupPhotoDao.Properties.Uuid.eq(findBean.getUuid()))
                    .unique();
            if (groupPhoto == null) {
                groupPhoto = new GroupPhoto();
                needSave = true;
            }
            // These fields are overwritten for new and existing rows alike. Each row is marked
            // uploaded, given status 1 so loadPhotos will show it, and marked as not uploaded by
            // self. memberUuid is the member whose feed returned it, not the committer.
            groupPhoto.setIsUploaded(1);
            groupPhoto.setServerId(findBean.getId());
            groupPhoto.setShowPic(findBean.getShowPic());
            groupPhoto.setUuid(findBean.getUuid());
            groupPhoto.setName(findBean.getName());
            groupPhoto.setMemberUuid(memberUuid);
            groupPhoto.setStatus(1);
            groupPhoto.setNetPhotoUrl(findBean.getPhotoUrl());
            groupPhoto.setPhotoPlace(findBean.getPhotoPlace());
            groupPhoto.setPhotoTime(findBean.getPhotoTime());
            groupPhoto.setCommitterUuid(findBean.getMemberUuid());
            groupPhoto.setCommentCount(findBean.getCommentCount());
            groupPhoto.setCreatedTime(DateUtils.parseTimeString(findBean.getTime()));
            groupPhoto.setUploadByself(0);
            groupPhoto.setpType(findBean.getPtype());
            // Only ptype 1 carries a video URL; for other types any stored netVideoUrl is left as
            // it was.
            if (findBean.getPtype() == 1) {
                groupPhoto.setNetVideoUrl(findBean.getVideoUrl());
            }

            if (needSave) {
                groupPhotoDao.save(groupPhoto);
            } else {
                groupPhotoDao.update(groupPhoto);
            }

            saveMemberFromFind(findBean);

            ArrayList<GroupPhotoFeature> newFeatureList = new ArrayList<>();
            List<GroupPhotoFeatureEntity> featureBeans = findBean.getFeatureList();
            for (GroupPhotoFeatureEntity featureBean : featureBeans) {
                // Features are upserted by their own uuid, in the same way as the photo.
                GroupPhotoFeature groupPhotoFeature = groupPhotoFeatureDao.queryBuilder()
                        .where(GroupPhotoFeatureDao.Properties.Uuid.eq(featureBean.getUuid()))
                        .unique();

                boolean needSaveFeature = false;
                if (groupPhotoFeature == null) {
                    groupPhotoFeature = new GroupPhotoFeature();
                    needSaveFeature = true;
                }
                groupPhotoFeature.setCreatedTime(featureBean.getCreatedTime());
                groupPhotoFeature.setFeatureCode(featureBean.getFeatureCode());
                groupPhotoFeature.setGroupPhotoUuid(findBean.getUuid());
                // Picks the member linked to the feature. Example: with members [A, B] and
                // committer B, B is chosen; with committer C, A is chosen as the first entry. With
                // no members, registerUuid is not set.
                if (featureBean.getMemberList() != null && !featureBean.getMemberList().isEmpty()) {
                    // 优先取提交者本人，否则取第一个成员
                    Member target = null;
                    for (Member member: featureBean.getMemberList()) {
                        if (member.getUuid().equals(groupPhoto.getCommitterUuid())) {
                            target = member;
                            break;
                        }
                    }
                    if (target == null) {
                        target = featureBean.getMemberList().get(0);
                    }
                    groupPhotoFeature.setRegisterUuid(target.getUuid());
                    saveMemberIfAbsent(target);
                }
                groupPhotoFeature.setShowPic(featureBean.getShowPic());
                groupPhotoFeature.setMemberUuid(featureBean.getMemberUuid());
                groupPhotoFeature.setNetShowPic(featureBean.getShowPic());
                groupPhotoFeature.setStatus(featureBean.getStatus());
                groupPhotoFeature.setUuid(featureBean.getUuid());
                if (needSaveFeature) {
                    groupPhotoFeatureDao.save(groupPhotoFeature);
                } else {
                    groupPhotoFeatureDao.update(groupPhotoFeature);
                }
                newFeatureList.add(groupPhotoFeature);
            }
            // Queued after this photo's rows and features are written, so the task starts from the
            // saved state.
            executor.execute(new PhotoSyncTask(getContext(), groupPhoto, newFeatureList));
        }
    }

    /**
     * Inserts the committer only when no row has that uuid; an existing member is not refreshed.
     * The new row takes its name and showPic from the find bean, the same values written onto the
     * photo, and a PhotoSyncTask with 3 as its last argument is queued for it.
     */
    private void saveMemberFromFind(FindBean findBean) {
        Member member = memberDao.queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(findBean.getMemberUuid()))
                .unique();
        if (member == null) {
            member = new Member();
            member.setUuid(findBean.getMemberUuid());
            member.setName(findBean.getName());
            member.setFeatureCode(findBean.getFeatureCode());
            member.setComparisonPic(findBean.getComparisonPic());
            member.setShowPic(findBean.getShowPic());
            member.setSignature(findBean.getSignature());
            member.setJob(findBean.getJob());
            member.setFirstLetter(findBean.getFirstLetter());
            member.setSex(findBean.getSex());
            member.setStar(findBean.getStar());
            member.setStatus(1);
            member.setPhone(findBean.getPhone());
            member.setCreatedTime(findBean.getCreatedTime());

            memberDao.save(member);
            PhotoSyncTask syncTask = new PhotoSyncTask(getActivity(), null, null, member, 3);
            executor.execute(syncTask);
        }
    }

    /**
     * Unlike saveMemberFromFind, this inserts no row itself; when no row has the uuid, it only
     * queues a PhotoSyncTask with 3 for the member.
     */
    private void saveMemberIfAbsent(Member member) {
        List<Member> members = memberDao.queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(member.getUuid()))
                .list();
        if (members == null || members.isEmpty()) {
            executor.execute(new PhotoSyncTask(getActivity(), null, null, member, 3));
        }
    }

    /**
     * Counts one reply for each share member, with or without data, and saves photos under the
     * replying member's uuid. Example: with 3 share members, the third reply sets shareDataDone
     * and triggers checkAllDataLoaded.
     */
    public void onShareDataLoaded(FindBeanResult findBeanResult, String memberUuid) {
        shareReceivedCount++;

        Log.i("we", "#######shareData##########" + shareReceivedCount);

        List<FindBean> findBeans = findBeanResult.data;
        if (findBeans != null && !findBeans.isEmpty()) {
            hasMore = true;
            saveFindPhotos(findBeanResult.data, memberUuid);
        } else {
            Log.i("we", "#######result.data 为空##########");
            Log.i("we", "#################" + shareReceivedCount + "::::" + shareMembers.size());
        }

        if (shareReceivedCount == shareMembers.size()) {
            shareDataDone = true;
            checkAllDataLoaded();
        }
    }

    /**
     * Resolves the committer locally, overlays their picture and name on the photo, recomputes the
     * collected flag from MemberCollect rows for the login member, and then asks the presenter for
     * fresh counts.
     */
    void refreshPhotoInfo(GroupPhoto groupPhoto) {
        String committerUuid = groupPhoto.getCommitterUuid();
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao()
                .queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(committerUuid))
                .list();
        // When the committer is not found locally, currentMember is cleared and the photo keeps
        // its own name and picture.
        if (members != null && members.size() > 0) {
            currentMember = members.get(0);
        } else {
            currentMember = null;
        }
        // currentMember is cleared when the committer is not found locally, so the photo keeps
        // its own name and picture.
        if (currentMember != null) {
            // The local avatar is used only when its path is set and the file still exists;
            // otherwise the remote showPic is shown and a download is queued.
            if (!TextUtils.isEmpty(currentMember.getLocalShowPic()) && new File(currentMember.getLocalShowPic()).exists()) {
                groupPhoto.setShowPic(currentMember.getLocalShowPic());
            } else {
                groupPhoto.setShowPic(currentMember.getShowPic());
                updateMemberAvatar(currentMember);
            }
            groupPhoto.setName(currentMember.getName());
        }
        List<MemberCollect> memberCollects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao()
                .queryBuilder()
                .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid),
                        MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhoto.getUuid()))
                .list();
        // Collected means at least one MemberCollect row exists for this member and photo;
        // duplicate rows count the same as one.
        if (memberCollects != null && memberCollects.size() > 0) {
            groupPhoto.setCollection(1);
        } else {
            groupPhoto.setCollection(0);
        }
        getP().loadCount(groupPhoto.getUuid());
    }

    private void loadMemberData(String memberUuid) {
        // The reply arrives in onMemberDetailLoaded, which only updates the login member's row.
        getP().loadMemberDetail(memberUuid);
    }

    /**
     * 收藏请求结果
     *
     * @param answeringBeanResult
     */
    public void onCollectResult(CollectionBeanResult answeringBeanResult) {
        // Result "1" inserts a MemberCollect row for the photo at currentPosition unless one
        // exists. Result "0" inserts one only when absent and then continues. Any other result
        // changes nothing. Example: count 4, result "1" and no row: the row is saved, the count
        // becomes 5 and collection becomes 1.
        if ("1".equals(answeringBeanResult.result)) {
            MemberCollect memberCollect = BaseApplication.getInstance().getDaoSession().getMemberCollectDao()
                    .queryBuilder()
                    .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhotos.get(currentPosition).getUuid()))
                    .unique();

            // Returning here for an existing row also skips the count increment and the adapter
            // refresh below.
            if (memberCollect != null) {
                return;
            }

            memberCollect = new MemberCollect();
            memberCollect.setMemberUuid(loginMemberUuid);
            memberCollect.setGroupPhotoUuid(groupPhotos.get(currentPosition).getUuid());
            memberCollect.setStatus(1);
            memberCollect.setCreatedTime(System.currentTimeMillis());
            BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(memberCollect);
        } else if ("0".equals(answeringBeanResult.result)) {
            MemberCollect memberCollect = BaseApplication.getInstance().getDaoSession().getMemberCollectDao()
                    .queryBuilder()
                    .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhotos.get(currentPosition).getUuid()))
                    .unique();

            if (memberCollect == null) {
                memberCollect = new MemberCollect();
                memberCollect.setMemberUuid(loginMemberUuid);
                memberCollect.setGroupPhotoUuid(groupPhotos.get(currentPosition).getUuid());
                memberCollect.setStatus(1);
                memberCollect.setCreatedTime(System.currentTimeMillis());
                BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(memberCollect);
            }
        } else {
            return;
        }

        // Both accepted results reach this point: the count rises by one and the photo is marked
        // collected, then the adapter is given the list again.
        groupPhotos.get(currentPosition).setCollectionCount(groupPhotos.get(currentPosition).getCollectionCount() + 1);
        groupPhotos.get(currentPosition).setCollection(1);
        adapter.setData(groupPhotos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除照片请求结果
     *
     * @param deletePhotoBeanResult
     */
    public void onDeletePhotoResult(DeletePhotoBeanResult deletePhotoBeanResult) {
        // Only "1" removes the photo locally, using currentPosition as it stands when the reply
        // arrives.
        if (deletePhotoBeanResult.result.equals("1")) {
            GroupPhoto groupPhoto = groupPhotos.get(currentPosition);
            deletePhoto(groupPhoto);
        } else {
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Soft-deletes the photo, clears the login member's collect rows for it, removes it from the
     * list and moves the selection, notifying photoListener of the new current photo.
     */
    void deletePhoto(GroupPhoto groupPhoto) {
        GroupPhoto target = groupPhotoDao.queryBuilder()
                .where(GroupPhotoDao.Properties.Uuid.eq(groupPhoto.getUuid()))
                .unique();

        //如果被收藏了，需要取消收藏
        if (groupPhoto.getCollection() == 1) {
            // All matching rows are deleted, so duplicates from earlier collect replies go too.
            List<MemberCollect> memberCollects = memberCollectDao.queryBuilder()
                    .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid),
                            MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhoto.getUuid()))
                    .list();
            for (MemberCollect memberCollect : memberCollects) {
                if (memberCollect != null) {
                    memberCollectDao.delete(memberCollect);
                }
            }
        }

        //删除照片
        if (target != null) {
            // Status 0 keeps the row but takes it out of loadPhotos, which filters on status not
            // equal to 0.
            target.setStatus(0);
            groupPhotoDao.update(target);
        }

        // Removal matches by equals, so the object passed must be the list's entry or equal to it.
        groupPhotos.remove(groupPhoto);

        ScreenUtils.refreshMediaStore(context);
        if (groupPhotos != null && groupPhotos.size() > 0) {
            // When the removed photo was the last one, currentPosition steps back. Example: 3
            // photos with currentPosition 2; after removal the size is 2, so it becomes 1.
            if (currentPosition >= groupPhotos.size()) {
                currentPosition--;
            }
            photoListener.refreshData(groupPhotos.get(currentPosition));
            refreshPhotoInfo(groupPhotos.get(currentPosition));
            adapter.notifyDataSetChanged();
        } else {
            // Empty list: musicPaused is forced true so that switchPlayMode flips it to false and
            // playing to true. toggleMusic then sees playing true, pauses the player and sets
            // playing false.
            currentPosition = -1;
            photoListener.refreshData(null);
            musicPaused = true;
            switchPlayMode();
            mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Counts a share reply without saving anything, using the same counter and completion test as
     * onShareDataLoaded.
     */
    public void onShareUserLoaded(String memberUuid) {
        shareReceivedCount++;
        if (shareReceivedCount == shareMembers.size()) {
            shareDataDone = true;
            checkAllDataLoaded();
        }
    }

    /**
     * Derives counts from local tables: comments from Comment rows and collections from
     * GroupPhotoCollect rows for the uuid. Only the first matching photo is updated, and the
     * adapter is refreshed even when none matches.
     */
    public void refreshCountsFromDb(String groupPhotoUuid, NetError error) {
        List<Comment> comments = BaseApplication.getInstance().getDaoSession().getCommentDao()
                .queryBuilder()
                .where(CommentDao.Properties.GroupPhotoUuid.eq(groupPhotoUuid))
                .list();
        List<GroupPhotoCollect> collects = BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao()
                .queryBuilder()
                .where(GroupPhotoCollectDao.Properties.GroupPhotoUuid.eq(groupPhotoUuid))
                .list();
        for (GroupPhoto groupPhoto: groupPhotos) {
            if (groupPhoto.getUuid().equals(groupPhotoUuid)) {
                groupPhoto.setCommentCount(comments == null ? 0 : comments.size());
                groupPhoto.setCollectionCount(collects == null ? 0 : collects.size());
                break;
            }
        }
        adapter.setData(groupPhotos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies server counts to the matching photo. Status 1 updates the counts, status 0 removes
     * the photo, and other statuses return without touching the list.
     */
    public void onCountLoaded(String uuid, CountBeanResult countBeanResult) {
        if ("1".equals(countBeanResult.result)) {
            CountInfo countInfo = countBeanResult.data;
            if (countInfo == null) {
                return;
            }
            for (GroupPhoto groupPhoto: groupPhotos) {
                if (groupPhoto.getUuid().equals(uuid)) {
                    if (countInfo.getStatus() == 1) {
                        // When the server reports zero collections but local collect rows remain,
                        // they are deleted and the photo is marked uncollected before the counts
                        // are copied.
                        if (countInfo.getCollectCount() == 0) {
                            List<MemberCollect> collects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao()
                                    .queryBuilder()
                                    .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid),
                                            MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhoto.getUuid()))
                                    .list();
                            if (collects != null && collects.size() > 0) {
                                for (MemberCollect collect : collects) {
                                    if (collect != null) {
                                        memberCollectDao.delete(collect);
                                    }
                                }
                                groupPhoto.setCollection(0);
                            }
                        }
                        // The long counts from the server are narrowed to int.
                        groupPhoto.setCommentCount((int) countInfo.getCommentCount());
                        groupPhoto.setCollectionCount((int) countInfo.getCollectCount());
                        adapter.setData(groupPhotos);
                    } else if (countInfo.getStatus() == 0) {
                        if (groupPhoto.getCollection() == 1) {
                            List<MemberCollect> memberCollects = memberCollectDao.queryBuilder()
                                    .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid),
                                            MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhoto.getUuid()))
                                    .list();
                            for (MemberCollect memberCollect: memberCollects) {
                                memberCollectDao.delete(memberCollect);
                            }
                        }
                        // Status 0 follows the same steps as deletePhoto: soft delete, collect
                        // cleanup, list removal and selection move.
                        groupPhoto.setStatus(0);
                        groupPhotoDao.update(groupPhoto);

                        // Every path after this removal returns before the for-each continues, so
                        // the loop never advances over the changed list.
                        groupPhotos.remove(groupPhoto);

                        ScreenUtils.refreshMediaStore(context);
                        if (groupPhotos != null && groupPhotos.size() > 0) {
                            if (currentPosition >= groupPhotos.size()) {
                                currentPosition--;
                            }
                            photoListener.refreshData(groupPhotos.get(currentPosition));
                            refreshPhotoInfo(groupPhotos.get(currentPosition));
                        } else {
                            currentPosition = -1;
                            photoListener.refreshData(null);
                            musicPaused = true;
                            switchPlayMode();
                            mainHandler.sendEmptyMessage(2);
                            return;
                        }
                    } else {
                        // Status 2 is only logged; any status other than 0 or 1 returns without
                        // refreshing the adapter.
                        if (countInfo.getStatus() == 2) {
                            Log.i("we", "合影不存在");
                        }
                        return;
                    }
                    // Reached only for status 1 or a status 0 removal that leaves photos; the
                    // method returns after the first match.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    //检查个人信息
    public void onMemberDetailLoaded(boolean isSuccess, Object callBackObject) {
        // Updates only the login member's row. The cast and the database update sit in a try, so a
        // wrong result type or a database error is only printed.
        if (!isSuccess || callBackObject == null) {
            return;
        }
        //判断是否本人
        try {
            MemberDao memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
            MemberDetailResult memberDetailResult = (MemberDetailResult) callBackObject;
            MemberDetail memberDetail = memberDetailResult.data;
            if (memberDetail == null) {
                return;
            }
            Member member = memberDao.queryBuilder()
                    .where(MemberDao.Properties.Uuid.eq(loginMemberUuid))
                    .unique();
            if (member != null) {
                member = fillMemberDetail(member, memberDetail);
                memberDao.update(member);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCollectNetworkError(NetError error) {
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    public void onUncollectResult(CollectionBeanResult answeringBeanResult) {
        //实际库中也删除
        List<MemberCollect> memberCollects = memberCollectDao.queryBuilder()
                .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(groupPhotos.get(currentPosition).getUuid()))
                .list();
        // Local rows are deleted before the result is checked, so the photo always ends
        // uncollected; only "1" lowers the count. Example: count 5 with result "1" gives 4; with
        // result "0" the count stays 5 and collection becomes 0.
        if (memberCollects != null && memberCollects.size() > 0) {
            for (MemberCollect memberCollect : memberCollects) {
                memberCollectDao.delete(memberCollect);
            }
        }
        if ("1".equals(answeringBeanResult.result)) {
            groupPhotos.get(currentPosition).setCollectionCount(groupPhotos.get(currentPosition).getCollectionCount() - 1);
        }

        groupPhotos.get(currentPosition).setCollection(0);
        adapter.setData(groupPhotos);
        adapter.notifyDataSetChanged();
    }

    public void onDeleteNetworkError(NetError error) {
        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the update dialog only when a version bean is loaded, ScreenUtils reports it newer
     * than the installed app, and the activity is not finishing.
     */
    public void checkAppUpdate() {
        if (Constants.versionBean != null && ScreenUtils.isVersionNewer(getContext(), Constants.versionBean.getVersion())) {
            if (!getActivity().isFinishing()) {
                AppUpdateDialog appUpdateDialog = new AppUpdateDialog(getContext(), Constants.versionBean);
                appUpdateDialog.show();
            }
        }
    }

    /**
     * Does nothing when there are no photos. Otherwise it stops the player, drops pending what 0
     * messages on musicHandler, draws an index from 0 to 3 (it may repeat the current track),
     * rebuilds the player and posts WeFragmentReloadTask after 500 ms. It needs mediaPlayer and
     * musicHandler, which loadMusicList creates.
     */
    public void playNextMusic() {
        if (groupPhotos == null || groupPhotos.size() <= 0) {
            return;
        }
        playing = false;
        mediaPlayer.stop();
        musicHandler.removeMessages(0);
        musicIndex = random.nextInt(4);
        setupMusicPlayer();
        musicHandler.postDelayed(new WeFragmentReloadTask(this), 500);
    }

    /**
     * Flips the user's choice and sets playing to match, then lets toggleMusic act on playing.
     * Example: musicPaused true becomes false with playing true, so toggleMusic pauses the player
     * and sets playing false.
     */
    public void switchPlayMode() {
        if (musicPaused) {
            musicPaused = false;
            playing = true;
        } else {
            musicPaused = true;
            playing = false;
        }
        toggleMusic();
        adapter.setPlaying(musicPaused);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts WeRefreshRunnable after 200 ms once both halves are done; each later call made while
     * both flags are still set posts it again.
     */
    public void checkAllDataLoaded() {
        if (findDataDone && shareDataDone) {
            Log.i("we", "#######getDataAllOver##########");
            mainHandler.postDelayed(new WeRefreshRunnable(this), 200);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_we;
    }

    /**
     * Can be called from any thread; the work hops to the UI thread through the activity, so the
     * fragment must still be attached.
     */
    public void refreshListOnUi() {
        getActivity().runOnUiThread(new WeStartRunnable(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The DAOs are cached first because loadPhotos, loadShareData and the presenter callbacks
        // all read them.
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();
        shareMemberDao = BaseApplication.getInstance().getDaoSession().getShareMemberDao();

        // When no uuid is stored, currentMember stays unset and later queries use the empty
        // string.
        loginMemberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");
        if (!TextUtils.isEmpty(loginMemberUuid)) {
            currentMember = memberDao.queryBuilder()
                    .where(MemberDao.Properties.Uuid.eq(loginMemberUuid))
                    .unique();
        }
        shareMembers = shareMemberDao.queryBuilder()
                .where(ShareMemberDao.Properties.Status.eq(1))
                .list();

        registerReceivers();

        // The app is registered with the WX API once here; shareToSession and shareToTimeline send
        // through this instance.
        wxApi = WXAPIFactory.createWXAPI(getContext(), Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);

        sr1.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        sr1.setProgressBackgroundColorSchemeResource(android.R.color.white);
        sr1.setOnRefreshListener(new WeRefreshListener(this));

        // The adapter is built on the still-empty groupPhotos with the shared clickListener;
        // loadPhotos fills the same list further down.
        adapter = new WeListAdapter(getContext(), groupPhotos, null, clickListener);

        weRecyclerview.setNestedScrollingEnabled(false);

        snapHelper = new WeSnapHelper(this);

        // Clearing any existing fling listener first prevents attachToRecyclerView from throwing,
        // since a SnapHelper refuses a RecyclerView that already has an OnFlingListener.
        weRecyclerview.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(weRecyclerview);

        // A vertical linear layout combined with the snap helper shows one photo per page.
        LinearLayoutManager pagerLayoutManager = new LinearLayoutManager(getContext());
        pagerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        weRecyclerview.setLayoutManager(pagerLayoutManager);
        weRecyclerview.setAdapter(adapter);
        // The ad image lives in the fragment's own layout, not in a list item, but shares the same
        // clickListener.
        getView().findViewById(R.id.item_we_ad_iv).setOnClickListener(clickListener);

        checkAppUpdate();

        loadPhotos();
        // musicPaused is true on first creation, so the music list and first player are set up
        // here.
        if (musicPaused) {
            loadMusicList();
        }

        // Code 2 is sent when the first page came back empty and 1 when it has photos.
        if (groupPhotos.isEmpty()) {
            mainHandler.sendEmptyMessage(2);
        } else {
            mainHandler.sendEmptyMessage(1);
        }
        // The refresh spinner is shown at once, and WeFragmentRefresher is posted 500 ms later.
        sr1.setRefreshing(true);
        mainHandler.postDelayed(new WeFragmentRefresher(this), 500);

        loadMemberData(loginMemberUuid);

        // Double taps on this overlay go to PageResetHandler through DoubleTapDetector.
        doubleClickRl.setOnTouchListener(new DoubleTapDetector(new PageResetHandler(this)));

    }

    /**
     * Resets the counter and both flags, then requests the login member's find list. The cursor is
     * the highest server id among stored rows for that member not uploaded by self; with no row,
     * or a null or 0 id, it sends "1". Example: newest stored server id 87 sends "87". With share
     * members, WeFragmentTask is posted after 300 ms; with none, the share half counts as done at
     * once.
     */
    void loadShareData(String loginMemberUuid) {
        shareReceivedCount = 0;
        findDataDone = false;
        shareDataDone = false;
        if (shareMembers == null || shareMembers.size() <= 0) {
            shareDataDone = true;
        }
        GroupPhoto groupPhoto;
        try {
            // limit(1) with unique() returns at most one row; a query failure falls back to null,
            // so the "1" cursor is used.
            groupPhoto = groupPhotoDao.queryBuilder()
                    .where(GroupPhotoDao.Properties.UploadByself.notEq(1))
                    .where(GroupPhotoDao.Properties.MemberUuid.eq(loginMemberUuid))
                    .orderDesc(GroupPhotoDao.Properties.ServerId)
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            groupPhoto = null;
            e.printStackTrace();
        }
        if (groupPhoto == null || groupPhoto.getServerId() == null || groupPhoto.getServerId() == 0) {
            getP().loadFindList(loginMemberUuid, 1, "1");
        } else {
            getP().loadFindList(loginMemberUuid, 1, String.valueOf(groupPhoto.getServerId()));
        }

        if (shareMembers != null && shareMembers.size() > 0) {
            mainHandler.postDelayed(new WeFragmentTask(this), 300);
        }
    }

    /**
     * Sends one request per share member, each using that member's own highest stored server id as
     * its cursor and passing the uuid twice. The replies arrive separately and are tallied by
     * shareReceivedCount, which is reset here too.
     */
    public void loadAllSharePhotos() {
        shareReceivedCount = 0;

        for (ShareMember member : shareMembers) {
            String uuid = member.getMemberUuid();
            GroupPhoto groupPhoto = null;
            try {
                groupPhoto = groupPhotoDao.queryBuilder()
                        .where(GroupPhotoDao.Properties.UploadByself.notEq(1))
                        .where(GroupPhotoDao.Properties.MemberUuid.eq(uuid))
                        .orderDesc(GroupPhotoDao.Properties.ServerId)
                        .limit(1)
                        .unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (groupPhoto == null || groupPhoto.getServerId() == null || groupPhoto.getServerId() == 0) {
                getP().loadFindListByUuid(uuid, 1, "1", uuid);
            } else {
                getP().loadFindListByUuid(uuid, 1, String.valueOf(groupPhoto.getServerId()), uuid);
            }
        }
    }

    /**
     * Listeners are attached after playCurrentMusic replaces the player, since each new
     * MediaPlayer starts without them; completion then chains to playNextMusic.
     */
    public void setupMusicPlayer() {
        playCurrentMusic();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Sets playing false even when the player was not running; an IllegalStateException from the
     * player is caught and printed.
     */
    public void pauseMusic() {
        if (mediaPlayer != null) {
            playing = false;
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets playing from the user's choice and toggles once. Example: musicPaused false sets
     * playing true, so toggleMusic takes the pause branch; musicPaused true sets playing false, so
     * it starts the player.
     */
    public void syncMusicState() {
        playing = !musicPaused;
        toggleMusic();
    }

    /**
     * Marks playing and calls start on the player; unlike pauseMusic, no IllegalStateException is
     * caught here.
     */
    public void resumeMusic() {
        if (mediaPlayer != null) {
            playing = true;
            mediaPlayer.start();
        }
    }

    /**
     * Acts on the playing flag alone: true pauses and false starts, and each branch updates the
     * flag to its new state.
     */
    public void toggleMusic() {
        if (playing) {
            pauseMusic();
        } else {
            resumeMusic();
        }
    }


    @Override
    public WePresenter newP() {
        return new WePresenter();
    }


    /**
     * Clicks that ClickUtils reports as too fast are dropped. Every handled tab first leaves
     * multi-select mode. we_tab switches the home activity to page 0, the two title menus open
     * activities without a result, and left_tab only leaves multi-select mode.
     */
    @Override
    @OnClick({R.id.we_tab, R.id.right_tab, R.id.title_right_menu_rl, R.id.left_tab,R.id.title_search_menu_rl})
    public void onClick(View view) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent;

        switch (view.getId()) {
            case R.id.we_tab: {
                if (multiSelectMode) {
                    multiSelectMode = false;
                    adapter.setShowMusicOpts(false);
                    adapter.notifyDataSetChanged();
                }
                ((NewHomePageActivity) getActivity()).setCurrentPage(0);
                break;
            }

            case R.id.right_tab: {
                if (multiSelectMode) {
                    multiSelectMode = false;
                    adapter.setShowMusicOpts(false);
                    adapter.notifyDataSetChanged();
                }
                // Music is paused before the login member's details open; request 2001 lets
                // onActivityResult restore it from musicPaused.
                if (playing) {
                    toggleMusic();
                }
                intent = new Intent(getContext(), NewMemberDetailsActivity.class);
                intent.putExtra("memberUuid", loginMemberUuid);
                startActivityForResult(intent, 2001);
                break;
            }

            case R.id.title_right_menu_rl: {
                if (multiSelectMode) {
                    multiSelectMode = false;
                    adapter.setShowMusicOpts(false);
                    adapter.notifyDataSetChanged();
                }
                intent = new Intent(getContext(), BabyAccountActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.title_search_menu_rl: {
                if (multiSelectMode) {
                    multiSelectMode = false;
                    adapter.setShowMusicOpts(false);
                    adapter.notifyDataSetChanged();
                }
                intent = new Intent(getContext(), SelectMemberActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.left_tab: {
                if (multiSelectMode) {
                    multiSelectMode = false;
                    adapter.setShowMusicOpts(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }

    /**
     * A single listener shared by the adapter, the menu and share dialogs and the ad image, so
     * item and dialog clicks are all routed through it.
     */
    public View.OnClickListener clickListener = new WeFragmentClickListener(this);

    com.tencent.tauth.IUiListener tencentUiListener = new WeShareListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 toggles twice so the player ends in the state musicPaused asks for. Example:
        // musicPaused false sets playing true, the first toggle pauses and the second starts;
        // musicPaused true starts and then pauses.
        if (requestCode == 3001) {
            if (musicPaused) {
                playing = false;
            } else {
                playing = true;
            }
            toggleMusic();
            toggleMusic();
            adapter.setPlaying(musicPaused);
        } else if (requestCode == 1005) {
            return;
        } else if (requestCode == 2001) {
            // 2001 sets playing from musicPaused and toggles once, then returns before the final
            // notify, which it has already done here.
            adapter.setPlaying(musicPaused);
            adapter.notifyDataSetChanged();
            if (musicPaused) {
                playing = false;
            } else {
                playing = true;
            }
            toggleMusic();
            return;
        }
        else if (requestCode == 5001 && resultCode == 1000) {
            // The deleted photo's uuid comes back under the key gruopPhotoUuid; an empty value
            // ends handling.
            String deleted_uuid = data.getStringExtra("gruopPhotoUuid");
            if(TextUtils.isEmpty(deleted_uuid)) {
                return;
            }

            // Only the first match is removed, and the break stops the for-each right after the
            // list changes. No database row is touched on this path.
            for (GroupPhoto groupPhoto: groupPhotos) {
                if(groupPhoto.getUuid().equals(deleted_uuid)) {
                    groupPhotos.remove(groupPhoto);
                    break;
                }
            }
            // The selection moves as in deletePhoto; an empty list runs the same music switch and
            // sends code 2.
            if (groupPhotos != null && groupPhotos.size() > 0) {
                if (currentPosition >= groupPhotos.size()) {
                    currentPosition--;
                }
                photoListener.refreshData(groupPhotos.get(currentPosition));
                refreshPhotoInfo(groupPhotos.get(currentPosition));
            } else {
                currentPosition = -1;
                photoListener.refreshData(null);
                musicPaused = true;
                switchPlayMode();
                mainHandler.sendEmptyMessage(2);
                return;
            }
        } else {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each finished track starts another random one through playNextMusic.
        playNextMusic();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes the player report completion after an error, so playback moves on
        // through onCompletion.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // WeShowCurrentRunnable is posted after 500 ms on every start; WeToggleRunnable is added
        // after 1000 ms only while startCount is 0, and nothing here changes startCount.
        if (startCount == 0) {
            mainHandler.postDelayed(new WeToggleRunnable(this), 1000);
        }
        mainHandler.postDelayed(new WeShowCurrentRunnable(this), 500);
    }

    /**
     * 1. 与别的fragment切换
     * 2. 按home
     * 3. 按back
     * 4. kill app
     */
    @Override
    public void onStop() {
        // With photos present, playing is forced true so toggleMusic takes the pause branch; music
        // stops when the fragment leaves the screen, while musicPaused keeps the user's choice.
        super.onStop();
        List<GroupPhoto> groupPhotoList = groupPhotos;
        if (groupPhotoList != null && groupPhotoList.size() > 0) {
            playing = true;
            toggleMusic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration made in initData through registerReceivers.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and released, and the executor stops taking new work, so nothing
        // may use either after this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Uses the looper of the thread that creates it, which is the main thread when loadMusicList
     * runs from initData; dispatchMessage only delegates to Handler.
     */
    class MusicHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }
}
