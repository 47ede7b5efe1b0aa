/*
 * Presenter for the video viewer screen, structured the same way as the photo viewer presenter. It
 * loads a list through getCollect and sends JSON write requests to deleteGroupPhotoRel and
 * deleteGroupPhoto. The three LookUpVideo subscribers carry each result back to the attached
 * LookUpVideoActivity. Every call passes through XApi's api transformer and scheduler; only
 * loadVideos is also bound to the view's lifecycle.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.activity.LookUpVideoActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LookUpVideoPresenter extends XPresent<LookUpVideoActivity> {

    /**
     * Uses the same fixed getCollect arguments, 1 and 2000, as the photo presenter. getV() is
     * called immediately for bindToLifecycle, so a view must be attached first.
     */
    public void loadVideos(String memberUuid, String groupPhotoUuid){
        ApiManager.getGroupPhotoApi().getCollect(memberUuid, 1, groupPhotoUuid, 2000)
                .compose(XApi.<CollectBeanResult>getApiTransformer())
                .compose(XApi.<CollectBeanResult>getScheduler())
                .compose(getV().<CollectBeanResult>bindToLifecycle())
                .subscribe(new LookUpVideoLoadSubscriber(this));
    }

    public void deleteVideo(String memberUuid, String groupPhotoUuid) {
        // If put throws JSONException, the trace is printed and the request still goes out with
        // the keys set so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as application/json, with null as the first argument of deleteGroupPhotoRel.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Not lifecycle bound; the subscriber's own null check on the view is the only guard once
        // the screen is gone.
        ApiManager.getGroupPhotoApi().deleteGroupPhotoRel(null, requestBody)
                .compose(XApi.<DeletePhotoBeanResult>getApiTransformer())
                .compose(XApi.<DeletePhotoBeanResult>getScheduler())
                .subscribe(new LookUpVideoDeleteSubscriber(this));
    }

    /**
     * Same body as deleteVideo, sent to deleteGroupPhoto, with the result handled by
     * LookUpVideoCollectSubscriber.
     */
    public void collectVideo(String memberUuid, String groupPhotoUuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().deleteGroupPhoto(null, requestBody)
                .compose(XApi.<DeletePhotoBeanResult>getApiTransformer())
                .compose(XApi.<DeletePhotoBeanResult>getScheduler())
                .subscribe(new LookUpVideoCollectSubscriber(this));
    }
}
