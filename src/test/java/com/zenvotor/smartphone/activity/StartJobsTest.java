/*
 * Checks where GuideActivity sends the app on launch: by the saved login preference, by comparing
 * the stored AppConfigBean version code with the installed one, through the first-start agreement
 * dialog, and into the last system linked over the LAN. Every test starts from
 * AccountJobsTest.resetDatabase(). cloud and device are started only by linkedOverLan, so tearDown
 * stops whichever is set and always clears both properties. launch() builds a GuideActivity, idles
 * the main looper 100 ms and returns the intent it started, so preferences and config rows must be
 * written before it is called.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.nextStarted;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.AppConfigBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.AppConfigBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Start jobs: the launcher screen routes by the saved state, the first-start
 * agreement, and the sign-in to the last system against the device and cloud stand-ins on loopback.
 * The fresh-install route to login is tested in LaunchAndDemoTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The loopback address the DeviceStandIn listens on and the broadcast property points at.
     */
    private static final String DEVICE = "127.0.0.6";

    private CloudStandIn cloud;
    private DeviceStandIn device;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
    }

    @After
    public void tearDown() {
        // Null when the test never called linkedOverLan.
        if (cloud != null) {
            cloud.stop();
        }
        if (device != null) {
            device.stop();
        }
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** The route GuideActivity takes, 10 ms after it starts. */
    private Intent launch() throws InterruptedException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(guide).getNextStartedActivity();
    }

    private void installedBefore(int versionCode) {
        AppConfigBean config = new AppConfigBean();
        // Writes config row 1 with the given version code; launch compares it with
        // PackageUtils.getVersionCode(app), and an equal code keeps the login.
        config.setId(1);
        config.setAppVersion("old");
        config.setAppVersionCode(versionCode);
        new AppConfigBeanDao(app).add(config);
    }

    private String pref(String key) {
        // Missing keys read as "", which the assertions use to mean a cleared preference.
        return (String) MySPUtils.getParam(app, key, "");
    }

    @Test
    public void launchRoutesByTheSavedLoginState() throws Exception {
        installedBefore(PackageUtils.getVersionCode(app));
        MySPUtils.setParam(app, "login", "success");
        Intent route = launch();
        assertEquals(SystemSetActivity.class.getName(), route.getComponent().getClassName());
        // The login route to SystemSetActivity carries a "back" extra set to "".
        assertEquals("", route.getStringExtra("back"));

        // Preferences persist between launches inside one test, so only the login value changes
        // here.
        MySPUtils.setParam(app, "login", "demoLogin");
        route = launch();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        // The demo route clears the task, leaving the home page as the only activity.
        assertTrue((route.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void anotherVersionThanTheStoredOneClearsTheLogin() throws Exception {
        // A stored code one above the installed one counts as a different version, just as an
        // older one would.
        installedBefore(PackageUtils.getVersionCode(app) + 1);
        MySPUtils.setParam(app, "login", "demoLogin");
        MySPUtils.setParam(app, "sn", "dataSn");
        Intent route = launch();
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("", pref("login"));
        assertEquals("", pref("sn"));
        // The stored version code is replaced with the installed one, so the next launch keeps the
        // login.
        assertEquals(PackageUtils.getVersionCode(app), new AppConfigBeanDao(app).queryAppConfig().getAppVersionCode());
    }

    @Test
    public void firstStartAgreementMustBeTickedBeforeTheAppGoesOn() throws Exception {
        // GuideActivity opens the dialog only under the branded package name; its branch is run here.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Discards the route the normal launch started, so the later check sees only what
        // accepting the agreement starts.
        shadowOf(guide).getNextStartedActivity();
        // Called directly because the package-name check that guards it does not pass under test.
        guide.isFirstStart();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // YongHu opens the user agreement in the activity's popupWindow field, read directly
        // below.
        AccountJobsTest.press(dialog.findViewById(R.id.YongHu));
        PopupWindow popup = guide.popupWindow;
        assertTrue(popup.isShowing());
        WebView text = popup.getContentView().findViewById(R.id.protocol);
        assertEquals("file:///android_asset/agreement/user_agreement.html", shadowOf(text).getLastLoadedUrl());
        AccountJobsTest.press(popup.getContentView().findViewById(R.id.im_back));
        assertFalse(popup.isShowing());

        AccountJobsTest.press(dialog.findViewById(R.id.but_ok));
        // Pressing OK with cb_privacy unticked only shows the agree_agreement toast and leaves the
        // dialog open.
        assertEquals(guide.getString(R.string.agree_agreement), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        AccountJobsTest.press(dialog.findViewById(R.id.cb_privacy));
        AccountJobsTest.press(dialog.findViewById(R.id.but_ok));
        assertFalse(dialog.isShowing());
        // Acceptance stores FIRST_START=false in NB_FIRST_START; the default true makes a missing
        // key fail.
        assertFalse(app.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true));
        // The route to login is posted, so the looper is idled again before asking for it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in through the login screen, then marks the account's system as last linked over the LAN. */
    private SystemBean linkedOverLan() throws Exception {
        return linkedOverLan(AccountJobsTest.DEMO);
    }

    private SystemBean linkedOverLan(String document) throws Exception {
        // The cloud knows DEVICE, the account, and one system from the document owned by that
        // user.
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--device", DEVICE,
                "--user", AccountJobsTest.USER + ":" + AccountJobsTest.PASS, "--system", document + ",owner=" + AccountJobsTest.USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        // The device is started on DEVICE with the same document, so its data match the cloud's.
        device = DeviceStandIn.start(Paths.get(document), DEVICE, "demo");
        device.setVerbose(false);
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        // Logging in through the screen fills the local database; the system is then read back
        // under sn "demo".
        logIn(startAtLogin(), AccountJobsTest.USER, AccountJobsTest.PASS);
        SystemBeanDao systems = new SystemBeanDao(app);
        SystemBean system = systems.queryForsn("demo");
        // Mode 1 is the LAN link the Javadoc describes; sn selects this system as the last one for
        // the next launch.
        system.setMode(1);
        systems.update(system);
        MySPUtils.setParam(app, "sn", "demo");
        return system;
    }

    private Intent assertSignedInToHome() throws InterruptedException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The AccountJobsTest overload waits up to 15 s, longer than the default, since the route
        // comes only after linking.
        Intent home = nextStarted(guide, 15000);
        // The numbered link dialog showed the steps.
        assertNotNull("link dialog", ShadowDialog.getLatestDialog().findViewById(R.id.tv_number));
        assertNotNull("no sign-in", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home page is told the system is linked through the isLinkSystem extra.
        assertTrue(home.getBooleanExtra("isLinkSystem", false));
        return home;
    }

    @Test
    public void launchSignsInToTheLastSystem() throws Exception {
        linkedOverLan();
        assertSignedInToHome();
        // Signing in keeps the last system's sn rather than clearing it.
        assertEquals("demo", pref("sn"));
    }
}
