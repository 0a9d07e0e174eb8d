package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// Stand-in for the Baidu Map SDK's MapView: a plain view (no tiles are drawn) that holds the
// BaiduMap the screen talks to.
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 没有地图引擎可释放。 */
    public void onDestroy() {
    }
}
