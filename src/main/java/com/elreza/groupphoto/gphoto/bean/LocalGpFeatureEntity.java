/*
 * Plain holder for three strings, committerUuid, featureCode and showPic, with getters and setters
 * that do no checks; each field stays null until its setter is called.
 */
package com.elreza.groupphoto.gphoto.bean;

public class LocalGpFeatureEntity {
    private String committerUuid;
    private String featureCode;
    private String showPic;

    public String getCommitterUuid() {
        return committerUuid;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setCommitterUuid(String committerUuid) {
        this.committerUuid = committerUuid;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }
}
