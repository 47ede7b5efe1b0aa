/*
 * Holds one member record of 18 string and int fields, implementing the XDroidMvp IModel interface
 * and Android's Parcelable. A member is filled either field by field through setters after the
 * no-arg constructor, or all at once by the Parcel constructor that BabyMemberCreator reaches via
 * CREATOR. writeToParcel and that constructor must keep the same field order. Because the IModel
 * overrides return fixed values, the object never signals an error itself.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * ===============Description===============
 * 一句话描述：宝宝成员
 */
public class BabyMember implements IModel, Parcelable {
    private String memberUuid;
    private String featureCode;
    private String comparisonPic;
    private String showPic;
    private String signature;
    private String name;
    /**
     * sex, age, star, relationship and isLogin are ints that default to 0, so an unset value looks
     * the same as a real 0.
     */
    private int sex;
    private String area;
    private int age;
    private int star;
    private String job;
    private String phone;
    private String birthday;
    private int relationship;
    /**
     * days is held as a string, so no count or date difference is computed here.
     */
    private String days;
    private String company;
    private int isLogin;
    private String parentUuid;

    /**
     * isNull, isBizError and isAuthError always return false and getErrorMsg returns null, so a
     * BabyMember never reports itself as empty or failed.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getComparisonPic() {
        return comparisonPic;
    }

    public void setComparisonPic(String comparisonPic) {
        this.comparisonPic = comparisonPic;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    /**
     * Leaves the 13 strings null and the 5 ints 0 until setters run.
     */
    public BabyMember() {

    }

    /**
     * 0 means no file descriptors are in the parceled form; only strings and ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order runs from memberUuid to parentUuid and must match the Parcel constructor
        // line for line. If writeInt(sex) were moved after area here only, the constructor's
        // readString for area would consume the int meant for sex, and every later field would be
        // misread. Null strings survive the round trip as null.
        dest.writeString(this.memberUuid);
        dest.writeString(this.featureCode);
        dest.writeString(this.comparisonPic);
        dest.writeString(this.showPic);
        dest.writeString(this.signature);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.area);
        dest.writeInt(this.age);
        dest.writeInt(this.star);
        dest.writeString(this.job);
        dest.writeString(this.phone);
        dest.writeString(this.birthday);
        dest.writeInt(this.relationship);
        dest.writeString(this.days);
        dest.writeString(this.company);
        dest.writeInt(this.isLogin);
        dest.writeString(this.parentUuid);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Being protected, it stays
     * reachable from BabyMemberCreator in the same package.
     */
    protected BabyMember(Parcel in) {
        this.memberUuid = in.readString();
        this.featureCode = in.readString();
        this.comparisonPic = in.readString();
        this.showPic = in.readString();
        this.signature = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
        this.area = in.readString();
        this.age = in.readInt();
        this.star = in.readInt();
        this.job = in.readString();
        this.phone = in.readString();
        this.birthday = in.readString();
        this.relationship = in.readInt();
        this.days = in.readString();
        this.company = in.readString();
        this.isLogin = in.readInt();
        this.parentUuid = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding a BabyMember from
     * a Parcel.
     */
    public static final Parcelable.Creator<BabyMember> CREATOR = new BabyMemberCreator();
}
