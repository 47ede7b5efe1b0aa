/*
 * Callbacks for face feature extraction: count updates, extracted feature lists keyed by string,
 * failure, completion, and whether more tasks remain.
 */
package com.elreza.groupphoto.utils.face;

import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;

import java.util.HashMap;
import java.util.List;

public interface FaceFeatureListener {
    void setCurrentNum();

    void faceFeatureExtra(HashMap<String, List<LocalGpFeatureEntity>> featureMap);

    void faceFeatureFailed();

    void processFinish();

    boolean hasMoreTask();
}
