/*
 * Shows the logged-in member's uploaded group photos one page at a time, with sharing to WeChat
 * and posting comments. initData wires the list and the WeChat API, then loads from the database
 * on a background thread. The loaded items are posted back to the UI thread, and a state handler
 * toggles the empty and list layouts. Sharing runs from the row's share button through
 * onItemSelected, the dialog, loadThumbnail, LoadThumbnailTask and ShareImageHandler to
 * shareToSession or shareToTimeline. Sent text from a row's edit box goes to the presenter as a
 * new comment.
 */
package com.elreza.groupphoto.interact.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.adapter.InteractionListAdapter;
import com.elreza.groupphoto.interact.bean.InteractionInfo;
import com.elreza.groupphoto.presenter.WePresenter;
import com.elreza.groupphoto.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class InteractionListFragment extends XFragment<WePresenter> implements View.OnClickListener,
        TextView.OnEditorActionListener {

    @BindView(R.id.emptyInteration_rl)
    RelativeLayout emptyInterationRl;
    @BindView(R.id.interaction_rl)
    RelativeLayout interactionRl;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.title_top_rl)
    RelativeLayout titleTopRl;

    /**
     * A new dialog is created on each share tap; it is null until the first one.
     */
    ShareDialog shareDialog;
    private InteractionListAdapter adapter;
    /**
     * Index in interactionList of the row whose share button was last tapped.
     */
    int selectedPosition;

    /**
     * Last thumbnail delivered by ShareImageHandler for sharing.
     */
    Bitmap thumbBitmap;

    private String memberUuid;
    /**
     * Passed to the adapter; items are appended only inside the Runnable posted to the
     * RecyclerView, so changes happen on the UI thread.
     */
    List<InteractionInfo> interactionList = new ArrayList<>();

    IWXAPI wxApi;

    /**
     * Written by InteractionSnapHelper with each fling target. It can be RecyclerView.NO_POSITION
     * (-1), which clearCommentList's bounds check skips.
     */
    int snapPosition;   //当前position

    private PagerSnapHelper snapHelper;
    /**
     * 转换缩略图handler
     */
    private Handler imageHandler = new ShareImageHandler(this);

    /**
     * Receives code 1 or 2 from loadInteractionData to pick the visible layout.
     */
    private Handler stateHandler = new EmptyStateHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_we_interaction;
    }

    /**
     * Sets up the title, WeChat API, scroll listener, adapter, snap paging and layout manager,
     * then starts loading. The fields must be ready before the loader thread runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        tvMiddle.setText("互动");
        // The API is created and registered with the app id here, before any share button can use
        // it.
        wxApi = WXAPIFactory.createWXAPI(getContext(), Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);
        setupScrollListener();

        adapter = new InteractionListAdapter(getContext(), interactionList, this, itemClickListener);
        mRecyclerview.setNestedScrollingEnabled(false);

        //每次滑动仅滑动一个条目
        snapHelper = new InteractionSnapHelper(this);
        // attachToRecyclerView throws IllegalStateException if a fling listener is already set, so
        // any existing one is cleared first.
        mRecyclerview.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(mRecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);

        // Read before the loader thread starts, because loadInteractionData filters photos by this
        // member id.
        memberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", "");

        // Database queries run off the main thread. Results reach the UI only through
        // mRecyclerview.post and stateHandler.
        new Thread(new LoadInteractionsRunnable()).start();
    }

    /**
     * 设置滑动监听器
     */
    private void setupScrollListener() {
        mRecyclerview.addOnScrollListener(new InteractionScrollListener(this));
    }

    public class LoadInteractionsRunnable implements Runnable {
        @Override
        public void run() {
            loadInteractionData();
        }
    }

    /**
     * 清空评论列表
     */
    final void clearCommentList() {
        if (snapPosition >= 0 && snapPosition <= interactionList.size() - 1) {
            interactionList.get(snapPosition).getCommentList().clear();
        }
    }

    @Override
    public WePresenter newP() {
        return new WePresenter();
    }

    /**
     * 加载互动数据并显示数据
     */
    public void loadInteractionData() {
        List<GroupPhoto> groupPhotos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().
                where(GroupPhotoDao.Properties.memberUuid.eq(memberUuid)).
                where(GroupPhotoDao.Properties.status.eq(1)).list();
        // Null or empty results send code 2 and show the empty layout.
        if (groupPhotos != null && groupPhotos.size() > 0) {
            final List<InteractionInfo> loaded = new ArrayList<>();
            for (int i = 0; i < groupPhotos.size(); i++) {
                GroupPhoto gp = groupPhotos.get(i);
                // Only uploaded photos become list items; the others are skipped.
                if (gp.getIsUploaded() == 1) {
                    InteractionInfo interactionInfo = new InteractionInfo();
                    interactionInfo.setGroupphotouuid(gp.getUuid());
                    interactionInfo.setCommitterUuid(gp.getCommitterUuid());

                    Member commitUser = null;
                    // The first matching member is used. If no committer is found, the item's name
                    // and avatar stay unset.
                    List<Member> commitUsers = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(gp.getCommitterUuid())).list();
                    if (commitUsers != null && commitUsers.size() > 0) {
                        commitUser = commitUsers.get(0);
                    }
                    if (commitUser != null) {
                        interactionInfo.setMemberName(commitUser.getName());
                        interactionInfo.setMemberShowPic(commitUser.getShowPic());
                    }
                    interactionInfo.setNetPhotoUrl(gp.getNetPhotoUrl());
                    interactionInfo.setLocalPhotoUrl(gp.getLocalPhotoUrl());
                    interactionInfo.setCreatedTime(gp.getCreatedTime());

                    // Entries are collected here and handed to the adapter's list on the UI
                    // thread.
                    loaded.add(interactionInfo);
                }
            }

            // If photos exist but none is uploaded, no message is sent and the layouts stay as
            // they were inflated.
            if (loaded.size() > 0) {
                mRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        interactionList.addAll(loaded);
                        adapter.notifyDataSetChanged();
                        // Sent after addAll, so the clearCommentList run by code 1 sees the filled
                        // list.
                        stateHandler.sendEmptyMessage(1);
                    }
                });
            }
        } else {
            stateHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onClick(View view) {

    }

    public View.OnClickListener itemClickListener = new InteractionClickListener(this);


    /**
     * A fresh dialog is built for each tap and wired to the shared click listener, which handles
     * the dialog's buttons.
     */
    final void onItemSelected() {
        shareDialog = new ShareDialog(getContext(), itemClickListener, null);
        // itemClickListener handles only WeChat, Moments and cancel, so the other entries are hidden.
        for (int id : new int[]{R.id.dialog_share_third, R.id.dialog_share_fourth, R.id.share_qr, R.id.dialog_share_sixth})
            shareDialog.findViewById(id).setVisibility(View.GONE);
        shareDialog.show();
    }

    /**
     * scence 0 shares to a WeChat chat and 1 to the timeline. The photo comes from the row at
     * selectedPosition, using its local path.
     */
    void loadThumbnail(int scence) {
        InteractionInfo interactionInfo = interactionList.get(selectedPosition);
        new LoadThumbnailTask(interactionInfo.getLocalPhotoUrl(), scence).execute();
    }

    /**
     * The field named position actually carries the share scene (0 or 1), which is passed on to
     * ShareImageHandler as arg1.
     */
    public class LoadThumbnailTask extends AsyncTask<String, String, Bitmap> {
        private String imageUrl;
        private int position;

        public LoadThumbnailTask(String imageUrl, int position) {
            this.imageUrl = imageUrl;
            this.position = position;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                // A blocking Glide load into an 80x80 center-cropped bitmap; it may block only
                // because it runs in doInBackground.
                com.bumptech.glide.BitmapTypeRequest request = Glide.with(getContext()).load(imageUrl).asBitmap();
                request.centerCrop();
                bitmap = (Bitmap) request.into(80, 80).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // If loading failed (exceptions are caught and leave null), the app launcher icon is
            // used so the share still has a thumbnail.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_launcher1);
            }

            return bitmap;
        }

        /**
         * onPostExecute runs on the UI thread. It passes the bitmap with what 0 and the scene in
         * arg1.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Message message = imageHandler.obtainMessage();
            message.obj = bitmap;
            message.what = 0;
            message.arg1 = position;
            imageHandler.sendMessage(message);
        }
    }

    /**
     * Builds a webpage message with the fixed title, description and link, attaches the thumbnail
     * and sends it to a WeChat chat.
     */
    final void shareToSession(Bitmap bitmap) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = "we";
        mediaMessage.description = "我在we分享了一张照片";
        webpageObject.webpageUrl = "www.photoshare.example";

        mediaMessage.setThumbImage(bitmap);

        SendMessageToWX.Req sendMessageToWX = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        sendMessageToWX.transaction = String.valueOf(System.currentTimeMillis());
        sendMessageToWX.message = mediaMessage;
        sendMessageToWX.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(sendMessageToWX);
    }


    /**
     * Same message as shareToSession, but sent to the WeChat timeline scene.
     */
    void shareToTimeline(Bitmap bitmap) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.description = "我在we分享了一张照片";
        mediaMessage.title = "we";
        webpageObject.webpageUrl = "www.photoshare.example";

        mediaMessage.setThumbImage(bitmap);

        SendMessageToWX.Req sendMessageToWX = new SendMessageToWX.Req();
        sendMessageToWX.transaction = String.valueOf(System.currentTimeMillis());
        sendMessageToWX.message = mediaMessage;
        sendMessageToWX.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(sendMessageToWX);
    }

    /**
     * tag is the row index in interactionList. The member found by the logged-in id, or null if
     * none, is passed to the presenter with the photo's uuid.
     */
    private void sendComment(String content, int tag) {
        Member member = null;
        List<Member> list = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).list();
        if (!list.isEmpty()) {
            member = list.get(0);
        }
        getP().addComment(member, content, interactionList.get(tag).getGroupphotouuid());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int position = Integer.parseInt(String.valueOf(textView.getTag()));
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ((InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).
                    toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            String content = textView.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendComment(content, position);
            }
            // The box is cleared after Send even when the text was empty.
            textView.setText("");
        }
        // Returning false lets the default editor-action handling run too.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
