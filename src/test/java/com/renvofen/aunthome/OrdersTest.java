/*
 * Exercises the order tab of the main screen and the screens reached from it: today's list and its
 * header, the start and end buttons with their countdown, all orders by group, order detail with
 * call and read-aloud, finished detail, and a lost session. start() names the aunt in MyApp, keeps
 * the server object and signs in; tests then edit server records, refresh with ivFreshOrders and
 * settle before reading rows. Rows are found by order code through row(), which searches only
 * attached views, and tap() spaces clicks past the app's double-tap guard. The last two tests
 * check model and adapter rules directly with no running screen.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.ui.MainActivity_;
import com.renvofen.aunthome.ui.adapter.OrderAdapter;
import com.renvofen.aunthome.ui.order.OrderFragment;
import com.renvofen.aunthome.ui.ctrl.VoicePlayDialog;
import com.renvofen.aunthome.ui.delegate.OrderOprationDelegate;
import com.renvofen.aunthome.ui.user.EntranceActivity_;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrdersTest {
    static final String AUNT = "13800000001";
    /**
     * Set by start(); tests edit its records to change what the next refresh returns.
     */
    StubServer server;

    Activity start() throws Exception {
        ((MyApp) AppHost.app()).setAuntName("王秀英", AppHost.app()); // as the login screen saves it
        server = AppHost.server(); // the same stand-in startSignedIn resets
        return AppHost.startSignedIn(AUNT);
    }

    @Test
    public void todaysOrders() throws Exception {
        Activity main = start();
        ListView list = main.findViewById(R.id.list_order);
        // Position 0 is a header row with the aunt's name and a count, and text() on the list
        // returns the first matching view.
        assertEquals("王秀英", text(list, R.id.tv_aunt_name));
        assertEquals("2", text(list, R.id.tv_order_count));
        assertEquals("已完成", text(row(list, "RF1001"), R.id.tv_order_state));
        assertEquals("服务中", text(row(list, "RF1002"), R.id.tv_order_state));
        assertEquals("待服务", text(row(list, "RF1003"), R.id.tv_order_state));
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, 1)); // one row on screen: scrolling recycles rows
        // Each setSelection scrolls one row and the 20 ms idle lets layout run, so the single
        // visible row is rebound to positions 1, 2 and 3 in turn.
        for (int p = 1; p < 4; p++) {
            list.setSelection(p);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // After the last scroll the one child must show RF1003, proving a recycled row drops the
        // earlier order's data.
        assertEquals("RF1003", text(list.getChildAt(0), R.id.tv_order_code));
        assertEquals(View.GONE, main.findViewById(R.id.rlEmpty).getVisibility());
        LocalDate today = LocalDate.now();
        // The marquee joins scroll messages, each with an (n) index, its date and time, and its
        // text.
        assertEquals("(0)" + today + " 07:30 近期天气转凉，上门服务请注意保暖。(1)" + today.minusDays(1)
                + " 09:00 恭喜王秀英上月获得全勤奖！", text(main, R.id.marquee));

        // Removing today's orders and the scroll messages makes the next refresh return an empty
        // day.
        server.records("order").removeIf(o -> o.get("date").equals(today.toString()));
        server.records("msg").removeIf(m -> m.get("type").equals("SCROLL"));
        main.findViewById(R.id.ivFreshOrders).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlEmpty).getVisibility());
        // Only the header row remains, so the adapter count is 1 while the empty view shows.
        assertEquals(1, list.getAdapter().getCount());
        // Leaving and re-entering the order tab reloads the marquee, which with no scroll messages
        // ends with the weather text.
        main.findViewById(R.id.ll_tab_noti).performClick();
        main.findViewById(R.id.ll_tab_order).performClick();
        AppHost.settle();
        assertTrue(text(main, R.id.marquee).endsWith("(实时：16℃) 多云 东北风3-4级 19 ~ 11℃"));
        // the main screen is recreated (a rotation): the old order tab stops its five-minute poll
        Runnable poll = ReflectionHelpers.getField(((MainActivity_) main).getSupportFragmentManager().getFragments().get(0),
                "orderFragmentDataFetchRunnable");
        // The poll runnable was read by reflection from the first fragment before recreation, so
        // it can be looked up on the class-wide static handler afterwards.
        main.recreate();
        AppHost.settle();
        // hasCallbacks false shows the destroyed fragment removed its pending poll from the shared
        // handler.
        assertFalse(((Handler) ReflectionHelpers.getStaticField(OrderFragment.class, "orderFragmentDataFetchHandler")).hasCallbacks(poll));
    }

    @Test
    public void serviceSteps() throws Exception {
        Activity main = start();
        Map<String, String> order = server.find("order", "id", "103");
        order.put("hour", "0"); // booked at 0:00: late to start at any time of day
        order.put("hours", "24"); // ends at midnight: never overdue
        // The refresh makes the list pick up the edited booking before the row is read.
        main.findViewById(R.id.ivFreshOrders).performClick();
        AppHost.settle();
        ListView list = main.findViewById(R.id.list_order);
        View row = row(list, "RF1003");
        assertEquals("开始服务", text(row, R.id.btn_order_opt));
        // The order has not started and its start time is past, so the late label shows.
        assertEquals(R.drawable.img_txt_late, image(row));

        // tap waits, clicks and settles, so the server state is checked after the request has
        // finished.
        tap(row.findViewById(R.id.btn_order_opt));
        assertEquals("doing", order.get("state"));
        // The row is looked up again because the list rebinds after the state change.
        row = row(list, "RF1003");
        assertEquals("服务中", text(row, R.id.tv_order_state));
        assertEquals("结束服务", text(row, R.id.btn_order_opt));
        assertEquals(R.drawable.img_txt_countdown, image(row));
        // One second of looper time must take exactly one second off the parsed countdown.
        int left = seconds(text(row, R.id.tv_cutdown_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, seconds(text(row, R.id.tv_cutdown_time)));

        tap(row.findViewById(R.id.btn_order_opt));
        assertEquals("done", order.get("state"));
        assertEquals("已完成", text(row(list, "RF1003"), R.id.tv_order_state));
        // Two more seconds of looper time pass before the header count is read as 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", text(list, R.id.tv_order_count));
    }

    @Test
    public void allOrders() throws Exception {
        Activity main = start();
        main.findViewById(R.id.btn_see_all).performClick();
        Activity all = AppHost.follow(main);
        ExpandableListView el = all.findViewById(R.id.elist_order);
        // Group 0 opens on its own once data arrives; waitFor polls until it does.
        assertTrue(AppHost.waitFor(() -> el.isGroupExpanded(0)));
        assertEquals("待服务订单", text(all, R.id.tv_title));
        assertNotNull(row(el, "RF1002"));
        // RF1004 belongs to group 1, which is still collapsed, so it has no row yet.
        assertNull(row(el, "RF1004"));

        tapGroup(el, 1);
        assertEquals("含擦外窗、单次、建筑面积 140㎡", text(row(el, "RF1004"), R.id.tv_order_info));
        tapGroup(el, 3);
        assertTrue(AppHost.waitFor(() -> el.isGroupExpanded(3)));
        AppHost.settle();
        tap(row(el, "RF1006"));
        Activity detail = AppHost.follow(all);
        assertEquals("RF1006", text(detail, R.id.tv_order_code));
        detail.finish();
        // Calling onRestart directly acts as the return from the detail screen, and the 400 ms
        // wait lets any reload it starts run.
        new Instrumentation().callActivityOnRestart(all); // back to all orders
        long t = System.currentTimeMillis();
        AppHost.waitFor(() -> System.currentTimeMillis() - t > 400);
        // The groups opened before the detail stay open after the restart, and the untouched group
        // 2 stays closed.
        assertTrue(el.isGroupExpanded(0) && el.isGroupExpanded(1) && el.isGroupExpanded(3));
        assertFalse(el.isGroupExpanded(2));
    }

    @Test
    public void orderDetail() throws Exception {
        Activity main = start();
        server.find("order", "id", "102").put("hour", "0"); // booked time passed: the call is allowed
        // tap is used so this click is not swallowed by the double-tap guard right after sign-in.
        tap(row(main.findViewById(R.id.list_order), "RF1002").findViewById(R.id.btn_detail));
        Activity detail = AppHost.follow(main);
        String today = LocalDate.now().toString();
        int[] ids = {R.id.tv_order_code, R.id.tv_service_type, R.id.tv_house_type, R.id.tv_service_time, R.id.tv_house_size,
                R.id.tv_aunt_cnt, R.id.tv_work_hours, R.id.tv_include_glass, R.id.tv_user_name, R.id.tv_addr, R.id.tv_aunt_comment};
        // ids and shown are parallel arrays; the time texts follow the booking edited above, hour
        // 0 for 3 hours, giving 00:00 and 00:00-03:00.
        String[] shown = {"RF1002", "深度保洁", "（包月）", today + " 00:00", "120㎡", "1人", "00:00-03:00 共3小时", "（含擦外窗）",
                "刘女士", "杭州市西湖区教工路88号1单元502", "家里有猫，请随手关门"};
        for (int k = 0; k < ids.length; k++) {
            assertEquals(shown[k], text(detail, ids[k]));
        }
        // An unfinished order shows the action bar and hides the income line; finishedOrderDetail
        // checks the reverse.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_income).getVisibility());

        detail.findViewById(R.id.ll_tell).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000002", call.getDataString());

        detail.findViewById(R.id.ll_read).performClick();
        // Runs at most 20 main-looper tasks until the VoicePlayDialog appears, so a dialog that
        // never shows fails the assertion below instead of looping forever.
        for (int k = 0; k < 20 && !(ShadowDialog.getLatestDialog() instanceof VoicePlayDialog); k++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice instanceof VoicePlayDialog && voice.isShowing());
        // The spoken text joins the same fields the screen shows, separated by double spaces.
        assertEquals("订单编号  RF1002  订单类型 包月深度保洁  做单时间 " + today + " 00:00  做单时长 00:00-03:00 共3小时"
                + "  做单地址 杭州市西湖区教工路88号1单元502",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Settling lets speaking finish, after which the dialog has closed itself.
        AppHost.settle();
        assertFalse(voice.isShowing());
    }

    @Test
    public void finishedOrderDetail() throws Exception {
        Activity main = start();
        tap(main.findViewById(R.id.ll_tab_mine));
        tap(main.findViewById(R.id.rl_my_order));
        Activity finished = AppHost.follow(main);
        tap(row(finished.findViewById(R.id.list_finish_order), "RF1001").findViewById(R.id.btn_detail));
        Activity detail = AppHost.follow(finished);
        assertEquals("服务时间：", text(detail, R.id.tv_order_detail_time_con));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_income).getVisibility());
        // The income is shown with one decimal place and the 元 suffix.
        assertEquals("80.0元", text(detail, R.id.tv_income));
    }

    @Test
    public void sessionLost() throws Exception {
        Activity main = start();
        server.newSession(AUNT); // signed in on another phone
        main.findViewById(R.id.ivFreshOrders).performClick();
        AppHost.settle();
        // A refresh under a replaced session sends the user to the entrance screen.
        assertEquals(EntranceActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录，请重新登录！", ShadowToast.getTextOfLatestToast());
        // The stored login account is cleared to the empty string.
        assertEquals("", ((MyApp) AppHost.app()).getLoginAccount(main));
    }

    @Test
    public void countdownAndFinishRules() {
        // left and shown are parallel: 3725 gives 01:02:05, 0 gives zeros, -59 shows its size
        // 00:00:59, and 360000 gives 100 hours, not wrapped to two digits.
        int[] left = {3725, 0, -59, 360000};
        String[] shown = {"01:02:05", "00:00:00", "00:00:59", "100:00:00"};
        for (int k = 0; k < left.length; k++) {
            OrderModel o = new OrderModel();
            o.setLeftSeconds(left[k]);
            assertEquals(shown[k], o.getCutdownTimeStr());
            // Only a negative remainder counts as late and overdue; zero does not.
            assertEquals(left[k] < 0, o.isLate());
            assertEquals(left[k] < 0, o.isOutdate());
        }
        OrderDetailModel d = new OrderDetailModel();
        // A detail with no income set is not finished; setting 80 makes it finished.
        assertFalse(d.isFinishOrder());
        d.setAuntIncomeMoney(80);
        assertTrue(d.isFinishOrder());
        assertEquals("80.0元", d.getUiStrIncome());
    }

    @Test
    public void adapterRowTypes() {
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records each delegate call as method name plus argument list, so the
        // order of adapter callbacks can be asserted; a call with no arguments prints "null".
        OrderOprationDelegate delegate = (OrderOprationDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OrderOprationDelegate.class}, (p, m, a) -> calls.add(m.getName() + Arrays.toString(a)));
        // Position 0 holds null and becomes the header; the others cover each display type with a
        // late (-1) or running (60) remainder.
        ArrayList<OrderModel> orders = new ArrayList<>(Arrays.asList(null, order("Normal", 0), order("Completed", 0),
                order("StartService", -1), order("StartService", 60), order("EndService", -1), order("EndService", 60)));
        // A user-selected flag of 1 shows the btn_is_point marker on row 1.
        orders.get(1).setUserSelectFlag(1);
        // The last two arguments are the header's name and count texts.
        OrderAdapter adapter = new OrderAdapter(AppHost.app(), 0, orders, delegate, "王秀英", "4");
        ViewGroup parent = new ListView(AppHost.app());
        View[] rows = new View[orders.size()];
        for (int p = 0; p < rows.length; p++) {
            // Each row is built with no convertView, so every view is new.
            rows[p] = adapter.getView(p, null, parent);
        }
        assertEquals("4", text(rows[0], R.id.tv_order_count));
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.btn_is_point).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.btn_is_point).getVisibility());
        // Completed rows have no operation button at all.
        assertNull(rows[2].findViewById(R.id.btn_order_opt));
        // Expected for positions 3 to 6: start while late, start with countdown, end overdue, end
        // counting down.
        int[] images = {R.drawable.img_txt_late, R.drawable.img_txt_late_countdown, R.drawable.img_txt_timeout, R.drawable.img_txt_countdown};
        for (int p = 3; p < 7; p++) {
            assertEquals(p < 5 ? "开始服务" : "结束服务", text(rows[p], R.id.btn_order_opt));
            assertEquals(images[p - 3], image(rows[p]));
        }
        rows[3].findViewById(R.id.btn_order_opt).performClick();
        rows[0].findViewById(R.id.btn_see_all).performClick();
        // Binding each start or end row calls doCutDown with its position; then come the start
        // click with order id 3 and state undone, and the see-all click with no arguments.
        assertEquals(Arrays.asList("doCutDown[3]", "doCutDown[4]", "doCutDown[5]", "doCutDown[6]",
                "startOrder[3, undone]", "seeAllOrdernull"), calls);
    }

    /**
     * Every order shares id 3 and state undone, which is what the startOrder call carries.
     */
    static OrderModel order(String type, int left) {
        OrderModel o = new OrderModel();
        o.setDisplayOrderType(type);
        o.setLeftSeconds(left);
        o.setOrderId(3);
        o.setAuntProcessState("undone");
        o.setBookTimeStr("2015-03-08 14:30");
        return o;
    }

    /** Taps like a user: not within the app's 500 ms double-tap guard of the last tap. */
    static void tap(View v) {
        // Polls real time until 600 ms have passed since entry, past the 500 ms window, then
        // clicks and settles.
        long t = System.currentTimeMillis();
        AppHost.waitFor(() -> System.currentTimeMillis() - t > 600);
        v.performClick();
        AppHost.settle();
    }

    static void tapGroup(ExpandableListView el, int group) {
        int flat = el.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // getChildAt counts only attached views, so the flat position is offset by the first
        // visible one; the group header must be on screen.
        el.performItemClick(el.getChildAt(flat - el.getFirstVisiblePosition()), flat, group);
        AppHost.settle();
    }

    static View row(ViewGroup list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without tv_order_code, such as the header, are skipped; the first match wins
            // and null means no attached row has the code.
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_order_code);
            if (tv != null && tv.getText().toString().equals(code)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int image(View row) {
        // Returns the resource id the countdown-label image was created from, which tests compare
        // with drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img_cutdown_txt)).getDrawable()).getCreatedFromResId();
    }

    static int seconds(String hms) {
        String[] p = hms.split(":");
        // "01:02:05" gives 3600 + 120 + 5 = 3725; the hour part may have more than two digits.
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }
}
