/*
 * Lets the user attach a date and a place to a batch of group photos and their face features
 * passed in through the intent, then starts uploading them. The date is chosen in ChooseDateDialog
 * on dateValueTv. The place comes back from AMapActivity through onActivityResult into
 * locationValueTv. The text of these two views is the shared state that uploadFeatureImages and
 * uploadGroupPhoto read when they run. Tapping the right-hand text first saves every photo and
 * feature with status 1, then sends the first photo's feature images through ApiManager. Each
 * response is handed to a subscriber object built with this activity.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.XApi;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.FaceEnginePresenter;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.gphoto.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.widget.ChooseDateDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SelectTimeLocationActivity extends XActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.date_tip_tv)
    TextView dateTipTv;
    @BindView(R.id.date_value_tv)
    TextView dateValueTv;
    @BindView(R.id.date_rl)
    RelativeLayout dateRl;
    @BindView(R.id.location_tip_tv)
    TextView locationTipTv;
    @BindView(R.id.location_value_tv)
    TextView locationValueTv;
    @BindView(R.id.loaction_rl)
    RelativeLayout loactionRl;
    @BindView(R.id.select_groupphot_iv)
    ImageView selectGroupphotIv;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;

    /**
     * Replaced in initData by the "groupPhotoFeatures" extra; it may hold features of several
     * photos, which uploadFeatureImages filters by photo uuid.
     */
    private ArrayList<GroupPhotoFeature> groupPhotoFeatures=new ArrayList<GroupPhotoFeature>();

    /**
     * Replaced in initData by the "groupPhotos" extra. Only element 0 is previewed and uploaded,
     * but every element gets its status saved.
     */
    private ArrayList<GroupPhoto> groupPhotos=new ArrayList<GroupPhoto>();

    /**
     * Taken from the boolean "delete" extra; Bundle.getBoolean yields false when that key is
     * absent.
     */
    private boolean deleteFlag;

    /**
     * Sent with the AMapActivity request and checked in onActivityResult, so results from other
     * requests are ignored.
     */
    public int  poiRequestCode = 3000;
    /**
     * Last place returned by the map picker; overwritten on each successful result.
     */
    public PoiItem  poiItem;

    @Override
    public void initData(Bundle savedInstanceState) {
        // White status bar with dark icons, to match the white title bar set up below.
        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setStatusBarDarkText(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"));

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            groupPhotos =bundle.getParcelableArrayList("groupPhotos");
            groupPhotoFeatures =bundle.getParcelableArrayList("groupPhotoFeatures");
            deleteFlag=bundle.getBoolean("delete");
        }

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_back);
        tvMiddle.setVisibility(View.VISIBLE);
        tvMiddle.setTextColor(getResources().getColor(R.color.colorBlackText));
        tvMiddle.setText("上传照片");
        tvRight.setVisibility(View.VISIBLE);

        // The date starts filled, so photoTime is never taken from an untouched empty field.
        dateValueTv.setText(DateUtils.getCurrentDate());

        // Preview shows only the first photo, loaded by Glide from its local path.
        com.bumptech.glide.Glide.with((Activity) context).load(groupPhotos.get(0).getLocalPhotoUrl()).into(selectGroupphotIv);
    }
    @Override
    public int getLayoutId() {
        return R.layout.select_time_location_layout;
    }

    @Override
    public FaceEnginePresenter newP() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a different request code leaves the previous location text
        // unchanged.
        if (requestCode == poiRequestCode && resultCode == RESULT_OK) {
            poiItem = data.getExtras().getParcelable("poiItem");
            if (poiItem != null) {
                // A place whose id is "0" clears the location, so an empty photoPlace is sent
                // later.
                if ("0".equals(poiItem.getPoiId())) {
                    locationValueTv.setText("");
                } else {
                    locationValueTv.setText(poiItem.getTitle());
                }
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.date_value_tv, R.id.tv_right, R.id.location_value_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:

                // All photos and features in the batch are marked status 1 and saved through their
                // DAOs before any network call starts. This includes the ones that
                // uploadFeatureImages does not send.
                for(GroupPhoto groupPhoto:groupPhotos){
                    groupPhoto.setStatus(1);
                    BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().save(groupPhoto);
                }

                for(GroupPhotoFeature groupPhotoFeature:groupPhotoFeatures){
                    groupPhotoFeature.setStatus(1);
                    BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().save(groupPhotoFeature);
                }

                // The progress bar is shown before the uploads begin and is not hidden anywhere in
                // this method.
                loginProgress.setVisibility(View.VISIBLE);
                uploadFeatureImages();
                break;
            case R.id.location_value_tv: {
                Intent intent = new Intent(context, AMapActivity.class);

                startActivityForResult(intent, poiRequestCode);
                break;
            }
            case R.id.date_value_tv: {
                // The dialog receives both the current date text and the TextView itself.
                new ChooseDateDialog(context, dateValueTv.getText().toString(), dateValueTv).show();
                break;
            }
        }
    }

    /**
     * Returns "" for a null or empty map, otherwise the Gson JSON of the map. uploadGroupPhoto
     * always puts six keys, so it never gets "".
     */
    private String toJsonString(Map<String, Object> data) {
        if (data != null && !data.isEmpty()) {
            return new Gson().toJson(data);
        }
        return "";
    }

    /**
     * 上传图片
     */
    public void uploadPhotoImage(final List<GroupPhotoFeature> groupPhotoFeatures,final GroupPhoto groupPhoto) {
        //上传图片
        MultipartBody.Part file = buildImagePart(groupPhoto.getLocalPhotoUrl());
        // The response is handled by PhotoUploadSubscriber, which receives both the photo and
        // its features.
        ApiManager.getGroupPhotoApi().uploadPhoto(file).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new PhotoUploadSubscriber(this,groupPhoto,groupPhotoFeatures));
    }

    /**
     * Builds a JSON body from the logged-in member, the photo's network URL and uuid, one entity
     * per feature, and the date and place text, then posts it with createGroupPhoto. The response
     * goes to a PhotoGroupUploadSubscriber together with the photo and its features.
     */
    public void uploadGroupPhoto(List<GroupPhotoFeature> groupPhotoFeatures,GroupPhoto groupPhoto) {

        // Same SharedPref key that SettingsActivity uses for the logged-in member.
        String loginMemberUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");
        List<Member> memberList = BaseApplication.getInstance()
                .getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).list();

        Member member=null;
        if(!memberList.isEmpty()){
            member=memberList.get(0);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("memberUuid", member.getUuid());
        params.put("photoUrl", groupPhoto.getNetPhotoUrl());
        params.put("groupPhotoUuid", groupPhoto.getUuid());

        // Each entity copies only code, network picture URL and uuid, so the features' network
        // URLs must already be set when this runs.
        List<GroupPhotoFeatureEntity> entityList =new ArrayList<GroupPhotoFeatureEntity>();
        for(GroupPhotoFeature groupPhotoFeature:groupPhotoFeatures){
            GroupPhotoFeatureEntity e=new GroupPhotoFeatureEntity();
            e.setFeatureCode(groupPhotoFeature.getFeatureCode());
            e.setShowPic(groupPhotoFeature.getNetShowPic());
            e.setUuid(groupPhotoFeature.getUuid());
            entityList.add(e);
        }

        params.put("featureList",entityList);
        // Time and place come from the views at call time, not from the values stored on the
        // photo.
        params.put("photoTime",dateValueTv.getText().toString());
        params.put("photoPlace",locationValueTv.getText().toString());
        String postBody = toJsonString(params);

        // The whole JSON map is sent as one application/json body; the first createGroupPhoto
        // argument is passed as null.
        RequestBody photoTag = RequestBody.create(MediaType.parse("application/json"), postBody);

        ApiManager.getGroupPhotoApi().createGroupPhoto(null, photoTag)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new PhotoGroupUploadSubscriber(this,groupPhoto,groupPhotoFeatures));
    }

    public void uploadFeatureImages(){

        // Only the first photo of the batch is processed here.
        GroupPhoto groupPhoto=groupPhotos.get(0);
        if(groupPhoto!=null) {
            // The photo object gets the current date and place text before its features are sent.
            groupPhoto.setPhotoTime(dateValueTv.getText().toString());
            groupPhoto.setPhotoPlace(locationValueTv.getText().toString());
            if (groupPhotoFeatures != null && groupPhotoFeatures.size() > 0) {
                List<GroupPhotoFeature> hasUploadGroupPhotoFeatures=new ArrayList<GroupPhotoFeature>();

                // Keeps only the features whose groupPhotoUuid equals this photo's uuid. For
                // example, with features A (photo p1) and B (photo p2), photo p1 keeps only A.
                for(GroupPhotoFeature feature:groupPhotoFeatures){
                    if(groupPhoto.getUuid().equals(feature.getGroupPhotoUuid())){
                        hasUploadGroupPhotoFeatures.add(feature);
                    }
                }

                if(hasUploadGroupPhotoFeatures.size()>0) {

                    // One addList is shared by all subscribers of this call, alongside the
                    // filtered list and the photo.
                    ArrayList<GroupPhotoFeature>  addList=new ArrayList<GroupPhotoFeature>();
                    // One request is started per feature without waiting for the previous one, so
                    // responses can arrive in any order.
                    for (int i = 0; i < hasUploadGroupPhotoFeatures.size(); i++) {

                        GroupPhotoFeature gpf=hasUploadGroupPhotoFeatures.get(i);

                        // The feature's local picture path is compressed and wrapped as a
                        // multipart part.
                        MultipartBody.Part file = buildImagePart(gpf.getShowPic());
                        ApiManager.getGroupPhotoApi().uploadPhoto(file).compose(XApi.getApiTransformer())
                                .compose(XApi.getScheduler())
                                .subscribe(new UploadSubscriber(this,addList,gpf,hasUploadGroupPhotoFeatures,groupPhoto));
                    }
                }
            }
        }


    }

    /**
     * 图片压缩，转成Multipart。
     */
    private MultipartBody.Part buildImagePart(String image) {

        // Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth and
        // outHeight.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, opts);
        int width_before = opts.outWidth;
        int height_before = opts.outHeight;
        // Estimates decoded size at 4 bytes per pixel, in KB, then in whole MB as thresh. For
        // example, 3000×2000 gives 24,000,000 / 1024 = 23437 KB, and thresh = 22.
        int imageSize = width_before * height_before * 4 / 1024;//原始图片的大小
        int thresh = imageSize / 1024;

        opts.inJustDecodeBounds = false;
        // The second pass decodes the full bitmap at its original size, because inSampleSize is
        // never set.
        Bitmap bmp = BitmapFactory.decodeFile(image, opts);

        int quality = 0;

        // JPEG quality falls as the estimated size grows: thresh 0 gives 100, 1 gives 80, 2–4 give
        // 70, 5–8 give 50, and 9 or more give 40. In the example above, thresh 22 gives 40.
        switch (thresh) {

            case 0:
                quality = 100;
                break;
            case 1:
                quality = 80;
                break;
            case 2:
            case 3:
            case 4:
                quality = 70;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                quality = 50;
                break;
            default:
                quality = 40;
                break;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();

        // Sent as form field "file" named "image.jpg" with type image/jpeg, whatever the source
        // format was.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        return file;
    }


}
