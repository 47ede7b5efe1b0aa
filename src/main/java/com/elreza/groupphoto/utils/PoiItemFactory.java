package com.elreza.groupphoto.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.Locale;

/**
 * Builds the "current position" entry of the address lists. Its id is neither "0" (no location)
 * nor "-1" (typed text), so the lists show it as an ordinary place.
 */
public class PoiItemFactory {

    public static final String CURRENT_POI_ID = "current";

    /**
     * The located position, titled with its city, or with its coordinates when the city is
     * unknown. Null for a null location.
     */
    public static PoiItem fromLocation(AMapLocation location) {
        if (location == null) {
            return null;
        }
        String city = location.getCity() == null ? "" : location.getCity();
        String title = city.isEmpty()
                ? String.format(Locale.US, "%.5f,%.5f", location.getLatitude(), location.getLongitude())
                : city;
        PoiItem item = new PoiItem(CURRENT_POI_ID,
                new LatLonPoint(location.getLatitude(), location.getLongitude()), title, "");
        item.setCityName(city);
        return item;
    }

    /**
     * The reverse-geocoded address, titled with its formatted address. Null when the result has
     * no address.
     */
    public static PoiItem createPoiItem(RegeocodeResult result) {
        RegeocodeAddress address = result.getRegeocodeAddress();
        if (address == null) {
            return null;
        }
        PoiItem item = new PoiItem(CURRENT_POI_ID, null, address.getFormatAddress(), "");
        item.setCityName(address.getCity());
        return item;
    }
}
