/*
 * Binds the time tab fragment to its base fragment. onCreate registers this object on its own
 * notifier and builds the aunt REST client. onCreateView inflates the tab layout when the base
 * returns no view, and onViewCreated fires the notifier so onViewChanged binds the title, main
 * layout and scroll view and then calls obtainData(). getNotSetDate and getWeekSetStatus run their
 * base bodies on background threads, while checkResult and showDayView post theirs to the main
 * thread.
 */
package com.renvofen.aunthome.ui.time;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.AuntClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass must be the instantiated type, obtained through builder(), for the view binding
 * and thread switching to take effect.
 */
public final class TimeFragment_ extends TimeFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that runs, which makes findViewById return
     * null.
     */
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Looks only inside this fragment's own view, not the activity's.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the base class wins; otherwise the tab layout is inflated without
        // attaching, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tab_time, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is already attached when onCreate runs, so the client gets a live context.
        mAuntClient = new AuntClient_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the base has seen the view, so the bindings and obtainData() run once the
        // view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        layoutTimeMain = ((LinearLayout) hasViews.findViewById(R.id.layout_time_main));
        mainScrollView = ((ScrollView) hasViews.findViewById(R.id.sc_timme_main));
        // Called on each view creation, so recreating this tab's view after it was destroyed
        // reloads the data.
        obtainData();
    }

    @Override
    public void checkResult(final String setDays) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TimeFragment_.super.checkResult(setDays);
            }
        });
    }

    @Override
    public void showDayView() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TimeFragment_.super.showDayView();
            }
        });
    }

    @Override
    public void getNotSetDate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TimeFragment_.super.getNotSetDate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getWeekSetStatus(final int dateId) {
        // dateId is captured final so the task uses the value passed at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TimeFragment_.super.getWeekSetStatus(dateId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TimeFragment> {

        @Override
        public TimeFragment build() {
            TimeFragment_ fragment_ = new TimeFragment_();
            // args is the Bundle the builder collected; each call builds a fresh TimeFragment_.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
