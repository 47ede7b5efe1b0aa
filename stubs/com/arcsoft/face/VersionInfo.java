// Stand-in for the ArcSoft ArcFace 2.x engine (com.arcsoft.face), which no registry serves:
// the engine version filled in by FaceEngine.getVersion.
package com.arcsoft.face;

public class VersionInfo {

    private String version;

    public VersionInfo() {
    }

    public String getVersion() {
        return version;
    }

    void setVersion(String version) {
        this.version = version;
    }
}
