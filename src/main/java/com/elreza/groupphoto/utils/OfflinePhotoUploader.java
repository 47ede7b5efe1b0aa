/*
 * Uploads group photos that were created offline for the logged-in member. run loads the member,
 * the pending photos and their features from the local database into instance lists. uploadNext
 * then handles the photo at uploadIndex by sending each of its feature images. Every upload is
 * composed with XApi's transformer and scheduler and handed to a subscriber that receives this
 * object, so progress is kept in the shared uploadIndex and lists. compressPhoto rewrites the
 * local image, and GroupPhotoUploadSubscriber calls it before saving the record.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.gphoto.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflinePhotoUploader implements Runnable {
    private Context context;
    /**
     * Only run sets this field, and uploadPhoto reads its uuid, so uploadPhoto must not be called
     * before run has found the member.
     */
    private Member member;
    private List<GroupPhoto> photos = new ArrayList<>();
    /**
     * Holds the features of every pending photo, and uploadNext filters it per photo by
     * groupPhotoUuid. run appends to this list without clearing it, unlike photos.
     */
    private List<GroupPhotoFeature> features = new ArrayList<>();

    /**
     * Index in photos of the photo being uploaded. It is package-private so that subscribers in
     * this package can advance it, and run does not reset it.
     */
    int uploadIndex = 0;

    public OfflinePhotoUploader(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty string for a null or empty map; otherwise returns Gson's JSON for params,
     * with nested values such as the entity list serialised by reflection.
     */
    private String toJson2(Map<String, Object> params) {
        String result = "";
        if (params != null && !params.isEmpty()) {
            Gson gson = new Gson();
            result = gson.toJson(params);
        }
        return result;
    }


    private void compressBitmap(Bitmap bitmap, String originalFile, String dstPath) {
        int degree = 0;
        Bitmap temp = null;
        try {
            ExifInterface exifInterface = new ExifInterface(originalFile);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three rotate orientations map to a degree. Normal, undefined and mirrored
            // values keep 0, so those images are written without rotation.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            // Estimated ARGB size in KiB at 4 bytes per pixel, which picks the JPEG quality: 0
            // gives 100, 1 gives 80, 2 to 4 give 70, 5 to 8 give 50, and anything larger gives 40.
            // For example, 32x32 gives 4096/1024 = 4 and quality 70, while 1000x1000 gives
            // 4000000/1024 = 3906 and quality 40.
            int total = (bitmap.getWidth() * bitmap.getHeight() * 4) / 1024;
            int size = 50;
            switch (total) {
                case 0:
                    size = 100;
                    break;
                case 1:
                    size = 80;
                    break;
                case 2:
                case 3:
                case 4:
                    size = 70;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    size = 50;
                    break;
                default:
                    size = 40;
                    break;
            }

            // dstPath is relative to GROUPPHOTO_PATH, and parent directories are created before
            // the stream is opened.
            File outFile = new File(Constants.GROUPPHOTO_PATH + dstPath);
            outFile.getParentFile().mkdirs();
            if (degree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(degree);
                // Passing filter true smooths the rotated copy. Only temp is recycled in this
                // branch, and the source bitmap is left as it is.
                temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                try {
                    // Only a FileNotFoundException from opening the file is caught here. An
                    // IOException from flush or close still runs the finally that recycles temp
                    // and is then swallowed by the outer catch.
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                    try {
                        temp.compress(Bitmap.CompressFormat.JPEG, size, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (temp != null && !temp.isRecycled()) {
                        temp.recycle();
                    }
                }
            } else {
                try {
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, size, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // In this branch the caller's bitmap is recycled, so callers must not use it
                    // after compressBitmap returns.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadNext() {

        // Once uploadIndex is past the end of photos, nothing is sent.
        if (uploadIndex <= photos.size() - 1) {

            GroupPhoto photo = photos.get(uploadIndex);

            // Features are matched to the photo by groupPhotoUuid. If none match, or none has a
            // show picture with an existing file, this method makes no request and does not
            // advance uploadIndex.
            if (photo != null && features != null && features.size() > 0) {
                List<GroupPhotoFeature> gPhotoFeatures = new ArrayList();
                for (GroupPhotoFeature f : features) {
                    if (photo.getUuid().equals(f.getGroupPhotoUuid())) {
                        gPhotoFeatures.add(f);
                    }
                }

                if (gPhotoFeatures.size() > 0) {
                    List<GroupPhotoFeature> invalidFeatures = new ArrayList<>();
                    for (int i = 0; i < gPhotoFeatures.size(); i++) {
                        GroupPhotoFeature f = gPhotoFeatures.get(i);

                        if (TextUtils.isEmpty(f.getShowPic())) {
                            invalidFeatures.add(f);
                        }
                    }
                    // Features with an empty showPic are removed, so the gPhotoFeatures list
                    // handed to each subscriber holds only the rest.
                    gPhotoFeatures.removeAll(invalidFeatures);

                    // The same list instance goes to every FeatureImageUploadSubscriber created
                    // for this photo.
                    ArrayList featureList = new ArrayList<>();
                    for (int i = 0; i < gPhotoFeatures.size(); i++) {

                        GroupPhotoFeature f = gPhotoFeatures.get(i);

                        File file = new File(f.getShowPic());
                        // A feature whose local file is missing is skipped here but stays in
                        // gPhotoFeatures.
                        if (file.exists()) {
                            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
                            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", "image.jpg", requestBody);
                            // Each image is sent as multipart field file named image.jpg. The
                            // requests start one after another without waiting, so several can be
                            // in flight at once.
                            ApiManager.getGroupPhotoApi().uploadPhoto(part)
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new FeatureImageUploadSubscriber(this, featureList, f, gPhotoFeatures, photo));
                        }
                    }
                }
            }
        }
    }

    public void compressPhoto(GroupPhoto photo) {
        try {
            // The destination name comes from the photo's network URL with .0 appended, placed
            // under GROUPPHOTO_PATH.
            String photoName = FileUtils.getFileNameWithoutExtension(photo.getNetPhotoUrl()) + ".0";
            String srcPhotoPath = photo.getLocalPhotoUrl();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default options decode the image at full size. A file that cannot be decoded returns
            // early and leaves the photo unchanged.
            Bitmap bm = BitmapFactory.decodeFile(srcPhotoPath, options);
            if (bm == null) {
                return;
            }
            compressBitmap(bm, srcPhotoPath, photoName);
            // compressBitmap swallows its own errors, so the local URL only moves to the new name
            // when the file is there.
            File dstFile = new File(Constants.GROUPPHOTO_PATH + photoName);
            if (dstFile.exists() && dstFile.length() > 0) {
                photo.setLocalPhotoUrl(Constants.GROUPPHOTO_PATH + photoName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the server record for a photo from a JSON body. The body holds the member and photo
     * uuids, the network photo URL, time, place and ptype, plus each feature's code, uuid and
     * network show picture. videoUrl is added only when pType is 1.
     */
    public void uploadPhoto(List<GroupPhotoFeature> features, GroupPhoto photo) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberUuid", member.getUuid());
        params.put("photoUrl", photo.getNetPhotoUrl());
        params.put("groupPhotoUuid", photo.getUuid());
        List<GroupPhotoFeatureEntity> fentities = new ArrayList<>();
        for (GroupPhotoFeature f : features) {
            GroupPhotoFeatureEntity fe = new GroupPhotoFeatureEntity();
            fe.setFeatureCode(f.getFeatureCode());
            fe.setShowPic(f.getNetShowPic());
            fe.setUuid(f.getUuid());
            fentities.add(fe);
        }
        params.put("featureList", fentities);
        params.put("photoTime", photo.getPhotoTime());
        params.put("photoPlace", photo.getPhotoPlace());

        params.put("ptype", photo.getpType());
        if (photo.getpType() == 1) {
            params.put("videoUrl", photo.getNetVideoUrl());
        }
        String param2 = toJson2(params);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), param2);
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new GroupPhotoUploadSubscriber(this, photo, features));
    }

    /**
     * Sends the local photo file as multipart field file named image.jpg, and
     * PhotoFileUploadSubscriber gets the reply together with the same photo and features.
     */
    public void uploadPhotoFile(List<GroupPhotoFeature> features, GroupPhoto photo) {
        File file = new File(photo.getLocalPhotoUrl());
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", "image.jpg", requestBody);
        ApiManager.getGroupPhotoApi().uploadPhoto(part)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new PhotoFileUploadSubscriber(this, photo, features));
    }

    /**
     * Uploads the local video as video.mp4 only when the file exists; otherwise no request is made
     * and no subscriber is created.
     */
    public void uploadVideo(List<GroupPhotoFeature> features, GroupPhoto photo) {
        File file = new File(photo.getLocalVideoUrl());
        if (file.exists()) {
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", "video.mp4", requestBody);
            ApiManager.getGroupPhotoApi().uploadPhoto(part)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new VideoUploadSubscriber(this, photo, features));
        }
    }

    @Override
    public void run() {
        // With no stored login uuid, or no matching member, nothing is loaded, and the final check
        // uses whatever photos an earlier run left.
        String loginUuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
        if (!TextUtils.isEmpty(loginUuid)) {
            List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                    .where(MemberDao.Properties.Uuid.eq(loginUuid)).list();
            if (!members.isEmpty()) {
                this.member = members.get(0);

                // A photo is pending when it belongs to this member with IsDelete equal to 1 and
                // IsUploaded equal to 0. GroupPhotoUploadSubscriber sets IsUploaded to 1 once the
                // server accepts the photo.
                List<GroupPhoto> photoList = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder()
                        .where(GroupPhotoDao.Properties.MemberUuid.eq(loginUuid),
                                GroupPhotoDao.Properties.IsDelete.eq(1),
                                GroupPhotoDao.Properties.IsUploaded.eq(0)).list();
                if (photoList != null && photoList.size() > 0) {
                    photos.clear();
                    photos.addAll(photoList);
                    // Runs one feature query per photo, filtered by both member uuid and photo
                    // uuid.
                    for (int i = 0; i < photos.size(); i++) {
                        List<GroupPhotoFeature> featureList = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao()
                                .queryBuilder().where(GroupPhotoFeatureDao.Properties.MemberUuid.eq(loginUuid),
                                        GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(photos.get(i).getUuid())).list();
                        features.addAll(featureList);
                    }
                } else {
                    Log.i("we", "####没有离线数据#####");
                }
            }
        }
        // Starts from the current uploadIndex, which is 0 on a new uploader.
        if (photos != null && photos.size() > 0) {
            uploadNext();
        }
    }
}
