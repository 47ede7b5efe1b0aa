/*
 * Plain holder for three strings, featureCode, showPic and uuid, with getters and setters that do
 * no checks; each field stays null until its setter is called.
 */
package com.elreza.groupphoto.gphoto.bean;

public class GroupPhotoFeatureEntity {
    private String featureCode;
    private String showPic;
    private String uuid;

    public String getFeatureCode() {
        return featureCode;
    }

    public String getShowPic() {
        return showPic;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
