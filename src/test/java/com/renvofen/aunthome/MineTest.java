/*
 * Drives the "mine" tab of the signed-in main screen under Robolectric and checks each screen it
 * leads to: profile, income, finished orders, rates, contact lines, the recruiting pages, customer
 * referral and the service page. Most tests start from mine(), tap one row through open(), and
 * read labels with the text() helpers, while AppHost settles the looper and follows the started
 * activities. Data comes from the server object AppHost.server() returns, which some tests edit or
 * stop to reach the refetch and failure paths. localHour() shifts the JVM-wide default time zone
 * and restoreZone() puts it back after every test.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.PhoneModel;
import com.renvofen.aunthome.ui.adapter.ContactAdapter;
import com.renvofen.aunthome.ui.adapter.FinishOrderAdapter;
import com.renvofen.aunthome.ui.delegate.OrderOprationDelegate;
import com.renvofen.aunthome.ui.user.TodayIncomeActivity_;

import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * PHONE is the signed-in account: the server's "aunt" and "referral" records and the recommend
     * link are checked against it, and WEB is the prefix of every page and picture address
     * asserted here.
     */
    static final String PHONE = "13800000001", WEB = "http://api.backend.example:6080/HomeAssistWeb/";
    /**
     * Captured once at class load, before any test calls localHour, so restoreZone always has the
     * untouched default to put back.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // The default zone is shared by the whole JVM, so without this reset the shifted clock
        // from contactUs or callTimeRule would leak into later tests' date checks, such as the
        // month title in rates.
        TimeZone.setDefault(ZONE);
    }

    /** Signs in and opens the "mine" tab. */
    static Activity mine() throws Exception {
        Activity main = AppHost.startSignedIn(PHONE);
        main.findViewById(R.id.ll_tab_mine).performClick();
        // Settling after the tab click lets the profile request finish before callers read the
        // fields it fills.
        AppHost.settle();
        return main;
    }

    /** Taps the view and opens the screen it asks for. */
    static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return AppHost.follow(from);
    }

    /**
     * Searches only inside the given view, so callers can aim at one list row or a dialog; the
     * cast fails if the id is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String url(Activity web) {
        // Reads the address the shadow WebView last loaded, so a test checks what was requested
        // without any network.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    static Bitmap head(Activity main) {
        // Assumes the head ImageView holds a BitmapDrawable; profile reads it both for the fetched
        // picture and for the placeholder.
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.img_aunt_head)).getDrawable()).getBitmap();
    }

    /** Local time becomes hour:xx (the minutes stay), through the default time zone. */
    static void localHour(int hour) {
        int utc = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The needed shift is folded into -12..+11 hours: target 21 with a UTC hour of 3 gives
        // floorMod(30, 24) - 12 = -6, and 3 - 6 wraps to 21. Whole-hour offsets leave the minutes
        // unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hour - utc + 12, 24) - 12)));
    }

    @Test
    public void profile() throws Exception {
        StubServer server = AppHost.server();
        Activity main = mine();
        // the order tab holds a tv_aunt_name too
        assertEquals("王秀英", text((View) main.findViewById(R.id.img_aunt_head).getParent(), R.id.tv_aunt_name));
        assertEquals("好评率 96%", text(main, R.id.tv_good_percent));
        assertEquals("4.8分", text(main, R.id.tv_aunt_score));
        // The 0.25 tolerance accepts any displayed rating within a quarter star of 4.8 instead of
        // that exact float.
        assertEquals(4.8f, ((RatingBar) main.findViewById(R.id.rbr_order_rate)).getRating(), 0.25f);
        // the stand-in's picture (64 px) replaces the layout's icon
        assertTrue(AppHost.waitFor(() -> head(main).getWidth() == 64));
        // fetched again on each visit; a failing URL gives the placeholder
        server.find("aunt", "phone", PHONE).put("imgUrl", WEB + "img/none.jpg");
        // Leaving for the order tab and coming back re-enters the mine tab, which triggers a new
        // profile and picture fetch against the edited record.
        main.findViewById(R.id.ll_tab_order).performClick();
        main.findViewById(R.id.ll_tab_mine).performClick();
        // getCreatedFromResId reports which resource the drawable came from, so this passes once
        // the failed download leaves R.drawable.icon on screen.
        assertTrue(AppHost.waitFor(() -> shadowOf(head(main)).getCreatedFromResId() == R.drawable.icon));
    }

    @Test
    public void income() throws Exception {
        Activity income = open(mine(), R.id.rl_my_income);
        ExpandableListView list = income.findViewById(R.id.elist_income);
        // today: RF1001; month: orders 250 + reward 50 - fine 20; pledge 500 - 100
        String[][] rows = {{"今日收入", "80"}, {"本月收入", "280"}, {"订单收入", "250"}, {"奖励", "50"}, {"扣款", "-20"},
                {"平台押金", "400"}, {"平台押金", "400"}};
        // Reads visible children by index, so both groups must be expanded and all seven rows laid
        // out.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.tv_item_name));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.tv_item_money));
        }
        // a row recycled from today's group does not open today's income
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Passing group 0's view as convertView reuses it for group 1; performClick returns false
        // when no click listener is attached, so the recycled row has lost today's handler.
        assertFalse(groups.getGroupView(1, true, groups.getGroupView(0, true, null, list), list).performClick());
        // Child 0 is today's group; clicking it starts TodayIncomeActivity, whose intent is taken
        // from the shadow below.
        list.getChildAt(0).performClick();
        // a configuration change recreates today's income with its data
        Activity today = Robolectric.buildActivity(TodayIncomeActivity_.class, shadowOf(income).getNextStartedActivity()).setup().recreate().get();
        ListView orders = today.findViewById(R.id.list_income_items);
        assertEquals("80", text(today, R.id.tv_item_money));
        assertEquals("RF1001", text(orders.getChildAt(0), R.id.tv_order_code));
        assertEquals("80元", text(orders.getChildAt(0), R.id.tv_money));
        // Child 3 is the reward row under the month group, which opens the reward detail.
        list.getChildAt(3).performClick();
        Activity detail = AppHost.follow(income);
        assertEquals("奖励明细", text(detail, R.id.tv_title));
        assertEquals("上月好评奖励 50元", text(detail, R.id.tv_item_info));
    }

    @Test
    public void finishedOrders() throws Exception {
        Activity orders = open(mine(), R.id.rl_my_order);
        assertEquals("本月已完成3个订单", text(orders, R.id.tv_finish_cnt));
        View row = ((ListView) orders.findViewById(R.id.list_finish_order)).getChildAt(0);
        assertEquals("已完成", text(row, R.id.tv_order_state));
        row.performClick();
        Activity detail = AppHost.follow(orders);
        // The finished list marks the detail launch with the boolean extra "finsh".
        assertTrue(detail.getIntent().getBooleanExtra("finsh", false));
        assertEquals(text(row, R.id.tv_order_code), text(detail, R.id.tv_order_code));
        // an order the server marks Completed gets the same row
        OrderModel done = (OrderModel) ((ListView) orders.findViewById(R.id.list_finish_order)).getItemAtPosition(0);
        // The first order from the live list is relabelled with the server's "Completed" type and
        // bound through a fresh one-item adapter to check it still renders a row with its code.
        done.setDisplayOrderType("Completed");
        // The cast holds because the finished-orders activity is passed as the adapter's
        // OrderOprationDelegate.
        FinishOrderAdapter adapter = new FinishOrderAdapter(orders, 0, new ArrayList<>(List.of(done)), (OrderOprationDelegate) orders);
        assertEquals(done.getCode(), text(adapter.getView(0, null, null), R.id.tv_order_code));
    }

    @Test
    public void rates() throws Exception {
        Activity main = mine();
        Activity rates = open(main, R.id.rl_my_rate);
        ListView list = rates.findViewById(R.id.list_rate);
        // The header shows the current year and month in the yyyy年MM月 pattern.
        assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(rates, R.id.tv_month));
        assertEquals("本月差评1单", text(rates, R.id.tv_cnt));
        assertEquals("迟到     不细致", text(list.getChildAt(0), R.id.tv_bad_titles));
        // Switching to the good tab refills the same list, so child 0 below is a good rate and its
        // bad-titles line is hidden.
        rates.findViewById(R.id.ll_tab_rate_good).performClick();
        AppHost.settle();
        assertEquals("本月好评1单", text(rates, R.id.tv_cnt));
        assertEquals("准时     干净     态度好", text(list.getChildAt(0), R.id.tv_good_titles));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_bad_titles).getVisibility());
        // rates that could not be fetched (the server is down): the tabs show nothing
        AppHost.stopServer();
        // Sleeps just over 500 ms so the next click falls outside the 500 ms double-tap window
        // that OrdersTest.tap describes.
        Thread.sleep(510);
        Activity failed = open(main, R.id.rl_my_rate);
        // Toggling both tabs after a failed fetch must leave the list empty instead of showing
        // earlier data.
        failed.findViewById(R.id.ll_tab_rate_good).performClick();
        failed.findViewById(R.id.ll_tab_rate_bad).performClick();
        assertEquals(0, ((ListView) failed.findViewById(R.id.list_rate)).getCount());
    }

    @Test
    public void contactUs() throws Exception {
        // Local time is set before the screen opens, so the contact adapter judges each line's
        // hours against 21:xx.
        localHour(21);
        Activity contact = open(mine(), R.id.rl_contact_us);
        assertEquals("版本：1.0", text(contact, R.id.tv_version));
        ListView list = contact.findViewById(R.id.list_contact);
        // the hotline (8:00-20:00) is closed at 21:xx, the emergency line (0:00-23:59) open
        assertEquals("服务时间：8:00-20:00", text(list.getChildAt(0), R.id.tv_contact_time));
        // A closed line keeps its call button but makes it unclickable.
        assertFalse(list.getChildAt(0).findViewById(R.id.btn_tell).isClickable());
        list.getChildAt(1).findViewById(R.id.btn_tell).performClick();
        // Robolectric records the ACTION_CALL intent from the open line instead of dialing.
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13300000000", call.getDataString());
    }

    @Test
    public void introduceCleaner() throws Exception {
        // The recruit link carries the signed-in phone as a query parameter; the web page, the SMS
        // body and the share text must all hold it unchanged.
        String link = WEB + "recommend.html?phone=" + PHONE;
        Activity main = mine();
        Activity red = open(main, R.id.rl_red_bag);
        Activity web = open(red, R.id.btn_by_introduction);
        assertEquals("推荐", text(web, R.id.tv_title));
        assertEquals(link, url(web));
        Activity share = open(red, R.id.btn_by_share);
        // The share screen's content root holds the buttons as its first child: index 0 sends an
        // SMS, index 1 the general share.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("诚聘家政阿姨-时间自由，收入稳定，快来报名吧！" + link, sms.getStringExtra("sms_body"));
        buttons.getChildAt(1).performClick();
        // The general share starts a wrapping intent from the application context, and the
        // ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(AppHost.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("诚聘家政阿姨", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("时间自由，收入稳定，快来报名吧！ " + link, send.getStringExtra(Intent.EXTRA_TEXT));
        // before the profile is fetched (the server is down) the link takes the signed-in phone
        AppHost.stopServer();
        // Restarts the main screen with the same launch intent while the server is down, so the
        // profile request fails.
        Activity again = AppHost.start(main.getIntent());
        again.findViewById(R.id.ll_tab_mine).performClick();
        AppHost.settle();
        // Waits past the 500 ms double-tap window before the nested taps below.
        Thread.sleep(510);
        // Red bag, then introduction: the link must still be built from the phone the session was
        // started with.
        assertEquals(link, url(open(open(again, R.id.rl_red_bag), R.id.btn_by_introduction)));
    }

    /**
     * Fills the phone field, taps the top-right submit button and returns the message of the
     * newest dialog, which reports both input errors and server replies.
     */
    static String submit(Activity recommend, String phone) {
        ((TextView) recommend.findViewById(R.id.et_phone)).setText(phone);
        recommend.findViewById(R.id.btn_top_right).performClick();
        AppHost.settle();
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_exception_content);
    }

    @Test
    public void recommendCustomer() throws Exception {
        StubServer server = AppHost.server();
        Activity recommend = open(mine(), R.id.rl_introduce_clent);
        assertEquals("请输入正确的手机号！", submit(recommend, "1371234"));
        // The rejected number never reaches the server, so no referral record matches it.
        assertNull(server.find("referral", "phone", "1371234"));
        assertEquals("等待客户同意！", submit(recommend, "13712345678"));
        // The stored referral ties the customer number to the signed-in aunt's phone.
        assertEquals(PHONE, server.find("referral", "phone", "13712345678").get("aunt"));
        // Submitting the same number again is refused with the duplicate message.
        assertEquals("该手机号已被推荐过", submit(recommend, "13712345678"));
    }

    @Test
    public void serviceIntro() throws Exception {
        Activity web = open(mine(), R.id.rl_service_intro);
        assertEquals("服务介绍", text(web, R.id.tv_title));
        assertEquals(WEB + "price.html", url(web));
    }

    /** The call button works only inside the entry's time range; an unreadable range allows calling. */
    @Test
    public void callTimeRule() {
        // At 12:xx the four ranges below cover open, not yet open, already over and unreadable.
        localHour(12);
        ArrayList<PhoneModel> phones = new ArrayList<>();
        for (String range : new String[]{"8:00-20:00", "14:00-20:00", "0:00-10:30", "9:00-晚上"}) {
            PhoneModel p = new PhoneModel();
            p.setCallTimeRange(range);
            phones.add(p);
        }
        ContactAdapter adapter = new ContactAdapter(AppHost.app(), 0, phones);
        // 8:00-20:00 is open, 14:00-20:00 has not begun, 0:00-10:30 is over, and "9:00-晚上" cannot
        // be read, so it stays callable.
        boolean[] can = {true, false, false, true};
        for (int i = 0; i < can.length; i++)
            assertEquals(phones.get(i).getCallTimeRange(), can[i], adapter.getView(i, null, null).findViewById(R.id.btn_tell).isClickable());
        // a closed row recycled for an open one is no longer greyed
        View open = adapter.getView(0, adapter.getView(1, null, null), null).findViewById(R.id.btn_tell);
        // The reused view must get back the normal btn_tell background the closed row had
        // replaced.
        assertEquals(R.drawable.btn_tell, shadowOf(open.getBackground()).getCreatedFromResId());
    }
}
