/*
 * Posts and loads photo comments for a CommentView: each method sends one request through
 * ApiManager's group photo API and hands the reply to a subscriber that calls back into the view.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于评论列表界面操作的P  展示 or 提交评论
 */
public class CommentPresenter extends XPresent<CommentView> {
    /**
     * 评论照片
     *
     * @param uuid    群照uuid
     */
    public void addComment(Member member, String comment, String uuid) {
        // For member uuid "m1", uuid "g1" and comment "hi" the body is
        // {"memberUuid":"m1","groupPhotoUuid":"g1","content":"hi"}; member must be non-null.
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", member.getUuid());
            json.put("groupPhotoUuid", uuid);
            json.put("content", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                okhttp3.MediaType.parse("application/json"), json.toString());
        // Not bound to the view's lifecycle, so the post is not cut off when the view goes away;
        // CommentAddSubscriber checks getV() before notifying.
        ApiManager.getGroupPhotoApi()
                .postComment(null, requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new CommentAddSubscriber(this));
    }

    /**
     * 下载评论
     *
     * @param uuid            群照uuid
     * @param myMemberUuid    成员uuid
     */
    public void loadComments(String uuid, int currentPosition, String myMemberUuid) {
        // getV() must be non-null when this is called, since its bindToLifecycle() is applied to
        // the stream.
        ApiManager.getGroupPhotoApi()
                .getComments(null, uuid, currentPosition, myMemberUuid, 1000)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new CommentListSubscriber(this));
    }

}
