// Stands in for Baidu's BitmapDescriptorFactory: the resource is drawn when the marker is shown.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
