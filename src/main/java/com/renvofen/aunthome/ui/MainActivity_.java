/*
 * Extends MainActivity to read its intent extras, bind its tab views and click handlers, and start
 * it once the layout is in place. Extras are copied into the fields before super.onCreate. Setting
 * the layout fires onViewChanged, which binds views and listeners before calling init, so init
 * sees both the extras and the views.
 */
package com.renvofen.aunthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * MainActivity.
 */
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Each key matches the field it fills, so senders must put extras under these names.
     */
    public static final String NEXT_ACTION_EXTRA = "nextAction";

    public static final String SHARE_TITLE_EXTRA = "shareTitle";

    public static final String SHARE_CONTENT_EXTRA = "shareContent";

    public static final String SHARE_URL_EXTRA = "shareUrl";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this activity's notifier, and whatever notifier was
        // current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and this call is what leads to init running.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound whichever form is used.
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
        // The four text views must be assigned before init, which builds its tab text array from
        // them.
        tvTabOrder = ((TextView) hasViews.findViewById(R.id.tv_tab_order));
        tvTabNoti = ((TextView) hasViews.findViewById(R.id.tv_tab_noti));
        tvTabTime = ((TextView) hasViews.findViewById(R.id.tv_tab_time));
        tvTabMine = ((TextView) hasViews.findViewById(R.id.tv_tab_mine));
        {
            View view = hasViews.findViewById(R.id.ll_tab_order);
            // A layout without this id just gets no click handler instead of failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.evTabOrderTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tab_noti);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.evTabNotiTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tab_time);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.evTabTimeTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tab_mine);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.evTabMineTouch();
                    }
                });
            }
        }
        // Called last, after all four text views and click listeners are in place.
        init();
    }

    private void injectExtras_() {
        // Only keys that are present overwrite a field, so an absent extra keeps the field's
        // current value, which is null at first.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(NEXT_ACTION_EXTRA)) {
                nextAction = extras_.getString(NEXT_ACTION_EXTRA);
            }
            if (extras_.containsKey(SHARE_TITLE_EXTRA)) {
                shareTitle = extras_.getString(SHARE_TITLE_EXTRA);
            }
            if (extras_.containsKey(SHARE_CONTENT_EXTRA)) {
                shareContent = extras_.getString(SHARE_CONTENT_EXTRA);
            }
            if (extras_.containsKey(SHARE_URL_EXTRA)) {
                shareUrl = extras_.getString(SHARE_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes the fields, but init is not run again, so a changed nextAction
        // does not open the share screen by itself.
        injectExtras_();
    }

}
