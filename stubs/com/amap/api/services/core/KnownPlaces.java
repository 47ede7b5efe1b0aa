// Stand-in for the AMap search SDK (com.amap.api.services), whose jar needs AMap's servers:
// the places this stand-in can find, in place of AMap's online POI database.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class KnownPlaces {

    /**
     * all() casts the last two columns to Double, so coordinates need decimal literals; 40 would
     * box to Integer and fail the cast.
     */
    private static final Object[][] PLACES = {
            // id, name, street address, province, city, district, latitude, longitude
            {"P01", "天安门广场", "东长安街", "北京市", "北京市", "东城区", 39.9055, 116.3976},
            {"P02", "故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", 39.9163, 116.3972},
            {"P03", "北京西站", "莲花池东路118号", "北京市", "北京市", "丰台区", 39.8949, 116.3213},
            {"P04", "颐和园", "新建宫门路19号", "北京市", "北京市", "海淀区", 39.9999, 116.2755},
            {"P05", "奥林匹克森林公园", "科荟路33号", "北京市", "北京市", "朝阳区", 40.0178, 116.3907},
            {"P06", "外滩", "中山东一路", "上海市", "上海市", "黄浦区", 31.2400, 121.4900},
            {"P07", "东方明珠广播电视塔", "世纪大道1号", "上海市", "上海市", "浦东新区", 31.2397, 121.4998},
            {"P08", "人民广场", "人民大道120号", "上海市", "上海市", "黄浦区", 31.2317, 121.4726},
            {"P09", "上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", 31.1942, 121.3204},
            {"P10", "广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", 23.1064, 113.3245},
            {"P11", "广州南站", "南站北路", "广东省", "广州市", "番禺区", 22.9898, 113.2694},
            {"P12", "深圳北站", "致远中路28号", "广东省", "深圳市", "龙华区", 22.6094, 114.0292},
            {"P13", "世界之窗", "深南大道9037号", "广东省", "深圳市", "南山区", 22.5366, 113.9735},
            {"P14", "西湖风景名胜区", "龙井路1号", "浙江省", "杭州市", "西湖区", 30.2460, 120.1486},
    };

    private KnownPlaces() {
    }

    /** A fresh PoiItem for every known place. */
    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>(PLACES.length);
        for (Object[] p : PLACES) {
            PoiItem item = new PoiItem((String) p[0], new LatLonPoint((Double) p[6], (Double) p[7]),
                    (String) p[1], (String) p[2]);
            item.setProvinceName((String) p[3]);
            item.setCityName((String) p[4]);
            item.setAdName((String) p[5]);
            items.add(item);
        }
        return items;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine on a sphere of radius 6,371 km; the min(1, …) keeps rounding from passing asin
        // a value above 1.
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
