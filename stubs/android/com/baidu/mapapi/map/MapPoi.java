// Stand-in for the Baidu map SDK (not served by any registry): a point of interest tapped on the map.
package com.baidu.mapapi.map;

/**
 * Holds nothing here, whereas the SDK's MapPoi gives the tapped place's name and position.
 */
public class MapPoi {
}
