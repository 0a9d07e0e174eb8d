package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w320dp-h400dp")
public class WorkTimeTest {

    @Test
    public void explore() throws Exception {
        stub.StubServer srv = AppHost.server();
        Activity main = AppHost.startSignedIn("13800000001");
        main.findViewById(R.id.ll_tab_time).performClick();
        AppHost.settle();
        dump(main.findViewById(R.id.layout_time_main), "");
        System.out.println("TAB " + ((TextView) main.findViewById(R.id.tv_tab_time)).getText());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) dump(d.getWindow().getDecorView(), "D ");
        View sc = main.findViewById(R.id.sc_timme_main);
        System.out.println("SCROLL " + sc.getScrollY() + " h=" + sc.getHeight() + " " + ((ViewGroup) sc).getChildAt(0).getHeight());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("SCROLL2 " + sc.getScrollY());
        ViewGroup rows = main.findViewById(R.id.layout_time_main);
        View day = ((ViewGroup) rows.getChildAt(1)).getChildAt(2);
        System.out.println("BG " + shadowOf(day.getBackground()).getCreatedFromResId() + " " + R.drawable.shape_bg_work_day_noset);
        day.performClick();
        Activity set = AppHost.follow(main);
        for (int h = 7; h <= 21; h++) { View c = set.findViewById(set.getResources().getIdentifier("tv_time_hour" + h, "id", set.getPackageName())); System.out.println("H" + h + " " + set.getResources().getResourceEntryName(shadowOf(c.getBackground()).getCreatedFromResId()) + " " + c.isClickable()); }
        for (int h = 9; h <= 12; h++) set.findViewById(set.getResources().getIdentifier("tv_time_hour" + h, "id", set.getPackageName())).performClick();
        AppHost.settle();
        set.findViewById(R.id.tv_time_commit).performClick();
        AppHost.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        AppHost.settle();
        System.out.println("FIN " + set.isFinishing() + " toast " + ShadowToast.getTextOfLatestToast() + " code " + shadowOf(set).getResultCode());
        System.out.println("REC " + srv.records("hours"));
    }

    static void dump(View v, String ind) {
        String s = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + s + (v.getVisibility() != 0 ? " VIS" + v.getVisibility() : ""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
}
