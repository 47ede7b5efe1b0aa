/*
 * Shows a vertically paged list of adverts for the logged-in member and lets the user share the
 * current advert to Weibo, WeChat or QQ. initData sets up the three share SDKs and the
 * RecyclerView, then reads the login member and that member's child members from the local
 * database; if any children exist it shows the spinner and asks the presenter to upload them. The
 * presenter answers through onAdListResult, which refills the adverts list, switches between the
 * list and the empty layout and calls claimGift for the advert at currentPosition. Share images
 * are loaded off the main thread by the two AsyncTask classes: ThumbLoadTask hands its bitmap to
 * the handler, while WeiboShareTask sends the Weibo message itself. Returning from
 * BabyAccountActivity with request 1000 repeats the member query and upload.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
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
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.AdListAdapter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.presenter3.AdListPresenter;
import com.elreza.groupphoto.settings.activity.BabyAccountActivity;
import com.elreza.groupphoto.settings.bean.AdListResult;
import com.elreza.groupphoto.settings.bean.Advert;
import com.elreza.groupphoto.settings.bean.ShopInfo;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.widget.MoreDataDialog;
import com.elreza.groupphoto.widget.PhoneDialog;
import com.elreza.groupphoto.widget.QRCodeDialog;
import com.elreza.groupphoto.widget.ShareDialog;
import com.elreza.groupphoto.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class AdListActivity extends XActivity<AdListPresenter> implements View.OnClickListener, WbShareCallback {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ad_recyclerview)
    RecyclerView adRecyclerview;
    @BindView(R.id.ad_recyclerview_rl)
    RelativeLayout adRecyclerviewRl;
    @BindView(R.id.bottom_vv)
    View bottomVv;
    @BindView(R.id.empty_tip1)
    TextView emptyTip1;
    @BindView(R.id.ad_baby_btn_tv)
    TextView adBabyBtnTv;
    @BindView(R.id.ad_empty_rl)
    RelativeLayout adEmptyRl;
    @BindView(R.id.loadingProgress)
    ProgressBar loadingProgress;

    /**
     * One listener instance is given both to the adapter and to the share dialog, so clicks from
     * list items and from the dialog reach the same AdListClickListener.
     */
    public View.OnClickListener itemClickListener = new AdListClickListener(this);

    private List<Member> members = new ArrayList<>();
    /**
     * The adapter is built with this list instance, and onAdListResult clears and refills it in
     * place rather than replacing it; loadAdThumb, claimGift and both WeChat share methods index
     * into it with currentPosition.
     */
    List<Advert> adverts = new ArrayList<>();
    private AdListAdapter adapter;

    private String loginMemberUuid;

    private MemberDao memberDao;
    private WbShareHandler weiboShareHandler;

    /**
     * Receives ThumbLoadTask results as a message with what 0, the bitmap in obj and the requested
     * position in arg1.
     */
    private Handler handler = new AdListHandler(this);
    private com.tencent.tauth.Tencent tencent;

    ShareDialog shareDialog;

    /**
     * Starts at the int default 0, so every use that indexes adverts with it needs the list to
     * hold at least currentPosition + 1 items.
     */
    int currentPosition;
    IWXAPI wxApi;
    Bitmap shareBitmap;
    String phoneNumber;

    /**
     * 加载广告图
     */
    void loadAdThumb(int position) {
        // The advert is picked by currentPosition; the position argument is only carried through
        // to the handler message as arg1.
        Advert advert = adverts.get(currentPosition);
        new ThumbLoadTask(advert.getPic(), position).execute();
    }

    public void shareToWeibo(Advert advert, int position) {
        // Without the Weibo client installed only a toast is shown and no image is loaded.
        if (WbSdk.isWbInstall(this)) {
            new WeiboShareTask(advert.getPic(), advert).execute();
        } else {
            Toast.makeText(this,"请先安装微博客户端",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));

        // The WeChat API must be registered with the app id before the WeChat share methods call
        // sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);

        // The SDK is installed with its auth info before the share handler is created and
        // registered, because WeiboShareTask later calls shareMessage on that handler.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // The null check reuses an existing handler instead of creating a second one.
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(this);
        }
        weiboShareHandler.registerApp();

        // shareToQQ checks this instance for null and then does nothing at all.
        tencent = com.tencent.tauth.Tencent.createInstance(Constants.QQ_APP_ID, this);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.general_back);

        bottomVv.setVisibility(View.GONE);

        adapter = new AdListAdapter(context, adverts, itemClickListener);
        adRecyclerview.setNestedScrollingEnabled(false);

        snapHelper = new AdListSnapHelper(this);
        // PagerSnapHelper's attach throws IllegalStateException if the RecyclerView already has a
        // fling listener, so any listener is cleared first; with the vertical LinearLayoutManager
        // below, each advert then snaps into place like a page.
        adRecyclerview.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(adRecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adRecyclerview.setLayoutManager(layoutManager);
        adRecyclerview.setAdapter(adapter);

        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        // Clearing the DAO's cached entities makes the queries below read current rows instead of
        // objects held in memory from earlier queries.
        memberDao.detachAll();
        loginMemberUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");

        // The same login uuid selects the child members by parentUuid and the logged-in member
        // itself by uuid.
        members = memberDao.queryBuilder().where(MemberDao.Properties.parentUuid.eq(loginMemberUuid)).list();
        List<Member> currentMember = memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).list();

        // loginMember stays null when no row matches, and is passed to reportAdPlay as it is.
        if (currentMember != null && currentMember.size() > 0) {
            loginMember = currentMember.get(0);
        }

        // With no child members no upload is requested here, so the spinner stays hidden and
        // onAdListResult is not reached from initData.
        if (members != null && members.size() > 0) {
            loadingProgress.setVisibility(View.VISIBLE);
            getP().uploadMembers(members);
        }
    }

    @Override
    public AdListPresenter newP() {
        return new AdListPresenter();
    }

    /**
     * Presenter callback: on success result must be an AdListResult whose data holds the adverts;
     * on failure only a generic network toast is shown.
     */
    public void onAdListResult(boolean isSuccess, Object result) {
        // Hiding the spinner first makes it disappear on every outcome, including a null result.
        loadingProgress.setVisibility(View.GONE);
        if (isSuccess) {
            if (result == null)
                return;

            // A failed cast or a failure while reading shopInfo is only printed, so the list and
            // empty layouts keep whatever visibility they had before.
            try {
                adverts.clear();
                AdListResult adListResult = (AdListResult) result;
                ShopInfo shopInfo = adListResult.data;

                adverts.addAll(shopInfo.getAd());

                adapter.setData(adverts);

                // A non-empty result shows the list and reports the advert at currentPosition
                // through claimGift; an empty one shows the empty layout instead.
                if (adverts != null && adverts.size() > 0) {
                    adRecyclerviewRl.setVisibility(View.VISIBLE);
                    adEmptyRl.setVisibility(View.GONE);
                    claimGift(adverts.get(currentPosition));
                } else {
                    adRecyclerviewRl.setVisibility(View.GONE);
                    adEmptyRl.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String errorInfo = (String) result;
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微博分享
     */
    public class WeiboShareTask extends AsyncTask<String, String, Bitmap> {
        private String adPicUrl;
        private Advert advert;

        public WeiboShareTask(String adPicUrl, Advert advert) {
            this.adPicUrl = adPicUrl;
            this.advert = advert;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap finalBitmap = null;
            try {
                finalBitmap = (Bitmap) Glide.with((Activity) context)
                        .load(adPicUrl)
                        .asBitmap()
                        .into(200, 200)
                        .get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            if (finalBitmap == null) {
                finalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            return finalBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            ImageObject imageObject = new ImageObject();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
            imageObject.setImageObject(bitmap);

            WebpageObject mediaObject = new WebpageObject();
            mediaObject.setThumbImage(bitmap);
            mediaObject.title = "【WE】" + advert.getTitle();
            mediaObject.actionUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + advert.getId();
            mediaObject.description = "自动分享 ......";
            // A new random identify is generated for every share, so two shares of the same advert
            // never carry the same value.
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.defaultText = "自动分享 ......";

            TextObject textObject = new TextObject();
            textObject.text = "自动分享 ......";
            textObject.title = "【WE】" + advert.getTitle();

            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
            weiboMessage.mediaObject = mediaObject;

            // onActivityResult passes request code 1 back to this handler, which reports the
            // outcome through the onWbShare callbacks below.
            weiboShareHandler.shareMessage(weiboMessage, false);
        }
    }

    /**
     * 加载分享缩略图，完成后交给 Handler 处理
     */
    public class ThumbLoadTask extends AsyncTask<String, String, Bitmap> {
        private String picUrl;
        private int position;

        public ThumbLoadTask(String adPicUrl, int currentPosition) {
            this.picUrl = adPicUrl;
            this.position = currentPosition;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap finalBitmap = null;
            try {
                com.bumptech.glide.BitmapTypeRequest builder = Glide.with((Activity) context)
                        .load(picUrl)
                        .asBitmap();
                builder.centerCrop();
                finalBitmap = (Bitmap) builder.into(75, 75).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            if (finalBitmap == null) {
                finalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            return finalBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // obtainMessage takes a pooled Message bound to this handler; arg1 carries the
            // position so the receiver can tell which request the bitmap belongs to.
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.what = 0;
            message.arg1 = position;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the return from BabyAccountActivity, request 1 goes to the Weibo
        // handler, and every other code is passed to the Tencent SDK with a new QQShareListener.
        if (requestCode == 1000) {
            // 从添加孩子返回后，重新获取下成员数据
            memberDao.detachAll();
            members = memberDao.queryBuilder().where(MemberDao.Properties.parentUuid.eq(loginMemberUuid)).list();

            if (members != null && members.size() > 0) {
                loadingProgress.setVisibility(View.VISIBLE);
                getP().uploadMembers(members);
            }
        } else if (requestCode == 1) {
            weiboShareHandler.doResultIntent(data, this);
        } else {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
        }
    }

    /**
     * ButterKnife binds this to the back arrow and the add-child button; any other view id falls
     * through the switch with no effect.
     */
    @OnClick({R.id.iv_left, R.id.ad_baby_btn_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ad_baby_btn_tv:
                // Request code 1000 makes onActivityResult reload and upload the members when that
                // screen closes.
                startActivityForResult(new Intent(context, BabyAccountActivity.class), 1000);
                break;
        }
    }

    PhoneDialog phoneDialog;
    QRCodeDialog qrCodeDialog;
    MoreDataDialog moreDataDialog;

    public void claimGift(Advert advert){
        // Only adverts whose gift type is not -1 and whose id is not "0" are reported; the id must
        // be a numeric string, otherwise parseInt throws NumberFormatException, which the catch in
        // onAdListResult absorbs when the call comes from there.
        if (advert.getGiftType() != -1){
            if (!"0".equals(advert.getId())) {
                getP().reportAdPlay(Integer.parseInt(advert.getId()), loginMember, context);
            }
        }
    }

    private PagerSnapHelper snapHelper;
    private Member loginMember;

    /**
     * 微博分享的回调处理
     */
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
    }

    final void showShareDialog() {
        // The dialog gets the same itemClickListener as the adapter, so its share buttons are
        // handled alongside the list clicks.
        shareDialog = new ShareDialog(context, itemClickListener, null);
        shareDialog.setHeaderText("分享到");
        shareDialog.show();
    }

    final void shareToWeChatTimeline(Bitmap bitmap) {
        // The static requestType on WXEntryActivity is set to 4 before the request is sent, so it
        // already holds that value while WeChat handles the share.
        WXEntryActivity.requestType = 4;
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【WE】 " + adverts.get(currentPosition).getTitle();
        msg.description = adverts.get(currentPosition).getDescription();
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + adverts.get(currentPosition).getId();
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, distinct per request
        // unless two are sent within the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
        wxApi.sendReq(req);
    }

    /**
     * Identical to shareToWeChatTimeline except for the scene, which sends to a chat instead of
     * the timeline.
     */
    void shareToWeChatSession(Bitmap bitmap) {
        WXEntryActivity.requestType = 4;
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【WE】 " + adverts.get(currentPosition).getTitle();
        msg.description = adverts.get(currentPosition).getDescription();
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + adverts.get(currentPosition).getId();
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 聊天
        wxApi.sendReq(req);
    }

    /**
     * params comes from the caller; a null tencent skips the share silently, and a missing QQ
     * client only produces a toast.
     */
    void shareToQQ(Bundle params) {
        if (tencent != null) {
            if (tencent.isQQInstalled(this)) {
                tencent.shareToQQ(this, params, new QQShareListener());
            } else {
                Toast.makeText(this,"请先安装QQ",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used both for direct shares and for results routed through onActivityResult; a cancel shows
     * nothing.
     */
    class QQShareListener implements com.tencent.tauth.IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(AdListActivity.this,"QQ分享成功",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(com.tencent.tauth.UiError error) {
            Toast.makeText(AdListActivity.this,"QQ分享异常",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel() {
        }
    }
}
