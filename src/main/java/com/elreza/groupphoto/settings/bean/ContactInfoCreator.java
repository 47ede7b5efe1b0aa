package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reached through ContactInfo.CREATOR and calls the protected parcel constructor.
 */
final class ContactInfoCreator implements Parcelable.Creator<ContactInfo> {
    @Override
    public ContactInfo createFromParcel(Parcel source) {
        return new ContactInfo(source);
    }

    @Override
    public ContactInfo[] newArray(int size) {
        return new ContactInfo[size];
    }
}
