/*
 * Builds a JSON body that links a member to a group-photo feature and posts it through markMember.
 * It sends memberUuid, plus featureCode and comparisonPic taken from the feature. The response
 * goes back through SignMemberSubscriber.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.settings.activity.SignMemberActivity;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SignMemberPresenter extends XPresent<SignMemberActivity> {

    /**
     * A null groupPhotoFeature throws before any request is made.
     */
    public void markMember(String memberUuid, GroupPhotoFeature groupPhotoFeature) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberUuid", memberUuid);
            object.put("featureCode", groupPhotoFeature.getFeatureCode());
            object.put("comparisonPic", groupPhotoFeature.getNetShowPic());
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the request still goes out with the keys
            // added before the failure.
            e.printStackTrace();
        }
        // The body is sent with the content type application/json.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        ApiManager.getGroupPhotoApi().markMember(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new SignMemberSubscriber(this));

    }
}
