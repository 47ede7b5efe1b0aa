/*
 * Rebuilds LoginMemberResult objects from a Parcel through its protected constructor, and makes
 * empty typed arrays of the requested size for Android's Parcelable machinery.
 */
package com.elreza.groupphoto.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * parcelable 需要
 */
final class LoginMemberResultCreator implements Parcelable.Creator<LoginMemberResult> {
    @Override
    public LoginMemberResult createFromParcel(Parcel in) {
        return new LoginMemberResult(in);
    }

    @Override
    public LoginMemberResult[] newArray(int size) {
        return new LoginMemberResult[size];
    }
}
