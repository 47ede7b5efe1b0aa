/*
 * Carries one feature's fields between components as a Parcel. writeToParcel writes the twelve
 * fields in declaration order, and the Parcel constructor reads them back in the same order. The
 * full constructor sets every field; the empty one leaves them all at Java defaults (null or 0).
 */
package com.elreza.groupphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face found in a group photo, with the member it was matched to.
 */
public class GroupPhotoFeature implements Parcelable {
    /**
     * A boxed Long, so id may be null. writeValue and readValue carry that null, which writeLong
     * could not.
     */
    private Long id;
    private String uuid;
    private String groupPhotoUuid;
    private String memberUuid;
    private String registerUuid;
    private String featureCode;
    private String showPic;
    private String netShowPic;
    private String name;
    /**
     * sex and status are plain ints, so the empty constructor leaves them at 0.
     */
    private int sex;
    private int status;
    private long createdTime;

    public GroupPhotoFeature() {
    }

    /**
     * Sets all twelve fields, taking them in the same order as the Parcel layout.
     */
    public GroupPhotoFeature(Long id, String uuid, String groupPhotoUuid, String memberUuid, String registerUuid, String featureCode, String showPic, String netShowPic, String name, int sex, int status, long createdTime) {
        this.id = id;
        this.uuid = uuid;
        this.groupPhotoUuid = groupPhotoUuid;
        this.memberUuid = memberUuid;
        this.registerUuid = registerUuid;
        this.featureCode = featureCode;
        this.showPic = showPic;
        this.netShowPic = netShowPic;
        this.name = name;
        this.sex = sex;
        this.status = status;
        this.createdTime = createdTime;
    }

    /**
     * Reads must follow writeToParcel exactly, because a field moved or added on only one side
     * shifts every later value. Example: if name were written before netShowPic but still read
     * after it, each would get the other's string.
     */
    protected GroupPhotoFeature(Parcel in) {
        // The Long class loader lets readValue rebuild the boxed id, or null if null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uuid = in.readString();
        this.groupPhotoUuid = in.readString();
        this.memberUuid = in.readString();
        this.registerUuid = in.readString();
        this.featureCode = in.readString();
        this.showPic = in.readString();
        this.netShowPic = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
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

    public String getGroupPhotoUuid() {
        return this.groupPhotoUuid;
    }

    public void setGroupPhotoUuid(String groupPhotoUuid) {
        this.groupPhotoUuid = groupPhotoUuid;
    }

    public String getMemberUuid() {
        return this.memberUuid;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public String getRegisterUuid() {
        return this.registerUuid;
    }

    public void setRegisterUuid(String registerUuid) {
        this.registerUuid = registerUuid;
    }

    public String getFeatureCode() {
        return this.featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getShowPic() {
        return this.showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getNetShowPic() {
        return this.netShowPic;
    }

    public void setNetShowPic(String netShowPic) {
        this.netShowPic = netShowPic;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire layout that the Parcel constructor reads; writeString and
        // readString keep null strings null.
        dest.writeValue(this.id);
        dest.writeString(this.uuid);
        dest.writeString(this.groupPhotoUuid);
        dest.writeString(this.memberUuid);
        dest.writeString(this.registerUuid);
        dest.writeString(this.featureCode);
        dest.writeString(this.showPic);
        dest.writeString(this.netShowPic);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeInt(this.status);
        dest.writeLong(this.createdTime);
    }

    /**
     * Android finds this static CREATOR by name when it unparcels; newArray sizes the typed array
     * for a parceled list.
     */
    public static final Parcelable.Creator<GroupPhotoFeature> CREATOR = new Parcelable.Creator<GroupPhotoFeature>() {
        @Override
        public GroupPhotoFeature createFromParcel(Parcel in) {
            return new GroupPhotoFeature(in);
        }

        @Override
        public GroupPhotoFeature[] newArray(int size) {
            return new GroupPhotoFeature[size];
        }
    };
}
