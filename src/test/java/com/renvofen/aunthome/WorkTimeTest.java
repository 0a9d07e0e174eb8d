/*
 * Tests the work-time tab and its set-hours screen for phone 13800000001 against the stub backend,
 * whose records are dated relative to today. openTab signs in and opens the tab, days collects the
 * shown day cells, hour finds an hour button by its id name, and bg gives the drawable resource a
 * view's background came from. Hour lists are stored as 15 values joined by ^, one per hour from 7
 * to 21: 0 free, 1 busy, 2 locked.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.aunthome.support.utils.DateUtil;
import com.renvofen.aunthome.ui.time.WorkDayView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The work-time tab against stubs/server, whose data for 13800000001 is relative to today (see data.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h400dp")
public class WorkTimeTest {

    /**
     * Alert for a free run shorter than four hours; it also shows when a forced day is saved with
     * nothing chosen.
     */
    private static final String MIN4 = "空闲时间设置最少连续4个小时！\n请重新设置。";

    @Test
    public void calendarShowsDayStatesAndTellsMainOfUnsetDays() throws Exception {
        Activity main = openTab();
        List<WorkDayView> days = days(main);
        // Two weeks of cells from today: day 0 reads today's label, and the rest show the day of
        // month over the weekday.
        assertEquals(14, days.size());
        assertEquals("今天", text(days.get(0), R.id.tv_work_day));
        assertEquals(String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth()), text(days.get(1), R.id.tv_work_day));
        assertEquals(DateUtil.dateToWeekEx(day(1)), text(days.get(1), R.id.tv_work_week));
        // days 0, 1 have free hours, 2 nothing stored, 3 all busy, 4 personal leave
        int[] bgs = {R.drawable.shape_bg_work_day_green, R.drawable.shape_bg_work_day_green,
                R.drawable.shape_bg_work_day_noset, R.drawable.shape_bg_work_day_red, R.drawable.shape_bg_work_day_yellow};
        for (int i = 0; i < bgs.length; i++) {
            assertEquals("day " + i, bgs[i], bg(days.get(i)));
        }
        TextView dayNum = days.get(2).findViewById(R.id.tv_work_day);
        assertEquals(main.getColor(R.color.color_time_day_black), dayNum.getCurrentTextColor());
        dayNum = days.get(3).findViewById(R.id.tv_work_day);
        assertEquals(main.getColor(R.color.color_time_day_white), dayNum.getCurrentTextColor());
        // The calendar opens scrolled down, which the 400dp-high screen from the class qualifiers
        // makes possible.
        assertTrue(main.findViewById(R.id.sc_timme_main).getScrollY() > 0);
        assertEquals("工作时间●", ((TextView) main.findViewById(R.id.tv_tab_time)).getText().toString());
        // The days unset in the stub data are 2, 5 and 7 to 13, joined by spaces after the prefix.
        StringBuilder unset = new StringBuilder(day(2) + " " + day(5));
        for (int d = 7; d < 14; d++) unset.append(' ').append(day(d));
        assertEquals("以下日期还未设置工作时间：" + unset, alertText());
    }

    @Test
    public void setHoursSavesAndCalendarReloads() throws Exception {
        StubServer server = AppHost.server();
        Activity main = openTab();
        days(main).get(2).performClick();
        Activity set = AppHost.follow(main);
        // day 2: nothing stored, the order 105 takes 14:00-17:00
        assertEquals(R.drawable.time_sethour_unset, bg(hour(set, 9)));
        assertEquals(R.drawable.time_sethour_immutable, bg(hour(set, 14)));
        assertFalse(hour(set, 14).isClickable());
        // Tapping hours 9 to 12 frees exactly four hours, the shortest run allowed, so the save
        // passes.
        for (int h = 9; h <= 12; h++) hour(set, h).performClick();
        AppHost.settle();
        assertEquals("自选做单时间", text(set, R.id.tv_select_status));
        assertEquals(R.drawable.time_sethour_partfree, bg(hour(set, 9)));
        save(set);
        // ordered hours go as free, unset ones as busy
        assertEquals("1^1^0^0^0^0^1^0^0^0^1^1^1^1^1", server.find("hours", "date", day(2)).get("list"));
        assertEquals("保存成功 ", text(ShadowToast.getLatestToast().getView(), R.id.txt_toast_message));
        assertTrue(set.isFinishing());
        for (int d = 5; d < 14; d++) { // the other unset days set meanwhile: the tab mark goes
            // Map.of is immutable, so it is copied into a HashMap, since server records get
            // changed with put. Day 6 is skipped because it is already stored.
            if (d != 6) server.records("hours").add(new HashMap<>(Map.of("aunt", "13800000001", "date", day(d), "list", "0^0^0^0^0^0^0^0^0^0^0^0^0^0^0")));
        }
        // Hands the set screen's result to the main screen as if it had returned, which makes the
        // calendar reload.
        shadowOf(main).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        AppHost.settle();
        assertEquals(R.drawable.shape_bg_work_day_green, bg(days(main).get(2)));
        assertEquals("工作时间", ((TextView) main.findViewById(R.id.tv_tab_time)).getText().toString());
        // unset days are told once a day
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.txt_exception_content) != null).count());
    }

    @Test
    public void hourListRules() throws Exception {
        StubServer server = AppHost.server();
        Activity main = openTab();
        days(main).get(6).performClick();
        Activity set = AppHost.follow(main);
        // day 6 stored as 2^2^0*11^1^1: locked, free, busy
        assertEquals("自选做单时间", text(set, R.id.tv_select_status));
        assertEquals(R.drawable.time_sethour_immutable, bg(hour(set, 7)));
        assertFalse(hour(set, 7).isClickable());
        assertEquals(R.drawable.time_sethour_partfree, bg(hour(set, 9)));
        assertEquals(R.drawable.time_sethour_busy, bg(hour(set, 20)));
        hour(set, 21).performClick(); // a 1-hour run at the end
        save(set);
        assertEquals(MIN4, alertText());
        // Undoing 21 and making 10 busy leaves hour 9 free on its own between locked hour 8 and
        // busy hour 10.
        hour(set, 21).performClick();
        hour(set, 10).performClick(); // a 1-hour run before a busy hour
        // The reminder was already confirmed by the first save, so from here on the commit is
        // tapped directly.
        set.findViewById(R.id.tv_time_commit).performClick();
        AppHost.settle();
        assertEquals(MIN4, alertText());
        assertFalse(set.isFinishing());
        set.findViewById(R.id.tv_time_all_busy).performClick();
        AppHost.settle();
        assertEquals("全天不做单", text(set, R.id.tv_select_status));
        set.findViewById(R.id.tv_time_commit).performClick();
        AppHost.settle();
        // All busy keeps the two locked hours at 2 and sets the other thirteen to 1.
        assertEquals("2^2^1^1^1^1^1^1^1^1^1^1^1^1^1", server.find("hours", "date", day(6)).get("list"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void forcedDayMustBeSet() throws Exception {
        StubServer server = AppHost.server();
        Activity main = AppHost.startSignedIn("13800000001");
        // Tomorrow's record is removed before the tab loads, so day 1 is unset and must be set
        // before leaving.
        server.records("hours").removeIf(h -> h.get("aunt").equals("13800000001") && h.get("date").equals(day(1)));
        main.findViewById(R.id.ll_tab_time).performClick();
        AppHost.settle();
        days(main).get(1).performClick(); // tomorrow unset: forceSet
        Activity set = AppHost.follow(main);
        // On a forced day the back button is hidden, and the back key only shows a toast.
        assertEquals(View.INVISIBLE, set.findViewById(R.id.btn_back).getVisibility());
        assertEquals("", text(set, R.id.tv_select_status));
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请设置做单时间!", ShadowToast.getTextOfLatestToast());
        save(set);
        assertEquals(MIN4, alertText());
        assertFalse(set.isFinishing());
    }

    @Test
    public void dateUtilForTheCalendar() {
        // 2024-01-07 is a Sunday and 2024-01-13 a Saturday; a date not in year-month-day form
        // gives an empty string.
        assertEquals("周\n日", DateUtil.dateToWeekEx("2024-01-07"));
        assertEquals("周\n六", DateUtil.dateToWeekEx("2024-01-13"));
        assertEquals("", DateUtil.dateToWeekEx("13.01.2024"));
        assertEquals(LocalDate.now().toString(), DateUtil.getTodayOfYmdFomart());
    }

    private static Activity openTab() throws Exception {
        Activity main = AppHost.startSignedIn("13800000001");
        main.findViewById(R.id.ll_tab_time).performClick();
        AppHost.settle();
        return main;
    }

    /** The shown day cells in order: today first. */
    private static List<WorkDayView> days(Activity main) {
        List<WorkDayView> l = new ArrayList<>();
        ViewGroup col = main.findViewById(R.id.layout_time_main);
        for (int i = 0; i < col.getChildCount(); i++) {
            // Children of the column that are not rows are skipped, and hidden cells in a row are
            // left out. Every visible cell must be a WorkDayView or the cast fails.
            if (!(col.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup row = (ViewGroup) col.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k++)
                if (row.getChildAt(k).getVisibility() == View.VISIBLE) l.add((WorkDayView) row.getChildAt(k));
        }
        return l;
    }

    /** Taps save; the first save of the day shows a reminder to confirm. */
    private static void save(Activity set) {
        set.findViewById(R.id.tv_time_commit).performClick();
        // The latest dialog is the reminder only on the first save of the day; later saves must
        // tap tv_time_commit directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        AppHost.settle();
    }

    private static View hour(Activity set, int h) {
        // Ids run from tv_time_hour7 to tv_time_hour21; getIdentifier returns 0 for an unknown
        // name.
        return set.findViewById(set.getResources().getIdentifier("tv_time_hour" + h, "id", set.getPackageName()));
    }

    private static int bg(View v) {
        // Compares the resource id the background was created from, so the checks do not depend on
        // colours or pixels.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String day(int d) {
        // ISO date d days from today, the form the stub records use.
        return LocalDate.now().plusDays(d).toString();
    }

    private static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.txt_exception_content)).getText().toString();
    }

    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
