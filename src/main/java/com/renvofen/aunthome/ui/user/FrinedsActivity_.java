/*
 * Wires the share screen on top of FrinedsActivity. Before the parent's onCreate runs, it
 * registers for view changes and copies four string extras from the launching intent into the
 * parent's fields of the same names. It then sets the share_frineds layout, which triggers
 * registerControls. No views are bound here, so registerControls alone handles the layout once it
 * is set. The extras are read again whenever setIntent replaces the intent, so the fields follow
 * the newest intent.
 */
package com.renvofen.aunthome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * FrinedsActivity.
 */
public final class FrinedsActivity_ extends FrinedsActivity implements HasViews, OnViewChangedListener {

    /**
     * Intent extra keys; injectExtras_ reads each one into the parent field that matches its
     * value.
     */
    public static final String SHARE_AUNT_RECOM_AUNT_TITLE_EXTRA = "shareAuntRecomAuntTitle";

    public static final String SHARE_AUNT_RECOM_AUNT_CONTENT_EXTRA = "shareAuntRecomAuntContent";

    public static final String SHARE_AUNT_RECOM_AUNT_URL_EXTRA = "shareAuntRecomAuntUrl";

    public static final String HOME_ASSIST_WEB_URL_EXTRA = "homeAssistWebUrl";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees the
        // passed values.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.share_frineds);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Called after each setContentView, so the parent's control setup always runs against the
        // current layout.
        registerControls();
    }

    private void injectExtras_() {
        // The intent may carry no extras at all; the null check then leaves all four fields at
        // their existing values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A field is overwritten only when its key is present. For example, an intent carrying
            // just the title key updates shareAuntRecomAuntTitle and leaves the content and both
            // URL fields untouched.
            if (extras_.containsKey(SHARE_AUNT_RECOM_AUNT_TITLE_EXTRA)) {
                shareAuntRecomAuntTitle = extras_.getString(SHARE_AUNT_RECOM_AUNT_TITLE_EXTRA);
            }
            if (extras_.containsKey(SHARE_AUNT_RECOM_AUNT_CONTENT_EXTRA)) {
                shareAuntRecomAuntContent = extras_.getString(SHARE_AUNT_RECOM_AUNT_CONTENT_EXTRA);
            }
            if (extras_.containsKey(SHARE_AUNT_RECOM_AUNT_URL_EXTRA)) {
                shareAuntRecomAuntUrl = extras_.getString(SHARE_AUNT_RECOM_AUNT_URL_EXTRA);
            }
            if (extras_.containsKey(HOME_ASSIST_WEB_URL_EXTRA)) {
                homeAssistWebUrl = extras_.getString(HOME_ASSIST_WEB_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // injectExtras_ reads from getIntent, so it must run after super.setIntent has stored the
        // new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
