/*
 * Shows a vertical, page-snapping list of shop adverts passed in through the launching Intent,
 * scrolls to the chosen one and hands it to the presenter's playAd. initData registers the WeChat,
 * Weibo and QQ share APIs, builds the RecyclerView and loads the logged-in Member before reading
 * the extras. adPosition marks the current ad for loading, thumbnails and WeChat sharing. Images
 * are fetched off the main thread by AsyncTasks, and onActivityResult routes results from the
 * baby-account screen, Weibo and QQ.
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.AdListAdapter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.presenter3.ShopAdListPresenter;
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

public class ShopAdListActivity extends XActivity<ShopAdListPresenter>
    implements View.OnClickListener, WbShareCallback {

  @BindView(R.id.iv_left)
  ImageView ivLeft;

  @BindView(R.id.tv_middle)
  TextView tvMiddle;

  @BindView(R.id.iv_right)
  ImageView ivRight;

  @BindView(R.id.tv_right)
  TextView tvRight;

  @BindView(R.id.bottomVv)
  View bottomVv;

  @BindView(R.id.ad_recyclerview)
  RecyclerView adRecyclerview; // 广告列表

  @BindView(R.id.ad_recyclerview_rl)
  RelativeLayout adRecyclerviewRl;

  @BindView(R.id.empty_tip1)
  TextView emptyTip1;

  @BindView(R.id.ad_baby_btn_tv)
  TextView adBabyBtnTv;

  @BindView(R.id.ad_empty_rl)
  RelativeLayout adEmptyRl;

  @BindView(R.id.loading_progress)
  ProgressBar loadingProgress;

  private AdListAdapter adapter;

  ShareDialog shareDialog; // 分享弹框

  private MemberDao memberDao;
  private String loginUuid;
  private Member loginMember;

  MoreDataDialog moreDataDialog;
  private List<Member> memberList = new ArrayList<>();

  /**
   * Index into adList of the ad being acted on. It starts at the Intent's index and is read by
   * onAdListResult, loadAdThumb and both WeChat share methods, so it must stay below
   * adList.size().
   */
  int adPosition;
  /**
   * The adapter receives this same list in its constructor and in each setData call.
   */
  List<Advert> adList = new ArrayList<>();
  String phoneNumber;

  private PagerSnapHelper snapHelper;

  /**
   * Receives the thumbnail messages posted by ImageLoadTask, with what 0, arg1 the position and
   * obj the Bitmap.
   */
  private Handler handler = new ShopAdListHandler(this);

  /**
   * Passed to both the adapter and the share dialog, so item clicks and share-option clicks reach
   * one listener.
   */
  public View.OnClickListener clickListener = new ShopAdClickListener(this);

  /**
   * Start position from the Intent extras; it is used once to scroll the list and to seed
   * adPosition.
   */
  private int index;

  @Override
  public int getLayoutId() {
    return R.layout.activity_shop_no_ad;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    StatusBarUtils.setFitsSystemWindows(this, true);
    StatusBarUtils.setTranslucentStatus(this, true);
    StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));

    // The share handles are created here first because the share methods and onActivityResult use
    // them.
    wxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
    wxApi.registerApp(Constants.WX_APP_ID);

    // 注册分享到微博
    AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sample.example",
        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

    WbSdk.install(this, authInfo);

    // The Weibo handler is created only once even if initData runs again, but registerApp is
    // called each time.
    if (weiboShareHandler == null) {
      weiboShareHandler = new WbShareHandler(this);
    }
    weiboShareHandler.registerApp();

    // 注册QQ分享
    qqApi = Tencent.createInstance(Constants.QQ_APP_ID, this);

    // 初始化标题栏
    ivLeft.setVisibility(View.VISIBLE);
    ivLeft.setImageResource(R.drawable.top_back);

    bottomVv.setVisibility(View.GONE);

    // 初始化Adapter
    adapter = new AdListAdapter(context, adList, clickListener);

    // 广告列表
    adRecyclerview.setNestedScrollingEnabled(false);
    snapHelper = new ShopAdSnapHelper(this);

    // SnapHelper.attachToRecyclerView throws IllegalStateException when an OnFlingListener is
    // already set, so any existing one is cleared first.
    adRecyclerview.setOnFlingListener(null);

    snapHelper.attachToRecyclerView(adRecyclerview);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    adRecyclerview.setLayoutManager(layoutManager);

    adRecyclerview.setAdapter(adapter);

    // 初始化数据库
    memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
    // detachAll empties greenDAO's identity cache, so the query below reads current rows rather
    // than cached entities; onActivityResult does the same before re-reading members.
    memberDao.detachAll();

    loginUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");

    List<Member> list = memberDao.queryBuilder()
        .where(MemberDao.Properties.uuid.eq(loginUuid))
        .list();

    // When no member matches the stored uuid, loginMember stays null and is passed to playAd as
    // null.
    if (list != null && list.size() > 0) {
      loginMember = list.get(0);
    }

    // 获取数据
    Intent intent = getIntent();

    if (intent != null) {

      Bundle bundle = intent.getExtras();

      // The extras carry the start index under "index" and the ads as a parcelable list under
      // "adlist". With an empty or absent list, adList stays empty.
      index = bundle.getInt("index");

      adPosition = index;

      List<Advert> adTempList = new ArrayList<>();

      adTempList = bundle.getParcelableArrayList("adlist");

      if (adTempList != null && adTempList.size() > 0) {
        adList.addAll(adTempList);
      }
    }

    adRecyclerviewRl.setVisibility(View.VISIBLE);
    adEmptyRl.setVisibility(View.GONE);
    adapter.setData(adList);

    // scrollToPosition jumps without animation, so the snapped page shows the chosen ad as soon as
    // the screen opens.
    adRecyclerview.scrollToPosition(index);

    onAdClicked(adList.get(adPosition));
  }

  @Override
  public ShopAdListPresenter newP() {
    return new ShopAdListPresenter();
  }

  /**
   * Handles an ad list response. On success it replaces adList with the ads from result.data and
   * re-reports the ad at adPosition, or switches to the empty view when none came back. On failure
   * it only shows a network toast. The progress bar is hidden in every case.
   */
  public void onAdListResult(boolean isSuccess, Object response) {

    loadingProgress.setVisibility(View.GONE);

    if (isSuccess) {

      if (response == null) return;

      try {

        // The list is cleared before the cast, so a response of another type leaves adList empty,
        // and the exception is only logged.
        adList.clear();

        AdListResult result = (AdListResult) response;

        ShopInfo shopInfo = result.data;

        adList.addAll(shopInfo.getAd());

        adapter.setData(adList);

        if (adList != null && adList.size() > 0) {
          adRecyclerviewRl.setVisibility(View.VISIBLE);
          adEmptyRl.setVisibility(View.GONE);

          onAdClicked(adList.get(adPosition));

        } else {
          adRecyclerviewRl.setVisibility(View.GONE);
          adEmptyRl.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {
      try {
        String errorMsg = (String) response;

        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // 1000 is the request code used when onClick opens BabyAccountActivity. On return, the
    // children of the logged-in member (parentUuid equal to loginUuid) are re-read and, if any
    // exist, uploaded with the progress bar shown.
    if (requestCode == 1000) {

      memberDao.detachAll();
      memberList = memberDao.queryBuilder()
          .where(MemberDao.Properties.parentUuid.eq(loginUuid))
          .list();

      if (memberList != null && memberList.size() > 0) {
        loadingProgress.setVisibility(View.VISIBLE);
        getP().uploadBabyInfo(memberList);
      }
    } else if (requestCode == 1) {
      // 微博分享的客户端返回值
      weiboShareHandler.doResultIntent(data, this);
    }else {
      // Every other request code goes to the QQ SDK, which delivers its share result to a fresh
      // QqShareListener.
      Tencent.onActivityResultData(requestCode, resultCode, data, new QqShareListener());
    }
  }

  @Override
  @OnClick({R.id.iv_left, R.id.ad_baby_btn_tv})
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.iv_left: {
        finish();
      }
      break;

      case R.id.ad_baby_btn_tv: {
        startActivityForResult(new Intent(context, BabyAccountActivity.class), 1000);
      }
      break;

      default:
        break;
    }
  }

  Bitmap shareBitmap;

  /**
   * Loads the ad image off the main thread and then sends the Weibo share; when the Weibo client
   * is not installed, only a toast is shown.
   */
  public void shareAdToWeibo(final Advert advert, int position) {

    if (WbSdk.isWbInstall(this)) {

      WeiboShareTask task = new WeiboShareTask(advert.getPic(), advert);
      task.execute();

    } else {
      Toast.makeText(this, "请先安装微博客户端", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Skips ads with gift type -1 or id "0". Any other ad id must parse as an int, because playAd
   * receives it as a number together with the logged-in member.
   */
  public void onAdClicked(Advert advert) {
    if (advert.getGiftType() == -1
        || "0".equals(advert.getId())) {
      return;
    }

    getP().playAd(Integer.parseInt(advert.getId()), loginMember, context);
  }

  /**
   * Fetches the share image in doInBackground, then builds and sends the Weibo message in
   * onPostExecute, which runs on the main thread.
   */
  public class WeiboShareTask extends AsyncTask<String, String, Bitmap> {

    private String imageUrl;
    private Advert advert;

    public WeiboShareTask(String url, Advert advert) {
      imageUrl = url;
      this.advert = advert;
    }

    @Override
    protected Bitmap doInBackground(String... params) {

      Bitmap bitmap = null;

      try {
        // get() blocks until Glide has decoded a 200x200 bitmap, which is why this runs in
        // doInBackground. On interruption or load failure, the packaged share_thumb image is used
        // instead.
        bitmap = (Bitmap) Glide.with((Activity) context).load(imageUrl).asBitmap().into(200, 200).get();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }

      if (bitmap == null) {
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb);
      }

      return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {

      WebpageObject mediaObject = new WebpageObject();

      if (bitmap == null) {
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb);
      }

      mediaObject.setThumbImage(bitmap);
      // The same bitmap serves as both the webpage thumbnail and the attached image, and the link
      // points to share.jsp with the ad id as the uuid parameter.
      mediaObject.title = "【WE】" + advert.getTitle();
      mediaObject.actionUrl =
          ApiManager.techUrl + "we/share.jsp?uuid=" + advert.getId();
      mediaObject.description = "自动分享 ......";
      mediaObject.identify = UUID.randomUUID().toString();
      mediaObject.defaultText = "自动分享 ......";

      TextObject textObject = new TextObject();
      textObject.text = "自动分享 ......";
      textObject.title = "【WE】" + advert.getTitle();

      WeiboMultiMessage multiMessage = new WeiboMultiMessage();

      ImageObject imageObject = new ImageObject();
      imageObject.setImageObject(bitmap);

      // 设置 Text、Image、Media 数据
      multiMessage.textObject = textObject;
      multiMessage.imageObject = imageObject;
      multiMessage.mediaObject = mediaObject;

      weiboShareHandler.shareMessage(multiMessage, false);
    }
  }

  /**
   * Loads the picture of the ad at adPosition, not at the index argument; index is only forwarded
   * to the handler as arg1.
   */
  void loadAdThumb(int index) {

    Advert advert = adList.get(adPosition);

    ImageLoadTask task = new ImageLoadTask(advert.getPic(), index);
    task.execute();
  }

  public class ImageLoadTask extends AsyncTask<String, String, Bitmap> {

    private String imageUrl;
    private int position;

    public ImageLoadTask(String url, int position) {
      imageUrl = url;
      this.position = position;
    }

    @Override
    protected Bitmap doInBackground(String... params) {

      Bitmap bitmap = null;

      try {

        // Unlike the Weibo task, this one center-crops to 75x75; it falls back to share_thumb in
        // the same way.
        com.bumptech.glide.BitmapTypeRequest request = Glide.with((Activity) context).load(imageUrl).asBitmap();
        request.centerCrop();
        bitmap = (Bitmap) request.into(75, 75).get();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }

      if (bitmap == null) {
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb);
      }

      return bitmap;
    }

    @Override protected void onPostExecute(Bitmap result) {

      // The bitmap is handed back through the handler instead of being used here, and
      // obtainMessage reuses a pooled Message.
      Message msg = handler.obtainMessage();
      msg.obj = result;
      msg.what = 0;
      msg.arg1 = position;

      handler.sendMessage(msg);
    }
  }

  /**
   * Builds a WeChat webpage share for the ad at adPosition with the given thumbnail and posts it
   * to the Moments timeline; shareToWeChatSession differs only in its scene.
   */
  final void shareToWeChatTimeline(final Bitmap bitmap) {

    // Static field on WXEntryActivity that is set before each WeChat send; both WeChat share
    // methods store the same value.
    WXEntryActivity.shareType = 4;

    WXWebpageObject webpageObj = new WXWebpageObject();
    WXMediaMessage msg = new WXMediaMessage(webpageObj);

    msg.title = "【WE】 " + adList.get(adPosition).getTitle();
    msg.description = adList.get(adPosition).getDescription();

    webpageObj.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + adList.get(adPosition).getId();

    msg.setThumbImage(bitmap);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds gives each request its own transaction string.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneTimeline;

    wxApi.sendReq(req);
  }

  // 弹出分享方式选择框
  final void showShareDialog() {

    shareDialog = new ShareDialog(context, clickListener, null);
    shareDialog.setHeaderText("分享到");
    shareDialog.show();
  }

  /**
   * Same message as shareToWeChatTimeline, but sent to a chat through WXSceneSession.
   */
  void shareToWeChatSession(Bitmap bitmap) {

    WXEntryActivity.shareType = 4;

    WXWebpageObject webpageObj = new WXWebpageObject();
    WXMediaMessage msg = new WXMediaMessage(webpageObj);

    msg.title = "【WE】 " + adList.get(adPosition).getTitle();
    msg.description = adList.get(adPosition).getDescription();

    webpageObj.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + adList.get(adPosition).getId();

    msg.setThumbImage(bitmap);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    wxApi.sendReq(req);
  }

  /**
   * The bundle must already hold the QQ share parameters. Nothing happens when qqApi is null, and
   * a toast is shown when QQ is not installed.
   */
  void shareToQq(Bundle bundle) {

    if (qqApi != null) {

      if (qqApi.isQQInstalled(this)) { // 判断是否安装QQ
        qqApi.shareToQQ(this, bundle, new QqShareListener());
      } else {
        Toast.makeText(this, "请先安装QQ", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onWbShareSuccess() {
    Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
  }

  @Override
  public void onWbShareFail() {
    Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
  }

  /**
   * Cancelling a Weibo share shows nothing.
   */
  @Override
  public void onWbShareCancel() {
  }

  private WbShareHandler weiboShareHandler;
  private Tencent qqApi;

  IWXAPI wxApi;

  QRCodeDialog qrCodeDialog;

  PhoneDialog phoneDialog;

  // QQ分享监听器
  class QqShareListener implements IUiListener {

    /**
     * Serves both direct QQ shares and results routed through onActivityResult. Success and error
     * each show a toast, and cancel does nothing.
     */
    @Override public void onComplete(Object o) {
      Toast.makeText(ShopAdListActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override public void onError(UiError uiError) {
      Toast.makeText(ShopAdListActivity.this, "QQ分享异常", Toast.LENGTH_SHORT).show();
    }

    @Override public void onCancel() {
    }
  }
}
