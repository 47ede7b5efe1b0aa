// Stand-in for the ArcSoft ArcFace 2.x engine (com.arcsoft.face), which no registry serves:
// the similarity score of two compared features, in [0, 1].
package com.arcsoft.face;

public class FaceSimilar {

    private float score;

    public FaceSimilar() {
    }

    public float getScore() {
        return score;
    }

    void setScore(float score) {
        this.score = score;
    }
}
