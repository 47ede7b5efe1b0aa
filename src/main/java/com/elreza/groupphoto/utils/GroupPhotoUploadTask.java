/*
 * Uploads one group photo and its feature pictures through a chain of asynchronous calls. run
 * starts with uploadShowPics, which sends a recompressed JPEG for each feature of this photo.
 * uploadFeatures then posts the JSON record, and on success PhotoGroupSaveSubscriber rewrites the
 * local image through processLocalPhoto, updates the rows through photoDao and featureDao, and
 * calls listener. uploadPhotoFile sends the raw local file, and PhotoFileUploadSubscriber stores
 * the returned URL before it calls uploadFeatures. The subscribers read the package-visible
 * fields, so those fields are state shared across the whole chain.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadPhotoGroup;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.gphoto.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.sync.ProcessFinishListener;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//后台任务 同步特征图
public class GroupPhotoUploadTask implements Runnable {
    private Context context;
    private Member member;
    /**
     * PhotoGroupSaveSubscriber calls this after any save response, whether or not the server
     * returned an id; it may be null.
     */
    ProcessFinishListener listener;

    /**
     * The photo being uploaded; its uuid decides which features count as its show pictures.
     */
    GroupPhoto photo;
    private List<GroupPhotoFeature> features;

    /**
     * Both DAOs come from the application's DAO session in the constructor.
     * PhotoGroupSaveSubscriber uses them to write the photo and feature rows after a save.
     */
    GroupPhotoDao photoDao = null;
    GroupPhotoFeatureDao featureDao = null;

    public GroupPhotoUploadTask(Context context, Member member, GroupPhoto photo, List<GroupPhotoFeature> features, ProcessFinishListener listener) {
        super();
        this.context = context;
        this.member = member;
        this.listener = listener;
        this.photo = photo;
        this.features = features;

        photoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        featureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
    }

    /**
     * Serializes the map with Gson; a null or empty map gives an empty string, not "{}".
     * uploadFeatures always puts seven keys, so it never takes that branch.
     */
    private String toJsonString(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        } else {
            Gson gson = new Gson();
            String gsonString = gson.toJson(params);
            return gsonString;
        }
    }

    private MultipartBody.Part buildImagePart(String imageToLoader) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, with no pixel allocation, so the JPEG quality
        // can be picked before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageToLoader, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Estimated ARGB size in KB at 4 bytes per pixel, which the switch buckets by MB. For
        // 1000x750 this is 3000000/1024 = 2929 KB, bucket 2, quality 70. For 4000x3000 it is 46875
        // KB, bucket 45, quality 40. The int product overflows beyond about 536 million pixels.
        int size = width * height * 4 / 1024;
        // The second pass decodes the full bitmap with the same options object, now that
        // inJustDecodeBounds is off.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageToLoader, options);
        int quality = 100;
        // Larger bitmaps get lower quality: under 1 MB keeps 100, 1 MB gives 80, up to 4 MB gives
        // 70, up to 8 MB gives 50, and 9 MB and above give 40.
        switch (size / 1024) {
            case 0:
                quality = 100;
                break;
            case 1:
                quality = 80;
                break;
            case 2:
                quality = 70;
                break;
            case 3:
                quality = 70;
                break;
            case 4:
                quality = 70;
                break;
            case 5:
                quality = 50;
                break;
            case 6:
                quality = 50;
                break;
            case 7:
                quality = 50;
                break;
            case 8:
                quality = 50;
                break;
            case 9:
            case 10:
                quality = 40;
                break;
            default:
                quality = 40;
                break;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG bytes stay in memory and are wrapped as the multipart field "file" under the
        // fixed name image.jpg; the file on disk is not changed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return MultipartBody.Part.createFormData("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bitmapBytes));
    }

    /**
     * Writes bitmap as a JPEG called name under Constants.GROUPPHOTO_PATH, turned upright by the
     * EXIF orientation read from path, using the same size-based quality table as buildImagePart.
     * Every exception is printed and swallowed, so callers cannot tell whether the file was
     * written.
     */
    private void rotateAndCompress(Bitmap bitmap, String path, String name){
        try {
            int rotate = 0;
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations set an angle. Flips, transpose, transverse and
            // undefined all leave rotate at 0, and the pixels are written as decoded.
            switch (orientation) {

//            Normal           1
//            Flip horizontal  2
//            Rotate 180       3
//            Flip vertical    4
//            Transpose        5
//            Rotate 90        6
//            Transverse       7
//            Rotate 270       8

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;

            }
            // Measured on the decoded bitmap rather than on bounds; a 1000x750 bitmap again gives
            // 2929 KB, bucket 2, quality 70.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4 / 1024;
            int quality = 100;
            switch (size / 1024) {
                case 0:
                    quality = 100;
                    break;
                case 1:
                    quality = 80;
                    break;
                case 2:
                    quality = 70;
                    break;
                case 3:
                    quality = 70;
                    break;
                case 4:
                    quality = 70;
                    break;
                case 5:
                    quality = 50;
                    break;
                case 6:
                    quality = 50;
                    break;
                case 7:
                    quality = 50;
                    break;
                case 8:
                    quality = 50;
                    break;
                case 9:
                case 10:
                    quality = 40;
                    break;
                default:
                    quality = 40;
                    break;
            }
            File f = new File(Constants.GROUPPHOTO_PATH + name);
            // Creates the target folder when it is absent. The result is ignored, so a missing
            // folder shows up as FileNotFoundException below.
            f.getParentFile().mkdirs();
            if (rotate != 0) {
                Matrix m = new Matrix();
                m.postRotate(rotate);
                // Passing true filters the rotated pixels. For 90 and 270 the new bitmap has width
                // and height swapped.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),  m, true);
                try {
                    BufferedOutputStream bos
                            = new BufferedOutputStream(new FileOutputStream(f));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Only the rotated copy is recycled here; the bitmap passed in stays alive.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            } else {
                try {
                    final BufferedOutputStream bos
                            = new BufferedOutputStream(new FileOutputStream(f));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Without rotation the caller's own bitmap is recycled, so the caller must not
                    // draw or reuse it after this call.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects the features whose groupPhotoUuid equals the photo's uuid and starts one upload per
     * match. Nothing is sent when photo is null, features is null or empty, or nothing matches.
     * photo.getUuid() must be non-null.
     */
    public void uploadShowPics() {
        if (photo != null && features != null && features.size() > 0) {
            final List<GroupPhotoFeature> showPics = new ArrayList<>();
            for (final GroupPhotoFeature feature : features) {
                if (photo.getUuid().equals(feature.getGroupPhotoUuid())) {
                    showPics.add(feature);
                }
            }
            if (showPics.size() > 0){
                // One list instance is handed to every FeatureUploadSubscriber of this batch,
                // together with the same showPics list.
                final ArrayList list = new ArrayList();;
                for (int i = 0; i < showPics.size(); i++) {
                    final GroupPhotoFeature feature = showPics.get(i);
                    MultipartBody.Part part = buildImagePart(feature.getShowPic());
                    // Each upload is subscribed inside the loop without waiting for earlier
                    // responses, so replies can come back in any order.
                    ApiManager.getGroupPhotoApi().uploadPhoto(part).compose(XApi.<UploadResponse>getApiTransformer()).compose(XApi.<UploadResponse>getScheduler())
                            .subscribe(new FeatureUploadSubscriber(this, list, feature, showPics));
                }
            }
        }
    }

    //先处理本地图片与网络图片相对应
    public void processLocalPhoto(GroupPhoto photo) {
        // Re-encodes the local image into Constants.GROUPPHOTO_PATH and points localPhotoUrl at
        // the new file. The new name is the net URL's file name without its extension, plus ".0",
        // so netPhotoUrl must already be set.
        try {
            String groupPhotoName = FileUtils.getFileNameWithoutExtension(photo.getNetPhotoUrl());
            String fileName = groupPhotoName + ".0";
            //先处理本地文件
            String filePath = photo.getLocalPhotoUrl();
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            rotateAndCompress(bitmap, filePath, fileName);
            // This runs even when rotateAndCompress failed, because that method swallows its own
            // exceptions; the path may then name a file that does not exist.
            photo.setLocalPhotoUrl(Constants.GROUPPHOTO_PATH + fileName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the JSON record from member, photo and each feature's code, netShowPic and uuid, and
     * posts it to createGroupPhoto; PhotoGroupSaveSubscriber handles the reply. Each netShowPic
     * should already hold its uploaded URL; with Gson's default settings a null one is left out of
     * the JSON.
     */
    public void uploadFeatures(List<GroupPhotoFeature> features, GroupPhoto photo) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberUuid", member.getUuid());
        params.put("photoUrl", photo.getNetPhotoUrl());
        params.put("groupPhotoUuid", photo.getUuid());
        List<GroupPhotoFeatureEntity> groupList = new ArrayList<>();
        for (GroupPhotoFeature feature : features) {
            GroupPhotoFeatureEntity entity = new GroupPhotoFeatureEntity();
            entity.setFeatureCode(feature.getFeatureCode());
            entity.setShowPic(feature.getNetShowPic());
            entity.setUuid(feature.getUuid());
            groupList.add(entity);
        }
        params.put("featureList", groupList);
        params.put("photoTime", photo.getPhotoTime());
        params.put("photoPlace", photo.getPhotoPlace());
        params.put("ptype", photo.getpType());

        String jsonString = toJsonString(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);

        ApiManager.getGroupPhotoApi().createGroupPhoto(null, body)
                .compose(XApi.<UploadPhotoGroup>getApiTransformer())
                .compose(XApi.<UploadPhotoGroup>getScheduler())
                .subscribe(new PhotoGroupSaveSubscriber(this, photo, features));
    }


    /**
     * Sends the local file exactly as stored, without the recompression buildImagePart applies.
     * PhotoFileUploadSubscriber then puts the returned URL on photo before calling uploadFeatures.
     */
    public void uploadPhotoFile(List<GroupPhotoFeature> features, GroupPhoto photo) {
        File file = new File(photo.getLocalPhotoUrl());
        // OkHttp reads the file only when it writes the body, so a missing file fails the request
        // rather than this line.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (part != null) {
            ApiManager.getGroupPhotoApi().uploadPhoto(part).compose(XApi.<UploadResponse>getApiTransformer()).compose(XApi.<UploadResponse>getScheduler())
            .subscribe(new PhotoFileUploadSubscriber(this, photo, features));
        }
    }


    @Override
    public void run() {
        // Only the show-picture stage starts here; each later stage is started by the response
        // subscriber of the stage before it.
        this.uploadShowPics();
    }

}
