/*
 * Adds view lookup, click wiring and threading to MineFragment. onCreate installs this instance's
 * notifier, registers for view changes and builds an AuntClient_ from the host activity before
 * running the parent's onCreate. onCreateView keeps the parent's view or inflates
 * fragment_tab_mine. onViewCreated then fires onViewChanged, which binds six display fields, hooks
 * ten rows to their handlers and calls init. netFetchAuntInfo moves the parent's fetch onto a
 * background executor, and uiFetchAuntInfoBack moves the parent's result handling to the main
 * thread. builder() returns a builder that creates this subclass.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.AuntClient_;
import com.renvofen.aunthome.ui.ctrl.CircleImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A fragment has no setContentView to hook, so the change notification here is tied to
 * onViewCreated instead.
 */
public final class MineFragment_ extends MineFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView. It stays null until then, which findViewById relies on.
     */
    private View contentView_;
    /**
     * Handler on the main looper, used to bring fetch results back to the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in init_ lands on it; the
        // previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Before onCreateView has stored a root, every lookup returns null. onViewChanged would
        // then leave the fields null and skip every click handler.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; the default layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fragment is not a Context, so the host activity is passed; a fragment is attached to
        // its activity before onCreate runs.
        auntClient = new AuntClient_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Notifying after super.onViewCreated means contentView_ is already set, so every lookup
        // in onViewChanged searches the inflated root.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Building through this yields the wiring subclass rather than a bare MineFragment, which
     * would have no bound views or handlers.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.findViewById(R.id.tv_title));
        imgAuntHead = ((CircleImageView) hasViews.findViewById(R.id.img_aunt_head));
        tvAuntName = ((TextView) hasViews.findViewById(R.id.tv_aunt_name));
        tvGoodPercent = ((TextView) hasViews.findViewById(R.id.tv_good_percent));
        rbrRate = ((RatingBar) hasViews.findViewById(R.id.rbr_order_rate));
        tvAuntScore = ((TextView) hasViews.findViewById(R.id.tv_aunt_score));
        {
            View view = hasViews.findViewById(R.id.rl_my_income);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Row handlers receive the tapped view; the other nine rows below follow
                        // the same pattern.
                        MineFragment_.this.evOnMyIncomeTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_my_order);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnMyOrderTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_my_rate);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnMyRateTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_my_tool);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnMyToolTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_contact_us);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnContactUsTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_red_bag);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnRedBagTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_introduce_clent);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnIntroClentTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_service_intro);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnServiceIntroTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_buy_tool);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnBuyToolTouch(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_sys_rules);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.evOnSysRulesTouch(view);
                    }
                });
            }
        }
        // Runs each time the view is created, after all ten row handlers are attached. A view
        // recreated when the fragment returns from the back stack runs it again.
        init();
    }

    @Override
    public void uiFetchAuntInfoBack(final String returnJson) {
        // Posts the JSON string to the main thread for the parent's handler. The post is not tied
        // to the fragment lifecycle, so the parent method runs even if the view has since been
        // destroyed.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MineFragment_.super.uiFetchAuntInfoBack(returnJson);
            }
        });
    }

    @Override
    public void netFetchAuntInfo() {
        // Returns immediately; the parent's fetch runs on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MineFragment_.super.netFetchAuntInfo();
                } catch (Throwable e) {
                    // Failures go to the default uncaught handler instead of being lost in the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder whose accumulated args bundle becomes the new fragment's arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MineFragment> {

        @Override
        public MineFragment build() {
            // Instantiates the subclass so that the built fragment gets the wiring above.
            MineFragment_ fragment_ = new MineFragment_();
            // Arguments are set before the fragment is returned, so they are in place before any
            // lifecycle call.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
