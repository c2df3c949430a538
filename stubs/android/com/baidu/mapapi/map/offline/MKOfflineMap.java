// Stand-in for the Baidu offline map SDK (not served by any registry): a small city catalogue and
// downloads that it runs itself. start(id) adds 10 % every 200 ms on the main looper, reporting
// TYPE_DOWNLOAD_UPDATE with the city id each time, until 100 %; pause stops it where it is; remove
// drops the package. The packages stay for the process, as the SDK keeps them on storage.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    /**
     * Never reported here, because importOfflineData finds no packages; the SDK sends it when new
     * offline packages are found.
     */
    public static final int TYPE_NEW_OFFLINE = 6;
    static final int STEP_MS = 200;

    private static final MKOLSearchRecord[] CATALOGUE = {
            new MKOLSearchRecord(284, "延安市", 12268339),
            new MKOLSearchRecord(233, "西安市", 41943040),
            new MKOLSearchRecord(131, "北京市", 94371840),
    };
    private static final Map<Integer, MKOLUpdateElement> PACKAGES = new LinkedHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<>();
        for (MKOLSearchRecord r : CATALOGUE) if (name != null && r.cityName.contains(name)) found.add(r);
        return found;
    }

    /**
     * Gives the whole catalogue here, not a separate list of popular cities as the SDK does.
     */
    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return getOfflineCityList();
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> all = new ArrayList<>();
        for (MKOLSearchRecord r : CATALOGUE) all.add(r);
        return all;
    }

    /** null when no package is there, as the SDK answers. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (PACKAGES) {
            return PACKAGES.isEmpty() ? null : new ArrayList<>(PACKAGES.values());
        }
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        synchronized (PACKAGES) {
            return PACKAGES.get(cityId);
        }
    }

    public boolean start(final int cityId) {
        MKOLSearchRecord record = null;
        for (MKOLSearchRecord r : CATALOGUE) if (r.cityID == cityId) record = r;
        // Only the three cities of the catalogue can be downloaded here, whereas the SDK knows
        // every city.
        if (record == null) return false;
        MKOLUpdateElement e;
        synchronized (PACKAGES) {
            e = PACKAGES.get(cityId);
            if (e == null) {
                e = new MKOLUpdateElement();
                e.cityID = cityId;
                e.cityName = record.cityName;
                e.serversize = record.size;
                PACKAGES.put(cityId, e);
            }
        }
        if (e.ratio >= 100) return false;
        e.status = MKOLUpdateElement.DOWNLOADING;
        main.removeCallbacksAndMessages(null);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                MKOLUpdateElement el = getUpdateInfo(cityId);
                if (el == null || el.status != MKOLUpdateElement.DOWNLOADING) return;
                el.ratio = Math.min(100, el.ratio + 10);
                el.size = (int) ((long) el.serversize * el.ratio / 100);
                if (el.ratio == 100) el.status = MKOLUpdateElement.FINISHED;
                else main.postDelayed(this, STEP_MS);
                if (listener != null) listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
            }
        }, STEP_MS);
        return true;
    }

    public boolean pause(int cityId) {
        MKOLUpdateElement e = getUpdateInfo(cityId);
        if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) return false;
        e.status = MKOLUpdateElement.SUSPENDED;
        main.removeCallbacksAndMessages(null);
        return true;
    }

    public boolean remove(int cityId) {
        main.removeCallbacksAndMessages(null);
        synchronized (PACKAGES) {
            return PACKAGES.remove(cityId) != null;
        }
    }

    /** Packages put on storage by hand: there are none here. */
    public int importOfflineData() {
        return 0;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
