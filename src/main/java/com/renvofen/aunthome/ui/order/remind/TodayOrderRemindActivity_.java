/*
 * Binds today's order reminder screen to its base activity. Before super.onCreate it registers on
 * its own view notifier, builds the order client and reads the order list extra, and after it
 * inflates the layout. The notification from setContentView binds the title and the order
 * ListView, wires the acknowledge button and calls init(). netKnowOrders runs its base body on a
 * background thread, and uiKnowOrderBack posts its base body to the main thread.
 */
package com.renvofen.aunthome.ui.order.remind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.rest.OrderClient_;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST client and threading declared by the annotations on
 * TodayOrderRemindActivity.
 */
public final class TodayOrderRemindActivity_ extends TodayOrderRemindActivity implements HasViews, OnViewChangedListener {

    /**
     * Callers put a Serializable ArrayList of OrderDetailModel under this key; a stored list of
     * another class fails the cast in injectExtras_.
     */
    public static final String ORDER_LIST_EXTRA = "orderList";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This main-looper handler carries uiKnowOrderBack onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs with the fields already set, so the base onCreate can use orderClient and
        // orderList.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below; the view fields stay null until this
        // call.
        setContentView(R.layout.activity_order_remind_today);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.orderClient = new OrderClient_(this);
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
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        // The cast fails at runtime if the id names a view that is not a ListView; a missing id
        // just leaves list null.
        list = ((ListView) hasViews.findViewById(R.id.list_order_remind));
        {
            View view = hasViews.findViewById(R.id.btn_know);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TodayOrderRemindActivity_.this.evBtnKnowTouch(view);
                    }
                });
            }
        }
        // init() comes after every binding so it sees all the bound views.
        init();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras_() {
        // getExtras() can return null for an intent without extras, hence the check.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_LIST_EXTRA)) {
                orderList = ((ArrayList<OrderDetailModel>) extras_.getSerializable(ORDER_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps orderList in step with an intent set later; onNewIntent alone does not call this.
        injectExtras_();
    }

    @Override
    public void uiKnowOrderBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                TodayOrderRemindActivity_.super.uiKnowOrderBack(response);
            }
        });
    }

    @Override
    public void netKnowOrders() {
        // The base body runs on a background thread with no delay, id or serial, so calls cannot
        // be cancelled by id and are not queued behind each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TodayOrderRemindActivity_.super.netKnowOrders();
                } catch (Throwable e) {
                    // Rethrows through the default handler so failures surface rather than vanish.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
