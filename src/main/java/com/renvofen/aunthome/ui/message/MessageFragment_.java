/*
 * Extends MessageFragment to bind its views, tab click handlers and REST client, and to put its
 * network and UI callbacks on the right threads. onCreate registers this object with its own
 * view-change notifier and creates the client. onViewCreated then fires that notifier, which calls
 * onViewChanged to look up the views, attach the three tab listeners and call initCommon. The net
 * methods run on a background executor and the ui methods are posted to the main looper, so each
 * runs on its intended thread whichever thread calls it.
 */
package com.renvofen.aunthome.ui.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.MessageClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("SimpleDateFormat")
public final class MessageFragment_ extends MessageFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; a listener registered while it is the current notifier is
     * told when the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whichever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration inside init_ go to this fragment's notifier; the
        // previous notifier is put back afterwards so the caller's notifier is current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so messageClient is already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null until onCreateView has stored the content view, so a lookup made before
        // then yields null rather than throwing.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the parent wins; the fragment_tab_message layout is inflated only
        // when the parent returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tab_message, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is built with the hosting activity, which is available because onCreate runs
        // only once the fragment is attached.
        messageClient = new MessageClient_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, where the views are bound; findViewById resolves against
        // contentView_, which onCreateView has stored by this point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the layout lacks the id; the fields are assigned either way,
        // while each click listener below is attached only when its view is found.
        tvTabNewOrder = (TextView) hasViews.findViewById(R.id.tv_tab_neworder);
        tvTabCancleOrder = (TextView) hasViews.findViewById(R.id.tv_tab_cancelorder);
        pageContainer = (LinearLayout) hasViews.findViewById(R.id.fragment_message);
        title = (TextView) hasViews.findViewById(R.id.tv_title);
        llTabMsgImp = (LinearLayout) hasViews.findViewById(R.id.ll_tab_msgimp);
        llTabNewOrder = (LinearLayout) hasViews.findViewById(R.id.ll_tab_neworder);
        llTabCancleOrder = (LinearLayout) hasViews.findViewById(R.id.ll_tab_cancelorder);
        tvTabMsgImp = (TextView) hasViews.findViewById(R.id.tv_tab_msgimp);
        {
            View view = hasViews.findViewById(R.id.ll_tab_neworder);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MessageFragment_.this.evTabNewOrderTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tab_cancelorder);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MessageFragment_.this.evTabCancleOrderTouch();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_tab_msgimp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MessageFragment_.this.evTabMsgImpTouch();
                    }
                });
            }
        }
        // Called last so that initCommon can use every field bound above.
        initCommon();
    }

    @Override
    public void uiFetchUnreadMsgCntBack(final String response) {
        // Posting makes the parent's handler run on the main thread even when the response arrives
        // on a background thread; it runs later, after this method has returned.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MessageFragment_.super.uiFetchUnreadMsgCntBack(response);
            }
        });
    }

    @Override
    public void uiFetchMessageDataBack(final String response) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MessageFragment_.super.uiFetchMessageDataBack(response);
            }
        });
    }

    @Override
    public void netFetchUnreadMsgCnt() {
        // The parent's method runs on the executor's thread with no delay, and this method returns
        // at once without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MessageFragment_.super.netFetchUnreadMsgCnt();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, so it surfaces
                    // as if it had escaped the thread instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netFetchMessageData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MessageFragment_.super.netFetchMessageData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessageFragment> {

        @Override
        public MessageFragment build() {
            // Builds this subclass so the bindings above apply, with the arguments the builder
            // collected.
            MessageFragment_ fragment_ = new MessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
