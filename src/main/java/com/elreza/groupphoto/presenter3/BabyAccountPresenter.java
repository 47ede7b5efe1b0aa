/*
 * Backs the add/edit baby account screen: it saves new baby profiles, updates existing members,
 * uploads photos and shares a member with another phone. Field values become JSON request bodies
 * and photos become multipart file parts; each request's subscriber holds this presenter and
 * routes results to AddBabyAccountActivity. uploadMemberPhoto starts a two-step chain in which
 * PhotoUploadSubscriber, on success, stores the server path on the member, keeps a local copy
 * through copyFile, saves the member locally and then calls updateMember. uploadPhoto only uploads
 * the file and hands the server path back to the view.
 */
package com.elreza.groupphoto.presenter3;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AddBabyAccountActivity;
import com.elreza.groupphoto.settings.bean.AddBabyInfoResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyAccountPresenter extends XPresent<AddBabyAccountActivity> {


    /**
     * Sends the member's editable profile keyed by its uuid; PhotoUploadSubscriber calls this
     * after a successful photo upload.
     */
    public void updateMember(Member m) {

        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("uuid", m.getUuid());
            // JSONObject.put drops the key for a null value, so an unset field is left out of the
            // JSON instead of being sent as null.
            jsonParams.put("showPic", m.getShowPic());
            jsonParams.put("name", m.getName());
            jsonParams.put("relationship", m.getRelationship());


            jsonParams.put("sex", m.getSex());
            jsonParams.put("birthday", m.getBirthday());
            jsonParams.put("company", m.getCompany());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonParams.toString());

        ApiManager.getGroupPhotoApi().updateMember(requestBody)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new BabyAccountResultSubscriber(this));
    }

    public void uploadMemberPhoto(Member m, String localShowPic) {

        // OkHttp reads the file's contents when it writes the request body, not when the part is
        // built here.
        File file = new File(localShowPic);
        // The part is named "file" and its filename is always "image.jpg", whatever the local file
        // is called.
        MultipartBody.Part mPart = MultipartBody.Part.createFormData("file", "image.jpg"
                , RequestBody.create(MediaType.parse("application/octet-stream"), file));


        ApiManager.getGroupPhotoApi().uploadPhoto(mPart)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new PhotoUploadSubscriber(this, m, file));
    }

    /**
     * Performs the same upload as uploadMemberPhoto but with no member attached;
     * BabyAccountUploadSubscriber passes the server path to onPicUploaded.
     */
    public void uploadPhoto(String absolutePath) {

        File file = new File(absolutePath);
        MultipartBody.Part mPart = MultipartBody.Part.createFormData("file", "image.jpg"
                , RequestBody.create(MediaType.parse("application/octet-stream"), file));


        ApiManager.getGroupPhotoApi().uploadPhoto(mPart)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new BabyAccountUploadSubscriber(this));
    }

    /**
     * Creates a baby profile under member muuid; sex and relationship are sent as JSON numbers and
     * the other fields as strings.
     */
    public void saveBabyInfo(String muuid, String name, int sex, String birthday, int relationship, String showPic,String company) {

        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("memberUuid", muuid);
            // showPic is included only when it is non-empty, so a profile saved without a photo
            // omits the key.
            if (!TextUtils.isEmpty(showPic)) {
                jsonParams.put("showPic", showPic);
            }
            jsonParams.put("name", name);
            jsonParams.put("sex", sex);
            jsonParams.put("birthday", birthday);
            jsonParams.put("relationship", relationship);
            jsonParams.put("company", company);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonParams.toString());

        ApiManager.getGroupPhotoApi().addBabyInfo(requestBody)
                .compose(XApi.<AddBabyInfoResponse>getApiTransformer())
                .compose(XApi.<AddBabyInfoResponse>getScheduler())
                .subscribe(new BabyInfoSubscriber(this));
    }


    /**
     * Builds the same request as AutoShareMemberPresenter.addShareMember, but
     * AddShareMemberSubscriber reports through onOtherResult.
     */
    public void shareMember(String muuid, String member, String note) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberUuid", muuid);
            jsonParams.put("shareMemberPhone", member);
            jsonParams.put("note", note);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonParams.toString());

        ApiManager.getGroupPhotoApi().addShareMember(requestBody)
                .compose(XApi.<AddShareMemberResponse>getApiTransformer())
                .compose(XApi.<AddShareMemberResponse>getScheduler())
                .subscribe(new AddShareMemberSubscriber(this));

    }

    /**
     * Copies sourceFile byte for byte to targetFile, replacing any existing target, and returns
     * true only when the whole copy finished without an IOException.
     */
    public boolean copyFile(File sourceFile, File targetFile) {
        try {
            // The result of the delete is not checked.
            if (targetFile.exists()) {
                targetFile.delete();
            }

            InputStream is = new FileInputStream(sourceFile);
            try {
                OutputStream os = new FileOutputStream(targetFile);
                try {
                    // Reads 1 KB at a time, so a 2500-byte file is written in chunks of 1024, 1024
                    // and 452; a read of -1 at end of file ends the loop.
                    byte[] buffer = new byte[1024];

                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
