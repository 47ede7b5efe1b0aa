// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch), whose jar needs
// AMap's servers. searchPOIAsyn answers on the main looper, as the SDK does, from the places in
// core.KnownPlaces: those whose name or address contains the keyword (any, for an empty keyword),
// then, with a bound, those within its radius of its centre, nearest first, or else those in the
// query's city (any, for an empty city); then the query's page (0 = first) of pageSize items.
// The result code is 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.KnownPlaces;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The search runs at once on the calling thread, and only the delivery is posted to the main
     * looper, whereas AMap queries its servers away from the calling thread; the listener set when
     * this is called gets the result.
     */
    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final PoiResult result = search();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private PoiResult search() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : KnownPlaces.all()) {
            if (keyword.isEmpty() || item.getTitle().contains(keyword) || item.getSnippet().contains(keyword)) {
                found.add(item);
            }
        }
        if (bound != null) {
            final LatLonPoint center = bound.center;
            List<PoiItem> near = new ArrayList<>();
            for (PoiItem item : found) {
                if (KnownPlaces.distance(center, item.getLatLonPoint()) <= bound.radiusInMeters) {
                    near.add(item);
                }
            }
            if (bound.isDistanceSort) {
                Collections.sort(near, new Comparator<PoiItem>() {
                    @Override
                    public int compare(PoiItem a, PoiItem b) {
                        return Double.compare(KnownPlaces.distance(center, a.getLatLonPoint()),
                                KnownPlaces.distance(center, b.getLatLonPoint()));
                    }
                });
            }
            found = near;
        } else if (!TextUtils.isEmpty(query.city)) {
            List<PoiItem> inCity = new ArrayList<>();
            for (PoiItem item : found) {
                if (item.getCityName().contains(query.city) || query.city.contains(item.getCityName())) {
                    inCity.add(item);
                }
            }
            found = inCity;
        }
        int pageSize = query.pageSize;
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        int from = Math.min(found.size(), query.pageNum * pageSize);
        int to = Math.min(found.size(), from + pageSize);
        return new PoiResult(query, new ArrayList<>(found.subList(from, to)), pageCount);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Nothing here calls onPoiItemSearched, as this stub has no search by POI id, which AMap's
         * PoiSearch offers.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        /**
         * The category is used only by equals and hashCode and filters nothing here, whereas
         * AMap's query uses it to restrict POI types.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize > 0 ? pageSize : 20;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return TextUtils.equals(keyword, q.keyword) && TextUtils.equals(category, q.category)
                    && TextUtils.equals(city, q.city) && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            int h = keyword == null ? 0 : keyword.hashCode();
            h = 31 * h + (category == null ? 0 : category.hashCode());
            h = 31 * h + (city == null ? 0 : city.hashCode());
            return 31 * (31 * h + pageSize) + pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }
}
