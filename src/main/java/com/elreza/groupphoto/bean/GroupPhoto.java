/*
 * Mutable model of one shared photo or video entry: identifiers, local and network locations for
 * image and video, upload flags, comment and collection counters, and the owner's display data. It
 * implements Android's Parcelable, so writeToParcel flattens an instance into a Parcel and the
 * protected Parcel constructor rebuilds one from it. Both sides walk the same 24 fields in the
 * same order with matching read and write calls, and that order is the whole format. Adding,
 * removing or reordering a field on only one side shifts every later value.
 */
package com.elreza.groupphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupPhoto implements Parcelable {
    /**
     * Android finds this field by its name when it unparcels a GroupPhoto, so it has to stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<GroupPhoto> CREATOR = new GroupPhotoCreator();
    private int collection;
    private int collectionCount;
    private int commentCount;
    private String committerUuid;
    /**
     * Primitive long, unlike the boxed id and serverId, so it is parcelled with writeLong and
     * defaults to 0 rather than null.
     */
    private long createdTime;
    /**
     * id and serverId are boxed Longs that can be null, which is why both go through writeValue
     * and readValue instead of writeLong.
     */
    private Long id;
    private int isUploaded;
    private String localImageId;
    private String localPhotoUrl;
    private String localVideoUrl;
    private String memberUuid;
    private String name;
    private String netPhotoUrl;
    private String netVideoUrl;
    /**
     * Read by both getPType and getpType and written by both setPType and setpType, so either
     * spelling sees the same value.
     */
    private int pType;
    private String photoPlace;
    private String photoTime;
    private int rotate;
    private Long serverId;
    private String showPic;
    private int status;
    private String tempImageId;
    private int uploadByself;
    private String uuid;

    public GroupPhoto() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and each read must use the matching type:
     * readValue for the two Longs, otherwise readInt, readLong or readString. A mismatch makes
     * every later field come from the wrong position.
     */
    protected GroupPhoto(Parcel in) {
        // readValue takes Long's class loader to rebuild the boxed value, and a null written by
        // writeValue comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uuid = in.readString();
        this.memberUuid = in.readString();
        this.localPhotoUrl = in.readString();
        this.netPhotoUrl = in.readString();
        this.rotate = in.readInt();
        this.committerUuid = in.readString();
        this.status = in.readInt();
        this.createdTime = in.readLong();
        this.isUploaded = in.readInt();
        this.name = in.readString();
        this.showPic = in.readString();
        this.photoTime = in.readString();
        this.photoPlace = in.readString();
        this.serverId = (Long) in.readValue(Long.class.getClassLoader());
        this.commentCount = in.readInt();
        this.uploadByself = in.readInt();
        this.collection = in.readInt();
        this.collectionCount = in.readInt();
        this.pType = in.readInt();
        this.localVideoUrl = in.readString();
        this.netVideoUrl = in.readString();
        this.tempImageId = in.readString();
        this.localImageId = in.readString();
    }

    /**
     * Sets 17 of the 24 fields. collection, collectionCount, commentCount, rotate, name, showPic
     * and tempImageId stay at 0 or null until their setters are called.
     */
    public GroupPhoto(Long id, String uuid, String memberUuid, String localPhotoUrl, String netPhotoUrl, String committerUuid, int status, long createdTime, int isUploaded, String photoTime, String photoPlace, Long serverId, int uploadByself, int pType, String localVideoUrl, String netVideoUrl, String localImageId) {
        this.id = id;
        this.uuid = uuid;
        this.memberUuid = memberUuid;
        this.localPhotoUrl = localPhotoUrl;
        this.netPhotoUrl = netPhotoUrl;
        this.committerUuid = committerUuid;
        this.status = status;
        this.createdTime = createdTime;
        this.isUploaded = isUploaded;
        this.photoTime = photoTime;
        this.photoPlace = photoPlace;
        this.serverId = serverId;
        this.uploadByself = uploadByself;
        this.pType = pType;
        this.localVideoUrl = localVideoUrl;
        this.netVideoUrl = netVideoUrl;
        this.localImageId = localImageId;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content Parcelable asks to flag
     * here.
     */
    public int describeContents() {
        return 0;
    }

    public int getCollection() {
        return this.collection;
    }

    public int getCollectionCount() {
        return this.collectionCount;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getCommitterUuid() {
        return this.committerUuid;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsUploaded() {
        return this.isUploaded;
    }

    public String getLocalImageId() {
        return this.localImageId;
    }

    public String getLocalPhotoUrl() {
        return this.localPhotoUrl;
    }

    public String getLocalVideoUrl() {
        return this.localVideoUrl;
    }

    public String getMemberUuid() {
        return this.memberUuid;
    }

    public String getName() {
        return this.name;
    }

    public String getNetPhotoUrl() {
        return this.netPhotoUrl;
    }

    public String getNetVideoUrl() {
        return this.netVideoUrl;
    }

    public int getPType() {
        return this.pType;
    }

    public String getPhotoPlace() {
        return this.photoPlace;
    }

    public String getPhotoTime() {
        return this.photoTime;
    }

    public int getRotate() {
        return this.rotate;
    }

    public Long getServerId() {
        return this.serverId;
    }

    public String getShowPic() {
        return this.showPic;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTempImageId() {
        return this.tempImageId;
    }

    public int getUploadByself() {
        return this.uploadByself;
    }

    public String getUuid() {
        return this.uuid;
    }

    public int getpType() {
        return this.pType;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommitterUuid(String committerUuid) {
        this.committerUuid = committerUuid;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setLocalImageId(String localImageId) {
        this.localImageId = localImageId;
    }

    public void setLocalPhotoUrl(String localPhotoUrl) {
        this.localPhotoUrl = localPhotoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetPhotoUrl(String netPhotoUrl) {
        this.netPhotoUrl = netPhotoUrl;
    }

    public void setNetVideoUrl(String netVideoUrl) {
        this.netVideoUrl = netVideoUrl;
    }

    public void setPType(int pType) {
        this.pType = pType;
    }

    public void setPhotoPlace(String photoPlace) {
        this.photoPlace = photoPlace;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempImageId(String tempImageId) {
        this.tempImageId = tempImageId;
    }

    public void setUploadByself(int uploadByself) {
        this.uploadByself = uploadByself;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    /**
     * flags is not used. The sequence below is the layout the Parcel constructor reads back, for
     * example rotate sixth and createdTime ninth, so a new field must go into the same slot on
     * both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag ahead of the value, so a null id survives the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.uuid);
        dest.writeString(this.memberUuid);
        dest.writeString(this.localPhotoUrl);
        dest.writeString(this.netPhotoUrl);
        dest.writeInt(this.rotate);
        dest.writeString(this.committerUuid);
        dest.writeInt(this.status);
        dest.writeLong(this.createdTime);
        dest.writeInt(this.isUploaded);
        dest.writeString(this.name);
        dest.writeString(this.showPic);
        dest.writeString(this.photoTime);
        dest.writeString(this.photoPlace);
        // serverId is the second boxed field and is handled the same way as id for the same
        // reason.
        dest.writeValue(this.serverId);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.uploadByself);
        dest.writeInt(this.collection);
        dest.writeInt(this.collectionCount);
        dest.writeInt(this.pType);
        dest.writeString(this.localVideoUrl);
        dest.writeString(this.netVideoUrl);
        dest.writeString(this.tempImageId);
        dest.writeString(this.localImageId);
    }
}
