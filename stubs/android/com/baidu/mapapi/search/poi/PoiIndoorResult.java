// Stand-in for the Baidu search SDK (not served by any registry): an indoor place search (never asked for).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
