/*
 * Rebuilds a SelectMember from a Parcel via its protected constructor, which is reachable because
 * both classes share a package, and allocates SelectMember arrays.
 */
package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectMemberCreator implements Parcelable.Creator<SelectMember> {
        @Override
        public SelectMember createFromParcel(Parcel source) {
            return new SelectMember(source);
        }

        @Override
        public SelectMember[] newArray(int size) {
            return new SelectMember[size];
        }
    }
