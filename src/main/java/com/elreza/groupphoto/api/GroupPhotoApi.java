/*
 * Retrofit interface for the photo server, created by ApiManager.getGroupPhotoApi against techUrl.
 * Most calls send an "authtoken" header and query values or a caller-built RequestBody, and each
 * returns an RxJava Flowable of the parsed response. All fixed paths start with "/we/api/", so
 * they resolve from the host root.
 */
package com.elreza.groupphoto.api;

import com.elreza.groupphoto.bean.DynamicPictureBeanResult;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadPhotoGroup;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.find.bean.FindBeanResult;
import com.elreza.groupphoto.find.bean.TragetFindBeanResult;
import com.elreza.groupphoto.find.bean.VersionBeanResult;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;
import com.elreza.groupphoto.interact.bean.CollectionBeanResult;
import com.elreza.groupphoto.interact.bean.CommentBeanResult;
import com.elreza.groupphoto.interact.bean.CountBeanResult;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;
import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.login.bean.DeleteShareMemberResponse;
import com.elreza.groupphoto.login.bean.LoginMember;
import com.elreza.groupphoto.login.bean.UpdatePhoneResponse;
import com.elreza.groupphoto.login.bean.VCodeResult;
import com.elreza.groupphoto.me.bean.MemberDetailResult;
import com.elreza.groupphoto.settings.bean.AddBabyInfoResponse;
import com.elreza.groupphoto.settings.bean.BabyResult;
import com.elreza.groupphoto.settings.bean.MarkMemberResponse;
import com.elreza.groupphoto.settings.bean.ShareForMeResult;
import com.elreza.groupphoto.settings.bean.ShareMemberResult;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GroupPhotoApi {
    /**
     * Paging uses the pageNum and pageSize query values, which are always sent because they are
     * ints.
     */
    @GET("/we/api/find")
    Flowable<FindBeanResult> getFind(@Header("authtoken")String at, @Query("memberUuid") String muuid,
                                   @Query("pageNum") int pn, @Query("pageSize") int ps,
                                   @Query("id") String id);

    @GET("/we/api/startup")
    Flowable<DynamicPictureBeanResult> getStartup(@Header("authtoken")String at, @Query("id") Long id);

    @GET("/we/api/system/android/version")
    Flowable<VersionBeanResult> getVersion();

    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String apkUrl);

    @GET("/we/api/find/groupPhoto")
    Flowable<TragetFindBeanResult> getGroupPhotoDetail(@Query("uuid")String uuid);

    @GET("/we/api/groupPhoto/count")
    Flowable<CountBeanResult> getGroupPhotoCount(@Query("groupPhotoUuid")String uuid);

    /**
     * The photo goes out as one multipart part; the caller sets its name, file name and content
     * type when building the part.
     */
    @Multipart
    @POST("/we/api/upload")
    Flowable<UploadResponse> uploadPhoto(@Part MultipartBody.Part photo);

    /**
     * The body is sent as built, so its content type comes from the caller's RequestBody.
     */
    @POST("/we/api/groupPhoto")
    Flowable<UploadPhotoGroup> createGroupPhoto(@Header("authtoken")String at, @Body RequestBody groupPhoto);

    @GET("/we/api/member/child")
    Flowable<BabyResult> getBabyInfo(@Header("authtoken")String at, @Query("memberUuid")String muuid);

    /**
     * Unlike the GET on the same path, this POST sends no authtoken header.
     */
    @POST("/we/api/member/child")
    Flowable<AddBabyInfoResponse> addBabyInfo(@Body RequestBody babyInfo);

    @GET("/we/api/member/detail")
    Flowable<MemberDetailResult> getMemberDetail(@Query("memberUuid")String muuid);

    /**
     * No authtoken header is sent here, unlike addCollect and deleteCollect.
     */
    @GET("/we/api/collect")
    Flowable<CollectBeanResult> getCollect(@Query("memberUuid")String muuid, @Query("pageNum")int pn,
                                              @Query("groupPhotoUuid")String uuid, @Query("pageSize")int ps);

    /**
     * Adding and removing a collect use different paths: this POST and /collect/delete.
     */
    @POST("/we/api/collect")
    Flowable<CollectionBeanResult> addCollect(@Header("authtoken")String at, @Body RequestBody collectRecord);

    /**
     * Comments are paged with pageNum and pageSize and scoped to both a member and a photo uuid.
     */
    @GET("/we/api/comment")
    Flowable<CommentBeanResult> getComments(@Header("authtoken")String at, @Query("memberUuid")String muuid,
                                      @Query("pageNum")int pn, @Query("groupPhotoUuid")String uuid,
                                      @Query("pageSize")int ps);

    @POST("/we/api/comment")
    Flowable<UploadResponse> postComment(@Header("authtoken")String at, @Body RequestBody comment);

    /**
     * Updates and deletes of a photo use their own POST paths (/update, /delete) instead of other
     * HTTP methods.
     */
    @POST("/we/api/groupPhoto/update")
    Flowable<UploadResponse> updateGroupPhoto(@Header("authtoken")String at, @Body RequestBody groupPhoto);

    @POST("/we/api/collect/delete")
    Flowable<CollectionBeanResult> deleteCollect(@Header("authtoken")String at, @Body RequestBody collectID);

    /**
     * Registration and login go through one POST that sends no authtoken header; registerMember
     * posts to a separate /member/reg path.
     */
    @POST("/we/api/member/regLogin")
    Flowable<LoginMember> regLogin(@Body RequestBody wxUser);

    @POST("/we/api/member/update")
    Flowable<UploadResponse> updateMember(@Body RequestBody wxUser);

    @POST("/we/api/verify")
    Flowable<VCodeResult> verifyCode(@Body RequestBody vCode);

    @POST("/we/api/member/reg")
    Flowable<Member> registerMember(@Body RequestBody user);

    /**
     * Two lookups share this path: "/self" takes an authtoken, while getShareForMe calls the bare
     * path with only memberUuid.
     */
    @GET("/we/api/shareMember/self")
    Flowable<ShareMemberResult> getSelfShareMembers(@Header("authtoken")String at, @Query("memberUuid")String muuid);

    @POST("/we/api/shareMember")
    Flowable<AddShareMemberResponse> addShareMember(@Body RequestBody user);

    @POST("/we/api/shareMember/delete")
    Flowable<DeleteShareMemberResponse> deleteShareMember(@Body RequestBody user);

    @POST("/we/api/shareMember/update")
    Flowable<AddShareMemberResponse> updateShareMember(@Body RequestBody user);

    @POST("/we/api/groupPhoto/delete")
    Flowable<DeletePhotoBeanResult> deleteGroupPhoto(@Header("authtoken")String at, @Body RequestBody user);

    /**
     * This deletes through groupPhotoRel, a different path from deleteGroupPhoto, with the same
     * token and body form.
     */
    @POST("/we/api/groupPhotoRel/delete")
    Flowable<DeletePhotoBeanResult> deleteGroupPhotoRel(@Header("authtoken")String at, @Body RequestBody user);

    @POST("/we/api/member/mark")
    Flowable<MarkMemberResponse> markMember(@Body RequestBody user);

    @POST("/we/api/member/updatePhone")
    Flowable<UpdatePhoneResponse> updatePhone(@Body RequestBody user);

    @GET("/we/api/shareMember")
    Flowable<ShareForMeResult> getShareForMe(@Query("memberUuid")String muuid);
}
