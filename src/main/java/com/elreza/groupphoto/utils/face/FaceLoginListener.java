package com.elreza.groupphoto.utils.face;

import com.elreza.groupphoto.bean.Member;

import java.util.HashMap;

/**
 * Results of a login face check (FaceRecognitionManager.matchFeature / verifyFace / submitFace).
 * Called on a worker thread.
 */
public interface FaceLoginListener {
    /**
     * A captured face: "featureCode" (Base64), and from verifyFace also the saved face picture
     * ("comparisonPic", "showPic") and the member's profile ("name", "signature", "job", "sex",
     * "age", "createdTime").
     */
    void onFeatureResult(HashMap<String, Object> featureEvent);

    /**
     * The face did not match, or could not be used; the next frame may try again.
     */
    void onRetry();

    /**
     * The face matched this member.
     */
    void onMemberResult(Member member);
}
