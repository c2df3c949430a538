// Stand-in for the Baidu search SDK (not served by any registry): searches, by keyword in name or
// address, the place list that a run gives through setPlaces, and answers one page on the main
// looper (RESULT_NOT_FOUND with no places when nothing matches on that page).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static List<PoiInfo> places = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    /** The places this search knows. */
    public static void setPlaces(List<PoiInfo> list) {
        places = new ArrayList<>(list);
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: its listener gets no more answers. */
    public void destroy() {
        listener = null;
    }

    /**
     * The city of the option is ignored here, whereas the SDK searches only inside that city; an
     * empty or blank keyword matches nothing.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> matched = new ArrayList<>();
        String key = option.keyword == null ? "" : option.keyword.trim();
        for (PoiInfo p : places) {
            if (!key.isEmpty() && ((p.name != null && p.name.contains(key)) || (p.address != null && p.address.contains(key)))) {
                matched.add(p);
            }
        }
        int from = option.pageNum * option.pageCapacity;
        List<PoiInfo> page = new ArrayList<>();
        for (int i = from; i < matched.size() && i < from + option.pageCapacity; i++) page.add(matched.get(i));
        final PoiResult result = page.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, page);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
