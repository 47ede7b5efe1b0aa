/*
 * Each method packs the screen's input into a JSON body, posts it through the group photo API, and
 * passes the reply through XApi's api transformer, then its scheduler, then the view's lifecycle
 * binding before the matching subscriber gets it. The lifecycle binding calls getV(), so a view
 * must be attached when any of these methods runs, and the request's stream ends with the screen's
 * lifecycle.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.login.activity.RegisterActivity;
import com.elreza.groupphoto.login.bean.LoginMember;
import com.elreza.groupphoto.login.bean.UpdatePhoneResponse;
import com.elreza.groupphoto.login.bean.VCodeResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register screen presenter: verification code, registration by phone, and phone change. Each
 * request reports back through its subscriber in this package.
 */
public class RegisterPresenter extends XPresent<RegisterActivity> {
    /**
     * 获取验证码
     */
    public void requestVcode(String phone) {
        JSONObject jsonObject = new JSONObject();
        // The keys are literals, so the catch exists only because put declares JSONException; a
        // null phone removes the key, and the body is then sent as {}.
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // MediaType.parse gives no charset here, so RequestBody.create encodes the text as UTF-8
        // and the content type becomes application/json; charset=utf-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The api transformer turns the reply's IModel checks into errors for the subscriber, and
        // the scheduler runs the call off the main thread and delivers the reply on it.
        ApiManager.getGroupPhotoApi().verifyCode(body)
                .compose(XApi.<VCodeResult>getApiTransformer())
                .compose(XApi.<VCodeResult>getScheduler())
                .compose(getV().<VCodeResult>bindToLifecycle())
                .subscribe(new VCodeSubscriber(this));
    }

    /**
     * 手机号注册(登录)
     */
    public void register(String phone, String vcode) {
        // The same JSON packing as the verification request, with the code added next to the
        // phone.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().regLogin(body)
                .compose(XApi.<LoginMember>getApiTransformer())
                .compose(XApi.<LoginMember>getScheduler())
                .compose(getV().<LoginMember>bindToLifecycle())
                .subscribe(new RegisterMemberSubscriber(this));
    }

    /**
     * 更换成员手机号
     */
    public void updatePhone(String uuid, String phone, String vcode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // uuid names the member whose phone changes; phone is the new number, and vcode is the
            // code checked for that number.
            jsonObject.put("uuid", uuid);
            jsonObject.put("phone", phone);
            jsonObject.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiManager.getGroupPhotoApi().updatePhone(body)
                .compose(XApi.<UpdatePhoneResponse>getApiTransformer())
                .compose(XApi.<UpdatePhoneResponse>getScheduler())
                .compose(getV().<UpdatePhoneResponse>bindToLifecycle())
                .subscribe(new UpdatePhoneSubscriber(this));
    }
}
