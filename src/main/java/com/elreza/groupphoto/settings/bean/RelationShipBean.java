package com.elreza.groupphoto.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One relationship option (read by Gson from relationship.json) and returned between screens as
 * a Parcelable. The id is what a member stores as its relationship.
 */
public class RelationShipBean implements Parcelable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * For Gson.
     */
    private RelationShipBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected RelationShipBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<RelationShipBean> CREATOR = new RelationShipBeanCreator();
}
