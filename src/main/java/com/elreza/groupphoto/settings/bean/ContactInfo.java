package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

/**
 * A phone contact (name and number). The name is its index key for the index bar.
 */
public class ContactInfo extends PinyinIndexEntity implements Parcelable {

    private String name;
    private String number;

    public ContactInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only name and number go into the parcel, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.number);
    }

    protected ContactInfo(Parcel in) {
        this.name = in.readString();
        this.number = in.readString();
    }

    public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
}
