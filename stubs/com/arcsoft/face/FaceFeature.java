// Stand-in for the ArcSoft ArcFace 2.x engine (com.arcsoft.face), which no registry serves:
// the feature bytes extracted from one face.
package com.arcsoft.face;

public class FaceFeature {

    private byte[] featureData;

    public FaceFeature() {
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }
}
