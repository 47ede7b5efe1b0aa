/*
 * Represents one member entry that extends PinyinIndexEntity, supplies its name as the indexed
 * target, and can be parceled with the seven fields it declares. SelectMemberCreator, reached
 * through CREATOR, rebuilds it with the Parcel constructor, which reads those fields in the order
 * writeToParcel wrote them.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

public class SelectMember extends PinyinIndexEntity implements Parcelable {

    private String uuid;
    private String showPic;
    private String localShowPic;
    private String name;
    private String phone;
    private int sex;
    private int isCheack;

    public String getLocalShowPic() {
        return localShowPic;
    }

    public void setLocalShowPic(String localShowPic) {
        this.localShowPic = localShowPic;
    }

    public int getIsCheack() {
        return isCheack;
    }

    public void setIsCheack(int isCheack) {
        this.isCheack = isCheack;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns name as the target for the PinyinIndexEntity base, so a null or changed name
     * directly changes what the base receives.
     */
    @Override
    public String getTarget() {
        return name;
    }

    public SelectMember() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only fields declared in this class are written. State held by the PinyinIndexEntity base
        // is not parceled; on restore it comes solely from the base's no-arg constructor, which
        // runs implicitly.
        dest.writeString(this.uuid);
        dest.writeString(this.showPic);
        dest.writeString(this.localShowPic);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.sex);
        dest.writeInt(this.isCheack);
    }

    /**
     * Must read uuid, showPic, localShowPic, name, phone, sex and isCheack in exactly this order
     * to match writeToParcel.
     */
    protected SelectMember(Parcel in) {
        this.uuid = in.readString();
        this.showPic = in.readString();
        this.localShowPic = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.sex = in.readInt();
        this.isCheack = in.readInt();
    }

    public static final Parcelable.Creator<SelectMember> CREATOR = new SelectMemberCreator();
}
