// Stands in for Baidu's map (BaiduMap): keeps the markers, info window, map status and location data
// the app sets; its MapView shows the markers and the info window.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private View infoWindow;
    MapStatus mapStatus = new MapStatus(null, 12);
    MyLocationData myLocationData;
    boolean myLocationEnabled;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    void markerClick(Marker marker) {
        if (onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(marker);
        }
    }

    /**
     * The listener gets the map's current centre, which is null until a status with a target is
     * set. Baidu's map passes the point that was tapped.
     */
    void mapClick() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(mapStatus.target);
        }
    }

    public Marker addOverlay(OverlayOptions options) {
        // Only marker options can be added here; any other overlay type fails the cast, whereas
        // Baidu's map accepts any OverlayOptions.
        Marker marker = new Marker(this, (MarkerOptions) options, mapView.grid);
        markers.add(marker);
        return marker;
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            addOverlay(option);
        }
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> inBounds = new ArrayList<>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.getPosition())) {
                inBounds.add(marker);
            }
        }
        return inBounds;
    }

    /**
     * The new status takes effect at once, with no animation. Example: zoom 12 with zoomBy 2 gives
     * 14, and the result is clamped to the range 4 to 21.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        LatLng target = mapStatus.target;
        float zoom = mapStatus.zoom + update.zoomBy;
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (update.status.zoom != 0) {
                zoom = update.status.zoom;
            }
        }
        mapStatus = new MapStatus(target, Math.max(4, Math.min(21, zoom)));
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window.view;
        // The window is centred in the MapView, not placed at its LatLng position as on Baidu's
        // map.
        mapView.addView(infoWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        mapView.removeView(infoWindow);
        infoWindow = null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * The data is only kept; unlike Baidu's map, nothing is drawn for it.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }
}
