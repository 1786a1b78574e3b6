/*
 * Drives the app's start paths end to end under Robolectric against a CloudStandIn HTTP server and
 * a DeviceStandIn controller on loopback, which the app reaches through two system properties.
 * linkedBeforeTheUiChanged seeds what the linking tests share: a temporary UI document loaded by
 * both servers, a logged-in account, and a stored "demo" SystemBean in LAN mode with UI version
 * "0". launch and launchHome start GuideActivity and follow the intent it fires. tap hands
 * OpenClickActivity a push extra, and background fakes a long absence by rewinding the stored
 * stopTime preference. Results are read from the DAOs, the shared preferences and the cloud's
 * per-system log.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.nextStarted;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.IPAddressUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Start jobs against the device and cloud stand-ins on loopback: the reconnect on
 * start that downloads a changed UI, the tap on a push notification, and the UI re-sync after a
 * minute in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLinkJobsTest {

    /**
     * A loopback address for the controller. It is given to the cloud as --device and set as the
     * app's broadcast target, so the app's LAN requests reach DeviceStandIn.
     */
    private static final String DEVICE = "127.0.0.7";

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    private DeviceStandIn device;
    /**
     * The temporary UI file. It stays null in tests that never call linkedBeforeTheUiChanged,
     * which is why tearDown checks it first.
     */
    private Path document;
    /** The screens started and not stopped, as the app's lifecycle listener counts them. */
    private final Set<Activity> visible = new LinkedHashSet<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts with no stored systems, zones or controllers.
        AccountJobsTest.resetDatabase();
        // The listener keeps visible in step with onStart and onStop, so background() can stop
        // every screen that is still started, not only home.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) { visible.add(a); }
            public void onActivityStopped(Activity a) { visible.remove(a); }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Each server is only stopped when it exists. The no-answer test stops the device itself
        // and nulls the field so it is not stopped twice.
        if (cloud != null) cloud.stop();
        if (device != null) device.stop();
        if (document != null) Files.deleteIfExists(document);
        // Cleared so that a later test in the same JVM does not reach a server that has already
        // stopped.
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /**
     * The cloud and the controller hold the UI document; the user logged in, and the last link, over
     * the LAN, stored an earlier UI version ("0"), so the controller answers that the UI changed.
     */
    private void linkedBeforeTheUiChanged(String json) throws Exception {
        document = Files.createTempFile("ui", ".txt");
        Files.write(document, json.getBytes(StandardCharsets.UTF_8));
        // Port "0" lets the server pick a free port, which is read back through baseUrl(). The
        // system is owned by USER, so the login below lists it.
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--device", DEVICE,
                "--user", AccountJobsTest.USER + ":" + AccountJobsTest.PASS, "--system", document + ",owner=" + AccountJobsTest.USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        // The controller is loaded with the same JSON under sn "demo", so the cloud and the LAN
        // link serve one document.
        device = DeviceStandIn.startWithJson(json, DEVICE, "demo");
        device.setVerbose(false);
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        // The login has to come first: the SystemBean row queried next is not null-checked, and it
        // only exists after sign-in.
        logIn(startAtLogin(), AccountJobsTest.USER, AccountJobsTest.PASS);
        SystemBeanDao systems = new SystemBeanDao(app);
        SystemBean system = systems.queryForsn("demo");
        // Mode 1 makes the next start link over the LAN. Version "0" differs from the document's,
        // and the launch test expects the document's version to be stored as "1".
        system.setMode(1);
        system.setVision("0");
        systems.update(system);
        // Marks "demo" as the last system, which the launcher signs in to.
        MySPUtils.setParam(app, "sn", "demo");
    }

    /**
     * Read as UTF-8 text so tests can edit the JSON with String.replace before loading it.
     */
    private static String demo() throws Exception {
        return new String(Files.readAllBytes(Paths.get(AccountJobsTest.DEMO)), StandardCharsets.UTF_8);
    }

    /** The launcher signs in to the last system; the screen it starts. */
    private Intent launch() throws InterruptedException {
        // setup() runs GuideActivity's create, start and resume. Idling the main looper for 100 ms
        // lets its posted work run before nextStarted waits up to 30 s for the screen it starts
        // (null if it starts none).
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return nextStarted(guide, 30000);
    }

    private ActivityController<MainActivity> launchHome() throws InterruptedException {
        Intent home = launch();
        assertNotNull("no sign-in", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // visible() attaches the window so that views lay out. settle(500) gives the home page's
        // asynchronous loading time to finish.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup().visible();
        HomeJobsTest.settle(500);
        return main;
    }

    /**
     * Returns the zone names stored for "demo". The list is empty when the DAO returns null or no
     * rows, so tests can assert emptiness before any download.
     */
    private List<String> zones() {
        List<String> names = new ArrayList<>();
        List<ZonesBean> zones = new ZonesBeanDao(app).queryForsn("demo");
        if (zones != null) {
            for (ZonesBean zone : zones) names.add(zone.getName());
        }
        return names;
    }

    @Test
    public void launchDownloadsTheChangedUiThenOpensHome() throws Exception {
        linkedBeforeTheUiChanged(demo());
        // Nothing is stored yet, so finding the rooms afterwards proves that the launch downloaded
        // the document.
        assertTrue(zones().isEmpty());
        Intent home = launch();
        assertNotNull("no sign-in", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The extra marks a start that came through a link.
        assertTrue(home.getBooleanExtra("isLinkSystem", false));
        // The document's rooms and version are stored, so the next start signs in without a download.
        assertTrue(zones().toString(), zones().contains("客厅") && zones().contains("卧室"));
        assertEquals("1", new SystemBeanDao(app).queryForsn("demo").getVision());
    }

    @Test
    public void launchThatGetsNoAnswerTriesAgainThenOpensMySystem() throws Exception {
        linkedBeforeTheUiChanged(demo());
        // With the controller gone, no LAN answer ever arrives.
        device.stop();
        device = null;
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The link dialog gives up 5 s after it opened.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent retry = shadowOf(guide).getNextStartedActivity();
        assertEquals(LinkSystemActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("1", retry.getStringExtra("linkflag"));
        LinkSystemActivity link = Robolectric.buildActivity(LinkSystemActivity.class, retry).setup().get();
        // The retry screen also gets no answer within its own 5 s limit.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent back = shadowOf(link).getNextStartedActivity();
        assertEquals(MySystemActivity.class.getName(), back.getComponent().getClassName());
        // The "off" extra and the empty zone list show that the app fell back to the system list
        // without storing anything.
        assertEquals("off", back.getStringExtra("sign"));
        assertTrue(zones().isEmpty());
    }

    /** A notification tap: OpenClickActivity with the push SDK's extra. */
    private Intent tap(String subpageid) throws InterruptedException {
        // The extra has the shape of the push SDK's payload, with the page id under
        // n_extras.subpageid.
        Intent tap = new Intent(app, OpenClickActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"1\",\"n_extras\":{\"subpageid\":\"" + subpageid + "\"}}");
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, tap).create().get();
        // OpenClickActivity finishes inside onCreate. The intent it started is the result of the
        // tap.
        assertTrue(open.isFinishing());
        return shadowOf(open).getNextStartedActivity();
    }

    @Test
    public void notificationTapOpensThePageItNames() throws Exception {
        // OpenClickActivity takes the page id as the 8 characters after the controller id, as they
        // are: the bedroom air conditioner gets an 8-digit id here. Controller 10001, index and set 0.
        linkedBeforeTheUiChanged(demo().replace("\"subpageid\": \"231\"", "\"subpageid\": \"10000231\""));
        launchHome();
        Intent next = tap("00010001100002310000");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The page id is written to the modelId preference before home opens. MainActivity empties
        // it once it has used it.
        assertEquals("10000231", MySPUtils.getParam(app, "modelId", ""));
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // The page is shown once the stored page is used up.
        for (long end = System.currentTimeMillis() + 10000; !"".equals(MySPUtils.getParam(app, "modelId", ""))
                && System.currentTimeMillis() < end; ) {
            HomeJobsTest.settle(100);
        }
        HomeJobsTest.settle(500);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.fl_model).getVisibility());
        assertEquals("卧室空调", HomeJobsTest.text(shown, R.id.tv_system_name));
    }

    @Test
    public void notificationForAnotherSystemLinksItAndOneWithoutAPageOpensHome() throws Exception {
        // A second system's controller is stored locally while "demo" stays the current sn. A tap
        // that names it must link that system rather than open home. This test starts no servers.
        ControllersBean other = new ControllersBean();
        other.setSid("1");
        other.setControllersid("20002");
        other.setSn("other");
        other.setIdcode("1a2b3c4d");
        other.setClientsid("1");
        new ControllersBeanDao(app).add(other);
        MySPUtils.setParam(app, "sn", "demo");

        // As the assertions show, this id gives controllersid "20002", page "00000023", index 1
        // and set 2, all stored before the link starts.
        Intent next = tap("00020002000000230102");
        assertEquals(LinkSystemActivity.class.getName(), next.getComponent().getClassName());
        // linkflag "2", where the no-answer retry used "1".
        assertEquals("2", next.getStringExtra("linkflag"));
        assertEquals("20002", next.getStringExtra("controllersid"));
        assertEquals("00000023", MySPUtils.getParam(app, "modelId", ""));
        assertEquals(1, MySPUtils.getParam(app, "index", 0));
        assertEquals(2, MySPUtils.getParam(app, "set", 0));

        // A controller the app doesn't know takes the same way.
        next = tap("00030003000000230000");
        assertEquals(LinkSystemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30003", next.getStringExtra("controllersid"));

        // A payload without subpageid opens home.
        Intent plain = new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra", "{\"n_extras\":{}}");
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, plain).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        // An extra that is not JSON also opens home rather than crashing.
        open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra", "subpageid")).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every screen stops, as when the user leaves the app from home, and the user stays away: the
     * listener compares the stop time it stored with the clock when a screen starts again.
     */
    private void background(ActivityController<MainActivity> home, int secondsAway) throws Exception {
        // Iterates over a copy because stopping a screen can remove it from visible while the loop
        // runs.
        for (Activity a : new ArrayList<>(visible)) {
            if (a != home.get()) {
                // A screen that an earlier one started and finished.
                ReflectionHelpers.callInstanceMethod(a, "onStop");
            }
        }
        // Home is stopped last, after which the stopTime preference holds the moment the app went
        // to the background.
        home.pause().stop();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date stopped = format.parse((String) MySPUtils.getParam(app, "stopTime", ""));
        // Moves the stored stop time back by the absence. For example, 10:00:30 with 70 s away
        // becomes 09:59:20, so the next start sees more than a minute away.
        MySPUtils.setParam(app, "stopTime", format.format(new Date(stopped.getTime() - secondsAway * 1000L)));
    }

    private long downloads() {
        // Counts the cloud's log lines for "demo" that record a UI download.
        return cloud.logs("demo").stream().filter(line -> line.contains("downloaded the UI file")).count();
    }

    @Test
    public void returningAfterAMinuteAwayReloadsTheUi() throws Exception {
        linkedBeforeTheUiChanged(demo());
        ActivityController<MainActivity> home = launchHome();
        MainActivity main = home.get();
        // The user leaves the app on the bedroom page.
        AccountJobsTest.click(main, R.id.iv_zone);
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_zone);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_zone), "卧室");
        HomeJobsTest.settle(500);
        // Drains the intents home already started, so the later assertNull sees only what a resume
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the home page started before
        }
        long before = downloads();

        // 30 s away is within the minute: the resume starts nothing and downloads nothing.
        background(home, 30);
        home.restart().resume();
        HomeJobsTest.settle(1000);
        assertNull("back within a minute", shadowOf(main).getNextStartedActivity());
        assertEquals(before, downloads());

        // 70 s away is past the minute: the resume restarts at GuideActivity, and exactly one more
        // download is logged.
        background(home, 70);
        home.restart().resume();
        Intent restart = nextStarted(main, 15000);
        assertNotNull("no reload after a minute away", restart);
        assertEquals(GuideActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(before + 1, downloads());
    }
}
