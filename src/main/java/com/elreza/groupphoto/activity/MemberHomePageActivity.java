/*
 * Shows a member's pages in a ViewPager and shares group photos to Weibo or QQ. initData styles
 * the status bar, installs the Weibo SDK, registers its share handler and creates the Tencent
 * instance. It then reads the uuid list, index and entry uuid from the launching intent and builds
 * two fragments from them: MemberWeFragment on page 0 and MemberTargetFragment on page 1. Each
 * share method records a flag in shareFlag before starting. The Weibo and QQ result callbacks,
 * reached through onActivityResult or the SDK callbacks, send a local playmusic.start broadcast
 * whenever that flag is 0.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.fragment.MemberTargetFragment;
import com.elreza.groupphoto.fragment.MemberWeFragment;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.utils.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class MemberHomePageActivity extends XActivity implements WbShareCallback {
    public int pageIndex = 1;


    @BindView(R.id.tabhost_vp)
    ViewPager tabhostVp;
    Handler handler = new MemberHomePageHandler(this);
    public Fragment weFragment;
    public Fragment targetFragment;
    private int currentTab = 1;
    int lastPosition = 0;

    List<Fragment> fragments = new ArrayList<>();
    private int index;
    private ArrayList<String> uuidList;
    private String enterUuid;

    GroupPhoto currentPhoto;
    private WbShareHandler shareHandler;
    boolean pendingFlag;
    private Tencent tencent;

    /**
     * Written by shareToWeibo and shareToQq and read by every share callback. Only the value 0
     * triggers the playmusic.start broadcast, which is sent after a Weibo success or failure and
     * after a QQ success, error or cancel.
     */
    public int shareFlag;


    @Override
    public int getLayoutId() {
        return R.layout.activity_member_home_page;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setFullScreen(this, false);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this, true);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.vendor.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // The handler is created only once, but registerApp runs on every call.
        if (shareHandler == null)
            shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        tencent = Tencent.createInstance(Constants.QQ_APP_ID, MemberHomePageActivity.this);

        Intent intent = getIntent();
        // Without an intent the three fields keep their defaults (null list, index 0, null uuid),
        // and the fragments are built from those. With an intent, it must carry extras, and a
        // missing index key reads as 0.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            uuidList = bundle.getStringArrayList("uuids");
            index = bundle.getInt("index");
            enterUuid = bundle.getString("enteruuid");
        }

        weFragment = MemberWeFragment.newInstance(uuidList, index, enterUuid);
        targetFragment = MemberTargetFragment.newInstance(enterUuid);
        // Insertion order fixes the page positions: index 0 is weFragment and index 1 is
        // targetFragment, the values setCurrentTab expects.
        fragments.add(weFragment);
        fragments.add(targetFragment);
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.bindToPager(tabhostVp);
        tabhostVp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        tabhostVp.addOnPageChangeListener(new MemberHomePagePageChangeListener(this));
        tabhostVp.setCurrentItem(0);
    }

    /**
     * Takes a pager position: 0 for weFragment, 1 for targetFragment.
     */
    public void setCurrentTab(int i) {
        tabhostVp.setCurrentItem(i);
    }


    /**
     * Serves the shared fragments list by position. FragmentPagerAdapter keeps the fragments it
     * has added in the FragmentManager, so getItem is asked for a position only when that fragment
     * is not already there.
     */
    class FragmentListAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Type 0 restores a translucent status bar, and types 1 and 2 turn light mode off instead;
     * both of these turn full screen off. Any other value leaves the status bar unchanged.
     */
    public void applyPageMode(int pageType) {
        switch (pageType) {
            case 0:
                StatusBarUtils.setFullScreen(this, false);
                StatusBarUtils.setTranslucent(this);
                break;
            case 1:
            case 2:
                StatusBarUtils.setFullScreen(this, false);
                StatusBarUtils.setLightMode(this, false);
                break;
        }
    }

    /**
     * The flag is stored before the install check, so even when only the install prompt toast
     * shows, a later callback reads the new value.
     */
    public void shareToWeibo(GroupPhoto groupPhoto, int flag) {
        shareFlag = flag;
        if (WbSdk.isWbInstall(this)) {
            new WeiboShareTask(groupPhoto.getLocalPhotoUrl(), groupPhoto).execute();
        } else {
            Toast.makeText(this, "请先安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the photo off the main thread, then on the main thread builds and sends a Weibo
     * message that combines text, image and webpage objects.
     */
    public class WeiboShareTask extends AsyncTask<String, String, Bitmap> {

        private String photoUrl;
        private GroupPhoto photo;

        public WeiboShareTask(String photoUrl, GroupPhoto photo) {
            this.photoUrl = photoUrl;
            this.photo = photo;

        }


        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                // Glide's get() blocks until the 400 by 400 bitmap is ready, which is why this
                // runs in doInBackground. A failed or interrupted load only prints the stack trace
                // and leaves bitmap null.
                bitmap = (Bitmap) Glide.with(MemberHomePageActivity.this).load(photoUrl).asBitmap().into(400, 400).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Falls back to the launcher icon, so the share still carries an image when the local
            // photo cannot be loaded.
            Bitmap finalBitmap = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : bitmap;
            return finalBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            WebpageObject mediaObject = new WebpageObject();
            if (bitmap == null) bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            mediaObject.setThumbImage(bitmap);
            mediaObject.title = "we";
            // The link is the share page under ApiManager.techUrl with the photo's uuid as the
            // query parameter; for example, uuid abc gives we/share.jsp?uuid=abc after that base.
            mediaObject.actionUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + photo.getUuid();
            mediaObject.description = "合影照片，自动分享 ......";
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.defaultText = "合影照片，自动分享 ......";

            TextObject textObject = new TextObject();
            textObject.text = "合影照片，自动分享 ......";
            textObject.title = "we";

            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            com.sina.weibo.sdk.api.ImageObject imageObject = new com.sina.weibo.sdk.api.ImageObject();
            imageObject.setImageObject(bitmap);
            weiboMultiMessage.textObject = textObject;
            weiboMultiMessage.imageObject = imageObject;
            weiboMultiMessage.mediaObject = mediaObject;

            shareHandler.shareMessage(weiboMultiMessage, false);
        }
    }

    /**
     * QQ share callback: success and error each show a toast and cancel shows none, and all three
     * send the playmusic.start broadcast when shareFlag is 0.
     */
    class QqShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(MemberHomePageActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();
            if (shareFlag == 0) {
                Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
                LocalBroadcastManager.getInstance(MemberHomePageActivity.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(MemberHomePageActivity.this, "QQ分享异常", Toast.LENGTH_SHORT).show();
            if (shareFlag == 0) {
                Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
                LocalBroadcastManager.getInstance(MemberHomePageActivity.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onCancel() {
            if (shareFlag == 0) {
                Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
                LocalBroadcastManager.getInstance(MemberHomePageActivity.this).sendBroadcast(intent);
            }
        }
    }

    /**
     * Request code 1 is routed to the Weibo share handler, which reports back through
     * onWbShareSuccess, onWbShareFail or onWbShareCancel. Every other request code goes to Tencent
     * with a new QqShareListener, whose callbacks read the current shareFlag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            shareHandler.doResultIntent(intent, this);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, intent, new QqShareListener());
        }
    }

    public void shareToQq(Bundle params, int flag) {
        // flag is stored for the QQ callbacks; 0 makes them send the playmusic.start broadcast.
        shareFlag = flag;
        // With no Tencent instance nothing happens and no toast is shown; without QQ installed,
        // only the install prompt appears.
        if (tencent != null) {
            if (tencent.isQQInstalled(this)) {
                tencent.shareToQQ(this, params, new QqShareListener());
            } else {
                Toast.makeText(this, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only stores the photo; neither share method reads currentPhoto, since both take their photo
     * or params as arguments.
     */
    public void setCurrentPhoto(GroupPhoto groupPhoto) {
        this.currentPhoto = groupPhoto;
    }

    /**
     * Both volume keys move the music stream with the system volume UI and silently move the DTMF
     * stream the same way. The event still goes to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_LOWER, 0);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_RAISE, 0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
        if (shareFlag == 0) {
            Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Cancelling a Weibo share does nothing, so unlike a QQ cancel it never sends the
     * playmusic.start broadcast.
     */
    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
        if (shareFlag == 0) {
            Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
