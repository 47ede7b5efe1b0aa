/*
 * Receives extracted face features and routes them, by the activity's loginType, to matching,
 * verification or submission on frameListener, with the activity as the result receiver. Work only
 * starts while pendingRetry is true. This class never clears that flag; it only schedules it to be
 * set again.
 */
package com.elreza.groupphoto.login.activity;

import android.support.annotation.Nullable;
import android.util.Log;

import com.arcsoft.face.FaceFeature;
import com.elreza.groupphoto.utils.face.FaceFeatureListener2;
import com.elreza.groupphoto.utils.face.FaceInfo2;

class FaceFeatureCallback implements FaceFeatureListener2 {
    final LoginActivity activity;

    FaceFeatureCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFaceError(Exception e) {
    }

    @Override
    public void onFaceFeatureGet(@Nullable FaceFeature feature, byte[] imageData, FaceInfo2 faceInfo) {
        // autoStart makes this a one-shot: the first feature callback schedules
        // ResetLoginFlagTask, which sets pendingRetry true after the delay.
        if (this.activity.autoStart) {
            this.activity.autoStart = false;
            // Type 1 waits 1000 ms, and every other type waits 3000 ms.
            if (this.activity.loginType == 1) {
                this.activity.retryDelay = 1000L;
            } else {
                this.activity.retryDelay = 3000L;
            }
            this.activity.handler.postDelayed(new ResetLoginFlagTask(this), this.activity.retryDelay);
        }
        Log.e(this.activity.TAG, "####onFaceFeatureInfoGet>>  " + this.activity.pendingRetry);
        // A null feature, a null faceInfo or a false pendingRetry drops the frame silently.
        if (feature != null && faceInfo != null && this.activity.pendingRetry) {
            if (this.activity.loginType == 1) {
                this.activity.frameListener.matchFeature(this.activity.loginMember, feature, this.activity);
            } else if (this.activity.loginType == 2 || this.activity.loginType == 3) {
                this.activity.frameListener.verifyFace(this.activity.loginMember.getUuid(), imageData, this.activity.previewSize.width, this.activity.previewSize.height, faceInfo, feature, this.activity);
            } else if (this.activity.loginType == 4) {
                this.activity.frameListener.submitFace(this.activity.loginMember.getUuid(), imageData, this.activity.previewSize.width, this.activity.previewSize.height, faceInfo, feature, this.activity);
            } else if (this.activity.loginType == 8 || this.activity.loginType == 9) {
                this.activity.frameListener.verifyFace(this.activity.currentMember.getUuid(), imageData, this.activity.previewSize.width, this.activity.previewSize.height, faceInfo, feature, this.activity);
            } else if (this.activity.loginType == 10) {
                this.activity.frameListener.verifyFace(this.activity.loginMember.getUuid(), imageData, this.activity.previewSize.width, this.activity.previewSize.height, faceInfo, feature, this.activity);
            }
        }
    }
}
