/*
 * Sends photo recovery requests for one member and routes the responses to the attached SyncView.
 * Both public methods put memberUuid and groupPhotoUuidList into a map and serialize it to JSON.
 * They send it as an application/json body through XApi's transformer and scheduler. Responses go
 * to CollectPhotoSubscriber or UploadPhotoSubscriber. No lifecycle binding is applied, so a
 * response can arrive after the view detaches; the subscribers' null checks cover that case.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.api.ApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SyncPresenter extends XPresent<SyncView> {
    /**
     * Returns "" for a null or empty map, otherwise Gson's JSON. Both callers always put two keys,
     * so they never get "". Gson drops null values by default, so a null memberUuid yields
     * {"groupPhotoUuidList":["a","b"]}. HashMap does not fix key order.
     */
    private String toJsonBody(Map<String, Object> map) {
        if (null == map || map.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public void collectPhotos(String memberUuid, List<String> groupPhotoUuidList) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberUuid", memberUuid);
        param.put("groupPhotoUuidList", groupPhotoUuidList);
        String json = toJsonBody(param);
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiManager.getRecoverApi().recoverCollects(null, body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new CollectPhotoSubscriber(this));
    }

    /**
     * Same body shape as collectPhotos, sent to recoverGroupPhotos instead.
     */
    public void uploadPhotos(String memberUuid, List<String> groupPhotoUuidList) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberUuid", memberUuid);
        param.put("groupPhotoUuidList", groupPhotoUuidList);
        String json = toJsonBody(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiManager.getRecoverApi().recoverGroupPhotos(null, body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new UploadPhotoSubscriber(this));
    }
}
