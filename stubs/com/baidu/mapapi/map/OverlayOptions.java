// Stands in for Baidu's OverlayOptions: the base of what can be added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
