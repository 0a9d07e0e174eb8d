/*
 * Adds view binding and intent extras to MakeRedActivity. Before the parent's onCreate, it creates
 * a SysConfigClient_ for systemConfigClient and copies the phone extra into phone. It then sets
 * the make_red layout, whose onViewChanged binds the title text, hooks the back, introduction and
 * share controls, and calls registerControls. setIntent reads phone again from each new intent. No
 * method here moves work to another thread.
 */
package com.renvofen.aunthome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.SysConfigClient_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * MakeRedActivity.
 */
public final class MakeRedActivity_ extends MakeRedActivity implements HasViews, OnViewChangedListener {

    /**
     * Key of the string extra that is copied into phone.
     */
    public static final String PHONE_EXTRA = "phone";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_user_make_red);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.systemConfigClient = new SysConfigClient_(this);
        // Runs after the client is created, so the parent's onCreate sees both systemConfigClient
        // and phone.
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
        // Only the title is kept as a field; the three controls below are used just for their
        // click handlers.
        txtTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        {
            View view = hasViews.findViewById(R.id.btn_top_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // btn_top_back leads to doReturn.
                        MakeRedActivity_.this.doReturn();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_by_introduction);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MakeRedActivity_.this.btnByIntroductionClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_by_share);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MakeRedActivity_.this.btnByShareClick();
                    }
                });
            }
        }
        // Runs after the handlers are attached, and runs again on each later setContentView.
        registerControls();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, phone keeps its value. A present key holding a non-string value makes
        // getString return null.
        if (extras_ != null) {
            if (extras_.containsKey(PHONE_EXTRA)) {
                phone = extras_.getString(PHONE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // injectExtras_ reads getIntent, so it must follow super.setIntent to see the new extras.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
