/*
 * Sends the member detail, update and avatar upload calls, and hands each reply to a subscriber in
 * this package that holds this presenter. The avatar path runs in steps: uploadPhoto, then
 * MemberPhotoUploadSubscriber, which stores a local copy with copyFile, saves the member in the
 * DAO and calls updateMember, and then MemberUpdateResultSubscriber reports to the view.
 * memberJson and copyFile are package-level statics, and NewMemberDetailsPresenter and its
 * subscribers use them too.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.me.bean.MemberDetailResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member profile requests, shared by MemberDetailsActivity, EditMemberActivity and MyFragment.
 * MemberDetailsActivity takes the results (onMemberDetailLoaded, onResultMessage), MyFragment the
 * member detail; the subscribers check the view type before calling back.
 */
public class MemberDetailsPresenter extends XPresent<Object> {

    /**
     * 获取成员详情
     */
    public void loadMemberDetail(String uuid) {
        // No lifecycle transformer is applied here; the subscriber checks what getV() is before it
        // calls back.
        ApiManager.getGroupPhotoApi().getMemberDetail(uuid)
                .compose(XApi.<MemberDetailResult>getApiTransformer())
                .compose(XApi.<MemberDetailResult>getScheduler())
                .subscribe(new MemberDetailsSubscriber(this));
    }

    /**
     * 更新成员信息：the profile fields of m, keyed by uuid.
     */
    public void updateMember(Member m) {
        // The whole member is sent as a JSON body that memberJson builds.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), memberJson(m).toString());
        ApiManager.getGroupPhotoApi().updateMember(body)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new MemberUpdateResultSubscriber(this));
    }

    /**
     * 上传头像，成功后更新成员信息
     */
    public void uploadPhoto(Member m, String localPath) {
        File file = new File(localPath);
        // The form field is "file" and the file name sent is always "image.jpg", whatever the
        // local file is called.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.jpg"
                , RequestBody.create(MediaType.parse("application/octet-stream"), file));
        ApiManager.getGroupPhotoApi().uploadPhoto(part)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new MemberPhotoUploadSubscriber(this, m, file));
    }

    /**
     * Builds eleven keys from m's getters, with uuid as the key the server matches on. If a
     * JSONException is thrown, it is printed and the object built so far is still returned.
     */
    static JSONObject memberJson(Member m) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", m.getUuid());
            json.put("featureCode", m.getFeatureCode());
            json.put("comparisonPic", m.getComparisonPic());
            json.put("showPic", m.getShowPic());
            json.put("name", m.getName());
            json.put("signature", m.getSignature());
            json.put("sex", m.getSex());
            json.put("area", m.getArea());
            json.put("age", m.getAge());
            json.put("star", m.getStar());
            json.put("job", m.getJob());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies sourceFile over targetFile; true only when every read and write succeeded.
     */
    static boolean copyFile(File sourceFile, File targetFile) {
        try {
            // The target is removed before the copy starts.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            InputStream is = new FileInputStream(sourceFile);
            try {
                OutputStream os = new FileOutputStream(targetFile);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the file, which ends the loop.
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                } finally {
                    // The inner finally closes the output and the outer one closes the input, on
                    // both normal and failed paths.
                    os.close();
                }
            } finally {
                is.close();
            }
            return true;
        } catch (IOException e) {
            // Any IOException, from opening, reading, writing or closing, ends in false.
            e.printStackTrace();
        }
        return false;
    }
}
