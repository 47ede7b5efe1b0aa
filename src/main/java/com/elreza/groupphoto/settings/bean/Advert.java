/*
 * Holds one advertised item as 22 string and int fields, and implements both the XDroidMvp IModel
 * interface and Android's Parcelable. An instance is filled in one of two ways: field by field
 * through the setters after the no-arg constructor, or all at once by the Parcel constructor,
 * which AdvertCreator calls through CREATOR. writeToParcel and that constructor share one fixed
 * field order. Prices, amounts, dates and coordinates all stay strings, so no parsing or range
 * check happens in this class.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.droidlover.xdroidmvp.net.IModel;

public class Advert implements IModel, Parcelable {

    /**
     * currAmount, costPrice, scorePrice and price are strings, so any arithmetic or formatting on
     * them has to happen in the caller after parsing.
     */
    private String currAmount;
    private String costPrice;
    private String phone;
    private String scorePrice;
    /**
     * giftType, isCollect and msgType are the only int fields. They default to 0 and travel
     * through writeInt/readInt, while all other fields use writeString/readString.
     */
    private int giftType;
    private String shoperFace;
    private String pic;
    private int isCollect;
    private String shop_name;
    private String id;
    private String title;
    private String price;
    private String endPickDate;
    private String address;
    private String description;
    private String hasReceived;
    private String userId;
    private int msgType;
    /**
     * Coordinates are kept as strings, exactly as they were set; callers must parse them before
     * any distance or map math.
     */
    private String longitude;
    private String latitude;
    private String pickPeriod;
    private String shoperDirectoryName;

    /**
     * The four IModel overrides are constants. isNull, isBizError and isAuthError return false and
     * getErrorMsg returns null, so an Advert never reports itself as empty or failed.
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

    public String getCurrAmount() {
        return currAmount;
    }

    public void setCurrAmount(String currAmount) {
        this.currAmount = currAmount;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(String scorePrice) {
        this.scorePrice = scorePrice;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getShoperFace() {
        return shoperFace;
    }

    public void setShoperFace(String shoperFace) {
        this.shoperFace = shoperFace;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEndPickDate() {
        return endPickDate;
    }

    public void setEndPickDate(String endPickDate) {
        this.endPickDate = endPickDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHasReceived() {
        return hasReceived;
    }

    public void setHasReceived(String hasReceived) {
        this.hasReceived = hasReceived;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPickPeriod() {
        return pickPeriod;
    }

    public void setPickPeriod(String pickPeriod) {
        this.pickPeriod = pickPeriod;
    }

    public String getShoperDirectoryName() {
        return shoperDirectoryName;
    }

    public void setShoperDirectoryName(String shoperDirectoryName) {
        this.shoperDirectoryName = shoperDirectoryName;
    }

    /**
     * Leaves every string null and every int 0 until the setters fill them.
     */
    public Advert() {

    }

    /**
     * Returning 0 declares that the parceled form holds no file descriptors, which matches the
     * plain strings and ints written below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in declaration order, and the Parcel constructor must read them
        // back in exactly this sequence. Moving, adding or removing one line here without the same
        // change there shifts every later field. For example, if writeInt(giftType) were moved
        // after shoperFace here but not there, giftType would be read from string data. Null
        // strings are allowed: writeString accepts null and readString returns it as null.
        dest.writeString(this.currAmount);
        dest.writeString(this.costPrice);
        dest.writeString(this.phone);
        dest.writeString(this.scorePrice);
        dest.writeInt(this.giftType);
        dest.writeString(this.shoperFace);
        dest.writeString(this.pic);
        dest.writeInt(this.isCollect);
        dest.writeString(this.shop_name);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.endPickDate);
        dest.writeString(this.address);
        dest.writeString(this.description);
        dest.writeString(this.hasReceived);
        dest.writeString(this.userId);
        dest.writeInt(this.msgType);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.pickPeriod);
        dest.writeString(this.shoperDirectoryName);
    }

    /**
     * Mirrors writeToParcel read for read. Being protected, it is still callable from
     * AdvertCreator because both classes are in the same package.
     */
    protected Advert(Parcel in) {
        this.currAmount = in.readString();
        this.costPrice = in.readString();
        this.phone = in.readString();
        this.scorePrice = in.readString();
        this.giftType = in.readInt();
        this.shoperFace = in.readString();
        this.pic = in.readString();
        this.isCollect = in.readInt();
        this.shop_name = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.endPickDate = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.hasReceived = in.readString();
        this.userId = in.readString();
        this.msgType = in.readInt();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.pickPeriod = in.readString();
        this.shoperDirectoryName = in.readString();
    }

    /**
     * Android locates this public static field by the name CREATOR when unmarshalling an Advert.
     * The work is delegated to AdvertCreator.
     */
    public static final Parcelable.Creator<Advert> CREATOR = new AdvertCreator();
}
