/*
 * Adds view binding and threading to MyRateActivity. An OrderRateClient_ is assigned to
 * orderRateClient before the parent's onCreate runs. Setting the rate layout then binds the title,
 * month and count texts, the rating list and the good and bad tab views, hooks the back control
 * and both tabs, and calls init. netFetchUserRate runs the parent's fetch on a background
 * executor. netFetchUserRateBack passes its result string to the parent on the main thread.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.OrderRateClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * MyRateActivity.
 */
public final class MyRateActivity_ extends MyRateActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Main-looper handler, so anything posted through it runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ and the parent's onCreate run, then
        // puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_user_rate);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so the parent's setup can use orderRateClient.
        this.orderRateClient = new OrderRateClient_(this);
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

    // Android 15's Activity.findViewById is generic and so does not implement HasViews.findViewById.
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Eight fields are bound from the layout. A missing id leaves its field null, and a
        // different view type under an id throws ClassCastException.
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        month = ((TextView) hasViews.findViewById(R.id.tv_month));
        count = ((TextView) hasViews.findViewById(R.id.tv_cnt));
        list = ((ListView) hasViews.findViewById(R.id.list_rate));
        tvTabRateGood = ((TextView) hasViews.findViewById(R.id.tv_tab_rate_good));
        tvTabRateBad = ((TextView) hasViews.findViewById(R.id.tv_tab_rate_bad));
        // Both tab layouts are kept as fields and also receive the tab click handlers below, so
        // the two lookups return the same view.
        llTabRateGood = ((LinearLayout) hasViews.findViewById(R.id.ll_tab_rate_good));
        llTabRateBad = ((LinearLayout) hasViews.findViewById(R.id.ll_tab_rate_bad));
        {
            View view = hasViews.findViewById(R.id.btn_top_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyRateActivity_.this.eventBack();
                    }
                });
            }
        }
        {
            // A tap anywhere in the bad tab layout calls evTabRateBadTouch; the good tab below
            // mirrors this.
            View view = hasViews.findViewById(R.id.ll_tab_rate_bad);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyRateActivity_.this.evTabRateBadTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tab_rate_good);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyRateActivity_.this.evTabRateGoodTouch();
                    }
                });
            }
        }
        // init comes after all the bindings, so the eight fields and three handlers are already in
        // place.
        init();
    }

    @Override
    public void netFetchUserRateBack(final String returnJson) {
        // Only posts to the main looper; the parent's handling of the result runs on the UI thread
        // after this call returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call targets the parent; an unqualified one would post again
                // from this override forever.
                MyRateActivity_.super.netFetchUserRateBack(returnJson);
            }
        });
    }

    @Override
    public void netFetchUserRate() {
        // Queues the parent's fetch and returns at once, so the fetch and its callback complete
        // after the caller has moved on.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MyRateActivity_.super.netFetchUserRate();
                } catch (Throwable e) {
                    // Anything the fetch throws is routed to the default uncaught handler rather
                    // than swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
