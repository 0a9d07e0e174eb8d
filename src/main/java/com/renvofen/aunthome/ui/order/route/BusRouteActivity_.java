/*
 * Binds the bus route screen to its base activity. Before super.onCreate it registers for view
 * notifications and copies latitude, longitude and the route explanation list from the intent.
 * Inflating the layout then binds the route ListView and the title, wires the back button and
 * calls init().
 */
package com.renvofen.aunthome.ui.order.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras and clicks declared by the annotations on
 * BusRouteActivity.
 */
public final class BusRouteActivity_ extends BusRouteActivity implements HasViews, OnViewChangedListener {

    /**
     * This key and the next match the ones TripModeActivity puts in its destination bundle; the
     * explanation list is read only if a caller supplies it.
     */
    public static final String LATITUDE_EXTRA = "latitude";

    public static final String LONGITUDE_EXTRA = "longitude";

    /**
     * The value must be a String ArrayList.
     */
    public static final String EXPLAINS_EXTRA = "RouteExplain";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds the views before init() runs.
        setContentView(R.layout.activity_route_bus);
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
        mListView = ((ListView) hasViews.findViewById(R.id.lv_bus_routes));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        {
            View view = hasViews.findViewById(R.id.ibtn_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusRouteActivity_.this.back();
                    }
                });
            }
        }
        // Runs after the extras and the views are set, so init() can use both.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey guards keep the field values when a key is absent, since getDouble
            // would otherwise write 0.0 over them.
            if (extras_.containsKey(LATITUDE_EXTRA)) {
                latitude = extras_.getDouble(LATITUDE_EXTRA);
            }
            if (extras_.containsKey(LONGITUDE_EXTRA)) {
                longitude = extras_.getDouble(LONGITUDE_EXTRA);
            }
            if (extras_.containsKey(EXPLAINS_EXTRA)) {
                // getStringArrayList returns null if the stored value has another type.
                explains = extras_.getStringArrayList(EXPLAINS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads all three extras from the replaced intent; fields whose keys are gone keep
        // their old values.
        injectExtras_();
    }

}
