/*
 * Adds view binding, intent extras and threading to ItemDetailActivity. Before the parent's
 * onCreate, it creates an AuntClient_ and reads the item extra into itemCode. After that, it sets
 * the detail layout, whose onViewChanged binds the title, the item name, the money text and the
 * expandable list, hooks the back control and calls init. netFetchAuntIncome runs the parent's
 * fetch on a background executor, and bindDataView moves the parent's result handling onto the
 * main thread. setIntent refreshes itemCode from each new intent.
 */
package com.renvofen.aunthome.ui.user;

import android.content.Intent;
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
 * ItemDetailActivity.
 */
public final class ItemDetailActivity_ extends ItemDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Key under which the launching intent carries a Parcelable; its value is stored in itemCode.
     */
    public static final String ITEM_CODE_EXTRA = "item";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_user_item_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.auntClient = new AuntClient_(this);
        // Runs after the client is created and before super.onCreate, so both auntClient and
        // itemCode are set when the parent's onCreate runs.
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

    // Android 15's Activity.findViewById is generic and so does not implement HasViews.findViewById.
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.findViewById(R.id.tv_title));
        itemTitleName = ((TextView) hasViews.findViewById(R.id.tv_item_name));
        money = ((TextView) hasViews.findViewById(R.id.tv_item_money));
        list = ((ExpandableListView) hasViews.findViewById(R.id.item_detail));
        {
            View view = hasViews.findViewById(R.id.tv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ItemDetailActivity_.this.back();
                    }
                });
            }
        }
        // init runs on every setContentView, after the four fields are assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ITEM_CODE_EXTRA)) {
                // The generic getParcelable casts to the type of itemCode, so a Parcelable of
                // another class fails with ClassCastException here. A missing key leaves itemCode
                // unchanged.
                itemCode = extras_.getParcelable(ITEM_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps itemCode in step with the intent that super.setIntent just stored.
        injectExtras_();
    }

    @Override
    public void bindDataView(final String result) {
        // Posted to the main looper, so bindDataView can be called from the background fetch and
        // the parent can still touch views. The call returns before the parent method runs.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ItemDetailActivity_.super.bindDataView(result);
            }
        });
    }

    @Override
    public void netFetchAuntIncome() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Runs the parent's fetch on the executor thread; an unqualified call would
                    // re-enter this override and queue another task.
                    ItemDetailActivity_.super.netFetchAuntIncome();
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught handler rather than being lost
                    // in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
