/*
 * Binds the contact-us screen to its base activity. onCreate registers this object on its own view
 * notifier and inflates the layout. The resulting notification binds the contact ListView, the
 * version text and the title, wires the back control to eventBack() and calls init().
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * ContactUsActivity.
 */
public final class ContactUsActivity_ extends ContactUsActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the base onCreate cannot use the bound views yet.
        setContentView(R.layout.activity_contact_us);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Lookups run on the activity's window, so the ids must exist in the inflated layout.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = ((ListView) hasViews.findViewById(R.id.list_contact));
        tvVersion = ((TextView) hasViews.findViewById(R.id.tv_version));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        {
            // The back control uses a text view id; any view type works because only an
            // OnClickListener is set.
            View view = hasViews.findViewById(R.id.tv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContactUsActivity_.this.eventBack();
                    }
                });
            }
        }
        // Runs after all three fields are bound.
        init();
    }

}
