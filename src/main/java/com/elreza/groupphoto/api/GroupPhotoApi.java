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

import io.reactivex.f_2;

import okhttp3.G;
import okhttp3.J;
import okhttp3.y;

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
    @GET("/we/api/find")
    f_2<FindBeanResult> getFind(@Header("authtoken")String at, @Query("memberUuid") String muuid,
                                   @Query("pageNum") int pn, @Query("pageSize") int ps,
                                   @Query("id") String id);

    @GET("/we/api/startup")
    f_2<DynamicPictureBeanResult> getStartup(@Header("authtoken")String at, @Query("id") Long id);

    @GET("/we/api/system/android/version")
    f_2<VersionBeanResult> getVersion();

    @Streaming
    @GET
    f_2<J> downloadFile(@Url String apkUrl);

    @GET("/we/api/find/groupPhoto")
    f_2<TragetFindBeanResult> getGroupPhotoDetail(@Query("uuid")String uuid);

    @GET("/we/api/groupPhoto/count")
    f_2<CountBeanResult> getGroupPhotoCount(@Query("groupPhotoUuid")String uuid);

    @Multipart
    @POST("/we/api/upload")
    f_2<UploadResponse> uploadPhoto(@Part y.b_2 photo);

    @POST("/we/api/groupPhoto")
    f_2<UploadPhotoGroup> createGroupPhoto(@Header("authtoken")String at, @Body G groupPhoto);

    @GET("/we/api/member/child")
    f_2<BabyResult> getBabyInfo(@Header("authtoken")String at, @Query("memberUuid")String muuid);

    @POST("/we/api/member/child")
    f_2<AddBabyInfoResponse> addBabyInfo(@Body G babyInfo);

    @GET("/we/api/member/detail")
    f_2<MemberDetailResult> getMemberDetail(@Query("memberUuid")String muuid);

    @GET("/we/api/collect")
    f_2<CollectBeanResult> getCollect(@Query("memberUuid")String muuid, @Query("pageNum")int pn,
                                              @Query("groupPhotoUuid")String uuid, @Query("pageSize")int ps);

    @POST("/we/api/collect")
    f_2<CollectionBeanResult> addCollect(@Header("authtoken")String at, @Body G collectRecord);

    @GET("/we/api/comment")
    f_2<CommentBeanResult> getComments(@Header("authtoken")String at, @Query("memberUuid")String muuid,
                                      @Query("pageNum")int pn, @Query("groupPhotoUuid")String uuid,
                                      @Query("pageSize")int ps);

    @POST("/we/api/comment")
    f_2<UploadResponse> postComment(@Header("authtoken")String at, @Body G comment);

    @POST("/we/api/groupPhoto/update")
    f_2<UploadResponse> updateGroupPhoto(@Header("authtoken")String at, @Body G groupPhoto);

    @POST("/we/api/collect/delete")
    f_2<CollectionBeanResult> deleteCollect(@Header("authtoken")String at, @Body G collectID);

    @POST("/we/api/member/regLogin")
    f_2<LoginMember> regLogin(@Body G wxUser);

    @POST("/we/api/member/update")
    f_2<UploadResponse> updateMember(@Body G wxUser);

    @POST("/we/api/verify")
    f_2<VCodeResult> verifyCode(@Body G vCode);

    @POST("/we/api/member/reg")
    f_2<Member> registerMember(@Body G user);

    @GET("/we/api/shareMember/self")
    f_2<ShareMemberResult> getSelfShareMembers(@Header("authtoken")String at, @Query("memberUuid")String muuid);

    @POST("/we/api/shareMember")
    f_2<AddShareMemberResponse> addShareMember(@Body G user);

    @POST("/we/api/shareMember/delete")
    f_2<DeleteShareMemberResponse> deleteShareMember(@Body G user);

    @POST("/we/api/shareMember/update")
    f_2<AddShareMemberResponse> updateShareMember(@Body G user);

    @POST("/we/api/groupPhoto/delete")
    f_2<DeletePhotoBeanResult> deleteGroupPhoto(@Header("authtoken")String at, @Body G user);

    @POST("/we/api/groupPhotoRel/delete")
    f_2<DeletePhotoBeanResult> deleteGroupPhotoRel(@Header("authtoken")String at, @Body G user);

    @POST("/we/api/member/mark")
    f_2<MarkMemberResponse> markMember(@Body G user);

    @POST("/we/api/member/updatePhone")
    f_2<UpdatePhoneResponse> updatePhone(@Body G user);

    @GET("/we/api/shareMember")
    f_2<ShareForMeResult> getShareForMe(@Query("memberUuid")String muuid);
}
