/*
 * Holds the member data that the class comment calls the login result (token, member uuid, picture
 * paths, profile text and numeric sex, age and star) and lets it pass between Android components
 * as a Parcelable. writeToParcel flattens all fifteen fields in a fixed order, and the protected
 * constructor reads them back in that same order. The constructor is reached through the static
 * CREATOR, which hands each parcel to it. Everything else is plain getters and setters.
 */
package com.elreza.groupphoto.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 用户登陆结果
 */
public class LoginMemberResult implements Parcelable {
    /**
     * Twelve String fields and three int fields (sex, age, star); days is a String here, so it is
     * parceled with writeString rather than writeInt.
     */
    private String authtoken;
    private String memberUuid;
    private String featureCode;
    private String comparisonPic;
    private String showPic;
    private String name;
    private String signature;
    private int sex;
    private String firstLetter;
    private String area;
    private int age;
    private int star;
    private String job;
    private String days;
    private String phone;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so swapping two reads, or adding a field on one side only, shifts every later value into the
     * wrong field.
     */
    protected LoginMemberResult(Parcel in) {
        authtoken = in.readString();
        memberUuid = in.readString();
        featureCode = in.readString();
        comparisonPic = in.readString();
        showPic = in.readString();
        name = in.readString();
        signature = in.readString();
        sex = in.readInt();
        firstLetter = in.readString();
        area = in.readString();
        age = in.readInt();
        star = in.readInt();
        job = in.readString();
        days = in.readString();
        phone = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; it delegates
     * to LoginMemberResultCreator, which can call the protected constructor because it sits in the
     * same package.
     */
    public static final Creator<LoginMemberResult> CREATOR = new LoginMemberResultCreator();

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public String getComparisonPic() {
        return comparisonPic;
    }

    public String getDays() {
        return days;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public String getFirstLetter() {
        return firstLetter;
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

    public int getSex() {
        return sex;
    }

    public String getShowPic() {
        return showPic;
    }

    public String getSignature() {
        return signature;
    }

    public int getStar() {
        return star;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public void setComparisonPic(String comparisonPic) {
        this.comparisonPic = comparisonPic;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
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

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must match the constructor's reads one for
        // one; a null String is written as null and read back as null.
        dest.writeString(authtoken);
        dest.writeString(memberUuid);
        dest.writeString(featureCode);
        dest.writeString(comparisonPic);
        dest.writeString(showPic);
        dest.writeString(name);
        dest.writeString(signature);
        dest.writeInt(sex);
        dest.writeString(firstLetter);
        dest.writeString(area);
        dest.writeInt(age);
        dest.writeInt(star);
        dest.writeString(job);
        dest.writeString(days);
        dest.writeString(phone);
    }
}
