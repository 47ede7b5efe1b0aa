// Stand-in for the AMap search SDK (com.amap.api.services.geocoder), whose jar needs AMap's
// servers: the result of an address-to-position search (only named by the app's callback).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
