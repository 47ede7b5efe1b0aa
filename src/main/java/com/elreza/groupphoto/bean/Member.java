/*
 * Holds one member's twenty-two fields and moves them through a Parcel. writeToParcel writes them
 * in declaration order, and the Parcel constructor reads them back in that order. Its IModel
 * methods return constant answers, so the xdroidmvp checks never flag a reply parsed into a
 * Member.
 */
package com.elreza.groupphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * A family member, stored in the MEMBER table and also returned by the server.
 */
public class Member implements IModel, Parcelable {
    /**
     * A boxed Long, so id may be null; writeValue and readValue carry that null through a Parcel.
     */
    private Long id;
    private String uuid;
    private String featureCode;
    private String comparisonPic;
    private String showPic;
    private String localShowPic;
    private String signature;
    private String name;
    private String firstLetter;
    /**
     * The int fields (sex, age, star, relationship, isLogin, status) are 0 after the empty
     * constructor, since Java gives them no other value.
     */
    private int sex;
    private String area;
    private int age;
    private int star;
    private String job;
    private String phone;
    private String birthday;
    private int relationship;
    private String company;
    /**
     * isLogin is an int, not a boolean, and stays a number through both the Parcel and its
     * accessors.
     */
    private int isLogin;
    private String parentUuid;
    private int status;
    private long createdTime;

    /**
     * Leaves every field at its Java default: null for objects and 0 for numbers.
     */
    public Member() {
    }

    /**
     * Takes all twenty-two fields by position in declaration order. The eight Strings from uuid to
     * firstLetter sit side by side, so swapping two of them compiles without error and quietly
     * mixes up the fields.
     */
    public Member(Long id, String uuid, String featureCode, String comparisonPic, String showPic, String localShowPic, String signature, String name, String firstLetter, int sex, String area, int age, int star, String job, String phone, String birthday, int relationship, String company, int isLogin, String parentUuid, int status, long createdTime) {
        this.id = id;
        this.uuid = uuid;
        this.featureCode = featureCode;
        this.comparisonPic = comparisonPic;
        this.showPic = showPic;
        this.localShowPic = localShowPic;
        this.signature = signature;
        this.name = name;
        this.firstLetter = firstLetter;
        this.sex = sex;
        this.area = area;
        this.age = age;
        this.star = star;
        this.job = job;
        this.phone = phone;
        this.birthday = birthday;
        this.relationship = relationship;
        this.company = company;
        this.isLogin = isLogin;
        this.parentUuid = parentUuid;
        this.status = status;
        this.createdTime = createdTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Example: swapping the area and age reads
     * would read age from the bytes written for area and misalign every field after it.
     */
    protected Member(Parcel in) {
        // readValue with Long's class loader returns the boxed id, or null if null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uuid = in.readString();
        this.featureCode = in.readString();
        this.comparisonPic = in.readString();
        this.showPic = in.readString();
        this.localShowPic = in.readString();
        this.signature = in.readString();
        this.name = in.readString();
        this.firstLetter = in.readString();
        this.sex = in.readInt();
        this.area = in.readString();
        this.age = in.readInt();
        this.star = in.readInt();
        this.job = in.readString();
        this.phone = in.readString();
        this.birthday = in.readString();
        this.relationship = in.readInt();
        this.company = in.readString();
        this.isLogin = in.readInt();
        this.parentUuid = in.readString();
        this.status = in.readInt();
        this.createdTime = in.readLong();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFeatureCode() {
        return this.featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getComparisonPic() {
        return this.comparisonPic;
    }

    public void setComparisonPic(String comparisonPic) {
        this.comparisonPic = comparisonPic;
    }

    public String getShowPic() {
        return this.showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getLocalShowPic() {
        return this.localShowPic;
    }

    public void setLocalShowPic(String localShowPic) {
        this.localShowPic = localShowPic;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return this.firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStar() {
        return this.star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getJob() {
        return this.job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getRelationship() {
        return this.relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getIsLogin() {
        return this.isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getParentUuid() {
        return this.parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * createdTime is a primitive long parceled with writeLong, so it is never null and defaults to
     * 0.
     */
    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * These four IModel answers are constant: no null body, no auth or business error, and no
     * message, whatever the server sent.
     */
    @Override
    public boolean isNull() {
        return false;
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
    public String getErrorMsg() {
        // Returns null, since neither error check ever reports anything that would need a message.
        return null;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is the field order. A field added to the class needs a write here and a
        // read at the same position in the Parcel constructor, or every read after it goes wrong.
        dest.writeValue(this.id);
        // writeString keeps null strings null when they are read back, so unset text fields come
        // back as null.
        dest.writeString(this.uuid);
        dest.writeString(this.featureCode);
        dest.writeString(this.comparisonPic);
        dest.writeString(this.showPic);
        dest.writeString(this.localShowPic);
        dest.writeString(this.signature);
        dest.writeString(this.name);
        dest.writeString(this.firstLetter);
        dest.writeInt(this.sex);
        dest.writeString(this.area);
        dest.writeInt(this.age);
        dest.writeInt(this.star);
        dest.writeString(this.job);
        dest.writeString(this.phone);
        dest.writeString(this.birthday);
        dest.writeInt(this.relationship);
        dest.writeString(this.company);
        dest.writeInt(this.isLogin);
        dest.writeString(this.parentUuid);
        dest.writeInt(this.status);
        dest.writeLong(this.createdTime);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a Member; newArray backs typed
     * arrays of parceled members.
     */
    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
