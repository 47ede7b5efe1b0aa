/*
 * Presenter for LoginActivity that turns member, feature, profile, photo and share-list actions
 * into JSON or multipart requests and routes each response to its own subscriber class in this
 * package. Subscribers report back through getV(), except MemberUpdateSubscriber, which chains
 * into updateProfile. Requests from loadFindPage, submitFeature, submitLoginFeature and
 * uploadPhoto are bound to the view's lifecycle; uploadMember, syncShareList and updateProfile are
 * not. Member uuids for the login flows come from the shared preference key login_member_uuid.
 */
package com.elreza.groupphoto.sync.request;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.find.bean.FindBeanResult;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.settings.bean.ShareForMeResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends XPresent<LoginActivity> {
    /**
     * 更新或者保存成员信息
     */
    public void uploadMember(Member member) {
        // Sends every profile field of member as given. A JSONException is printed and the body
        // keeps whatever keys were put before it, so the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", member.getUuid());
            jsonObject.put("featureCode", member.getFeatureCode());
            jsonObject.put("comparisonPic", member.getComparisonPic());
            jsonObject.put("showPic", member.getShowPic());
            jsonObject.put("name", member.getName());
            jsonObject.put("signature", member.getSignature());
            jsonObject.put("sex", member.getSex());
            jsonObject.put("area", member.getArea());
            jsonObject.put("age", member.getAge());
            jsonObject.put("star", member.getStar());
            jsonObject.put("job", member.getJob());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().updateMember(body)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new MemberUploadSubscriber(this, member));
    }

    public void syncShareList(String loginMember) {
        // The local share rows are read before the request, and this snapshot is what
        // ShareSyncSubscriber compares against; rows saved after this call are not in it.
        AbstractDao shareDb = BaseApplication.getInstance().getDaoSession().getShareMemberDao();
        List shareMembers = shareDb.queryBuilder().list();
        // Uses getOriginScheduler, while the other requests in this class use getScheduler.
        ApiManager.getGroupPhotoApi().getShareForMe(loginMember)
                .compose(XApi.<ShareForMeResult>getApiTransformer())
                .compose(XApi.<ShareForMeResult>getOriginScheduler())
                .subscribe(new ShareSyncSubscriber(this, shareMembers));
    }

    public void loadFindPage(String type, int page, String token) {
        // getV() must be non-null here, since bindToLifecycle is called on it while the request is
        // built.
        ApiManager.getGroupPhotoApi().getFind(null, type, page, 10, token)
                .compose(XApi.<FindBeanResult>getApiTransformer())
                .compose(XApi.<FindBeanResult>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new FindResultSubscriber(this));
    }

    public void submitFeature(String memberUuid, HashMap<String, Object> params,
                              String destPath) {
        // featureCode comes from params and destPath is sent as comparisonPic; the same params and
        // destPath go to MemberSaveSubscriber, which writes them into the local row on success.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("featureCode", params.get("featureCode"));
            jsonObject.put("comparisonPic", destPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().registerMember(body)
                .compose(XApi.<Member>getApiTransformer())
                .compose(XApi.<Member>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new MemberSaveSubscriber(this, memberUuid, params, destPath));
    }

    public void updateProfile(HashMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        // Precondition: a member row with the stored login uuid exists, since its fields are read
        // directly below.
        String loginMemberUuid = SharedPref.getInstance(getV()).getString("login_member_uuid", "");
        Member member = (Member) BaseApplication.getInstance().getDaoSession().getMemberDao()
                .queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).unique();

        // Name, signature, sex, age and job are taken from params only where the stored value is
        // empty or 0; otherwise the key is left out of the body. For example, a stored age of 0
        // with params age 25 sends age 25, while a stored age of 30 sends no age key. uuid,
        // comparisonPic, showPic, area and star come from the stored row, featureCode from params.
        try {
            jsonObject.put("uuid", member.getUuid());
            jsonObject.put("featureCode", params.get("featureCode"));
            jsonObject.put("comparisonPic", member.getComparisonPic());
            jsonObject.put("showPic", member.getShowPic());
            if (TextUtils.isEmpty(member.getName())) {
                jsonObject.put("name", params.get("name"));
            }
            if (TextUtils.isEmpty(member.getSignature())) {
                jsonObject.put("signature", params.get("signature"));
            }
            if (member.getSex() == 0) {
                jsonObject.put("sex", params.get("sex"));
            }
            if (member.getAge() == 0) {
                jsonObject.put("age", params.get("age"));
            }
            if (TextUtils.isEmpty(member.getJob())) {
                jsonObject.put("job", params.get("job"));
            }
            jsonObject.put("area", member.getArea());
            jsonObject.put("star", member.getStar());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().updateMember(body)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new ProfileUpdateSubscriber(this, params));
    }

    public void submitLoginFeature(HashMap<String, Object> params, String destPath) {
        // Same request as submitFeature, but for the logged-in member taken from preferences;
        // MemberUpdateSubscriber then chains into updateProfile with these params.
        String loginMemberUuid = SharedPref.getInstance(getV()).getString("login_member_uuid", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberUuid", loginMemberUuid);
            jsonObject.put("featureCode", params.get("featureCode"));
            jsonObject.put("comparisonPic", destPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().registerMember(body)
                .compose(XApi.<Member>getApiTransformer())
                .compose(XApi.<Member>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new MemberUpdateSubscriber(this, loginMemberUuid, params, destPath));
    }

    /**
     * Renames within the source file's own directory, so source /d/x.jpg with name y.0 gives
     * /d/y.0. Returns true only when the source exists and File.renameTo succeeds, and prints each
     * outcome to standard output.
     */
    public boolean renameFile(String sourcePath, String renameFilePath) {
        File oldFile = new File(sourcePath);
        if (!oldFile.exists()) {
            System.out.println("重命名文件不存在！");
            return false;
        }
        File destFile = new File(oldFile.getParent() + File.separator + renameFilePath);
        if (oldFile.renameTo(destFile)) {
            System.out.println("重命名成功！");
            return true;
        }
        System.out.println("重命名失败！新文件名已存在");
        return false;
    }

    public void uploadPhoto(HashMap<String, Object> httpParams) {
        // comparisonPic in params must be a local file path; the file is sent as the multipart
        // part named file with the fixed name image.jpg, and the same params object goes to
        // UploadPhotoSubscriber.
        String path = (String) httpParams.get("comparisonPic");
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "image.jpg", requestFile);
        ApiManager.getGroupPhotoApi().uploadPhoto(body)
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new UploadPhotoSubscriber(this, httpParams));
    }
}
