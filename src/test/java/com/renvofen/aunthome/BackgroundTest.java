package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.renvofen.aunthome.service.DaemonService_;
import com.renvofen.aunthome.ui.order.remind.TodayOrderRemindActivity_;
import com.renvofen.aunthome.ui.user.RecommendUserActivity_;
import com.renvofen.aunthome.ui.utils.WorkTimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHost.app(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        StubServer server = AppHost.server();
        Activity main = AppHost.startSignedIn(PHONE);
        // the daemon may have no token yet: it asks the activities, then fetches on its next poll
        poll();
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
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
}
