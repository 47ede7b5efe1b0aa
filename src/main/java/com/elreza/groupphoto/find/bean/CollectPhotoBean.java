/*
 * Holds one photo record as plain fields with a getter and setter for each. It implements IModel,
 * and each of those hooks reports no error: the message is null and all three flags are false. Its
 * sixteen fields match UploadPhotoBean's exactly and appear again in FindBean. One of them is a
 * list of GroupPhotoFeatureEntity entries.
 */
package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

public class CollectPhotoBean implements IModel {
    /**
     * Primitive int, so it reads 0 when never set, like ptype.
     */
    private int commentCount;
    private String featureCode;
    /**
     * Stays null until set; callers must check before iterating.
     */
    private List<GroupPhotoFeatureEntity> featureList;
    private String featurePhoto;
    /**
     * Boxed Long, so it is null until set, unlike the int fields, which start at 0.
     */
    private Long id;
    private String memberUuid;
    private String name;
    private String photoPlace;
    private String photoTime;
    private String photoUrl;
    private int ptype;
    private String showPic;
    private String similarity;
    private String time;
    private String uuid;
    private String videoUrl;

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * With isAuthError, isBizError and isNull all returning false, no instance ever reports an
     * error or emptiness through IModel.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * Alias of getFeatureCode: both read the single featureCode field.
     */
    public String getFeatureCodeStr() {
        return featureCode;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<GroupPhotoFeatureEntity> getFeatureList() {
        return featureList;
    }

    public String getFeaturePhoto() {
        return featurePhoto;
    }

    public Long getId() {
        return id;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public String getName() {
        return name;
    }

    public String getPhotoPlace() {
        return photoPlace;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Returns 0 when setPtype was never called.
     */
    public int getPtype() {
        return ptype;
    }

    public String getShowPic() {
        return showPic;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * Writes the same field as setFeatureCode, so whichever of the two setters runs last wins.
     */
    public void setFeatureCodeStr(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * Keeps the list passed in; null is accepted and later returned as is.
     */
    public void setFeatureList(List<GroupPhotoFeatureEntity> featureList) {
        this.featureList = featureList;
    }

    public void setFeaturePhoto(String featurePhoto) {
        this.featurePhoto = featurePhoto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoPlace(String photoPlace) {
        this.photoPlace = photoPlace;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
