/*
 * Binds the trip mode screen to its base activity. Before super.onCreate it registers for view
 * notifications and copies the destination latitude and longitude from the intent. Inflating the
 * layout then wires four buttons (back, walk, bus and drive) to the base handlers. It binds no
 * view fields and calls no init(), so the base class acts only on clicks.
 */
package com.renvofen.aunthome.ui.order.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the extras and clicks declared by the annotations on TripModeActivity.
 */
public final class TripModeActivity_ extends TripModeActivity implements HasViews, OnViewChangedListener {

    /**
     * These are the same keys the base class reads and then puts back into its destination bundle
     * for the route screens, so the coordinates pass through unchanged.
     */
    public static final String LATITUDE_EXTRA = "latitude";

    public static final String LONGITUDE_EXTRA = "longitude";

    /**
     * Receives this activity's registration in init_ and fires it from each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier only for the span of super.onCreate, so registrations made during
        // the base onCreate also land here and later ones do not.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after super.onCreate, and the click wiring happens inside
        // this call.
        setContentView(R.layout.activity_route_trip_mode);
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
        // A plain passthrough that satisfies HasViews and lets onViewChanged look up ids on this
        // activity.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            View view = hasViews.findViewById(R.id.btn_back);
            // Each button is wired only if it is present in the layout; an absent id is skipped
            // silently.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TripModeActivity_.this.back();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.but_walk);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Walk and drive both end in RoutePlanActivity_ with different search
                        // types, while bus opens BusRouteActivity_.
                        TripModeActivity_.this.evWalkTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.but_bus_route);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TripModeActivity_.this.evBusTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.but_drive);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TripModeActivity_.this.evDriveTouch();
                    }
                });
            }
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Both coordinates are optional; a missing key leaves the field at 0.0 on first creation,
        // and that value is then forwarded as the destination.
        if (extras_!= null) {
            if (extras_.containsKey(LATITUDE_EXTRA)) {
                latitude = extras_.getDouble(LATITUDE_EXTRA);
            }
            if (extras_.containsKey(LONGITUDE_EXTRA)) {
                longitude = extras_.getDouble(LONGITUDE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads the coordinates so the destination bundle built on the next click uses the new
        // intent.
        injectExtras_();
    }

}
