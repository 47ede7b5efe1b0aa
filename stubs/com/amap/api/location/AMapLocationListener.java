// Stand-in for the AMap location SDK (com.amap.api.location), whose jar needs AMap's servers:
// receives the positions reported by AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
