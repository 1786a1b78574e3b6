package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DBHelper;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Account jobs from the screen a user starts them on, against the cloud
 * stand-in on loopback. The demo with bundled data is tested in LaunchAndDemoTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static final String USER = "13800000001";
    static final String PASS = "abc12345";
    static final String DEMO = "src/main/assets/demo.txt";

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        resetDatabase();
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user", USER + ":" + PASS,
                "--system", DEMO + ",owner=" + USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
    }

    /** The App of the test before this one in the same JVM. */
    private static App lastApp;

    /**
     * A new process for each test: AppManager's screen stack and DBHelper are process-wide, so the
     * screens and the database of an earlier test are dropped.
     */
    static void resetDatabase() throws Exception {
        // The heartbeat timers live on the App: an earlier test's would beat on into this one, and each
        // reply would point this App's report callback at that test's screen. MainActivity.onDestroy
        // stops them on a device.
        if (lastApp != null) {
            if (lastApp.lanTimer != null) {
                lastApp.lanTimer.cancel();
            }
            if (lastApp.timer != null) {
                lastApp.timer.cancel();
            }
        }
        lastApp = App.getInstance();
        // Each frame of a running animation (the link dialog's ripple) moves the simulated clock on,
        // faster than the real waits for the stand-ins' replies, and would fire the app's timeouts (the
        // link dialog gives up after 5 s) early: animations end at once, as with animations off.
        android.animation.ValueAnimator.setDurationScale(0);
        // ButterKnife's click debounce is a static flag that a posted runnable sets again.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The link dialog keeps its timeout handler in a static field too.
        Field timeout = LinkDialogUtils.class.getDeclaredField("handler");
        timeout.setAccessible(true);
        timeout.set(null, null);
        AppManager.AppExit(RuntimeEnvironment.getApplication());
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The UDP client (one socket for the process) looks controllers up in the database too.
        Field client = UdpClient.class.getDeclaredField("udpClient");
        client.setAccessible(true);
        if (client.get(null) != null) {
            Field dao = UdpClient.class.getDeclaredField("controllersBeanDao");
            dao.setAccessible(true);
            dao.set(client.get(null), new ControllersBeanDao(RuntimeEnvironment.getApplication()));
        }
    }

    /** The next screen started, waiting for the cloud's reply to reach the main thread. */
    static Intent nextStarted(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
        Intent next = nextStarted(from, 10000);
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Waits until the latest toast says the text. */
    static void awaitToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Presses the screen's view as a user can (see assertPressable). */
    static void click(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    /**
     * Checks that a user can press the view: once the screen has settled (pages and lists scrolled, the view
     * scrolled to as a user would), it is shown, laid out on the screen at a size a finger can hit, and an image
     * shows a picture.
     */
    static void assertPressable(View view) {
        settle(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(view);
        StringBuilder name = new StringBuilder();
        // The view and those it lies in, with their sizes, say why it fails.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            View at = (View) v;
            name.append(at.getId() > 0 ? at.getResources().getResourceEntryName(at.getId()) : at.getClass().getSimpleName())
                    .append(at.getVisibility() == View.VISIBLE ? " " : " (hidden) ").append(at.getWidth()).append('x')
                    .append(at.getHeight()).append(v == view ? " in " : " < ");
        }
        if (name.length() > 0) {
            name.setLength(name.length() - 2);
            name.append(": ");
        }
        assertTrue(name + "is shown", view.isShown());
        assertTrue(name + "has a size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + "is on the screen", view.getGlobalVisibleRect(new Rect()));
        if (view instanceof ImageView) {
            assertTrue(name + "shows a picture", ((ImageView) view).getDrawable() != null || view.getBackground() != null);
        }
    }

    /** Presses a view as a user can. */
    static void press(View view) {
        assertPressable(view);
        view.performClick();
        // ButterKnife drops a click that comes before the last one's reset has run.
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses a view as a user can. */
    static void longPress(View view) {
        assertPressable(view);
        view.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** The back key on a popup, which closes it. */
    static void back(View popup) {
        View window = popup.getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShown());
    }

    /** The row at the position of a list, scrolled to as a user would. */
    static View shownRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is laid out", row);
        return row;
    }

    /**
     * Lets the window of the view settle as on a phone: the view and those it lies in lay out again (a test may have
     * laid a part out at another size) and the window draws its frames while time passes, until the view stays where
     * it is, so pages and lists finish scrolling. The clock moves on as little as that takes: the app's own timeouts
     * (the link dialog's 5 s) run on it, while the stand-ins answer in real time.
     */
    static void settle(View view) {
        View window = view.getRootView();
        view.requestLayout();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        int[] last = {Integer.MIN_VALUE, 0}, now = new int[2];
        for (int ms = 0, still = 0; ms < 600 && still < 2; ms += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            window.draw(frame);
            view.getLocationOnScreen(now);
            still = !window.isLayoutRequested() && now[0] == last[0] && now[1] == last[1] ? still + 1 : 0;
            last = now.clone();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Confirms the app's own two-button dialog (layout view_dialog: btn_close is the confirm button). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog.findViewById(R.id.btn_close));
    }

    static LoginActivity startAtLogin() throws InterruptedException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // GuideActivity routes 10 ms after it starts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return open(guide, LoginActivity.class);
    }

    static SystemSetActivity logIn(LoginActivity login, String user, String pass) throws InterruptedException {
        type(login, R.id.et_user, user);
        type(login, R.id.et_pass, pass);
        click(login, R.id.btn_login);
        return open(login, SystemSetActivity.class);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        return (String) MySPUtils.getParam(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void logInWithAccountAndPasswordAndTheRefusalOfAWrongOne() throws Exception {
        LoginActivity login = startAtLogin();
        type(login, R.id.et_user, USER);
        type(login, R.id.et_pass, "wrong123");
        click(login, R.id.btn_login);
        awaitToast("wrong password");
        assertEquals("", pref("login"));

        SystemSetActivity settings = logIn(login, USER, PASS);
        assertEquals("success", pref("login"));
        assertEquals(USER, pref("user"));
        assertTrue(login.isFinishing());
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // The system the account owns was stored: My system lists it.
        assertNotNull(new com.zenvotor.smartphone.database.SystemBeanDao(settings).queryForsn("demo"));
    }

    @Test
    public void oneKeyLoginOnlyAfterAFirstLogin() throws Exception {
        LoginActivity login = startAtLogin();
        click(login, R.id.tv_onekey);
        assertEquals(login.getString(R.string.first_login), ShadowToast.getTextOfLatestToast());

        logIn(login, USER, PASS);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is filled in from the first login.
        assertEquals(USER, text(again, R.id.et_user));
        type(again, R.id.et_pass, PASS);
        click(again, R.id.tv_onekey);
        open(again, SystemSetActivity.class);
    }

    @Test
    public void registerAnAccountWithTheCodeTheCloudSent() throws Exception {
        LoginActivity login = startAtLogin();
        click(login, R.id.tv_regist);
        RegistActivity regist = open(login, RegistActivity.class);
        String user = "13900000002";
        type(regist, R.id.et_user, user);
        click(regist, R.id.tv_getcode);
        awaitToast(regist.getString(R.string.getcode_success));
        type(regist, R.id.et_code, cloud.verificationCode(user));
        type(regist, R.id.et_pass, "pass1234");
        type(regist, R.id.et_pass_again, "pass1234");
        click(regist, R.id.agrees);
        click(regist, R.id.btn_register);
        awaitToast(regist.getString(R.string.regist_success));
        assertTrue(regist.isFinishing());

        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, "pass1234");
    }

    @Test
    public void registrationChecksItsFieldsBeforeAskingTheCloud() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        click(regist, R.id.tv_getcode);
        assertEquals(regist.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_user, "not-a-name");
        click(regist, R.id.tv_getcode);
        assertEquals(regist.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());

        click(regist, R.id.btn_register);
        assertEquals(regist.getString(R.string.info_notnull), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_code, "123456");
        String[][] cases = {
                // name, password, repeat, expected message
                {"not-a-name", "pass1234", "pass1234", regist.getString(R.string.name_error)},
                {"user@example.org", "pass123", "pass123", regist.getString(R.string.pass_lengtherror)},
                {"user@example.org", "pass1234pass1234pass1", "pass1234pass1234pass1", regist.getString(R.string.pass_lengtherror)},
                {"13900000003", "12345678", "12345678", regist.getString(R.string.pass_grouperror)},
                {"13900000003", "abcdefgh", "abcdefgh", regist.getString(R.string.pass_grouperror)},
                {"13900000003", "pass1234", "pass4321", regist.getString(R.string.pass_notsame)},
                {"13900000003", "pass1234", "pass1234", regist.getString(R.string.agree_note)},
        };
        for (String[] c : cases) {
            type(regist, R.id.et_user, c[0]);
            type(regist, R.id.et_pass, c[1]);
            type(regist, R.id.et_pass_again, c[2]);
            click(regist, R.id.btn_register);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // Nothing reached the cloud: no code was asked for.
        assertEquals(null, cloud.verificationCode("13900000003"));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        LoginActivity login = startAtLogin();
        click(login, R.id.tv_forget);
        ForgetActivity2 forget = open(login, ForgetActivity2.class);
        type(forget, R.id.et_user, USER);
        click(forget, R.id.tv_getcode);
        awaitToast(forget.getString(R.string.getcode_success));
        type(forget, R.id.et_code, cloud.verificationCode(USER));
        type(forget, R.id.et_pass, "newpass99");
        type(forget, R.id.et_pass_again, "newpass99");
        click(forget, R.id.btn_register);
        awaitToast(forget.getString(R.string.update_pwd_success));
        assertTrue(forget.isFinishing());

        logIn(login, USER, "newpass99");
    }

    @Test
    public void demoAgainstAControllerByItsHostCode() throws Exception {
        // The cloud hands out the controller's UI file, then the app signs in to the controller.
        DeviceStandIn device = DeviceStandIn.start(Paths.get(DEMO), "127.0.0.6", "demo");
        device.setVerbose(false);
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, device.address());
        try {
            demoByHostCode();
        } finally {
            device.stop();
            System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
        }
    }

    private void demoByHostCode() throws Exception {
        LoginActivity login = startAtLogin();
        click(login, R.id.tv_demo);
        DemoActivity demo = open(login, DemoActivity.class);
        click(demo, R.id.btn_link);
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("10001");
        press(((android.app.AlertDialog) input).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        Intent home = nextStarted(demo, 10000);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("testLogin", pref("login"));
        assertEquals("testSn", pref("sn"));
    }

    @Test
    public void fiveTapsOnTheHeaderSwitchToTheTestServerAndBack() throws Exception {
        LoginActivity login = startAtLogin();
        Button button = login.findViewById(R.id.btn_login);
        assertEquals(login.getString(R.string.login), button.getText().toString());
        View header = login.findViewById(R.id.rl_switch);
        assertPressable(header);
        for (String expected : new String[]{login.getString(R.string.test_login), login.getString(R.string.login)}) {
            // A device has been up for a while: the taps are counted within the last 3 s.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Dialog before = ShadowDialog.getLatestDialog();
            for (int i = 1; i <= 5; i++) {
                assertTrue("dialog after " + (i - 1) + " taps", ShadowDialog.getLatestDialog() == before);
                MotionEvent tap = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
                header.dispatchTouchEvent(tap);
                tap.recycle();
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            confirmDialog();
            long end = System.currentTimeMillis() + 10000;
            while (!expected.equals(button.getText().toString()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(expected, button.getText().toString());
        }
        assertEquals("1", pref("serverId"));
    }

    /** Each of three switches in a row shows the next screen in the language chosen. */
    @Test
    public void switchTheLanguageFromTheLoginScreen() throws Exception {
        LoginActivity login = startAtLogin();
        assertEquals("登录", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
        int[] rows = {R.id.rl_english, R.id.rl_china, R.id.rl_english};
        String[] modes = {"en", "cn", "en"}, buttons = {"Log in", "登录", "Log in"};
        for (int i = 0; i < rows.length; i++) {
            click(login, R.id.rl_language);
            LanguageSetActivity language = open(login, LanguageSetActivity.class);
            click(language, rows[i]);
            assertEquals(modes[i], pref("home_language_mode"));
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Button button = login.findViewById(R.id.btn_login);
            assertTrue(button.isShown());
            assertEquals(buttons[i], button.getText().toString());
        }
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        click(settings, R.id.btn_exit);
        confirmDialog();
        Intent next = nextStarted(settings, 1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", pref("login"));
        assertEquals("", pref("sn"));
    }

    @Test
    public void accountSecurityShowsTheAccountAndDeletesIt() throws Exception {
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        click(settings, R.id.rl_security);
        SecuritySetActivity security = open(settings, SecuritySetActivity.class);
        assertEquals(USER, text(security, R.id.tv_user));
        assertEquals(android.os.Build.MODEL, text(security, R.id.tv_device));
        click(security, R.id.rl_log_out);
        confirmDialog();
        LoginActivity login = open(security, LoginActivity.class);
        assertEquals("", pref("login"));

        // The cloud no longer knows the account.
        type(login, R.id.et_pass, PASS);
        click(login, R.id.btn_login);
        awaitToast("user " + USER + " does not exist");
        assertFalse(login.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
