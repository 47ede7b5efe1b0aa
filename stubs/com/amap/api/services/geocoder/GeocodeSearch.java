// Stand-in for the AMap search SDK (com.amap.api.services.geocoder), whose jar needs AMap's
// servers: the app only implements the geocoding callback (it never starts a geocode search).
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
