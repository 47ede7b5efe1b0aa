/*
 * Hosts a two-page swipeable home screen, with the camera fragment at index 0 and the tab host at
 * index 1, and sends photo shares to Weibo and QQ. initData registers both share SDKs and builds
 * the pager, so it must run before any share call or key handling that touches shareHandler,
 * tencent or the pager. shareToQQ and shareToWeibo store shareType first. The QQ listener and the
 * Weibo callbacks read it later to decide whether to broadcast the music-start action. onKeyDown
 * takes over the volume keys and dispatches back presses according to backMode.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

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
import com.elreza.groupphoto.fragment.Camera2Fragment;
import com.elreza.groupphoto.fragment.CameraFragment;
import com.elreza.groupphoto.fragment.TabHostFragment;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.utils.ViewPagerScroller;
import com.elreza.groupphoto.widget.CustomPagerTransform;
import com.elreza.groupphoto.widget.HomepageViewpager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NewHomePageActivity extends XActivity implements WbShareCallback {
    @BindView(R.id.homepage_viewpager)
    HomepageViewpager fragmentVp;

    /**
     * Created once in initData and used both to send (ImageShareTask) and to receive results
     * (onActivityResult requestCode 1).
     */
    private WbShareHandler shareHandler;
    /**
     * Stays null until initData runs; shareToQQ does nothing, with no message, while it is null.
     */
    private Tencent tencent;

    /**
     * Set by the first back press; a second press while it is still true exits the process.
     */
    boolean exitPending;
    /**
     * Index 1 is the tab host, because initData adds the camera fragment first and the tab host
     * second.
     */
    int startPage = 1;
    int pageIndex = 0;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * 1 means double-press to exit, 0 jumps to page 1, 2 calls backToWe on the tab host; any other
     * value consumes the back key with no action.
     */
    public int backMode = 1;
    /**
     * 0 makes every share outcome except Weibo cancel broadcast the music-start action.
     */
    public int shareType;
    Handler exitHandler = new NewHomePageHandler(this);

    /**
     * Chooses the Camera2-based fragment on API 21 and above, and the legacy camera fragment below
     * that.
     */
    private Fragment createCameraFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Camera2Fragment.newInstance();
        } else {
            return CameraFragment.newInstance();
        }
    }

    public void setCurrentPage(int page) {
        fragmentVp.setCurrentItem(page);
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(final Bundle params, final int shareType) {
        // Stored before the SDK call so that QQShareListener, which reads the field later, sees
        // this share's type.
        this.shareType = shareType;
        if (tencent != null) {
            if (tencent.isQQInstalled(this)) {
                tencent.shareToQQ(this, params, new QQShareListener());
            } else {
                Toast.makeText(this, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 分享到微博
     */
    public void shareToWeibo(GroupPhoto photo, final int shareType) {
        // Must be set before the task starts, because the Weibo callbacks read it after the share
        // returns.
        this.shareType = shareType;
        if (WbSdk.isWbInstall(this)) {
            // The photo must be non-null; its local path is loaded off the main thread before the
            // message is built.
            new ImageShareTask(photo.getLocalPhotoUrl(), photo).execute();
        } else {
            Toast.makeText(this, "请先安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void setBackMode(int backMode) {
        this.backMode = backMode;
    }

    public void setRecording(boolean canTouch) {
        fragmentVp.setRecording(canTouch);
    }

    public void handleBackPress() {
        // The first press only warns and posts message 0 with a 2000 ms delay; exitPending stays
        // true until something clears it.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Finishes the activity and then kills the process, so nothing after killProcess can
            // be relied on to run.
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            System.gc();
        }
    }

    public void applyPlaybackMode(int mode) {
        // Mode 0 gives a translucent status bar, modes 1 and 2 turn light mode off, and any other
        // mode leaves the bar unchanged.
        switch (mode) {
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

    public void goToGuide() {
        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.controller_new_homepage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setFullScreen(this, false);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this, true);

        // Must happen before the WbShareHandler below is registered.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.company.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // The null guard keeps one handler if initData runs again on the same instance.
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(this);
        }
        shareHandler.registerApp();
        tencent = Tencent.createInstance(Constants.QQ_APP_ID, this);

        Fragment cameraFragment = createCameraFragment();
        TabHostFragment tabHostFragment = new TabHostFragment();
        // The order of the list fixes the page indices: onKeyDown casts fragments.get(1) to
        // TabHostFragment, and startPage 1 selects it.
        fragments.add(cameraFragment);
        fragments.add(tabHostFragment);

        // Installs the custom scroller on the pager before the adapter and the first page are set.
        new ViewPagerScroller(this).bindToPager(fragmentVp);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        fragmentVp.setPageTransformer(true, new CustomPagerTransform());
        fragmentVp.setAdapter(adapter);
        // Called after setAdapter, because selecting an item needs the adapter's pages to exist.
        fragmentVp.setCurrentItem(startPage);
        fragmentVp.addOnPageChangeListener(new NewHomePagePageChangeListener(this));
        ScreenUtils.initScreenSize(getApplicationContext());
    }

    /**
     * Loads the photo thumbnail and shares it to Weibo.
     */
    public class ImageShareTask extends AsyncTask<String, String, Bitmap> {
        private String imageUrl;
        private GroupPhoto photo;

        public ImageShareTask(String imageUrl, GroupPhoto photo) {
            this.imageUrl = imageUrl;
            this.photo = photo;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // get() blocks until Glide finishes, which is allowed here because doInBackground
                // runs off the main thread.
                bitmap = (Bitmap) com.bumptech.glide.Glide.with(NewHomePageActivity.this).load(imageUrl).asBitmap().into(400, 400).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // A failed load (interrupt or execution error) leaves bitmap null, so the bundled
            // share image stands in.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            WebpageObject wp = new WebpageObject();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
            }
            wp.setThumbImage(bitmap);
            wp.title = "we";
            // The link is ApiManager.techUrl followed by the share page and the photo uuid; for a
            // uuid "abc" it ends in "we/share.jsp?uuid=abc".
            wp.actionUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + photo.getUuid();
            wp.description = "照片，自动分享 ......";
            // A fresh random id is generated for each share.
            wp.identify = UUID.randomUUID().toString();
            wp.defaultText = "照片，自动分享 ......";

            TextObject textObject = new TextObject();
            textObject.text = "照片，自动分享 ......";
            textObject.title = "we";

            // A single message carries the text, the image and the webpage card together.
            WeiboMultiMessage multiMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            multiMessage.textObject = textObject;
            multiMessage.imageObject = imageObject;
            multiMessage.mediaObject = wp;

            shareHandler.shareMessage(multiMessage, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("we", "#############" + requestCode);
        if (requestCode == 1) {
            shareHandler.doResultIntent(data, this);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
        }
    }

    /**
     * On completion, error and cancel alike, it broadcasts the music-start action when shareType
     * is 0; only cancel shows no toast.
     */
    class QQShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(NewHomePageActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();
            if (shareType == 0) {
                Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
                LocalBroadcastManager.getInstance(NewHomePageActivity.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(NewHomePageActivity.this, "QQ分享异常", Toast.LENGTH_SHORT).show();
            if (shareType == 0) {
                Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
                LocalBroadcastManager.getInstance(NewHomePageActivity.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onCancel() {
            if (shareType == 0) {
                Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
                LocalBroadcastManager.getInstance(NewHomePageActivity.this).sendBroadcast(intent);
            }
        }
    }

    /**
     * Holds the activity's own list, so each position equals its list index. getItem returns the
     * existing instances instead of creating new ones.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
        if (shareType == 0) {
            Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "微博分享失败", Toast.LENGTH_LONG).show();
        if (shareType == 0) {
            Intent intent = new Intent("com.elreza.groupphoto.playmusic.start");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AudioManager am1 = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Raises the music stream with the system volume UI shown, and raises the DTMF
                // stream silently.
                am1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                am1.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_RAISE, 0);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager am2 = (AudioManager) getSystemService(AUDIO_SERVICE);
                am2.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                am2.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_LOWER, 0);
                return true;

            case KeyEvent.KEYCODE_BACK:
                // Each handled mode returns false, which reports the key as not handled after its
                // own action has run.
                if (backMode == 1) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        handleBackPress();
                        return false;
                    }
                } else if (backMode == 0) {
                    fragmentVp.setCurrentItem(1);
                    return false;
                } else if (backMode == 2) {
                    ((TabHostFragment) fragments.get(1)).backToWe();
                    return false;
                }
                return true;

            default:
                return true;
        }
    }
}
