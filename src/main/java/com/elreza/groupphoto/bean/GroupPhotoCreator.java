package com.elreza.groupphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * parcelable 需要
 */
final class GroupPhotoCreator implements Parcelable.Creator<GroupPhoto> {
    @Override
    public GroupPhoto createFromParcel(Parcel in) {
        // Delegates to the protected constructor, which reads in write order.
        return new GroupPhoto(in);
    }

    @Override
    public GroupPhoto[] newArray(int size) {
        return new GroupPhoto[size];
    }
}
