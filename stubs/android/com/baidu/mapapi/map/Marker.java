// Stand-in for the Baidu map SDK (not served by any registry): a marker tapped on the map.
package com.baidu.mapapi.map;

/**
 * Holds nothing here, whereas the SDK's Marker gives its position and title.
 */
public class Marker {
}
