package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.settings.activity.SignMemberActivity;

import okhttp3.G;
import okhttp3.x;

import org.json.JSONException;
import org.json.JSONObject;

public class SignMemberPresenter extends XPresent<SignMemberActivity> {

    /**
     * Sends memberUuid, featureCode and comparisonPic as one JSON object. comparisonPic comes from
     * getNetShowPic, and groupPhotoFeature must be non-null.
     */
    public void markMember(String memberUuid, GroupPhotoFeature groupPhotoFeature) {
        JSONObject object = new JSONObject();
        // A JSONException is only logged. The request still goes out with whatever keys were put
        // before the failure.
        try {
            object.put("memberUuid", memberUuid);
            object.put("featureCode", groupPhotoFeature.getFeatureCode());
            object.put("comparisonPic", groupPhotoFeature.getNetShowPic());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        G body = G.create(
                x.a("application/json"), object.toString());
        ApiManager.getWeApi().markMember(body)
                .a(XApi.getApiTransformer())
                .a(XApi.getScheduler()).a(new SignMemberSubscriber(this));

    }
}
