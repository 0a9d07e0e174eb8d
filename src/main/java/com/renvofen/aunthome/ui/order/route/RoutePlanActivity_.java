/*
 * Binds the route plan screen, which shows a MapView and a route explanation list, to its base
 * activity. Before super.onCreate it registers for view notifications and reads the coordinates,
 * the explanation list and the search type from the intent. Inflating the layout then binds the
 * map, list and title, wires the back button and calls init(). setMapData is redirected to the
 * main thread, so it can be called from any thread.
 */
package com.renvofen.aunthome.ui.order.route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, clicks and threading declared by the annotations on
 * RoutePlanActivity.
 */
public final class RoutePlanActivity_ extends RoutePlanActivity implements HasViews, OnViewChangedListener {

    public static final String LONGITUDE_EXTRA = "longitude";

    public static final String LATITUDE_EXTRA = "latitude";

    public static final String EXPLAINS_EXTRA = "RouteExplain";

    /**
     * Read with getInt: a missing key leaves searchType at its prior value, and a value that is
     * not an int yields 0.
     */
    public static final String SEARCH_TYPE_EXTRA = "searchType";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Main-looper handler used only by setMapData.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens after the extras are in place, so init() sees the coordinates and the
        // search type.
        setContentView(R.layout.activity_route_plan);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes the map id names a MapView; any other view class fails here at runtime.
        mMapView = ((MapView) hasViews.findViewById(R.id.map));
        mListView = ((ListView) hasViews.findViewById(R.id.lv_route_expalin));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        {
            View view = hasViews.findViewById(R.id.btnBack);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoutePlanActivity_.this.back();
                    }
                });
            }
        }
        // Runs after the map view is bound, so init() can configure it.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each guard keeps the field's previous value when its key is absent.
            if (extras_.containsKey(LONGITUDE_EXTRA)) {
                longitude = extras_.getDouble(LONGITUDE_EXTRA);
            }
            if (extras_.containsKey(LATITUDE_EXTRA)) {
                latitude = extras_.getDouble(LATITUDE_EXTRA);
            }
            if (extras_.containsKey(EXPLAINS_EXTRA)) {
                // Null if the stored value is not a String list.
                explains = extras_.getStringArrayList(EXPLAINS_EXTRA);
            }
            if (extras_.containsKey(SEARCH_TYPE_EXTRA)) {
                searchType = extras_.getInt(SEARCH_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes all four fields from a replaced intent.
        injectExtras_();
    }

    @Override
    public void setMapData() {
        // setMapData returns before the base body runs, so callers cannot rely on the map being
        // updated when it returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RoutePlanActivity_.super.setMapData();
            }
        });
    }

}
