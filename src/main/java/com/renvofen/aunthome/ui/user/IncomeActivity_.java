/*
 * Adds view binding and threading to IncomeActivity. onCreate creates an AuntClient_ for the
 * parent's auntClient field and then sets the income layout. The resulting onViewChanged binds the
 * expandable list and the title, hooks the back control and calls init. netFetchAuntIncome runs
 * the parent's fetch on a background executor, and uiFetchAuntIncomeBack hands the result string
 * to the parent's handler on the main thread. The parent's fetch therefore runs off the UI thread,
 * and its callback runs on it.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.AuntClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * IncomeActivity.
 */
public final class IncomeActivity_ extends IncomeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted runnables execute on the UI thread whichever thread
     * posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_user_income);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is created before super.onCreate, so the parent's onCreate can already use
        // auntClient.
        this.auntClient = new AuntClient_(this);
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
        // Each cast throws ClassCastException if the layout holds a different view type under that
        // id; a missing id just leaves the field null.
        list = ((ExpandableListView) hasViews.findViewById(R.id.elist_income));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        {
            View view = hasViews.findViewById(R.id.tv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IncomeActivity_.this.eventBack();
                    }
                });
            }
        }
        // Runs after the fields are bound, so init can use list and tvTitle.
        init();
    }

    @Override
    public void uiFetchAuntIncomeBack(final String result) {
        // Always posts, even when called on the main thread, so the parent callback runs on a
        // later pass of the loop rather than inside this call.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent's implementation; a plain call would
                // hit this override and post again endlessly.
                IncomeActivity_.super.uiFetchAuntIncomeBack(result);
            }
        });
    }

    @Override
    public void netFetchAuntIncome() {
        // Returns at once; the parent's fetch runs later on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    IncomeActivity_.super.netFetchAuntIncome();
                } catch (Throwable e) {
                    // Any failure goes to the default uncaught handler, so it is reported like an
                    // uncaught exception on that thread instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
