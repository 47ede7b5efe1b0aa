/*
 * Shows the group photos passed in the launching intent as a swipeable full-screen pager, and lets
 * the user delete the shown photo or share it to WX. The photos and fragments lists are kept
 * parallel, index for index. currentIndex, which PageChangeListener updates, picks the entry that
 * delete and share act on. Sharing runs in three steps: a click starts BitmapLoadTask, the task
 * posts its thumbnail to uiHandler, and ImageViewHandler calls shareToSession or shareToTimeline.
 * onCreate runs bindViews before setupViewPager because the latter attaches listeners to views the
 * former looks up.
 */
package com.elreza.groupphoto.gphoto.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.gphoto.fragment.ImageViewFragment;
import com.elreza.groupphoto.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageViewActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Photos received under the "images" extra; entry i is shown by fragments entry i.
     */
    private ArrayList<GroupPhoto> photos;
    private ShareDialog shareDialog;
    private ImageView backButton;
    private TextView actionText;
    private ViewPager viewPager;
    /**
     * One ImageViewFragment per photo, in the same order. The pager adapter reads this list
     * directly, so a removal here must be matched in photos at the same index.
     */
    List<Fragment> fragments;
    private IWXAPI wxApi;
    /**
     * Last thumbnail delivered by ImageViewHandler, still held after the share request is sent.
     */
    Bitmap currentBitmap;
    /**
     * Built during construction on the main thread, so its messages are handled there.
     */
    private Handler uiHandler = new ImageViewHandler(this);
    private RelativeLayout rootLayout;
    /**
     * Index of the page on screen; it starts at the "clickedIndex" extra and follows page
     * selection.
     */
    int currentIndex;
    private ImageView deleteButton;

    /**
     * Loads the thumbnail from the photo's local path, not the network URL the pager shows. scene
     * travels with the task so the handler knows which share method to call.
     */
    private void loadBitmapForShare(int scene) {
        GroupPhoto photo = photos.get(currentIndex);
        new BitmapLoadTask(photo.getLocalPhotoUrl(), scene).execute();
    }

    /**
     * Attaches the thumbnail to a webpage message and sends it to a single chat, using the current
     * time in milliseconds as the transaction id. shareToTimeline differs only in req.scene.
     */
    void shareToSession(Bitmap bitmap) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = "we";
        mediaMessage.description = "我在we分享了一张合影";
        webpageObject.webpageUrl = "www.photoshare.example";
        mediaMessage.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Same message as shareToSession, aimed at the timeline scene instead.
     */
    final void shareToTimeline(Bitmap bitmap) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.description = "我在we分享了一张合影";
        mediaMessage.title = "we";
        webpageObject.webpageUrl = "www.photoshare.example";
        mediaMessage.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene =  SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Looks up the header and pager views, shows the back button and paints the root black.
     */
    protected void bindViews() {
        viewPager = findViewById(R.id.view_pager);
        deleteButton = findViewById(R.id.delete_button);
        backButton = findViewById(R.id.back_button);
        backButton.setImageResource(R.drawable.a04_normal);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        actionText = findViewById(R.id.action_button);
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(Color.BLACK);
    }

    /**
     * setOffscreenPageLimit(photos.size()) keeps every page alive. With 5 photos, all 5 fragments
     * stay attached rather than being torn down when swiped away.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        ImageViewFragment fragment;
        for (int i = 0; i < photos.size(); i++) {
            fragment = new ImageViewFragment();
            fragment.setImagePath(photos.get(i).getNetPhotoUrl());
            fragments.add(fragment);
        }
        viewPager.setOffscreenPageLimit(photos.size());
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Opens on the photo the caller clicked rather than on page 0.
        viewPager.setCurrentItem(currentIndex);
        deleteButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button:
                onActionTextClick();
                break;
            case R.id.delete_button:
                // Delete sets the photo's status to 0 and updates its stored row instead of
                // removing it. It then drops the entry from both lists at the same index and lets
                // the adapter rebuild the pages. On the last page the index must move back: with 3
                // photos, deleting index 2 leaves 2 and currentIndex becomes 1. Elsewhere the
                // index stays, so deleting index 0 of 3 shows what was index 1.
                if (currentIndex == (photos.size() - 1)) {
                    GroupPhoto photo = photos.get(currentIndex);
                    photo.setStatus(0);
                    BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().update(photo);
                    photos.remove(photo);
                    fragments.remove(currentIndex);
                    viewPager.getAdapter().notifyDataSetChanged();
                    // No photo is left to show, so the screen closes; break leaves the switch
                    // before the index is touched.
                    if (photos.isEmpty()) {
                        finish();
                        break;
                    }

                    // notifyDataSetChanged has already moved the pager back to the new last page.
                    currentIndex = photos.size() - 1;
                    viewPager.setCurrentItem(currentIndex);
                } else {
                    GroupPhoto photo = photos.get(currentIndex);
                    photo.setStatus(0);
                    BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().update(photo);
                    photos.remove(photo);
                    fragments.remove(currentIndex);
                    viewPager.getAdapter().notifyDataSetChanged();

                    // currentIndex now names the photo that followed the deleted one.
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.session_button:
                // The dialog is closed first, so the toast or the share appears without it on
                // screen.
                if (shareDialog.isShowing()) shareDialog.dismiss();
                if (wxApi.isWXAppInstalled()) {
                    // The bitmap loads asynchronously; the share itself happens later in
                    // ImageViewHandler.
                    loadBitmapForShare(SendMessageToWX.Req.WXSceneSession);
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.timeline_button:
                if (shareDialog.isShowing()) shareDialog.dismiss();
                if (wxApi.isWXAppInstalled()) {
                    loadBitmapForShare(SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_button:
                if (shareDialog.isShowing()) shareDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional here; without "clickedIndex" the pager opens at index 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("images")) {
                photos = bundle.getParcelableArrayList("images");
            }
            if (bundle.containsKey("clickedIndex")) {
                currentIndex = bundle.getInt("clickedIndex");
            }
        }

        setContentView(R.layout.image_view_layout);
        // The API object is created and registered before any share click can reach sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);
        bindViews();
        setupViewPager();
    }

    private void onActionTextClick() {
    }

    /**
     * Serves pages straight from the fragments list. Its item ids and getItemPosition let a
     * deletion shift later pages instead of reusing stale fragments.
     */
    class PhotoPagerAdapter extends FragmentPagerAdapter {
        protected FragmentManager fragmentManager;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by item id. Using the fragment's identity hash
            // ties the tag to the instance, so after a deletion a fragment at a shifted position
            // is not mistaken for the one that was there before.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // A removed fragment is no longer in the list and gets POSITION_NONE, so the pager
            // drops it; every other fragment reports its new index.
            int index = fragments.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    /**
     * Loads the bitmap off the main thread and hands it to uiHandler, with the scene in arg1.
     */
    public class BitmapLoadTask extends AsyncTask<String, String, Bitmap> {
        private String url;
        private int scene;

        public BitmapLoadTask(String url, int scene) {
            this.url = url;
            this.scene = scene;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // Glide's FutureTarget blocks in get until an 80 by 80 center-cropped bitmap is
                // decoded, which is why this runs in doInBackground.
                BitmapTypeRequest<String> request = Glide.with(ImageViewActivity.this)
                        .load(url)
                        .asBitmap();
                request.centerCrop();
                FutureTarget<Bitmap> futureTarget = request.into(80, 80);
                bitmap = futureTarget.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // An interrupted or failed load leaves bitmap null. The back-button drawable is used
            // instead, so the share still goes ahead.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a04_normal);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // what 0 is the only code ImageViewHandler acts on.
            Message message = uiHandler.obtainMessage();
            message.obj = bitmap;
            message.what = 0;
            message.arg1 = scene;
            uiHandler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Each fragment's onDestroy is called directly, before the activity's own teardown.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onDestroy();
            }
        }
        super.onDestroy();
    }

}
