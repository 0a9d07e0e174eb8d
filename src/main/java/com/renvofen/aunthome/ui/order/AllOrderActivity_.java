/*
 * Subclass of AllOrderActivity that creates its OrderClient_, binds the order list, title and back
 * button, and moves some methods onto the right thread. onCreate registers it with its own
 * notifier around super.onCreate, then sets activity_all_order. Each setContentView overload fires
 * the notifier, whose onViewChanged binds views and calls the inherited init(). The two net fetch
 * methods run their inherited bodies on BackgroundExecutor. The two fetch callbacks and
 * expandGroup are posted to the main looper, so callers may use any thread.
 */
package com.renvofen.aunthome.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.OrderClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, REST client and threading declared by the annotations on
 * AllOrderActivity.
 */
public final class AllOrderActivity_ extends AllOrderActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Tied to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_all_order);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client exists before super.onCreate and before init(), so inherited code can use it
        // from the start.
        this.orderClient = new OrderClient_(this);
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
        // Found only after a layout is set; until then these fields stay null.
        list = ((ExpandableListView) hasViews.findViewById(R.id.elist_order));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        {
            View view = hasViews.findViewById(R.id.ll_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllOrderActivity_.this.back();
                    }
                });
            }
        }
        // init() runs last, once every view field and the back listener are in place.
        init();
    }

    @Override
    public void uiFetch3DayOrderBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Calling super reaches the inherited body; calling this method on the object
                // would post again without end.
                AllOrderActivity_.super.uiFetch3DayOrderBack(response);
            }
        });
    }

    @Override
    public void uiFetchBeyond3DayOrderBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                AllOrderActivity_.super.uiFetchBeyond3DayOrderBack(response);
            }
        });
    }

    @Override
    public void expandGroup(final int groupPosition) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Deferred like the callbacks, so a call from a background fetch still touches the
                // list on the UI thread.
                AllOrderActivity_.super.expandGroup(groupPosition);
            }
        });
    }

    @Override
    public void netFetch3DayOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AllOrderActivity_.super.netFetch3DayOrder();
                } catch (Throwable e) {
                    // A Throwable from the inherited body goes to the default uncaught handler and
                    // is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netFetchBeyond3DayOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Same pattern as netFetch3DayOrder: the inherited request runs off the main
                    // thread.
                    AllOrderActivity_.super.netFetchBeyond3DayOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
