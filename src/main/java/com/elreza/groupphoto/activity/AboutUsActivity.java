/*
 * Shows the about screen: a title bar with a back icon, the version name, a QR code that encodes a
 * fixed URL with a logo image passed in, and a share text that opens a share dialog. initData runs
 * setup in a fixed order: status bar styling, title and version, registering the WeChat, QQ and
 * Weibo SDK clients, then building the QR bitmap, showing it and saving it to a file. The WeChat
 * share methods reuse qrBitmap as both the shared image and its thumbnail, so they rely on
 * initData having built it. Results from the QQ and Weibo share screens come back through
 * onActivityResult, which hands each one to the matching SDK.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.QrCodeUtils;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.widget.ShareWEDialog;
import com.elreza.groupphoto.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 关于我们
 */
public class AboutUsActivity extends XActivity implements View.OnClickListener,WbShareCallback {

    /**
     * Holds the latest ShareWEDialog; onClick replaces it with a new dialog on every tap of the
     * share text.
     */
    ShareWEDialog shareDialog;
    @BindView(R.id.iv_left)
    ImageView ivLeft;//后退
    @BindView(R.id.tv_middle)
    TextView tvMiddle;//标题
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.about_logo)
    ImageView aboutLogo;//logo
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;//版本信息
    @BindView(R.id.tip_iv)
    ImageView tipIv;
    @BindView(R.id.we_qrcode_Iv)
    ImageView weQrcodeIv;//二维码
    @BindView(R.id.about_tip_tv)
    TextView aboutTipTv;//扫一扫提示
    @BindView(R.id.about_share_tv)
    TextView aboutShareTv;//分享我们
    @BindView(R.id.about_top)
    RelativeLayout aboutTop;//顶部容器

    //qq
    Tencent tencentApi;
    //微信
    IWXAPI wxApi;
    //微博
    WbShareHandler wbShareHandler;

    // 二维码bitmap
    Bitmap qrBitmap;

    //保存地址
    String qrPath;

    /**
     * Request code 1 goes to the Weibo share handler, which reports back through this activity's
     * WbShareCallback methods; any other code goes to the QQ SDK with a new QqShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //微博分享结果
        if (requestCode == 1) {
            wbShareHandler.doResultIntent(data, this);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QqShareListener());

        }
    }

    /**
     * Turns QQ SDK callbacks into short toasts for success and error; a cancel shows nothing.
     */
    class QqShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(AboutUsActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(AboutUsActivity.this, "QQ分享异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //沉浸式
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"));
        //设置标题
        tvMiddle.setText("关于WE");
        //左边返回图标
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.btn_back_normal);
       //设置版本号
        tvAboutVersion.setText("WE " + ScreenUtils.getVersionName(context));
        //微信分享
        wxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        // createWXAPI only builds the client; registerApp with the same app id runs here, before
        // any sendReq in the share methods.
        wxApi.registerApp(Constants.WX_APP_ID);

        //QQ分享
        tencentApi = Tencent.createInstance(Constants.QQ_APP_ID, this);

        //微博分享
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.company.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Order matters here: the SDK is installed with the auth info first, then the share
        // handler is created and registered.
        WbSdk.install(this, authInfo);

        // The null check keeps an existing handler if initData runs again on the same instance, so
        // only the first call creates one.
        if (wbShareHandler == null) {
            wbShareHandler = new WbShareHandler(this);
        }
        //微博分享注册
        wbShareHandler.registerApp();
        // Encodes the fixed URL into a QR code of size 600, with the ic_qrcode_ios image passed as
        // its logo.
        qrBitmap = QrCodeUtils.createQrCodeWithLogo("https://a.app.qq.com/o/simple.jsp?pkgname=com.elreza.groupphoto",600,BitmapFactory.decodeResource(getResources(), R.mipmap.ic_qrcode_ios));
        // If generation returns null, the image view keeps what the layout shows and qrPath stays
        // null.
        if(qrBitmap != null){
            weQrcodeIv.setImageBitmap(qrBitmap);
            //二维码保存图片
            qrPath = saveQrcode(qrBitmap);
        }
    }

    /**
     * 将二维码保存为图片文件
     * @param bitmap 二维码图片
     * @return 文件路径，失败时返回空字符串
     */
    private String saveQrcode(Bitmap bitmap) {
        // Declared outside the try so the inner finally can close it.
        FileOutputStream out = null;
        try {
            File mExportPath = new File(Constants.EXTERNAL_ROOT);
            if (!mExportPath.exists()) {
                mExportPath.mkdirs();
            }
            String mExportFilePath = Constants.QRCODE_PATH;
            File mExportFilePathFile = new File(mExportFilePath);
            if (!mExportFilePathFile.exists()) {
                mExportFilePathFile.mkdirs();
            }
            // Plain concatenation, so QRCODE_PATH must end with a separator: a value of
            // "/data/qr/" gives "/data/qr/qrcode.jpg".
            String mPath = mExportFilePath + "qrcode.jpg";
            File file = new File(mPath);
            // Removing an earlier file means each call writes the image afresh.
            if(file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            // The inner finally closes the stream even if compress or flush throws; that exception
            // then reaches the outer catch and the method returns an empty string.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return mPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将图片格式shareBitmap转化为byte[]数组
     * @param shareBitmap 要转换的图片
     * @param needRecycle 未使用
     * @return PNG编码后的字节数组
     */
    private byte[] bitmapToBytes(Bitmap shareBitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect, and the whole bitmap is encoded: the
        // array grows with the bitmap's size.
        shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);//PNG：图片压缩，所占内存较大

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final void shareImageToSession() {

        // Stores 2 in the static WXEntryActivity.shareType, state shared with that class, before
        // the request is sent.
        WXEntryActivity.shareType = 2;
        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imageObject = new WXImageObject(qrBitmap);
        // The same qrBitmap serves as the image object and, encoded by bitmapToBytes, as the
        // thumbnail data.
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        //设置缩略图
        mediaMessage.thumbData = bitmapToBytes(qrBitmap, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds names the request, so two requests made in the same
        // millisecond would share a transaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // WXSceneSession sends to a chat; this scene is the only difference from
        // shareImageToTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    /**
     * Builds the same request as shareImageToSession but posts it with WXSceneTimeline.
     */
    final void shareImageToTimeline() {
        WXEntryActivity.shareType = 2;
        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imageObject = new WXImageObject(qrBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        //设置缩略图
        mediaMessage.thumbData = bitmapToBytes(qrBitmap, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    @OnClick({R.id.iv_left, R.id.about_share_tv})
    @Override
    public void onClick(View v) {
        // Both ids are wired to this method by the view binding, through a listener that ignores
        // rapid repeat clicks.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            //分享
            case R.id.about_share_tv:
                // A new dialog is built on each tap and gets shareClickListener to handle the
                // choice made in it.
                shareDialog = new ShareWEDialog(context, shareClickListener);
                shareDialog.show();
                break;
        }
    }

    /**
     * Created by the field initializer while the activity is constructed, before initData runs,
     * and passed to each ShareWEDialog.
     */
    public  View.OnClickListener shareClickListener = new AboutUsShareListener(this);


    @Override
    public void onWbShareSuccess() {

    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }
}
