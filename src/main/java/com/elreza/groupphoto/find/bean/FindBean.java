/*
 * Holds one matched photo record with member details as plain fields, one getter and setter each.
 * It implements IModel, and each of those hooks reports no error. FindPhotoListAdapter reads six
 * of these fields per row: showPic, photoUrl and featurePhoto become image paths after
 * ApiManager.techUrl plus "we/", and name, time and similarity fill text views. It has every field
 * of CollectPhotoBean and UploadPhotoBean, plus member fields such as age, area, job, phone, sex,
 * star and status.
 */
package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

public class FindBean implements IModel {
    /**
     * Like sex, star and status, a primitive int that reads 0 when never set.
     */
    private int age;
    private String area;
    private int commentCount;
    private String comparisonPic;
    /**
     * Primitive long, so an unset value reads 0 rather than null.
     */
    private long createdTime;
    private String featureCode;
    /**
     * Stays null until set; callers must check before iterating.
     */
    private List<GroupPhotoFeatureEntity> featureList;
    private String featurePhoto;
    private String firstLetter;
    /**
     * Boxed Long, so it can be null, while createdTime cannot.
     */
    private Long id;
    private String job;
    private String memberUuid;
    private String name;
    private String phone;
    private String photoPlace;
    private String photoTime;
    private String photoUrl;
    private int ptype;
    private int sex;
    private String showPic;
    private String signature;
    private String similarity;
    private int star;
    private int status;
    private String time;
    private String uuid;
    private String videoUrl;

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getComparisonPic() {
        return comparisonPic;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Together with the three false flags further down, every instance reports no error and is
     * never treated as null through IModel.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * Alias of getFeatureCode: both read the one featureCode field.
     */
    public String getFeatureCodeStr() {
        return featureCode;
    }

    public List<GroupPhotoFeatureEntity> getFeatureList() {
        return featureList;
    }

    public String getFeaturePhoto() {
        return featurePhoto;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public Long getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public int getPtype() {
        return ptype;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Appended to ApiManager.techUrl plus "we/" to build the row thumbnail URL in
     * FindPhotoListAdapter; a null value goes into that string concatenation as text.
     */
    public String getShowPic() {
        return showPic;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Passed straight to a TextView by the adapter, so any formatting must already be in the
     * string.
     */
    public String getSimilarity() {
        return similarity;
    }

    public int getStar() {
        return star;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Shown unchanged in the adapter's countTv.
     */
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

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComparisonPic(String comparisonPic) {
        this.comparisonPic = comparisonPic;
    }

    /**
     * No conversion is done here; the stored number is returned as given by getCreatedTime.
     */
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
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
     * Keeps the list passed in; null is accepted and returned unchanged.
     */
    public void setFeatureList(List<GroupPhotoFeatureEntity> featureList) {
        this.featureList = featureList;
    }

    public void setFeaturePhoto(String featurePhoto) {
        this.featurePhoto = featurePhoto;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStatus(int status) {
        this.status = status;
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
