/*
 * Subclass that carries out the wiring OrderDetailActivity declares through annotations. During
 * onCreate it builds the REST client, copies intent extras into fields, and binds each view field
 * and click handler once the layout is set, then calls init. Fetching and result handling are
 * rerouted so the network call runs on BackgroundExecutor and its result is posted back to the
 * main thread. IntentBuilder_ starts the screen with the two extras under the same keys that
 * injectExtras_ reads.
 */
package com.renvofen.aunthome.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.OrderClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailActivity_ extends OrderDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys read by injectExtras_; IntentBuilder_ writes the same literal strings.
     */
    public static final String ORDER_ID_EXTRA = "orderId";

    public static final String FINSH_EXTRA = "finsh";

    /**
     * Gets this activity as listener in init_ and calls onViewChanged each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ runs, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and calls init. As a
        // result init, and the fetch it starts, run inside onCreate with the extras already
        // injected.
        setContentView(R.layout.activity_order_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client must exist before init triggers the fetch.
        this.orderClient = new OrderClient_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any of them rebinds the views and runs init
        // again.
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

    /**
     * Entry points for starting the screen from a context or from a support fragment.
     */
    public static OrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrderDetailActivity_.IntentBuilder_(context);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new OrderDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id, and the field then stays null.
        tvServiceType = ((TextView) hasViews.findViewById(R.id.tv_service_type));
        callUser = ((ImageView) hasViews.findViewById(R.id.order_detal_user_call));
        tvUserName = ((TextView) hasViews.findViewById(R.id.tv_user_name));
        llTell = ((LinearLayout) hasViews.findViewById(R.id.ll_tell));
        tvAuntCnt = ((TextView) hasViews.findViewById(R.id.tv_aunt_cnt));
        tvServiceTime = ((TextView) hasViews.findViewById(R.id.tv_service_time));
        llBottom = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom));
        llSeeWay = ((LinearLayout) hasViews.findViewById(R.id.ll_see_way));
        orderConsumeTime = ((TextView) hasViews.findViewById(R.id.tv_order_detail_time_con));
        llIncome = ((LinearLayout) hasViews.findViewById(R.id.ll_income));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        userComment = ((TextView) hasViews.findViewById(R.id.tv_aunt_comment));
        tvHouseSize = ((TextView) hasViews.findViewById(R.id.tv_house_size));
        tvHouseType = ((TextView) hasViews.findViewById(R.id.tv_house_type));
        tvWorkHours = ((TextView) hasViews.findViewById(R.id.tv_work_hours));
        tvOrderCode = ((TextView) hasViews.findViewById(R.id.tv_order_code));
        llRead = ((LinearLayout) hasViews.findViewById(R.id.ll_read));
        tvAddr = ((TextView) hasViews.findViewById(R.id.tv_addr));
        tvIncome = ((TextView) hasViews.findViewById(R.id.tv_income));
        tvIncludeGlass = ((TextView) hasViews.findViewById(R.id.tv_include_glass));
        {
            View view = hasViews.findViewById(R.id.btn_back);
            // Click handlers are attached only when the view exists, and each forwards to the
            // matching annotated method.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity_.this.back();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_see_way);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity_.this.evOnSeeWayTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tell);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity_.this.evOnTellTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_read);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity_.this.evOnReadInfoTouch();
                    }
                });
            }
        }
        // Called last so every field and handler is in place; this is the @AfterViews hook.
        init();
    }

    private void injectExtras_() {
        // A field keeps its previous value when its key is absent; with no extras at all, orderId
        // stays null and finsh stays false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_ID_EXTRA)) {
                orderId = extras_.getString(ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(FINSH_EXTRA)) {
                finsh = extras_.getBoolean(FINSH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent refreshes only the extra fields; nothing here reloads the order.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void uiFetchOrderDetailBack(final String st) {
        // Wraps the parent method in a runnable so it always runs on the main thread, even when
        // the background fetch calls it.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OrderDetailActivity_.super.uiFetchOrderDetailBack(st);
            }
        });
    }

    @Override
    public void netFetchOrderDetail() {
        // Queues the parent's blocking fetch on BackgroundExecutor and returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    OrderDetailActivity_.super.netFetchOrderDetail();
                } catch (Throwable e) {
                    // Anything the parent lets escape, errors included, is passed to the default
                    // uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder_> {

        /**
         * Set only by the fragment constructor; when present, it decides how the screen is started
         * for a result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        /**
         * Stores the id under the key that injectExtras_ reads into orderId.
         */
        public OrderDetailActivity_.IntentBuilder_ orderId(String orderId) {
            return super.extra("orderId", orderId);
        }

        public OrderDetailActivity_.IntentBuilder_ finsh(boolean finsh) {
            return super.extra("finsh", finsh);
        }

    }

}
