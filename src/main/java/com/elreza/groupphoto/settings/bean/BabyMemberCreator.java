/*
 * Turns a Parcel back into a BabyMember through its protected Parcel constructor, and allocates
 * BabyMember arrays of the given size.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BabyMemberCreator implements Parcelable.Creator<BabyMember> {
    @Override
    public BabyMember createFromParcel(Parcel source) {
        return new BabyMember(source);
    }

    @Override
    public BabyMember[] newArray(int size) {
        return new BabyMember[size];
    }
}
