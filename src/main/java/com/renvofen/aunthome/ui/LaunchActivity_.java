/*
 * Extends LaunchActivity to bind its layout, create its REST client and move its annotated methods
 * onto the right threads. onCreate swaps in this activity's view-change notifier, sets up the
 * client, runs the superclass onCreate and then sets the layout. Each setContentView override
 * notifies the listener, whose callback runs init once the views exist.
 */
package com.renvofen.aunthome.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.SysConfigClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * LaunchActivity.
 */
public final class LaunchActivity_ extends LaunchActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this activity's notifier is installed so that its registration
        // lands there; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running before super.onCreate means sysConfigClient is already assigned when superclass
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last, after the superclass onCreate, triggers onViewChanged and so
        // init.
        setContentView(R.layout.activity_start_page);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.sysConfigClient = new SysConfigClient_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so init runs whichever form sets the content.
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
        init();
    }

    @Override
    public void uiGetAppStartupDataBack(final String response) {
        // Posting to the main looper runs the superclass handler on the UI thread, whatever thread
        // delivered the response.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                LaunchActivity_.super.uiGetAppStartupDataBack(response);
            }
        });
    }

    @Override
    public void netGetAppStartupData() {
        // Runs the superclass network call on a background executor, and this method returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LaunchActivity_.super.netGetAppStartupData();
                } catch (Throwable e) {
                    // Any throwable goes to the process-wide default handler, which is
                    // CrashHandler once its init has run, so it is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
