/*
 * Robolectric tests of the messages tab, run against the stub server for one signed-in account.
 * Each test goes through openTab or its first steps, then reads row texts and tab labels by view
 * id through the text and row helpers. The tests cover per-type unread counts, reloading on return
 * to the tab, speaking a row aloud, and falling back to the entrance screen when the session token
 * stops working.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.ui.ctrl.VoicePlayDialog;
import com.renvofen.aunthome.ui.user.EntranceActivity_;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Account used for sign-in, and also the "aunt" value of the record that countsAndLists
     * injects, so that record belongs to this account.
     */
    static final String PHONE = "13800000001";

    /** Signs in, opens the messages tab and waits for its list and counts. */
    static Activity openTab() throws Exception {
        Activity main = AppHost.startSignedIn(PHONE);
        main.findViewById(R.id.ll_tab_noti).performClick();
        AppHost.settle();
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt only indexes rows the ListView has laid out, so i must be a visible row.
     */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void countsAndLists() throws Exception {
        StubServer server = AppHost.server();
        Activity main = openTab();
        // important opened first: its two messages newest first, and it is read now
        ListView list = main.findViewById(R.id.lst_message);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0, R.id.tv_message_content).startsWith("平台通知"));
        assertEquals("重要消息", row(list, 0, R.id.tv_message_type));
        // Any date is accepted, but the hour must be 08:00.
        assertTrue(row(list, 0, R.id.tv_message_time).matches("\\d{4}-\\d\\d-\\d\\d 08:00"));
        assertEquals("请服务时穿着工服，佩戴工牌。", row(list, 1, R.id.tv_message_content));
        // The important count reads (0) because opening that type marked its two messages read,
        // while the other types keep their unread counts.
        assertEquals("重要消息(0)", text(main, R.id.tv_tab_msgimp));
        assertEquals("新订单(2)", text(main, R.id.tv_tab_neworder));
        assertEquals("取消订单(1)", text(main, R.id.tv_tab_cancelorder));

        main.findViewById(R.id.ll_tab_neworder).performClick();
        AppHost.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0, R.id.tv_message_content).startsWith("您有新订单RF1004"));
        assertEquals("新订单", row(list, 1, R.id.tv_message_type));
        // Opening new orders zeroes only that type's count; cancelled orders stays at 1.
        assertEquals("新订单(0)", text(main, R.id.tv_tab_neworder));
        assertEquals("取消订单(1)", text(main, R.id.tv_tab_cancelorder));
        // The selected tab's label turns white.
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_tab_neworder)).getCurrentTextColor());

        // shown again, the tab reloads the type that was open
        main.findViewById(R.id.ll_tab_order).performClick();
        // Today at hour 23 is later than the existing new-order messages, so this record must come
        // first once the tab reloads.
        Map<String, String> m = new HashMap<>();
        m.put("aunt", PHONE);
        m.put("type", "NEW_ORDER");
        m.put("date", LocalDate.now().toString());
        m.put("hour", "23");
        m.put("content", "您有新订单RF1011");
        // The record goes straight into the server's "msg" records while another tab is showing,
        // so only a reload can bring it onto the list.
        server.records("msg").add(m);
        main.findViewById(R.id.ll_tab_noti).performClick();
        AppHost.settle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("您有新订单RF1011", row(list, 0, R.id.tv_message_content));
        // The assertion reads the same map object added above, so it passes only if the reload
        // sets its "read" field to "1".
        assertEquals("1", m.get("read"));
    }

    @Test
    public void speakMessage() throws Exception {
        Activity main = openTab();
        ListView list = main.findViewById(R.id.lst_message);
        String content = row(list, 0, R.id.tv_message_content);
        // The tap must speak exactly the row's content text.
        list.getChildAt(0).findViewById(R.id.img_speak).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(content, shadowOf(tts).getLastSpokenText());
        AppHost.settle();
        // After settling, the latest dialog is a VoicePlayDialog that is no longer showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VoicePlayDialog);
        assertFalse(d.isShowing());
    }

    @Test
    public void sessionLost() throws Exception {
        StubServer server = AppHost.server();
        Activity main = AppHost.startSignedIn(PHONE);
        server.newSession(PHONE); // signed in elsewhere: the app's token stops working
        main.findViewById(R.id.ll_tab_noti).performClick();
        AppHost.settle();
        // On session loss the app must open the entrance screen, show the re-login toast and clear
        // the stored login account to "".
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EntranceActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((MyApp) AppHost.app()).getLoginAccount(main));
    }
}
