package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersTest {

    @Test
    public void explore() throws Exception {
        System.out.println("TIME " + System.currentTimeMillis() + " " + SystemClock.uptimeMillis());
        Activity main = AppHost.startSignedIn("13800000001");
        AppHost.settle();
        ListView list = main.findViewById(R.id.list_order);
        System.out.println("COUNT " + (list.getAdapter() == null ? -1 : list.getAdapter().getCount()));
        TextView marquee = main.findViewById(R.id.marquee);
        System.out.println("MARQUEE " + marquee.getText());
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
        // start service on last row
        View row = list.getChildAt(3);
        row.findViewById(R.id.btn_order_opt).performClick();
        AppHost.settle();
        System.out.println("AFTER START");
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("AFTER 1s");
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
        // see all
        list.getChildAt(0).findViewById(R.id.btn_see_all).performClick();
        Activity all = AppHost.follow(main);
        System.out.println("ALL " + all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.waitFor(() -> false);
        ExpandableListView el = all.findViewById(R.id.elist_order);
        System.out.println("ELV children " + el.getChildCount());
        el.getChildAt(el.getChildCount() - 1).performClick();
        System.out.println("clicked more");
        AppHost.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.waitFor(() -> false);
        for (int i = 0; i < el.getChildCount(); i++) dump(el.getChildAt(i), "");
        el.getChildAt(1).performClick();
        System.out.println("EUTIL " + android.os.SystemClock.uptimeMillis());
        Activity det = AppHost.follow(all);
        System.out.println("DETAIL " + det);
        if (det != null) dump(det.getWindow().getDecorView(), "");
        det.findViewById(R.id.ll_tell).performClick();
        System.out.println("CALL " + shadowOf(det).getNextStartedActivity());
        det.findViewById(R.id.ll_read).performClick();
        for (int k = 0; k < 6; k++) {
            System.out.println("DLG " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " " + (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null ? "" : org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        System.out.println("SPOKEN " + shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    static void dump(View v, String ind) {
        String s = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + s + (v.getVisibility() != 0 ? " VIS" + v.getVisibility() : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
}
