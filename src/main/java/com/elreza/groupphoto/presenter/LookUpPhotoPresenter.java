/*
 * Presenter for the photo viewer screen. It issues three network calls through the group photo API
 * from ApiManager and gives each result to its own subscriber, which reports back to the attached
 * LookUpPhotoActivity. Every call passes through XApi's api transformer and then its scheduler.
 * Only the list load is also bound to the view's lifecycle. The two write calls send a JSON body
 * built from the member and group photo uuids.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LookUpPhotoPresenter extends XPresent<LookUpPhotoActivity> {
    /**
     * Calls getCollect with the two uuids and the fixed arguments 1 and 2000. getV() is
     * dereferenced straight away for bindToLifecycle, so a view must already be attached when this
     * runs.
     */
    public void loadPhotos(String memberUuid, String groupPhotoUuid) {
        ApiManager.getGroupPhotoApi().getCollect(memberUuid, 1, groupPhotoUuid, 2000)
                .compose(XApi.<CollectBeanResult>getApiTransformer())
                .compose(XApi.<CollectBeanResult>getScheduler())
                .compose(getV().<CollectBeanResult>bindToLifecycle())
                .subscribe(new LookUpCollectSubscriber(this));
    }

    public void deletePhoto(String memberUuid, String groupPhotoUuid) {
        // A JSONException from put is only printed, and the body is then sent with whichever keys
        // were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("groupPhotoUuid", groupPhotoUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent with the application/json media type, and null is passed as the first
        // argument of the API call.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Not bound to the view lifecycle, so the subscriber still receives the result after the
        // view is gone.
        ApiManager.getGroupPhotoApi().deleteGroupPhotoRel(null, requestBody)
                .compose(XApi.<DeletePhotoBeanResult>getApiTransformer())
                .compose(XApi.<DeletePhotoBeanResult>getScheduler())
                .subscribe(new LookUpDeleteErrorSubscriber(this));
    }

    /**
     * Builds the same memberUuid and groupPhotoUuid body as deletePhoto, but sends it to
     * deleteGroupPhoto and hands the result to LookUpDeleteSubscriber rather than
     * LookUpDeleteErrorSubscriber.
     */
    public void collectPhoto(String memberUuid, String groupPhotoUuid) {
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
                .subscribe(new LookUpDeleteSubscriber(this));
    }
}
