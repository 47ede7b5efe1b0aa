/*
 * Builds a RelationShipBean by passing the Parcel to its Parcel-taking constructor, and allocates
 * RelationShipBean arrays of the requested size for Parcelable.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RelationShipBeanCreator implements Parcelable.Creator<RelationShipBean> {
    @Override
    public RelationShipBean createFromParcel(Parcel source) {
        return new RelationShipBean(source);
    }

    @Override
    public RelationShipBean[] newArray(int size) {
        return new RelationShipBean[size];
    }
}
