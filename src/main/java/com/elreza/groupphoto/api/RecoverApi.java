/*
 * Retrofit interface that getRecoverApi creates against apiUrl; its paths have no leading "/", so
 * both POSTs land under /we/api/ and send an authtoken header with a caller-built body.
 */
package com.elreza.groupphoto.api;

import com.elreza.groupphoto.find.bean.GetCollectPhotoBeanResult;
import com.elreza.groupphoto.find.bean.GetUploadPhotoBeanResult;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RecoverApi {
    @POST("groupPhoto/recover")
    Flowable<GetUploadPhotoBeanResult> recoverGroupPhotos(@Header("authtoken")String at, @Body RequestBody param);

    @POST("collect/recover")
    Flowable<GetCollectPhotoBeanResult> recoverCollects(@Header("authtoken")String at, @Body RequestBody param);
}
