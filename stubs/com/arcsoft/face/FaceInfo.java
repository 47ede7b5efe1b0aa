// Stand-in for the ArcSoft ArcFace 2.x engine (com.arcsoft.face), which no registry serves:
// one detected face: its rectangle in the frame and its orientation.
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {

    private final Rect rect;
    private final int orient;

    public FaceInfo(Rect rect, int orient) {
        this.rect = new Rect(rect);
        this.orient = orient;
    }

    public Rect getRect() {
        return rect;
    }

    public int getOrient() {
        return orient;
    }
}
