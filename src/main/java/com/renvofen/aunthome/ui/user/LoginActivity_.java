/*
 * Adds view binding and threading to LoginActivity. A SessionClient_ is placed in sessionClient
 * before the parent's onCreate runs. Setting the login layout then binds the phone and password
 * inputs and the two error labels, hooks the back and login controls, and calls uiInit.
 * netPostLogin runs the parent's request on a background executor, and uiPostLoginBack brings its
 * result string back to the main thread. The parent's request therefore runs off the UI thread,
 * and its result handling runs on it.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.SessionClient_;
import com.renvofen.aunthome.ui.ctrl.ValidateEditText;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the views, extras, REST clients and threading declared by the annotations on
 * LoginActivity.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Main-looper handler; everything posted through it runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier for the duration of init_ and the parent's onCreate,
        // so the registration lands on it, and then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_user_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so sessionClient is ready for the parent's onCreate and
        // for uiInit.
        this.sessionClient = new SessionClient_(this);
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
        // Both inputs are cast to ValidateEditText; a layout with a different view class under
        // these ids throws ClassCastException here.
        vetPhone = ((ValidateEditText) hasViews.findViewById(R.id.et_phone));
        vetPass = ((ValidateEditText) hasViews.findViewById(R.id.et_pass));
        // errorMsg1 and errorMsg2 map to tv_error1 and tv_error2, in that order.
        errorMsg1 = ((TextView) hasViews.findViewById(R.id.tv_error1));
        errorMsg2 = ((TextView) hasViews.findViewById(R.id.tv_error2));
        {
            View view = hasViews.findViewById(R.id.tv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.eventBack();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_login);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.eventDoLogin();
                    }
                });
            }
        }
        // Runs after every field and handler above is set, so uiInit can rely on them.
        uiInit();
    }

    @Override
    public void uiPostLoginBack(final String result) {
        // The result string is captured and handed to the parent on the main thread; the call
        // itself returns immediately.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.uiPostLoginBack(result);
            }
        });
    }

    @Override
    public void netPostLogin() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The parent's request runs on the executor thread; the qualified super call
                    // avoids recursing into this override.
                    LoginActivity_.super.netPostLogin();
                } catch (Throwable e) {
                    // Errors reach the default uncaught handler instead of disappearing with the
                    // executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
