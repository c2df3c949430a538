// Stand-in for the Baidu search SDK (not served by any registry): a biking route answer (never asked for).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
