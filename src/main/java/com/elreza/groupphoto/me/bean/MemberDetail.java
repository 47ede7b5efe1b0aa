/*
 * Carries one member's full profile, including a database id, a status, a day count and created
 * and modified timestamps, as loaded for the profile screen. It can be handed to the XDroidMvp
 * network layer as an IModel and stored or passed as a Serializable. Its IModel methods return
 * fixed answers, and the rest is plain getters and setters. MyFragment reads the name, signature,
 * job, sex, age, star and days from it.
 */
package com.elreza.groupphoto.me.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.io.Serializable;
import java.util.Date;

public class MemberDetail implements Serializable, IModel {
    /**
     * Fixed version id, so Java serialization can read instances written earlier as long as the
     * fields stay compatible; changing it makes those earlier forms unreadable.
     */
    private static final long serialVersionUID = 5640234059487404382L;

    /**
     * Boxed Long, so it may be null when no id has been set, unlike the int fields, which default
     * to 0.
     */
    private Long id;
    private String uuid;
    private String featureCode;
    private String comparisonPic;
    private String showPic;
    private String name;
    private String signature;
    /**
     * MyFragment maps sex 1 and 2 to its male and female labels, and matches age and star against
     * its option ids by comparing them as strings.
     */
    private int sex;
    private String firstLetter;
    private String area;
    private int age;
    private int status;
    private int star;
    private String job;
    /**
     * Held as an int; MyFragment shows days + 1, so a value of 0 is shown as day 1.
     */
    private int days;
    private Date createdTime;
    private Date modifiedTime;

    public int getAge() {
        return this.age;
    }

    public String getArea() {
        return this.area;
    }

    public String getComparisonPic() {
        return this.comparisonPic;
    }

    public Date getCreatedTime() {
        return this.createdTime;
    }

    public int getDays() {
        return this.days;
    }

    @Override
    public String getErrorMsg() {
        // No error message is ever reported. Together with isAuthError, isBizError and isNull all
        // returning false, any code that checks these IModel flags treats every instance as a
        // successful, non-empty result.
        return null;
    }

    public String getFeatureCode() {
        return this.featureCode;
    }

    public String getFirstLetter() {
        return this.firstLetter;
    }

    public Long getId() {
        return this.id;
    }

    public String getJob() {
        return this.job;
    }

    public Date getModifiedTime() {
        return this.modifiedTime;
    }

    public String getName() {
        return this.name;
    }

    public int getSex() {
        return this.sex;
    }

    public String getShowPic() {
        return this.showPic;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getStar() {
        return this.star;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUuid() {
        return this.uuid;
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

    public void setComparisonPic(String comparisonPic) {
        this.comparisonPic = comparisonPic;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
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

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setStar(int star) {
        this.star = star;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
