/*
 * Uses the system time-tick broadcast as a periodic check that starts the daemon service again
 * when it is not running, logging each outcome.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.service.DaemonService_;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.ServiceUtil;

/**
 * 每分钟检查守护服务是否在运行，未运行则重新启动
 */
public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
         // Any other action is ignored; equals is called on getAction(), so the intent's action
         // must not be null.
         if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
             // Only when the check reports the service stopped is a start requested; otherwise the
             // else branch just logs.
             if(!ServiceUtil.isServiceRunning(DaemonService_.class,context)){
                 MyLog.write("*********** ","restart pollingservice",context);
                 Intent serviceIntent = new Intent(context, DaemonService_.class);
                 context.startService(serviceIntent);
             }else{
                 MyLog.write("*********** ","checked pollingservice is running",context);
             }
         }
    }
}
