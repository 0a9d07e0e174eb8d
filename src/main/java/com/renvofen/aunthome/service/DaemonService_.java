/*
 * Subclass of DaemonService that supplies the two REST clients and runs the three @Background
 * methods on the AndroidAnnotations BackgroundExecutor, so a caller on the Handler thread returns
 * at once. Each override queues a task that calls the superclass body. Any throwable escaping that
 * body is handed to the thread's default uncaught exception handler.
 */
package com.renvofen.aunthome.service;

import android.content.Context;

import com.baidu.mapapi.map.MyLocationData;
import com.renvofen.aunthome.rest.OrderClient_;
import com.renvofen.aunthome.rest.SysConfigClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class DaemonService_
        extends DaemonService
{


    @Override
    public void onCreate() {
        // The clients are assigned before super.onCreate posts the first poll pass, so they are
        // set before any network method runs.
        init_();
        super.onCreate();
    }

    /**
     * Returns a builder for an Intent that targets DaemonService_, used to start the service.
     */
    public static DaemonService_ .IntentBuilder_ intent(Context context) {
        return new DaemonService_ .IntentBuilder_(context);
    }

    private void init_() {
        sysClient = new SysConfigClient_(this);
        orderClient = new OrderClient_(this);
    }

    @Override
    public void netUpLoadAccessLog() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DaemonService_.super.netUpLoadAccessLog();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netUploadGpsData(final MyLocationData location) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DaemonService_.super.netUploadGpsData(location);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void netFetchOrderRemindData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DaemonService_.super.netFetchOrderRemindData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder <DaemonService_ .IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, DaemonService_.class);
        }

    }

}
