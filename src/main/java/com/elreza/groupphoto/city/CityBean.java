package com.elreza.groupphoto.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A province, city or area of assets/city.json. cityList holds the next level down (cities of a
 * province, areas of a city) and is not parcelled: only id and name travel between screens.
 */
public class CityBean implements Parcelable {

    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * For Gson.
     */
    private CityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected CityBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
