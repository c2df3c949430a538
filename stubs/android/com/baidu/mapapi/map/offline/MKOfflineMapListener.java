// Stand-in for the Baidu offline map SDK (not served by any registry): receives download events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

    void onGetOfflineMapState(int type, int state);
}
