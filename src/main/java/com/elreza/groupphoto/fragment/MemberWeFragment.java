/*
 * Shows a member's group photos as a vertical, page-snapping list, plays background music from
 * bundled assets, and applies server replies for collect, uncollect, delete and count requests to
 * both the in-memory photo list and the local DAO tables. The static fields set by newInstance
 * choose which photo uuids to show and where to start. initData builds the DAOs, receivers and
 * adapter, then loadPhotos posts message 1 or 2 to resultHandler. currentPosition is the shared
 * index that every result callback, removal and share reads, so it must point into photos before
 * they run. Music state lives in isReset and isPlaying, and togglePlayback reads isPlaying as the
 * state to leave.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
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
import com.elreza.groupphoto.activity.MemberHomePageActivity;
import com.elreza.groupphoto.adapter.MemberWeListAdapter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoCollect;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.db.GroupPhotoCollectDao;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.bean.CollectionBeanResult;
import com.elreza.groupphoto.interact.bean.CountBeanResult;
import com.elreza.groupphoto.interact.bean.CountInfo;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;
import com.elreza.groupphoto.interact.bean.InteractionInfo;
import com.elreza.groupphoto.presenter.MemberWePresenter;
import com.elreza.groupphoto.utils.MemberImageDownloader;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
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

/**
 * Also acts as the MediaPlayer completion and error listener, so every track end or player error
 * is routed back through onMusicCompleted.
 */
