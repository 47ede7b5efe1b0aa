/*
 * Drives the share-member screen: it lists, adds, deletes and re-notes the phone numbers a member
 * shares with. Each mutating call builds a JSON object keyed by memberUuid and shareMemberPhone,
 * plus note where needed, and posts it as an application/json body through the group photo API.
 * Each request goes through XApi's transformer and scheduler, and a dedicated subscriber routes
 * the answer to its own AutoShareMemberActivity callback. No state is kept between calls.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.login.bean.DeleteShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;
import com.elreza.groupphoto.settings.bean.ShareMemberResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoShareMemberPresenter extends XPresent<AutoShareMemberActivity> {

    public void loadShareMembers(String muuid) {

        // The first argument is passed as null, so only the member uuid selects whose shares are
        // listed.
        ApiManager.getGroupPhotoApi().getSelfShareMembers(null, muuid)
                .compose(XApi.<ShareMemberResult>getApiTransformer())
                .compose(XApi.<ShareMemberResult>getScheduler())
                .subscribe(new AutoShareMemberSubscriber(this));
    }

    public void deleteShareMember(String muuid, String mphone) {
        JSONObject jsonParams = new JSONObject();
        try {
            // A null value makes JSONObject.put remove the key rather than store JSON null, so a
            // null uuid or phone is simply left out of the body.
            jsonParams.put("memberUuid", muuid);
            jsonParams.put("shareMemberPhone", mphone);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The media type names no charset, so OkHttp encodes the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonParams.toString());

        ApiManager.getGroupPhotoApi().deleteShareMember(requestBody)
                .compose(XApi.<DeleteShareMemberResponse>getApiTransformer())
                .compose(XApi.<DeleteShareMemberResponse>getScheduler())
                .subscribe(new DeleteShareMemberSubscriber(this));

    }

    public void addShareMember(String muuid, String mphone, String mnote) {

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberUuid", muuid);
            jsonParams.put("shareMemberPhone", mphone);
            jsonParams.put("note", mnote);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonParams.toString());

        ApiManager.getGroupPhotoApi().addShareMember(requestBody)
                .compose(XApi.<AddShareMemberResponse>getApiTransformer())
                .compose(XApi.<AddShareMemberResponse>getScheduler())
                .subscribe(new AutoShareAddSubscriber(this, mphone, mnote));
    }

    /**
     * Builds the same body as addShareMember but posts it to updateShareMember, and
     * ShareNoteSubscriber reports the outcome through onNoteUpdateResult.
     */
    public void updateShareNote(String muuid, String mphone, String mnote) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberUuid", muuid);
            jsonParams.put("shareMemberPhone", mphone);
            jsonParams.put("note", mnote);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonParams.toString());

        ApiManager.getGroupPhotoApi().updateShareMember(requestBody)
                .compose(XApi.<AddShareMemberResponse>getApiTransformer())
                .compose(XApi.<AddShareMemberResponse>getScheduler())
                .subscribe(new ShareNoteSubscriber(this));
    }
}
