package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.service.DaemonService;
import com.renvofen.aunthome.service.DaemonService_;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.ui.order.remind.TodayOrderRemindActivity_;
import com.renvofen.aunthome.ui.utils.WorkTimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

/** The jobs that run without a screen: the daemon's poll, the location service, keep-alive, crash log. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private static final String PHONE = "13800000001";
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** WorkTimeUtil reads Calendar.getInstance(): a time zone puts the wall clock at hh:30. */
    private static void at(int hour) {
        long off = Math.floorMod(hour * 60 + 30 - System.currentTimeMillis() / 60000 % 1440, 1440);
        if (off > 720) off -= 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", off < 0 ? "-" : "+",
                Math.abs(off) / 60, Math.abs(off) % 60)));
    }

    /** The daemon polls every 3 minutes. */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        AppHost.settle();
    }

    @Test
    public void newOrderReminderRingsUntilAcknowledged() throws Exception {
        at(10);
        StubServer server = AppHost.server(); // first: the players counted are this test's
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHost.app(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = AppHost.startSignedIn(PHONE);
        // as in a daemon restarted in a new process: it has no token, asks the activities and gets it
        ReflectionHelpers.setStaticField(DaemonService.class, "sessionToken", null);
        poll();
        assertEquals(MyApp.sessionToken, ReflectionHelpers.getStaticField(DaemonService.class, "sessionToken"));
        // the user leaves the app and comes back: the activity asks the daemon for remind data
        Instrumentation host = new Instrumentation();
        host.callActivityOnUserLeaving(main);
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Activity remind = AppHost.follow(main);
        assertTrue(remind instanceof TodayOrderRemindActivity_);
        assertEquals(2, ((ListView) remind.findViewById(R.id.list_order_remind)).getCount());
        assertTrue(players.get(0).isPlaying());

        remind.findViewById(R.id.btn_know).performClick();
        AppHost.settle();
        assertEquals("1", server.find("order", "id", "103").get("known"));
        assertEquals("1", server.find("order", "id", "104").get("known"));
        assertTrue(remind.isFinishing());
        assertEquals(500, shadowOf(remind).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 500, null);
        AppHost.settle();
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void locationIsUploadedInWorkingTime() throws Exception {
        at(10);
        StubServer server = AppHost.server();
        AppHost.startSignedIn(PHONE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        poll();
        AppHost.waitFor(() -> server.find("gps", "latitude", "30.25") != null);
        Map<String, String> gps = server.find("gps", "aunt", PHONE);
        assertEquals("30.25", gps.get("latitude"));
        assertEquals("120.16", gps.get("longitude"));
    }

    @Test
    public void accessLogGoesEveryOtherPollInOnlineTime() throws Exception {
        at(10);
        StubServer server = AppHost.server();
        AppHost.startSignedIn(PHONE);
        shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        poll();
        assertEquals(0, server.records("accesslog").size());
        poll();
        assertEquals(1, server.records("accesslog").size());
        Map<String, String> log = server.find("accesslog", "aunt", PHONE);
        assertEquals("android", log.get("phoneType"));
        assertEquals(AppHost.app().getPackageManager().getPackageInfo("com.renvofen.aunthome", 0).versionName, log.get("appVersion"));
        assertEquals(Build.MODEL + "^" + Build.VERSION.SDK_INT + "^" + Build.VERSION.RELEASE, log.get("phoneAttributes"));
        assertEquals("ChinaMobile-(2G)", log.get("carrier"));
        poll();
        assertEquals(1, server.records("accesslog").size());
        poll();
        assertEquals(2, server.records("accesslog").size());
        // on Wi-Fi the operator is Wi-Fi, whatever the SIM
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        poll();
        poll();
        assertEquals("Wifi-(unknow)", server.records("accesslog").get(2).get("carrier"));
    }

    @Test
    public void timeTickRestartsTheDaemonOnlyWhenItIsNotRunning() throws Exception {
        AppHost.startSignedIn(PHONE);
        Application app = AppHost.app();
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(Collections.singletonList(running(DaemonService_.class.getName())));
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        // a service of the same simple name in another package is not the daemon
        am.setServices(Collections.singletonList(running("other.DaemonService_")));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DaemonService_.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // a daemon that Android destroys lets go of its five receivers
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        ServiceController<DaemonService_> daemon = Robolectric.buildService(DaemonService_.class).create();
        assertEquals(receivers + 5, shadowOf(app).getRegisteredReceivers().size());
        daemon.destroy();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    private static ActivityManager.RunningServiceInfo running(String cls) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName("com.renvofen.aunthome", cls);
        return info;
    }

    @Test
    public void exceptionInBackgroundTaskIsWrittenToTheLog() throws Exception {
        Activity main = AppHost.startSignedIn(PHONE);
        main.findViewById(R.id.ll_tab_mine).performClick();
        AppHost.settle();
        main.findViewById(R.id.rl_introduce_clent).performClick();
        Activity recommend = AppHost.follow(main);
        ((TextView) recommend.findViewById(R.id.et_phone)).setText("13700000009");
        AppHost.stopServer();
        recommend.findViewById(R.id.btn_top_right).performClick();
        AppHost.settle();
        String log = new String(Files.readAllBytes(new File(AppHost.app().getFilesDir(), MyLog.LOG_FILE).toPath()), "UTF-8");
        assertTrue(log, log.contains("TAG_EXCEPTION org.springframework.web.client.ResourceAccessException"));
    }

    @Test
    public void workTimeRulesAndTheDaemonAtNight() throws Exception {
        int[][] hours = {{5, 0, 0}, {6, 1, 0}, {7, 1, 1}, {21, 1, 1}, {22, 1, 0}, {23, 0, 0}};
        for (int[] h : hours) {
            at(h[0]);
            assertEquals("remind " + h[0], h[1] == 1, WorkTimeUtil.isRemindTime());
            assertEquals("online " + h[0], h[1] == 1, WorkTimeUtil.isNeedOnlineTime());
            assertEquals("working " + h[0], h[2] == 1, WorkTimeUtil.isWorkingTime());
        }
        // at 23:30 the daemon neither fetches reminders nor asks for a position nor logs access
        at(23);
        StubServer server = AppHost.server();
        Activity main = AppHost.startSignedIn(PHONE);
        for (int i = 0; i < 4; i++) poll();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(server.records("gps").isEmpty());
        assertTrue(server.records("accesslog").isEmpty());
        // by day the access log goes every other poll again
        at(10);
        for (int i = 0; i < 4; i++) poll();
        assertEquals(2, server.records("accesslog").size());
    }
}
