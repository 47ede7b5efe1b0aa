/*
 * Delivers results to the caller: the extracted face features for a photo at a local path, saved
 * image bytes with their sample ratio and rotation, or an error code with a message.
 */
package com.elreza.groupphoto.utils.callback;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;

import java.util.ArrayList;

public interface ResultCallback {

    void onFeaturesExtracted(String mPhotoLocalPath, GroupPhoto photo,
                             ArrayList<GroupPhotoFeature> faceInfoList);

    void onImageSaved(byte[] data, String path, int sampleRatio, int rotation);

    void onErrorReceived(int errorCode, String errorMessage);
}
