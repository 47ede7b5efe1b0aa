/*
 * Rebuilds an Advert from a Parcel through its protected constructor, and allocates Advert arrays
 * of the requested size.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvertCreator implements Parcelable.Creator<Advert> {
    @Override
    public Advert createFromParcel(Parcel source) {
        return new Advert(source);
    }

    @Override
    public Advert[] newArray(int size) {
        return new Advert[size];
    }
}
