// Stands in for Baidu's MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, 0);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, -1);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        // Latitude is scaled like longitude here, without the Mercator stretch that Baidu's map
        // projection applies.
        double lngFit = width * 360.0 / 256 / (bounds.northeast.longitude - bounds.southwest.longitude);
        double latFit = height * 360.0 / 256 / (bounds.northeast.latitude - bounds.southwest.latitude);
        float zoom = (float) (Math.log(Math.min(lngFit, latFit)) / Math.log(2));
        return new MapStatusUpdate(new MapStatus(bounds.getCenter(), zoom), 0);
    }
}
