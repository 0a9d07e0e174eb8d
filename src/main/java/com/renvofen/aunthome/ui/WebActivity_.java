/*
 * Subclass of WebActivity that copies the "url" and "title" intent extras into the inherited
 * fields, binds the title view, web view and back button once a layout is set, and then runs the
 * inherited init(). onCreate puts its own OnViewChangedNotifier in place around super.onCreate,
 * registers itself as a listener and reads the extras, then sets activity_web. Each setContentView
 * overload fires the notifier, which calls onViewChanged. The extras are read before the layout is
 * set, so init() already sees url and title.
 */
package com.renvofen.aunthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * WebActivity.
 */
public final class WebActivity_ extends WebActivity implements HasViews, OnViewChangedListener {

    public static final String URL_EXTRA = "url";

    public static final String TITLE_EXTRA = "title";

    /**
     * Owned by this activity; the setContentView overloads fire it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this activity's notifier goes in
        // first and the previous one comes back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged and so init(), after url and title are
        // filled.
        setContentView(R.layout.activity_web);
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
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        webView = ((WebView) hasViews.findViewById(R.id.web_view));
        {
            // The back button is null-checked, so a layout without btn_back just gets no listener.
            View view = hasViews.findViewById(R.id.btn_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebActivity_.this.back();
                    }
                });
            }
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // An absent key leaves the field as it was, so a setIntent without "title" keeps the
            // old title.
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are read again so url and title follow the new intent; nothing here reloads
        // the page.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
