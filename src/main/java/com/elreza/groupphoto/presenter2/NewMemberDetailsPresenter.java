/*
 * Same three requests as MemberDetailsPresenter, but for NewMemberDetailsActivity alone, reusing
 * memberJson and copyFile from that class. The avatar chain goes uploadPhoto, then
 * NewMemberPhotoUploadSubscriber, then updateMember, then NewMemberUpdateSubscriber, and each
 * subscriber calls the typed view directly.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.activity.NewMemberDetailsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.me.bean.MemberDetailResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Member page requests. The detail goes to onMemberDetailResult (1 with the MemberDetailResult,
 * 0 with the error message); a new picture is uploaded, then the member is updated, and
 * onPresenterResult(1, message) follows a successful update.
 */
public class NewMemberDetailsPresenter extends XPresent<NewMemberDetailsActivity> {

    public void loadMemberDetail(String uuid) {
        // Only this call is bound to the activity's lifecycle; the upload and update calls are
        // not.
        ApiManager.getGroupPhotoApi().getMemberDetail(uuid)
                .compose(XApi.<MemberDetailResult>getApiTransformer())
                .compose(XApi.<MemberDetailResult>getScheduler())
                .compose(getV().<MemberDetailResult>bindToLifecycle())
                .subscribe(new NewMemberDetailSubscriber(this));
    }

    /**
     * The file is sent as form field "file" with the fixed name "image.jpg".
     */
    public void uploadPhoto(Member m, String localPath) {
        File file = new File(localPath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.jpg"
                , RequestBody.create(MediaType.parse("application/octet-stream"), file));
        ApiManager.getGroupPhotoApi().uploadPhoto(part)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new NewMemberPhotoUploadSubscriber(this, m, file));
    }

    /**
     * Package-private because the upload subscriber calls it once the picture is stored; the body
     * is the same JSON that memberJson builds.
     */
    void updateMember(Member m) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                MemberDetailsPresenter.memberJson(m).toString());
        ApiManager.getGroupPhotoApi().updateMember(body)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new NewMemberUpdateSubscriber(this));
    }
}
