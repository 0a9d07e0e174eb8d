/*
 * Subclass of OrderFragment that creates a MessageClient_ and an OrderClient_, binds the empty
 * view, order list, marquee button and two click handlers, and puts network work and UI callbacks
 * on the right threads. onCreate registers with its own notifier and builds the clients.
 * onCreateView keeps the superclass view or inflates fragment_tab_order, and onViewCreated fires
 * the notifier, which binds views and then calls initCommon(). The six net methods run their
 * inherited bodies on BackgroundExecutor, and the six ui callbacks are posted to the main looper.
 * Instances come from builder(), which passes arguments into a new OrderFragment_.
 */
package com.renvofen.aunthome.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.MessageClient_;
import com.renvofen.aunthome.rest.OrderClient_;
import com.renvofen.aunthome.ui.ctrl.MarqueeButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("SimpleDateFormat")
public final class OrderFragment_ extends OrderFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; findViewById searches only inside it.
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
        // Before onCreateView, and so before contentView_ is set, every lookup returns null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, since the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_tab_order, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A fragment is attached before onCreate, so getActivity() already returns the host here.
        messageClient = new MessageClient_(getActivity());
        orderClient = new OrderClient_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after the view exists lets onViewChanged find the views through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Arguments set on the builder reach the fragment through setArguments in build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rlEmpty = ((LinearLayout) hasViews.findViewById(R.id.rlEmpty));
        list = ((ListView) hasViews.findViewById(R.id.list_order));
        marquee = ((MarqueeButton) hasViews.findViewById(R.id.marquee));
        {
            // A missing refresh or see-all view just gets no listener; the bound fields are not
            // checked.
            View view = hasViews.findViewById(R.id.ivFreshOrders);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderFragment_.this.eventRefreshClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.seeAllOrderTv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderFragment_.this.eventSeeAllOrderClick();
                    }
                });
            }
        }
        // initCommon runs after all fields and click listeners are set.
        initCommon();
    }

    @Override
    public void uiFetchMarqueeDataBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Calling super runs the inherited body; calling this override again would post
                // again.
                OrderFragment_.super.uiFetchMarqueeDataBack(response);
            }
        });
    }

    @Override
    public void uiFetchWeatherDataBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OrderFragment_.super.uiFetchWeatherDataBack(response);
            }
        });
    }

    @Override
    public void uiFetchOrderDataBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Like the other ui methods, this may be called from the background fetch, because
                // the post moves it to the UI thread.
                OrderFragment_.super.uiFetchOrderDataBack(response);
            }
        });
    }

    @Override
    public void uiPostKnowOrderBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OrderFragment_.super.uiPostKnowOrderBack(response);
            }
        });
    }

    @Override
    public void uiStartOrderBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OrderFragment_.super.uiStartOrderBack(response);
            }
        });
    }

    @Override
    public void uiEndOrderBack(final String response) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OrderFragment_.super.uiEndOrderBack(response);
            }
        });
    }

    @Override
    public void netFetchMarqueeData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    OrderFragment_.super.netFetchMarqueeData();
                } catch (Throwable e) {
                    // A Throwable from the inherited request goes to the default uncaught handler,
                    // not lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netFetchWeatherData(final String cityName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // cityName is captured when the method is called and passed unchanged when the
                    // task runs.
                    OrderFragment_.super.netFetchWeatherData(cityName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netFetchOrderData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    OrderFragment_.super.netFetchOrderData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netPostKnowOrder(final long orderId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // orderId is captured at call time, so later calls for other orders do not
                    // affect this task.
                    OrderFragment_.super.netPostKnowOrder(orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netStartOrder(final long orderId, final String auntProcessState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Both arguments are captured when the method is called; the start request
                    // itself runs off the main thread.
                    OrderFragment_.super.netStartOrder(orderId, auntProcessState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netEndOrder(final long orderId, final String auntProcessState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Same capture and error handling as netStartOrder, for ending an order.
                    OrderFragment_.super.netEndOrder(orderId, auntProcessState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() creates the subclass rather than OrderFragment, so the view binding and threading
     * above apply.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OrderFragment> {

        @Override
        public OrderFragment build() {
            OrderFragment_ fragment_ = new OrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
