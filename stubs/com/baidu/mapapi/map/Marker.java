// Stands in for Baidu's Marker: shown in the stand-in MapView as a tappable icon above its title.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final BaiduMap map;
    private final ViewGroup parent;
    final LinearLayout view;
    private final ImageView image;
    private final String title;
    private LatLng position;
    private Bundle extraInfo;

    Marker(BaiduMap map, MarkerOptions options, ViewGroup parent) {
        this.map = map;
        this.parent = parent;
        title = options.title;
        position = options.position;
        extraInfo = options.extraInfo;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(parent.getContext());
        TextView text = new TextView(parent.getContext());
        text.setText(title);
        view.addView(image);
        view.addView(text);
        view.setTag(this);
        view.setOnClickListener(v -> map.markerClick(this));
        setIcon(options.icon);
        setVisible(options.visible);
        parent.addView(view);
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the new position and leaves the marker's grid cell where it is, whereas Baidu's
     * Marker is redrawn at the new point on the map.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        image.setImageResource(icon.resId);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToTop() {
        parent.removeView(view);
        parent.addView(view, 0);
    }

    public void remove() {
        parent.removeView(view);
        map.markers.remove(this);
    }
}
