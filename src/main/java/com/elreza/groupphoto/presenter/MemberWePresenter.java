/*
 * Presenter for MemberWeFragment that loads a photo's counts and sends four member actions on a
 * group photo. Each action builds a two-key JSON body of memberUuid and groupPhotoUuid, posts it
 * through ApiManager's group photo API with the XApi transformer and scheduler, and hands the
 * reply to its own MemberWe subscriber. Only the count load is bound to the fragment's lifecycle.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.fragment.MemberWeFragment;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberWePresenter extends XPresent<MemberWeFragment> {
    /**
     * 加载计数信息
     *
     * @param groupPhotoUuid 群照uuid
     */
    public void loadMembers(String groupPhotoUuid) {
        // getV() must be non-null here because its bindToLifecycle() is applied; the uuid is also
        // handed to the subscriber so it is held alongside the reply.
        ApiManager.getGroupPhotoApi()
                .getGroupPhotoCount(groupPhotoUuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new MemberWeCountSubscriber(this, groupPhotoUuid));
    }

    /**
     * 成员收藏照片
     *
     * @param memberUuid     成员uuid
     * @param groupPhotoUuid 群照uuid
     */
    public void collectPhoto(String memberUuid, String groupPhotoUuid) {
        // For memberUuid "m1" and groupPhotoUuid "g1" the body is
        // {"memberUuid":"m1","groupPhotoUuid":"g1"}; a null argument leaves its key out, since
        // JSONObject.put with a null value removes the mapping.
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        // Not lifecycle-bound, so the request is not cut off when the fragment goes away; the
        // subscriber is left to handle a detached view.
        ApiManager.getGroupPhotoApi()
                .addCollect(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new MemberWeCollectionSubscriber(this));

    }

    /**
     * 成员取消收藏
     *
     * @param memberUuid     成员uuid
     * @param groupPhotoUuid uuid
     */
    public void uncollectPhoto(String memberUuid, String groupPhotoUuid) {
        // Same body shape as collectPhoto; only the endpoint and subscriber differ.
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        ApiManager.getGroupPhotoApi()
                .deleteCollect(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new MemberWeCollectionCancelSubscriber(this));
    }

    /**
     * 用户点赞
     *
     * @param memberUuid     成员uuid
     * @param groupPhotoUuid 群照uuid
     */
    public void likePhoto(String memberUuid, String groupPhotoUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        // Posts to deleteGroupPhotoRel and reports through MemberWeDeletePhotoSubscriber, not
        // MemberWeDeleteSubscriber, so its reply is kept apart from deletePhoto's.
        ApiManager.getGroupPhotoApi()
                .deleteGroupPhotoRel(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new MemberWeDeletePhotoSubscriber(this));
    }

    /**
     * 用户删除照片
     *
     * @param memberUuid     用户UUid
     * @param groupPhotoUuid group uuid
     */
    public void deletePhoto(String memberUuid, String groupPhotoUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        // deleteGroupPhoto receives the same two keys; the JSONException catch only prints, and
        // the request is still sent with whatever keys were set.
        ApiManager.getGroupPhotoApi()
                .deleteGroupPhoto(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new MemberWeDeleteSubscriber(this));
    }
}
