/*
 * Reads the member and their photos from the local greenDAO session once, in initData, and sets up
 * the WeChat, Weibo and QQ SDK objects there before any share can start. WeChat shares load a 75
 * px thumbnail in ThumbLoadTask, which passes it back through StrangerMemberDetailsBitmapHandler
 * to sendToWeChat, always for groupPhoto. Weibo shares load a 200 px square, and onPostExecute
 * calls sendToWeibo directly. QQ takes a ready Bundle. onActivityResult hands share results back
 * to the Weibo or QQ SDK.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.widget.QRCodeDialog;
import com.elreza.groupphoto.widget.ShareDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Details of a member outside the family (extra "memberUuid"): the name and the newest of the
 * member's photos, which can be opened in MemberHomePageActivity or shared (WeChat, QQ, Weibo, SMS,
 * QR code) through StrangerMemberDetailsShareClickListener. The share code follows AdListActivity.
 */
public class StrangerMemberDetailsActivity extends XActivity implements View.OnClickListener, WbShareCallback {

    /**
     * These four views are filled by StrangerMemberDetailsActivity_ViewBinding, which also sends
     * iv_left and iv_right clicks to onClick.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.photo_iv)
    ImageView photoIv;

    /**
     * The member's status-1 photos, newest first. groupPhoto, the shown and shared one, is the
     * first of them, or null when there is none.
     */
    List<GroupPhoto> sharedPhotos;
    /**
     * Stays null when the member has no status-1 photo; onClick checks this before it opens the
     * share dialog.
     */
    GroupPhoto groupPhoto;
    /**
     * Rebuilt on every tap of the share button, so it always shows the current groupPhoto.
     */
    ShareDialog shareDialog;
    QRCodeDialog qrCodeDialog;
    IWXAPI wxApi;
    Bitmap thumbBitmap;

    /**
     * A single listener instance serves the photo view and every ShareDialog this screen opens.
     */
    private View.OnClickListener shareClickListener = new StrangerMemberDetailsShareClickListener(this);
    /**
     * Receives the thumbnails that ThumbLoadTask posts with what 0 and the share type in arg1.
     */
    private Handler handler = new StrangerMemberDetailsBitmapHandler(this);
    private WbShareHandler weiboShareHandler;
    private com.tencent.tauth.Tencent tencent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stranger_member_details;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The three share SDKs are set up before anything else, because the share methods use
        // wxApi, weiboShareHandler and tencent without creating them.
        wxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
        tencent = com.tencent.tauth.Tencent.createInstance(Constants.QQ_APP_ID, this);

