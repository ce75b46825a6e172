// Stands in for Baidu's MapView (a map renderer): a plain view showing the map's markers as a grid of
// tappable icons, the info window on top; a tap beside the markers is a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

public class MapView extends FrameLayout {
    final GridLayout grid;
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setOnClickListener(v -> map.mapClick());
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.addView(grid);
        addView(scroll);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }
}