public class MemberWeFragment extends XFragment<MemberWePresenter> implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private String tag = MemberWeFragment.class.getSimpleName();
    private List<InteractionInfo> interactionInfos = new ArrayList<>();
    List<GroupPhoto> photos = new ArrayList<>();
    /**
     * These three statics are written by newInstance and shared by every instance, so the most
     * recent newInstance call decides what any instance loads.
     */
    public static ArrayList<String> memberPhotoUuids;
    public static String memberUuid;
    public static int mIndex;
    private Member currentMember;
    @BindView(R.id.we_recyclerview)
    RecyclerView weRecyclerview;
    @BindView(R.id.we_recyclerview_rl)
    RelativeLayout weRecyclerviewRl;
    @BindView(R.id.groupphoto_opt_rl)
    RelativeLayout groupphotoOptRl;
    @BindView(R.id.groupphoto_notme_tv)
    TextView groupphotoNotmeTv;
    @BindView(R.id.groupphoto_dislike_tv)
    TextView groupphotoDislikeTv;
    MemberWeListAdapter adapter;
    private MemberDao memberDao;
    private GroupPhotoDao groupPhotoDao;
    private GroupPhotoFeatureDao groupPhotoFeatureDao;
    LocalBroadcastManager localBroadcastManager;
    private PagerSnapHelper snapHelper;
    QRCodeDialog qrCodeDialog;
    String loginMemberUuid;
    ShareDialog shareDialog;
    PhotoMoreMenuDialog photoMoreMenuDialog;
    DeletePhotoDialog deletePhotoDialog;
    IWXAPI wxApi;
    Bitmap shareBitmap;
    private MediaPlayer mediaPlayer;
    private MusicHandler musicHandler;
    private int musicIndex;
    boolean hasLoaded;
    @BindView(R.id.loginProgress)
    ProgressBar loginProgress;
    @BindView(R.id.empty_interaction_rl)
    RelativeLayout emptyInteractionRl;
    @BindView(R.id.empty_pic1_iv)
    ImageView emptyPic1Iv;
    /**
     * Index into photos of the page being shown; it is clamped after removals and set to -1 once
     * the list is empty.
     */
    int currentPosition;
    private int pageSize = 5;
    boolean autoPlay = true;
    boolean isPlaying = false;
    /**
     * True means the list is not in playing mode; it is passed straight to adapter.setPlaying and
     * decides which way switchDisplayMode and onActivityResult move the music.
     */
    boolean isReset = true;
    /**
     * File names read from the assets "music" folder; musicIndex selects the one that
     * playMusicFile opens.
     */
    private ArrayList<String> musicFiles = new ArrayList<>();
    Random random = new Random();
    /**
     * onStart schedules the delayed playback toggle only while this is 0.
     */
    public int startCount = 0;

    /**
     * Arguments go into static fields rather than a Bundle; loadPhotos later reads
     * memberPhotoUuids and mIndex from them.
     */
    public static MemberWeFragment newInstance(ArrayList<String> photoUuids, int index, String uuid) {
        memberPhotoUuids = photoUuids;
        mIndex = index;
        memberUuid = uuid;
        MemberWeFragment fragment = new MemberWeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_weframent_layout;
    }

    public void onNetError(NetError error) {
    }

    /**
     * Runs the download on the cached thread pool, so the caller on the main thread does not wait
     * for it.
     */
    public void updateMemberInfo(Member m) {
        executor.execute(new MemberImageDownloader(getContext(), m));
    }

    /**
     * Reply to a collect request. "1" inserts a collect row for the logged-in member unless one
     * exists, in which case it returns before any count change. "0" inserts a row only if missing
     * and still counts. Any other result leaves everything untouched. When it counts, the count
     * goes up by one, for example 4 becomes 5, and the photo is flagged as collected.
     */
    public void onCollectionResult(CollectionBeanResult result) {
        if ("1".equals(result.result)) {
            MemberCollect collect = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder().where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(photos.get(currentPosition).getUuid())).unique();
            if (collect != null) {
                return;
            }
            collect = new MemberCollect();
            collect.setMemberUuid(loginMemberUuid);
            collect.setGroupPhotoUuid(photos.get(currentPosition).getUuid());
            collect.setCreatedTime(System.currentTimeMillis());
            collect.setStatus(1);
            BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(collect);
        } else if ("0".equals(result.result)) {
            MemberCollect collect = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder().where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(photos.get(currentPosition).getUuid())).unique();
            if (collect == null) {
                collect = new MemberCollect();
                collect.setMemberUuid(loginMemberUuid);
                collect.setGroupPhotoUuid(photos.get(currentPosition).getUuid());
                collect.setCreatedTime(System.currentTimeMillis());
                collect.setStatus(1);
                BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(collect);
            }
        } else {
            return;
        }
        photos.get(currentPosition).setCollectionCount(photos.get(currentPosition).getCollectionCount() + 1);
        photos.get(currentPosition).setCollection(1);
        adapter.setData(photos);
        adapter.notifyDataSetChanged();
    }

    /**
     * A "1" reply removes the current photo locally through removePhoto; any other reply only
     * shows a failure toast and keeps the photo.
     */
    public void onDeleteResult(DeletePhotoBeanResult result) {
        if (result.result.equals("1")) {
            removePhoto(photos.get(currentPosition));
        } else {
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDeleteError(NetError error) {
        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fallback when the server count request fails: counts are rebuilt from local tables, for
     * example 3 comment rows and 2 collect rows for the uuid give commentCount 3 and
     * collectionCount 2. The adapter is refreshed even when no photo matches.
     */
    public void onCommentCountError(String photoUuid, NetError error) {
        List<Comment> comments = BaseApplication.getInstance().getDaoSession().getCommentDao().queryBuilder().where(CommentDao.Properties.groupPhotoUuid.eq(photoUuid)).list();
        List<GroupPhotoCollect> collects = BaseApplication.getInstance().getDaoSession().getGroupPhotoCollectDao().queryBuilder().where(GroupPhotoCollectDao.Properties.GroupPhotoUuid.eq(photoUuid)).list();
        for (GroupPhoto item : photos) {
            if (item.getUuid().equals(photoUuid)) {
                item.setCommentCount(comments == null ? 0 : comments.size());
                item.setCollectionCount(collects == null ? 0 : collects.size());
                break;
            }
        }
        adapter.setData(photos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a server count reply for one photo, found by uuid rather than by currentPosition. A
     * status of 1 updates the counts, status 0 means the photo is gone and removes it, and status
     * 2 or any other value returns without redrawing. Nothing happens unless the result is "1" and
     * data is present.
     */
    public void onCountResult(String uuid, CountBeanResult result) {
        if ("1".equals(result.result)) {
            CountInfo info = result.data;
            if (info != null) {
                GroupPhoto current = null;
                for (GroupPhoto photo : photos) {
                    if (photo.getUuid().equals(uuid)) {
                        current = photo;
                        break;
                    }
                }
                if (current == null) {
                    return;
                }
                if (info.getStatus() == 1) {
                    // A server collect count of 0 means no collection exists remotely, so the
                    // local rows for this member are deleted and the flag is cleared before the
                    // counts are copied.
                    if (info.getCollectCount() == 0) {
                        List<MemberCollect> collects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                                .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid),
                                        MemberCollectDao.Properties.GroupPhotoUuid.eq(current.getUuid())).list();
                        if (collects != null && collects.size() > 0) {
                            for (MemberCollect collect : collects) {
                                if (collect != null) {
                                    BaseApplication.getInstance().getDaoSession().getMemberCollectDao().delete(collect);
                                }
                            }
                            current.setCollection(0);
                        }
                    }
                    current.setCommentCount((int) info.getCommentCount());
                    current.setCollectionCount((int) info.getCollectCount());
                    adapter.setData(photos);
                } else if (info.getStatus() == 0) {
                    // Local collect rows are dropped only when the photo is flagged as collected;
                    // the photo row is then marked status 0 so later loadPhotos queries skip it.
                    if (current.getCollection() == 1) {
                        List<MemberCollect> collects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                                .where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid),
                                        MemberCollectDao.Properties.GroupPhotoUuid.eq(current.getUuid())).list();
                        for (MemberCollect collect : collects) {
                            BaseApplication.getInstance().getDaoSession().getMemberCollectDao().delete(collect);
                        }
                    }
                    current.setStatus(0);
                    groupPhotoDao.update(current);
                    photos.remove(current);
                    if (photos != null && photos.size() > 0) {
                        // Keeps the index in range after removal: with 3 photos and
                        // currentPosition 2, removing one leaves size 2, so the index drops to 1.
                        if (currentPosition >= photos.size()) {
                            currentPosition--;
                        }
                        ((MemberHomePageActivity)getActivity()).setCurrentPhoto(photos.get(currentPosition));
                        refreshPhotoInfo(photos.get(currentPosition));
                    } else {
                        // Forcing isReset to true makes switchDisplayMode take its first branch,
                        // which pauses the music and clears adapter playing mode before message 2
                        // shows the empty state.
                        currentPosition = -1;
                        ((MemberHomePageActivity)getActivity()).setCurrentPhoto(null);
                        isReset = true;
                        switchDisplayMode();
                        resultHandler.sendEmptyMessage(2);
                        return;
                    }
                } else {
                    if (info.getStatus() == 2) {
                        Log.i("we", "合影不存在");
                    }
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onNetworkError(NetError error) {
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * The local collect row is deleted whatever the reply, and the collected flag is always
     * cleared. The count goes down by one only on "1", so a failed reply changes the flag but
     * leaves the count.
     */
    public void onUncollectResult(CollectionBeanResult result) {
        MemberCollect collect = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder().where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(photos.get(currentPosition).getUuid())).unique();
        if (collect != null) {
            BaseApplication.getInstance().getDaoSession().getMemberCollectDao().delete(collect);
        }
        if ("1".equals(result.result)) {
            photos.get(currentPosition).setCollectionCount(photos.get(currentPosition).getCollectionCount() - 1);
        }
        photos.get(currentPosition).setCollection(0);
        adapter.setData(photos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads an 80 by 80 centre-cropped bitmap of a photo off the main thread and delivers it to
     * bitmapHandler as message 0, with arg1 carrying the list position it was requested for.
     */
    public class ThumbnailLoader extends AsyncTask<String, String, Bitmap> {

        private String url;
        private int position;

        public ThumbnailLoader(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap resource = null;
            try {
                // The blocking get on the Glide target is why this runs in doInBackground.
                com.bumptech.glide.BitmapTypeRequest request = com.bumptech.glide.Glide.with(getContext()).load(url).asBitmap();
                request.centerCrop();
                resource = (Bitmap) request.into(80, 80).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // An interrupted or failed load falls back to a bundled drawable, so the handler
            // always receives a non-null bitmap.
            if (resource == null) {
                resource = BitmapFactory.decodeResource(getResources(), R.drawable.ic_title_back);
            }
            return resource;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Message msg = bitmapHandler.obtainMessage();
            msg.obj = bitmap;
            msg.what = 0;
            msg.arg1 = position;
            bitmapHandler.sendMessage(msg);
        }
    }

    /**
     * Picks the next track at random; nextInt(4) yields 0 to 3, so musicFiles needs at least four
     * entries. startMusic builds a new player, and ReloadTask runs 800 ms later on musicHandler.
     */
    public void onMusicCompleted() {
        if (photos != null && photos.size() > 0) {
            Log.i("we", "####complete####");
            isPlaying = false;
            mediaPlayer.stop();
            musicHandler.removeMessages(0);
            musicIndex = random.nextInt(4) + 0;
            startMusic();
            musicHandler.postDelayed(new ReloadTask(this), 800L);
        }
    }

    /**
     * Adds no behaviour beyond Handler; it is used only to post delayed tasks. Because it is
     * created without a Looper, it binds to the thread that runs initMusic.
     */
    class MusicHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }

    /**
     * Flips the mode and sets isPlaying to the opposite of the audio state wanted, because
     * togglePlayback inverts it. Leaving reset sets it true, so the music pauses. Returning to
     * reset sets it false, so the music resumes.
     */
    public void switchDisplayMode() {
        if (isReset) {
            isReset = false;
            isPlaying = true;
        } else {
            isReset = true;
            isPlaying = false;
        }
        togglePlayback();
        adapter.setPlaying(isReset);
        adapter.notifyDataSetChanged();
    }

    /**
     * The listeners must be set after playMusicFile, because that call replaces mediaPlayer with a
     * fresh instance that has none.
     */
    public void startMusic() {
        playMusicFile();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in invalid states, for example before
     * preparation finishes, so the call is guarded. isPlaying is cleared even if the pause never
     * happens.
     */
    public void pauseMusic() {
        if (mediaPlayer != null) {
            isPlaying = false;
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
     * Not in reset sets isPlaying true, so togglePlayback pauses; in reset it resumes.
     */
    public void updatePlaybackState() {
        isPlaying = !isReset;
        togglePlayback();
    }

    public void resumeMusic() {
        if (mediaPlayer != null) {
            isPlaying = true;
            mediaPlayer.start();
        }
    }

    /**
     * pauseMusic and resumeMusic each write the new state into isPlaying, but only when a player
     * exists. With no player, the flag keeps the value set before the call.
     */
    public void togglePlayback() {
        if (isPlaying) {
            pauseMusic();
        } else {
            resumeMusic();
        }
    }

    /**
     * Both "not me" and "dislike" take the same path: the choice overlay is hidden and the photo
     * is removed locally, with no server request.
     */
    @Override
    @OnClick({R.id.groupphoto_notme_tv, R.id.groupphoto_dislike_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupphoto_notme_tv:
            case R.id.groupphoto_dislike_tv:
                groupphotoOptRl.setVisibility(View.GONE);
                if (photos.get(currentPosition) != null) {
                    removePhoto(photos.get(currentPosition));
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        // An empty default means no member is logged in, and currentMember is then left unset.
        loginMemberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");
        if (!TextUtils.isEmpty(loginMemberUuid)) {
            currentMember = memberDao.queryBuilder().where(MemberDao.Properties.Uuid.eq(loginMemberUuid)).unique();
        }
        registerReceivers();
        wxApi = WXAPIFactory.createWXAPI(getContext(), Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);
        adapter = new MemberWeListAdapter(getContext(), photos, null, clickListener);
        weRecyclerview.setNestedScrollingEnabled(false);
        snapHelper = new GalleryPageSnapHelper(this);
        weRecyclerview.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(weRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        weRecyclerview.setLayoutManager(layoutManager);
        weRecyclerview.setAdapter(adapter);
        loadData();
    }

    /**
     * Local removal only: the database row is marked status 0, the photo leaves the list, and the
     * index is clamped. With photos [a, b] and currentPosition 1, removing b leaves the index at 0
     * and shows a. An emptied list takes the same pause-and-message-2 path as onCountResult.
     */
    private void removePhoto(GroupPhoto current) {
        GroupPhoto groupPhotoEntity = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq(current.getUuid())).unique();
        if (groupPhotoEntity != null) {
            groupPhotoEntity.setStatus(0);
            groupPhotoDao.update(groupPhotoEntity);
        }
        photos.remove(current);
        ScreenUtils.refresh(context);
        if (photos != null && photos.size() > 0) {
            if (currentPosition >= photos.size()) {
                currentPosition--;
            }
            refreshPhotoInfo(photos.get(currentPosition));
            adapter.notifyDataSetChanged();
            ((MemberHomePageActivity)getActivity()).setCurrentPhoto(photos.get(currentPosition));
        } else {
            currentPosition = -1;
            isReset = true;
            switchDisplayMode();
            resultHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Both calls act on the photo at currentPosition for the logged-in member; dislikePhoto asks
     * the presenter to delete it.
     */
    final void likePhoto() {
        getP().likePhoto(loginMemberUuid, photos.get(currentPosition).getUuid());
    }

    final void dislikePhoto() {
        getP().deletePhoto(loginMemberUuid, photos.get(currentPosition).getUuid());
    }

    /**
     * The navigation bar is hidden on the dialog window, and the listener is attached so it can
     * react when the bar reappears.
     */
    final void showShareDialog(GroupPhoto photo) {
        shareDialog = new ShareDialog(getContext(), clickListener, photo);
        shareDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        shareDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new DialogSystemUiListener(this));
        shareDialog.show();
    }

    /**
     * Shows the "not me" / "dislike" choice over the photo; onClick hides it again and removes the
     * photo locally.
     */
    final void showTipsDialog(GroupPhoto photo) {
        groupphotoOptRl.setVisibility(View.VISIBLE);
    }

    final void showMoreMenu(GroupPhoto photo) {
        photoMoreMenuDialog = new PhotoMoreMenuDialog(getContext(), clickListener, photo);
        photoMoreMenuDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        photoMoreMenuDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SecondDialogSystemUiListener(this));
        photoMoreMenuDialog.show();
    }

    /**
     * The list follows the order of memberPhotoUuids, not database order, and uuids whose row has
     * status 0 are skipped. mIndex then indexes the filtered list: with uuids a, b, c and b at
     * status 0, index 1 selects c.
     */
    final void loadPhotos() {
        executor.execute(new ClearMemoryTask(this));
        List<GroupPhoto> photoEntityList = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.Status.notEq(0)).list();
        for (String uuid: memberPhotoUuids) {
            for (GroupPhoto p : photoEntityList) {
                if (uuid.equals(p.getUuid())) {
                    photos.add(p);
                    break;
                }
            }
        }
        // 1: photos loaded, 2: nothing to show
        if (photos.isEmpty()) {
            resultHandler.sendEmptyMessage(2);
        } else {
            ((MemberHomePageActivity) getActivity()).setCurrentPhoto(photos.get(mIndex));
            resultHandler.sendEmptyMessage(1);
        }
    }

    /**
     * If the committer has no local row, currentMember is cleared, so the photo keeps its own name
     * and picture. A local picture is used only when its file exists.
     * Otherwise the remote one is shown and a download is queued.
     */
    void refreshPhotoInfo(GroupPhoto item) {
        String uuid = item.getCommitterUuid();
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(uuid)).list();
        if (members != null && members.size() > 0) {
            currentMember = members.get(0);
        } else {
            currentMember = null;
        }
        if (currentMember != null) {
            if (!TextUtils.isEmpty(currentMember.getLocalShowPic()) && new File(currentMember.getLocalShowPic()).exists()) {
                item.setShowPic(currentMember.getLocalShowPic());
            } else {
                item.setShowPic(currentMember.getShowPic());
                updateMemberInfo(currentMember);
            }
            item.setName(currentMember.getName());
        }
        // Any local collect row for this member and photo marks it as collected; the presenter
        // then loads the photo's members by its uuid.
        List<MemberCollect> collects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder().where(MemberCollectDao.Properties.MemberUuid.eq(loginMemberUuid), MemberCollectDao.Properties.GroupPhotoUuid.eq(item.getUuid())).list();
        if (collects != null && collects.size() > 0)
            item.setCollection(1);
        else
            item.setCollection(0);
        getP().loadMembers(item.getUuid());
    }

    /**
     * Entry point for the initial load from initData; it only delegates to loadPhotos.
     */
    private void loadData() {
        loadPhotos();
    }

    /**
     * Lists the bundled tracks, picks one of the first four at random, and starts playback.
     * MemberRefreshTask is posted 200 ms later on the newly created musicHandler. If the asset
     * listing throws, startMusic still runs with the previous musicIndex.
     */
    final void initMusic() {
        try {
            String[] files = getActivity().getAssets().list("music");
            for (int i = 0; i < files.length; i++) {
                musicFiles.add(files[i]);
            }
            musicIndex = 0 + random.nextInt(4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startMusic();
        musicHandler = new MusicHandler();
        musicHandler.postDelayed(new MemberRefreshTask(this), 200L);
        adapter.notifyDataSetChanged();
    }

    /**
     * The thumbnail always comes from the photo at currentPosition; position is only carried
     * through to the handler message.
     */
    void loadThumbnail(int position) {
        GroupPhoto photo = photos.get(currentPosition);
        new ThumbnailLoader(photo.getLocalPhotoUrl(), position).execute();
    }

    /**
     * Releases the player so its native resources are freed once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("we", "#####WeFragment onDestroy####");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * The previous player is released and dropped before a new one is built. prepareAsync returns
     * before the track is ready, so playback starts later, not in this method.
     */
    private void playMusicFile() {
        // The previous player is released only after openFd succeeds, so an unreadable asset
        // leaves the old player in place. The descriptor is closed in finally because
        // setDataSource has already taken it by then.
        AssetFileDescriptor afd = null;
        try {
            afd = getActivity().getAssets().openFd("music/" + musicFiles.get(musicIndex));
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the current photo to a WeChat chat as a web page link built from ApiManager.techUrl
     * plus the photo uuid, with bmp as the thumbnail. The timestamp serves as the request's
     * transaction id, and WXEntryActivity.resultType is set to 3 before sending.
     */
    void shareToSession(final Bitmap bmp) {
        WXEntryActivity.resultType = 3;
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "we";
        msg.description = "刚给你分享了一张合影，打开看看吧 ......";
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + photos.get(currentPosition).getUuid();
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    com.tencent.tauth.IUiListener qqAuthListener = new ShareUiListener(this);

    /**
     * Passes params to the host activity's shareToQq with 0 as the second argument; the cast fails
     * with ClassCastException unless the host is MemberHomePageActivity.
     */
    void navigateToHomePage(Bundle params) {
        ((MemberHomePageActivity) getActivity()).shareToQq(params, 0);
    }

    /**
     * A collection flag of 0 sends a collect request and 1 sends an uncollect request; any other
     * value sends nothing.
     */
    void toggleCollection(GroupPhoto photo) {
        if (photo.getCollection() == 0) {
            getP().collectPhoto(loginMemberUuid, photo.getUuid());
        } else if (photo.getCollection() == 1) {
            getP().uncollectPhoto(loginMemberUuid, photo.getUuid());
        }
    }

    /**
     * Same link and thumbnail as shareToSession, but posted to the WeChat timeline scene with a
     * different description.
     */
    void shareToTimeline(final Bitmap bmp) {
        WXEntryActivity.resultType = 3;
        WXWebpageObject webpageObject = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.description = "合影照片，自动分享 ......";
        msg.title = "we";
        webpageObject.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" +
                photos.get(currentPosition).getUuid();
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * One listener instance is shared by the adapter and by the share and more-menu dialogs.
     */
    public View.OnClickListener clickListener = new MemberWeClickListener(this);

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onMusicCompleted();
    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so a failing track leads
     * to onMusicCompleted picking another.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Cached pool: threads are created as needed and reused, and it runs both ClearMemoryTask and
     * member image downloads.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private Handler bitmapHandler = new MemberBitmapHandler(this);

    /**
     * Receives 1 when photos were loaded and 2 when nothing is left to show, and also runs the
     * delayed playback toggle from onStart.
     */
    Handler resultHandler = new MemberMessageHandler(this);

    private BroadcastReceiver broadcastReceiver = new MemberActionReceiver(this);

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // The receiver is registered here from initData and unregistered in onDetach.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elreza.groupphoto.playmusic.member.pause");
        intentFilter.addAction("com.elreza.groupphoto.playmusic.member.start");
        intentFilter.addAction("com.elreza.groupphoto.playmusic.member.play");
        intentFilter.addAction("com.elreza.groupphoto.member.refresh");
        intentFilter.addAction("com.elreza.groupphoto.member.refreshtimeandloc");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("we", "#####onStart####");
        if (startCount == 0) {
            resultHandler.postDelayed(new MemberPlayToggleTask(this), 1200L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("we", "#####onStop####");
        if (photos != null && photos.size() > 0) {
            isPlaying = true;
            togglePlayback();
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
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public MemberWePresenter newP() {
        return new MemberWePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            if (isReset) {
                isPlaying = false;
            } else {
                isPlaying = true;
            }
            togglePlayback();
            togglePlayback();
            adapter.setPlaying(isReset);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 2001 || requestCode == 5001) {
            adapter.setPlaying(isReset);
            adapter.notifyDataSetChanged();
            if (isReset) {
                isPlaying = false;
            } else {
                isPlaying = true;
            }
            togglePlayback();
        }
    }
}