        // With no matching member, unique() gives null and the title keeps its layout text; the
        // photo query below still runs with the same uuid.
        String memberUuid = getIntent().getStringExtra("memberUuid");
        Member member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(memberUuid)).unique();
        if (member != null) {
            tvMiddle.setText(member.getName());
        }
        // Only status-1 photos count, and descending CreatedTime puts the newest at index 0, which
        // becomes groupPhoto. Example: photos created at 100 and 300 come back as [300, 100].
        sharedPhotos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid),
                GroupPhotoDao.Properties.Status.eq(1)).orderDesc(GroupPhotoDao.Properties.CreatedTime).list();
        if (!sharedPhotos.isEmpty()) {
            groupPhoto = sharedPhotos.get(0);
            Glide.with(this).load(getPhotoUrl(groupPhoto)).into(photoIv);
            // Tags the view with 0, the index of groupPhoto in sharedPhotos, under the photo_iv
            // key.
            photoIv.setTag(R.id.photo_iv, 0);
            // The photo view becomes clickable only when there is a photo to show.
            photoIv.setOnClickListener(shareClickListener);
        }
    }

    /**
     * Prefers the copy on the device: a non-empty local path whose file still exists. An empty
     * path or a deleted file both fall through to techUrl + "we/" + netPhotoUrl.
     */
    private String getPhotoUrl(GroupPhoto photo) {
        if (!TextUtils.isEmpty(photo.getLocalPhotoUrl()) && new File(photo.getLocalPhotoUrl()).exists()) {
            return photo.getLocalPhotoUrl();
        }
        return ApiManager.techUrl + "we/" + photo.getNetPhotoUrl();
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // With no photo, the share button does nothing.
                if (groupPhoto != null) {
                    shareDialog = new ShareDialog(context, shareClickListener, groupPhoto);
                    shareDialog.setHeaderText("分享到");
                    // The dialog has its own window, so the visibility listener goes on the
                    // dialog's decor view and not on the activity's.
                    shareDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
                    shareDialog.show();
                }
                break;
        }
    }

    /**
     * Loads a 75 px thumbnail of groupPhoto; StrangerMemberDetailsBitmapHandler then shares it to
     * a WeChat chat (type 0) or the timeline (type 1).
     */
    void loadThumbnail(int type) {
        // The thumbnail loads off the main thread, and the share happens only after the load
        // finishes.
        new ThumbLoadTask(groupPhoto, type, 75).execute();
    }

    void shareToWeibo(GroupPhoto photo, int type) {
        // The Weibo client is checked first. Type -1 tells ThumbLoadTask to call sendToWeibo
        // itself, with a 200 px square in place of the 75 px WeChat thumbnail.
        if (WbSdk.isWbInstall(this)) {
            new ThumbLoadTask(photo, -1, 200).execute();
        } else {
            Toast.makeText(this, "请先安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    void shareToWeChatSession(Bitmap bitmap) {
        sendToWeChat(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    void shareToWeChatTimeline(Bitmap bitmap) {
        sendToWeChat(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * The shared page link is built from groupPhoto's uuid, so groupPhoto must be set before this
     * runs.
     */
    private void sendToWeChat(Bitmap bitmap, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我们的照片";
        msg.description = "我在WE分享了一张我们的照片，快来看看吧~";
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + groupPhoto.getUuid();
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * With no Tencent instance nothing happens; without the QQ app, only a toast appears.
     */
    void shareToQQ(Bundle params) {
        if (tencent != null) {
            if (tencent.isQQInstalled(this)) {
                tencent.shareToQQ(this, params, new QQShareListener());
            } else {
                Toast.makeText(this, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one message that carries text, the bitmap as an image, and a web page pointing to the
     * photo's share page. The result comes back through the WbShareCallback methods below.
     */
    private void sendToWeibo(GroupPhoto photo, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.setThumbImage(bitmap);
        mediaObject.title = "我们的照片";
        mediaObject.actionUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + photo.getUuid();
        mediaObject.description = "我在WE分享了一张我们的照片，快来看看吧~";
        // A fresh random UUID gives each share's media object its own identifier.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.defaultText = mediaObject.description;
        TextObject textObject = new TextObject();
        textObject.title = mediaObject.title;
        textObject.text = mediaObject.description;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;
        weiboMessage.mediaObject = mediaObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Loads the photo as a square bitmap (the launcher icon when loading fails). Type -1 shares it
     * to Weibo; 0 and 1 go to the handler as arg1.
     */
    class ThumbLoadTask extends AsyncTask<String, String, Bitmap> {
        /**
         * The task holds its own photo, so a Weibo share sends the photo it was started with.
         */
        private final GroupPhoto photo;
        private final int type;
        /**
         * Edge length in pixels of the square bitmap: 75 for WeChat, 200 for Weibo.
         */
        private final int size;

        ThumbLoadTask(GroupPhoto photo, int type, int size) {
            this.photo = photo;
            this.type = type;
            this.size = size;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                // Glide's get() blocks until the bitmap is ready, which is why this runs in
                // doInBackground. centerCrop into size by size crops the middle of the photo to a
                // square.
                bitmap = Glide.with(context).load(getPhotoUrl(photo)).asBitmap().centerCrop().into(size, size).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failed load, including one that throws above, falls back to the launcher icon,
            // so onPostExecute always receives a bitmap.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. Type -1 takes the Weibo path; 0 and 1 travel to the handler
            // as arg1.
            if (type == -1) {
                sendToWeibo(photo, bitmap);
            } else {
                Message message = handler.obtainMessage();
                message.what = 0;
                message.arg1 = type;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to the Weibo handler, which reports through the onWbShare callbacks.
        // Every other code goes to the QQ SDK with a new listener.
        if (requestCode == 1) {
            weiboShareHandler.doResultIntent(data, this);
        } else {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
        }
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
    }

    /**
     * A cancelled Weibo share shows nothing.
     */
    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the outcome of a QQ share as a toast; a cancelled share shows nothing.
     */
    class QQShareListener implements com.tencent.tauth.IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(StrangerMemberDetailsActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.tencent.tauth.UiError error) {
            Toast.makeText(StrangerMemberDetailsActivity.this, "QQ分享异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    }
}
