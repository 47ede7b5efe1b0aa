package com.elreza.groupphoto.api;

import com.elreza.groupphoto.find.bean.GetCollectPhotoBeanResult;
import com.elreza.groupphoto.find.bean.GetUploadPhotoBeanResult;

import io.reactivex.f_2;

import okhttp3.G;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RecoverApi {
    @POST("groupPhoto/recover")
    f_2<GetUploadPhotoBeanResult> recoverGroupPhotos(@Header("authtoken")String at, @Body G param);

    @POST("collect/recover")
    f_2<GetCollectPhotoBeanResult> recoverCollects(@Header("authtoken")String at, @Body G param);
}
