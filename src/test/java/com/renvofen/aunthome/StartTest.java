/*
 * Drives the whole app under Robolectric through AppHost and its stub backend: the launch and its
 * failure alerts, the update download, the entrance and login screens, the main tabs, the
 * back-to-exit rule and a session taken over elsewhere. Tests change backend records through
 * AppHost.server() before launching. Each test then reads its results from views, dialogs, toasts,
 * started intents and broadcasts.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvofen.aunthome.model.SystemConfigModel;
import com.renvofen.aunthome.support.update.UpdateManager;
import com.renvofen.aunthome.ui.MainActivity_;
import com.renvofen.aunthome.ui.user.EntranceActivity_;
import com.renvofen.aunthome.ui.user.FrinedsActivity_;
import com.renvofen.aunthome.ui.user.LoginActivity_;

import java.io.File;
import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String PHONE = "13800000001";

    /**
     * Chooses findViewById by root: a Dialog, a support Fragment's view, otherwise an Activity.
     * The view must be a TextView or the cast fails, and a Fragment without a view gives a
     * NullPointerException.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : in instanceof Fragment ? ((Fragment) in).getView().findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call to opened sees
        // the next start or null, not the same one again.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps a view whose handler ignores a tap within 500 ms of the last (EventUtil.isFastDoubleClick). */
    private static void tap(View v) throws InterruptedException {
        // Waiting 510 ms puts each tap just past the 500 ms window, so two taps in a row in one
        // test are not dropped as a double click.
        Thread.sleep(510);
        v.performClick();
        AppHost.settle();
    }

    private static Activity entrance() throws Exception {
        AppHost.server();
        AppHost.startServices();
        return AppHost.follow(AppHost.launch());
    }

    private static String tokenBroadcast() {
        String token = null;
        // The loop keeps scanning, so the last token broadcast wins; the result is null if none
        // was sent.
        for (Intent i : shadowOf(AppHost.app()).getBroadcastIntents())
            if ("com.renvofen.aunthome.ACTION_SESSION_TOKEN".equals(i.getAction())) token = i.getStringExtra("sessionToken");
        return token;
    }

    @Test
    public void startOpensEntranceOrMainScreen() throws Exception {
        assertTrue(entrance() instanceof EntranceActivity_);
        assertTrue(AppHost.startSignedIn(PHONE) instanceof MainActivity_);
        MyApp app = (MyApp) AppHost.app();
        assertEquals(app.getSessionToken(app), tokenBroadcast());
    }

    @Test
    public void launchFailuresShowAlerts() throws Exception {
        // a config the app cannot read: the launch screen says so and stays
        AppHost.server().find("config", null, null).put("lstPhone", "x");
        Activity broken = AppHost.launch();
        assertEquals("解析json错误", text(ShadowDialog.getLatestDialog(), R.id.txt_exception_content));
        assertNull(opened(broken));
        // With the backend stopped, the alert carries the connection error; once the default
        // network is also marked inactive, it shows the network message instead.
        AppHost.stopServer();
        try {
            Activity launch = AppHost.launch();
            assertEquals("异常消息", text(ShadowDialog.getLatestDialog(), R.id.alert_title));
            assertTrue(text(ShadowDialog.getLatestDialog(), R.id.txt_exception_content).contains("Connection refused"));
            assertNull(opened(launch));
            shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
            AppHost.launch();
            assertEquals("网络不可用,请您检查手机网络！", text(ShadowDialog.getLatestDialog(), R.id.txt_exception_content));
        } finally {
            // Brings the backend back even if an assertion above fails.
            AppHost.server();
        }
    }

    @Test
    public void updateDownloadsApkAndAsksToInstall() throws Exception {
        // A config version of 9.9 differs from the installed one, so the launch asks about the
        // update.
        AppHost.server().find("config", null, null).put("androidAuntAppVersion", "9.9");
        Activity launch = AppHost.launch();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("家政帮助手有新版本", text(ask, R.id.message));
        ask.findViewById(R.id.confirm_btn).performClick();
        // Confirming replaces the question with the progress dialog. It is taken here, before the
        // download ends, so its bar can be read afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The install intent is started only after the download, so the test polls for it rather
        // than reading it at once.
        assertTrue(AppHost.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null));
        Intent install = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must be complete at 20480 bytes, and the bar must stand at 100.
        assertEquals(20480, new File(install.getData().getPath()).length());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
    }

    @Test
    public void updateIsAskedOnlyWhenVersionsDiffer() {
        MyApp app = (MyApp) AppHost.app();
        SystemConfigModel config = new SystemConfigModel();
        app.setConfig(config);
        config.setAndroidAuntAppVersion("1.0");
        // 1.0 and an empty string need no update while 1.1 does, so a missing version never
        // triggers one.
        assertFalse(UpdateManager.needUpdate(app));
        config.setAndroidAuntAppVersion("");
        assertFalse(UpdateManager.needUpdate(app));
        config.setAndroidAuntAppVersion("1.1");
        assertTrue(UpdateManager.needUpdate(app));
    }

    @Test
    public void entranceOpensLoginAndRegistration() throws Exception {
        Activity entrance = entrance();
        tap(entrance.findViewById(R.id.login));
        assertEquals(LoginActivity_.class.getName(), opened(entrance));
        tap(entrance.findViewById(R.id.regist));
        // The registration tap opens a web screen rather than LoginActivity_, so the test follows
        // it to check the title and the join page that was loaded.
        Activity web = AppHost.follow(entrance);
        assertEquals("保洁员报名", text(web, R.id.tv_title));
        assertEquals("http://api.backend.example:6080/HomeAssistWeb/join.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginChecksItsInput() throws Exception {
        Activity entrance = entrance();
        tap(entrance.findViewById(R.id.login));
        Activity login = AppHost.follow(entrance);
        // Each row holds a phone, a password and the text tv_error1 must then show.
        String[][] cases = { { "", "1", "手机号码必须填写！" }, { "1380000000", "1", "手机号码有误！" },
                { "14800000001", "1", "手机号码有误！" }, { PHONE, "", "登录密码必须填写！" } };
        for (String[] c : cases) {
            ((TextView) login.findViewById(R.id.et_phone)).setText(c[0]);
            ((TextView) login.findViewById(R.id.et_pass)).setText(c[1]);
            tap(login.findViewById(R.id.btn_login));
            assertEquals(c[2], text(login, R.id.tv_error1));
        }
    }

    @Test
    public void loginSignsInAndOpensMainScreenThenShare() throws Exception {
        Activity entrance = entrance();
        tap(entrance.findViewById(R.id.login));
        Activity login = AppHost.follow(entrance);
        ((TextView) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.et_pass)).setText("000000");
        // With the backend stopped, the first tap shows the connection alert. After a restart, the
        // wrong password 000000 puts the server's message into tv_error1, and 123456 signs in.
        AppHost.stopServer();
        tap(login.findViewById(R.id.btn_login));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.txt_exception_content).contains("Connection refused"));
        AppHost.server();
        tap(login.findViewById(R.id.btn_login));
        assertEquals("密码错误", text(login, R.id.tv_error1));

        ((TextView) login.findViewById(R.id.et_pass)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen and stores the account, the aunt's name, a
        // client id and the broadcast session token.
        assertTrue(login.isFinishing());
        MyApp app = (MyApp) AppHost.app();
        assertEquals(PHONE, app.getLoginAccount(app));
        assertEquals("王秀英", app.getAuntName(app));
        assertFalse(app.getClientId(app).isEmpty());
        assertEquals(app.getSessionToken(app), tokenBroadcast());
        Activity main = AppHost.follow(login);
        assertTrue(main instanceof MainActivity_);
        // The main screen at once starts FrinedsActivity_ with a share link built from the backend
        // web address and the signed-in phone.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(FrinedsActivity_.class.getName(), share.getComponent().getClassName());
        assertEquals("http://api.backend.example:6080/HomeAssistWeb/aunt.html?phone=" + PHONE,
                share.getStringExtra("shareAuntRecomAuntUrl"));
    }

    @Test
    public void tabsSwitchShowingTheirFragments() throws Exception {
        Activity main = AppHost.startSignedIn(PHONE);
        // The list is read once; later checks see the same Fragment objects, with index 0 the
        // first tab and index 3 the mine tab.
        List<Fragment> tabs = ((MainActivity_) main).getSupportFragmentManager().getFragments();
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(3).isHidden());
        main.findViewById(R.id.ll_tab_mine).performClick();
        AppHost.settle();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(3).isHidden());
        assertEquals("王秀英", text(tabs.get(3), R.id.tv_aunt_name));
        main.findViewById(R.id.ll_tab_time).performClick();
        AppHost.settle();
        assertTrue(tabs.get(3).isHidden());
        // The time tab label gains a mark, and an alert lists the dates without work hours, which
        // WorkTimeTest checks in detail.
        assertEquals("工作时间●", text(main, R.id.tv_tab_time));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.txt_exception_content).startsWith("以下日期还未设置工作时间："));
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceExits() throws Exception {
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(entrance().onKeyDown(volume.getKeyCode(), volume)); // other keys are left to Android
        Activity main = AppHost.startSignedIn(PHONE);
        assertFalse(main.onKeyDown(volume.getKeyCode(), volume));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first back press only shows this toast and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // checkPermission allows everything else while checkExit throws. The System.exit on the
        // second back press therefore becomes a SecurityException the test catches instead of
        // ending the JVM, and finally removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void invalidSessionForcesLogin() throws Exception {
        Activity main = AppHost.startSignedIn(PHONE);
        // A new backend session for the same phone makes the app's token stale. The next request,
        // from the mine tab, must clear the account, show the toast and reopen the entrance
        // screen.
        AppHost.server().newSession(PHONE);
        main.findViewById(R.id.ll_tab_mine).performClick();
        AppHost.settle();
        assertEquals("您的账号已在其他设备登录，请重新登录！", ShadowToast.getTextOfLatestToast());
        MyApp app = (MyApp) AppHost.app();
        assertTrue(app.getLoginAccount(app).isEmpty());
        assertEquals(EntranceActivity_.class.getName(), opened(main));
    }
}
