/*
 * Drives the settings, profile and about screens through Robolectric. Each test reaches a screen
 * the way a user would, either from the demo home page or by logging in against a CloudStandIn. It
 * then clicks views and checks stored preferences, started intents, toasts and drawables. setUp
 * clears the DBHelper singleton and starts a fresh CloudStandIn whose base URL goes into two
 * system properties; tearDown stops it and clears them, so tests share no server or database. The
 * open helpers click a view and then build the activity from the intent that was started. The
 * await helpers idle the main looper for up to ten seconds, so results posted later can land
 * before the assertion.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.press;
import static com.zenvotor.smartphone.activity.AccountJobsTest.shownRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.DBHelper;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.standin.cloud.CloudStandIn;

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
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Settings, profile and about (Settings → Custom is tested in DeviceControlJobsTest), from the home page
 * (demo data) or from the login (cloud stand-in on loopback), then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Account registered on the CloudStandIn as USER:PASS in setUp; logIn types the same pair, and
     * the system is loaded with owner=USER so the account has one.
     */
    private static final String USER = "13800000002";
    private static final String PASS = "abc12345";

    /**
     * Robolectric's application for the current test; MySPUtils reads through it, so they see what
     * the activities stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // DBHelper is a process-wide singleton: each test gets the database of its own application.
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the private static field drops the instance an earlier test left behind; null is
        // a valid target because the field is static.
        instance.set(null, null);
        // Port 0 lets the OS choose a free port, read back with baseUrl(); the server holds one
        // account and one system built from demo.txt with sn=SN0002, owned by USER.
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user", USER + ":" + PASS,
                "--system", "src/main/assets/demo.txt,sn=SN0002,owner=" + USER);
        // Both properties point at this CloudStandIn; aboutShowsTheServedDocument overrides the
        // second with its own server.
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.about", cloud.baseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the properties after the stop keeps a later test from being pointed at a closed
        // port.
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.about");
    }

    // ---- jobs, from the screen a user reaches them from

    /** A display mode and the icon-edit button chosen in Personal show on the home page when it resumes. */
    @Test
    public void displayPreferencesShowOnHomeWhenItResumes() throws Exception {
        // The controller is kept, not just the activity, so the same MainActivity can be taken
        // through a restart later.
        ActivityController<MainActivity> home = demoHome();
        MainActivity main = home.get();
        // Default home layout: details shown, banner hidden but keeping its space, icon-edit
        // button gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_details).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_ico_change).getVisibility());

        // Personal is row rl_person on the settings page that the home page's iv_about opens.
        LikeSetActivity like = open(settingsFrom(main), R.id.rl_person, LikeSetActivity.class);
        click(like, R.id.rl_home);
        click(like, R.id.rl_weather);
        // The home-mode choice is stored only once its dialog is confirmed.
        confirm();
        // Back from the home-mode page to the list of preferences.
        click(like, R.id.back_next);
        click(like, R.id.sb_ico_change);

        // Stopping and restarting the same instance runs its resume path again, and the test
        // description says preferences are applied there; main still refers to that instance.
        home.pause().stop().restart().start().resume();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_home_details).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_ico_change).getVisibility());
    }

    /** Push messages off and on again through the cloud; the phone's own settings open. */
    @Test
    public void pushMessagesSwitchThroughTheCloudAndPhoneSettingsOpen() throws Exception {
        // Push switching needs a logged-in account, so this starts from a real login rather than
        // demo data.
        LikeSetActivity like = open(logIn(), R.id.rl_person, LikeSetActivity.class);

        click(like, R.id.sb_push);
        confirm();
        // The cloud's answer comes asynchronously; the "pass" toast marks it, and only then is
        // pushmessage checked.
        awaitToast("pass");
        assertEquals("0", MySPUtils.getParam(app, "pushmessage", ""));
        // Without the reset, the second awaitToast would pass at once on the first "pass" toast.
        ShadowToast.reset();
        click(like, R.id.sb_push);
        confirm();
        awaitToast("pass");
        assertEquals("1", MySPUtils.getParam(app, "pushmessage", ""));

        click(like, R.id.sb_location);
        confirm();
        // getNextStartedActivity removes the intent it returns, so the notification check below
        // sees only the intent its own click started.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(like).getNextStartedActivity().getAction());
        click(like, R.id.sb_notification);
        confirm();
        Intent notification = shadowOf(like).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        assertEquals(app.getPackageName(), notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** In local mode a system's row no longer opens its details. */
    @Test
    public void localModeStopsSystemRowsOpening() throws Exception {
        SystemSetActivity set = logIn();
        MySystemActivity systems = open(set, R.id.rl_system, MySystemActivity.class);
        // Row 0 is the single system loaded in setUp.
        clickRow(systems, R.id.rv_system, 0);
        Intent details = shadowOf(systems).getNextStartedActivity();
        // Consuming this intent here matters, because the null check after local mode must see
        // only what the second click starts.
        assertEquals(SystemDetailsActivity.class.getName(), details.getComponent().getClassName());

        LikeSetActivity like = open(set, R.id.rl_person, LikeSetActivity.class);
        click(like, R.id.sb_local);
        confirm();
        // A new MySystemActivity is opened, so its rows are bound after local mode was stored.
        systems = open(set, R.id.rl_system, MySystemActivity.class);
        clickRow(systems, R.id.rv_system, 0);
        // Null means the row click started no activity at all.
        assertNull(shadowOf(systems).getNextStartedActivity());
    }

    /** A picked picture becomes the avatar in settings and on the home page. */
    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        ActivityController<MainActivity> home = demoHome();
        MainActivity main = home.get();
        // Drawable references are kept because awaitNewDrawable compares by identity; any newly
        // set drawable counts as a change.
        Drawable homeBefore = ((ImageView) main.findViewById(R.id.iv_about_ico)).getDrawable();
        SystemSetActivity set = settingsFrom(main);
        Drawable setBefore = ((ImageView) set.findViewById(R.id.iv_photo)).getDrawable();

        click(set, R.id.iv_photo);
        // The picker is started for a result; receiveResult below needs this same intent to route
        // the reply back.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8x8 PNG written to a temp file gives the result a real image to decode.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers what a picker would: RESULT_OK with the file's URI as data.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The file path is stored under myphoto synchronously, while the image itself may appear
        // later, hence the wait below.
        assertEquals(photo.getPath(), MySPUtils.getParam(app, "myphoto", ""));
        awaitNewDrawable((ImageView) set.findViewById(R.id.iv_photo), setBefore);

        // Restarting the home page makes it show the stored photo in place of its earlier
        // drawable.
        home.pause().stop().restart().start().resume();
        awaitNewDrawable((ImageView) main.findViewById(R.id.iv_about_ico), homeBefore);
    }

    /** History clears the phone's notifications; Clear unmarks the scenes that were run. */
    @Test
    public void historyAndSceneMarkersAreCleared() throws Exception {
        MainActivity main = demoHome().get();
        SystemModelDao models = new SystemModelDao(app);
        // The first stored model is marked checked, so queryForsign("dataSn", true) finds a row;
        // after Clear the same query must return null.
        SystemModel ran = models.queryForAll().get(0);
        ran.setChecked(true);
        models.update(ran);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts one notification on channel "push" so History has something to clear.
        notifications.notify(1, new NotificationCompat.Builder(app, "push").setSmallIcon(R.mipmap.ic_launcher).build());
        assertNotNull(models.queryForsign("dataSn", true));
        SystemSetActivity set = settingsFrom(main);

        click(set, R.id.rl_history);
        confirm();
        // History removes every notification the app posted, not only push ones.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        click(set, R.id.rl_clear);
        confirm();
        assertNull(models.queryForsign("dataSn", true));
        assertEquals(set.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
    }

    /** With no about document, About shows the version, the privacy policy, the update page with its store link, and back. */
    @Test
    public void aboutShowsVersionPolicyAndUpdatePage() throws Exception {
        // setUp's CloudStandIn was started without --about, so this About has no document to show.
        AboutActivity about = open(settingsFrom(demoHome().get()), R.id.rl_version, AboutActivity.class);
        assertFalse(((TextView) about.findViewById(R.id.tv_version_ber)).getText().toString().isEmpty());
        // With no newer version, the update marker stays hidden.
        assertFalse(about.findViewById(R.id.im_version_up).isShown());

        click(about, R.id.rl_vrivacy);
        // The policy opens in a PopupWindow, found through the application shadow rather than a
        // dialog.
        PopupWindow policy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(policy.isShowing());
        WebView page = policy.getContentView().findViewById(R.id.protocol);
        assertEquals("file:///android_asset/agreement/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        press(policy.getContentView().findViewById(R.id.im_back));
        assertFalse(policy.isShowing());

        // The update page takes the place of the master page instead of opening a new activity.
        click(about, R.id.rl_version_up);
        assertTrue(about.findViewById(R.id.ll_updata_page).isShown());
        assertFalse(about.findViewById(R.id.ll_master_page).isShown());
        click(about, R.id.up_down_apk);
        // Without a served download address, the download button opens the store page for this
        // package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());

        // The first back returns from the update page to the master page; only the second finishes
        // the activity.
        click(about, R.id.about_back);
        assertTrue(about.findViewById(R.id.ll_master_page).isShown());
        click(about, R.id.about_back);
        assertTrue(about.isFinishing());
    }

    /** The about document served for Settings shows on About: its newer version, its changes, its download address. */
    @Test
    public void aboutShowsTheServedDocument() throws Exception {
        File doc = File.createTempFile("about", ".txt");
        // The document has a version, a title, a list of changes and a download url; each is
        // checked on About below.
        Files.write(doc.toPath(), ("{\"version\":\"9.9.9\",\"title\":\"Version 9.9.9\",\"content\":[\"Scenes run faster\"],"
                + "\"url\":\"https://download.example/smartphone-9.9.9.apk\"}").getBytes(StandardCharsets.UTF_8));
        // A second CloudStandIn serves only the document, while setUp's server still answers the
        // login; try-with-resources stops it.
        try (CloudStandIn vendor = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--about", doc.getPath())) {
            // Set before logIn, so Settings reads the address when it opens.
            System.setProperty("smartphone.about", vendor.baseUrl());
            SystemSetActivity set = logIn();
            // Settings fetches the document as it opens; until it has come, About shows no update.
            long end = System.currentTimeMillis() + 10000;
            AboutActivity about = open(set, R.id.rl_version, AboutActivity.class);
            while (!about.findViewById(R.id.im_version_up).isShown() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                // A new AboutActivity is built on each pass, so one opened after the document has
                // arrived can show it.
                about = open(set, R.id.rl_version, AboutActivity.class);
            }
            TextView replace = about.findViewById(R.id.tv_version_replace);
            // If the loop timed out, this fails rather than hanging.
            assertTrue(replace.isShown());
            // The label is the about_new_version string with the served version filled in.
            assertEquals(about.getString(R.string.about_new_version, "9.9.9"), replace.getText().toString());

            click(about, R.id.rl_version_up);
            TextView title = about.findViewById(R.id.up_title);
            assertTrue(title.isShown());
            assertEquals("Version 9.9.9", title.getText().toString());
            // The changes list has one row per content entry; row 0 is the single entry "Scenes
            // run faster".
            TextView change = shownRow(about.findViewById(R.id.tv_version_item), 0).findViewById(R.id.tv_name);
            assertTrue(change.isShown());
            assertEquals("Scenes run faster", change.getText().toString());
            click(about, R.id.up_down_apk);
            // With a served url, download opens that address instead of the store link used when
            // no document is served.
            assertEquals("https://download.example/smartphone-9.9.9.apk", shadowOf(about).getNextStartedActivity().getDataString());
        }
    }

    // ---- rules

    /** Each page animation stores the animations every screen reads; a cancelled choice stores nothing. */
    @Test
    public void pageAnimationChoicesAndCancel() throws Exception {
        // Built directly, with no home page or login, since choosing a page animation needs
        // neither.
        LikeSetActivity like = Robolectric.buildActivity(LikeSetActivity.class).setup().get();
        click(like, R.id.rl_page);
        click(like, R.id.page_list2);
        confirm();
        // Default 0 makes a missing key fail, because R.anim ids are nonzero.
        assertEquals(R.anim.toggle_in2, MySPUtils.getParam(app, "enterAnim", 0));
        assertEquals(R.anim.toggle_out2, MySPUtils.getParam(app, "exitAnim", 0));
        click(like, R.id.page_none);
        cancel();
        // page_mode still reads 2 after the cancel, so the cancelled none choice did not replace
        // the earlier one; default 1 makes a missing key fail.
        assertEquals(2, MySPUtils.getParam(app, "page_mode", 1));
        click(like, R.id.page_none);
        confirm();
        // Default -1 separates the stored 0, meaning no animation, from an absent key.
        assertEquals(0, MySPUtils.getParam(app, "enterAnim", -1));
        assertEquals(0, MySPUtils.getParam(app, "exitAnim", -1));
    }

    /** Registration reads the language the app keeps (home_language_mode) for its user notes. */
    @Test
    public void registrationNotesFollowTheAppLanguage() throws Exception {
        // Written before the login screen is built, so registration reads "en" when it opens.
        MySPUtils.setParam(app, "home_language_mode", "en");
        LoginActivity login = startAtLogin();
        RegistActivity regist = open(login, R.id.tv_regist, RegistActivity.class);
        assertEquals("User notes", ((TextView) regist.findViewById(R.id.tv_message)).getText().toString());
        click(regist, R.id.tv_message);
        Dialog notes = ShadowDialog.getLatestDialog();
        assertEquals("User notes", ((TextView) notes.findViewById(R.id.alertTitle)).getText().toString());
        WebView web = notes.findViewById(R.id.note_web);
        // A new HttpUrl is built only to read the note_en address the notes page should load.
        assertEquals(new HttpUrl(null).note_en, shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers

    private static void confirm() {
        // In these dialogs btn_close confirms, and in cancel btn_blog cancels, as the stored
        // values in pageAnimationChoicesAndCancel show.
        dialogButton(R.id.btn_close);
    }

    private static void cancel() {
        dialogButton(R.id.btn_blog);
    }

    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the latest dialog is still showing makes a step that opened no new dialog fail
        // here, instead of pressing a dismissed one.
        assertTrue(dialog.isShowing());
        press(dialog.findViewById(id));
    }

    private static void clickRow(Activity activity, int listId, int position) {
        // shownRow gives the row currently displayed at that position, and press clicks it.
        press(shownRow(activity.findViewById(listId), position));
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        // Polls every 20 ms for up to ten seconds, idling the main looper each time so posted work
        // can start the activity; returns null on timeout, and callers assert on that.
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return next;
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) throws InterruptedException {
        Intent next = nextStarted(from);
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras arrive; setup()
        // takes it through create, start and resume.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws InterruptedException {
        click(from, id);
        return started(from, cls);
    }

    private static SystemSetActivity settingsFrom(MainActivity main) throws InterruptedException {
        // The home page's iv_about is the way into settings.
        return open(main, R.id.iv_about, SystemSetActivity.class);
    }

    /** The home page with the bundled demo data (Login → Demo → Experience). */
    private static ActivityController<MainActivity> demoHome() throws InterruptedException {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        click(demo, R.id.btn_mode);
        // DemoActivity's btn_mode must lead straight to MainActivity; the intent is reused so the
        // home page gets the same extras.
        Intent next = nextStarted(demo);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private static LoginActivity startAtLogin() throws InterruptedException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // GuideActivity starts its next screen from posted work, so the looper is idled 100 ms
        // before asking what it started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return started(guide, LoginActivity.class);
    }

    private static SystemSetActivity logIn() throws InterruptedException {
        LoginActivity login = startAtLogin();
        ((EditText) login.findViewById(R.id.et_user)).setText(USER);
        ((EditText) login.findViewById(R.id.et_pass)).setText(PASS);
        // With the account loaded in setUp, a successful login opens SystemSetActivity.
        return open(login, R.id.btn_login, SystemSetActivity.class);
    }

    private static void awaitToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Only the latest toast is compared, so an earlier toast with the same text must be
        // cleared first with ShadowToast.reset().
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void awaitNewDrawable(ImageView view, Drawable before) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Identity comparison: the loop ends when any different Drawable object is set, even one
        // with the same pixels.
        while (view.getDrawable() == before && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(view.getDrawable() != before);
    }
}
