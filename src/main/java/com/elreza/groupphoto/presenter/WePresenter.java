/*
 * Presenter for WeFragment covering the find feed: it pages photos, loads counts and member
 * details, posts comments, adds and removes collections, and posts to deleteGroupPhotoRel and
 * deleteGroupPhoto. Every method makes one call on ApiManager's group photo API through the XApi
 * transformer and scheduler, then hands the reply to its own subscriber that calls back into the
 * fragment. Reads are bound to the fragment's lifecycle; writes are not, so they are not cut off
 * when the fragment goes away and rely on their subscribers' getV() checks.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.fragment.WeFragment;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于发现界面操作的P  展示 or 提交
 */
public class WePresenter extends XPresent<WeFragment> {

    /**
     * 请求多张照片 分页加载
     *
     * @param currentMemberUuid 成员uuid
     * @param currentPage       当前页数
     */
    public void loadFindList(String currentMemberUuid, int currentPage, String groupPhotoUuid) {
        // getV() must be non-null at call time since bindToLifecycle() comes from it; the fixed
        // arguments match loadFindListByUuid exactly.
        ApiManager.getGroupPhotoApi()
                .getFind(null, currentMemberUuid, currentPage, 5, groupPhotoUuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new WeFindSubscriber(this));
    }

    /**
     * 分页请求照片，结果连同目标uuid返回
     *
     * @param currentMemberUuid 用户标识
     * @param currentPage       当前页数
     * @param groupPhotoUuid    群照uuid
     * @param targetUuid        当前uuid
     */
    public void loadFindListByUuid(String currentMemberUuid, int currentPage, String groupPhotoUuid, String targetUuid) {
        // Same request as loadFindList; only the subscriber differs, carrying targetUuid back with
        // the result and reporting that uuid on failure instead of a list refresh.
        ApiManager.getGroupPhotoApi()
                .getFind(null, currentMemberUuid, currentPage, 5, groupPhotoUuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new FindByUuidSubscriber(this, targetUuid));
    }

    /**
     * 加载点赞数及评论数
     *
     * @param meberUuid 用户标识uuid
     */
    public void loadCount(String meberUuid) {
        // The argument goes both to getGroupPhotoCount and into CountSubscriber, so the reply
        // arrives tagged with the uuid it was requested with.
        ApiManager.getGroupPhotoApi()
                .getGroupPhotoCount(meberUuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new CountSubscriber(this, meberUuid));
    }

    /**
     * 评论照片
     *
     * @param uuid          群照uuid
     */
    public void addComment(Member currentMember, String comment, String uuid) {
        // Same body as CommentPresenter.addComment; currentMember must be non-null because its
        // getUuid() is read for the first key.
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", currentMember.getUuid());
            json.put("groupPhotoUuid", uuid);
            json.put("content", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        // CommentUploadSubscriber has empty callbacks, so the fragment hears nothing about this
        // post.
        ApiManager.getGroupPhotoApi()
                .postComment(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new CommentUploadSubscriber(this));
    }

    /**
     * Posts a body such as {"memberUuid":"m1","groupPhotoUuid":"g1"} to addCollect; the reply
     * reaches onCollectResult, a failure onNetworkError.
     */
    public void addCollection(String currentMemberUuid, String groupPhotoUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", currentMemberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        ApiManager.getGroupPhotoApi()
                .addCollect(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new CollectionListSubscriber(this));
    }

    /**
     * 点击头像 加载用户信息
     *
     * @param avatarUuid 头像的uuid
     */
    public void loadMemberDetail(String avatarUuid) {
        // Bound to the fragment's lifecycle like the other reads, so getV() must be present here.
        ApiManager.getGroupPhotoApi()
                .getMemberDetail(avatarUuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new MemberDetailSubscriber(this));
    }

    /**
     * 取消收藏的接口调取
     *
     * @param currentMemberUuid 用户标识
     * @param groupPhotoUuid    照片标识
     */
    public void removeCollection(String currentMemberUuid, String groupPhotoUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", currentMemberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        // Unlike addCollection, a failure here is reported through onCollectNetworkError by
        // CollectionRemoveSubscriber.
        ApiManager.getGroupPhotoApi()
                .deleteCollect(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new CollectionRemoveSubscriber(this));
    }

    /**
     * 用户点赞
     *
     * @param currentMemberUuid 点赞用户标识
     * @param groupPhotoUuid    点赞照片标识
     */
    public void deletePhoto(String currentMemberUuid, String groupPhotoUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", currentMemberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());

        // Posts to deleteGroupPhotoRel; DeletePhotoErrorSubscriber then calls onDeletePhotoResult
        // or onDeleteNetworkError, the same callbacks deletePhotoForMember reaches.
        ApiManager.getGroupPhotoApi()
                .deleteGroupPhotoRel(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new DeletePhotoErrorSubscriber(this));
    }

    /**
     * 删除照片
     *
     * @param currentMemberUuid 用户标识
     * @param groupPhotoUuid    照片标识
     */
    public void deletePhotoForMember(String currentMemberUuid, String groupPhotoUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", currentMemberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());

        // Posts to deleteGroupPhoto instead; because both methods share view callbacks, the
        // fragment has to track which one it started to interpret a result.
        ApiManager.getGroupPhotoApi()
                .deleteGroupPhoto(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new DeletePhotoSubscriber(this));
    }
}
