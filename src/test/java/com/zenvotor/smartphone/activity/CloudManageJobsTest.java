/*
 * Drives CloudManageActivity end to end under Robolectric against a CloudStandIn server that setUp
 * starts fresh for each test, with two accounts, one system owned by USER and a two-driver library
 * file; the server's URL reaches the app through the HttpUrl.SERVER_PROPERTY system property. Each
 * test reaches the console through openDebugPanel and unlocked, then taps views and waits on
 * polling helpers that idle the main looper every 20 ms for up to ten seconds, because the cloud's
 * replies arrive on other threads. tearDown finishes every screen and stops the server, so no
 * project, backup or client carries over to the next test.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.back;
import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.confirmDialog;
import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
import static com.zenvotor.smartphone.activity.AccountJobsTest.press;
import static com.zenvotor.smartphone.activity.AccountJobsTest.shownRow;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static com.zenvotor.smartphone.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Cloud management jobs on CloudManageActivity as the program opens it: log in, My system,
 * the system's details, debug panel, cloud; against the cloud stand-in's installer console.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudManageJobsTest {

    /**
     * USER is the installer account: it owns system SN0001 and its password unlocks the console.
     */
    static final String USER = "13800000001";
    static final String PASS = "abc12345";
    /**
     * GUEST is registered with the cloud under its own password, set in setUp, and is the account
     * the client tests add to the system.
     */
    static final String GUEST = "13900000002";

    /**
     * Created in setUp and stopped in tearDown, so each test talks to a server holding only what
     * setUp gave it.
     */
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        // The driver library holds one relay driver with one setting, and an RS-232 driver of the same maker.
        java.nio.file.Path drivers = java.nio.file.Files.createTempFile("drivers", ".json");
        // Driver 501 sits on interface 1300 and has one setting whose value is "10", the value the
        // driver test expects first; driver 502 sits on interface 1700 and has no settings, so a
        // search on the relay port's interface should list one driver.
        java.nio.file.Files.write(drivers, ("[{\"id\":\"501\",\"name\":\"Relay switch\",\"productmodel\":\"RS-1\",\"classid\":\"3\","
                + "\"classname\":\"Switch\",\"manufacturerid\":\"9\",\"manufacturer\":\"Acme\",\"interfaceid\":\"1300\",\"properties\":"
                + "[{\"index\":\"0\",\"name\":\"Delay\",\"note\":\"s\",\"option\":\"\",\"select\":\"\",\"type\":\"1\",\"value\":\"10\"}]},"
                + "{\"id\":\"502\",\"name\":\"Serial gateway\",\"productmodel\":\"SG-1\",\"classid\":\"3\",\"classname\":\"Switch\","
                + "\"manufacturerid\":\"9\",\"manufacturer\":\"Acme\",\"interfaceid\":\"1700\",\"properties\":[]}]")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The server reads this file by path, so it is kept until the JVM exits rather than
        // removed at the end of setUp.
        drivers.toFile().deleteOnExit();
        // Port 0 lets the system pick a free port, which baseUrl() reports back; the system loads
        // the demo.txt asset as SN0001 owned by USER, so it is the only row My system lists for
        // that account.
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user", USER + ":" + PASS,
                "--user", GUEST + ":pass1234", "--system", "src/main/assets/demo.txt,sn=SN0001,owner=" + USER,
                "--drivers", drivers.toString());
        // Set after the server is up so the app's requests go to its chosen port; tearDown clears
        // it after stopping the server.
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
    }

    @After
    public void tearDown() {
        // The screens stay in the app's static stack: finish them for the tests after this one.
        AppManager.AppExit(RuntimeEnvironment.getApplication());
        cloud.stop();
        // Cleared only after stop, so no request is sent to a property that still names a stopped
        // server once the next test sets its own.
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
    }

    /** Logs in and opens the system's details with its debug panel shown. */
    static SystemDetailsActivity openDebugPanel() throws InterruptedException {
        // Each step waits on the screen the previous one started: login gives the settings screen,
        // whose system row opens My system.
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        click(settings, R.id.rl_system);
        MySystemActivity systems = open(settings, MySystemActivity.class);
        // Row 0 is the single system SN0001 created in setUp.
        press(shownRow(systems.findViewById(R.id.rv_system), 0));
        SystemDetailsActivity details = open(systems, SystemDetailsActivity.class);
        // The debug panel holds the cloud entry ll_yun_set that every console test clicks next.
        click(details, R.id.rl_test);
        return details;
    }

    /** Waits until the text view shows the text. */
    static void awaitText(Activity activity, int id, String text) throws InterruptedException {
        // Looks the view up in the activity and hands it to DaliJobsTest's wait, so callers only
        // pass a resource id.
        DaliJobsTest.awaitText(activity.findViewById(id), text);
    }

    @Test
    public void unlockWithAccountAndPasswordAndTheRefusalOfAWrongOne() throws Exception {
        SystemDetailsActivity details = openDebugPanel();
        click(details, R.id.ll_yun_set);
        CloudManageActivity console = open(details, CloudManageActivity.class);
        // A wrong password must leave the console locked: the test only goes on once the cloud's
        // refusal has shown as a toast.
        type(console, R.id.et_pass, "wrong123");
        click(console, R.id.btn_verify);
        AccountJobsTest.awaitToast("wrong password");

        type(console, R.id.et_pass, PASS);
        click(console, R.id.btn_verify);
        // ONLINE in tv_model marks an unlocked console; the mode switch is checked as enabled only
        // in that state.
        awaitText(console, R.id.tv_model, "ONLINE");
        assertTrue(console.findViewById(R.id.switch_mode).isEnabled());
    }

    /** The console unlocked with the installer's account. */
    static CloudManageActivity unlocked() throws InterruptedException {
        // Same path as the unlock test without the wrong password; every later test starts from
        // the console it returns, showing ONLINE.
        SystemDetailsActivity details = openDebugPanel();
        click(details, R.id.ll_yun_set);
        CloudManageActivity console = open(details, CloudManageActivity.class);
        type(console, R.id.et_pass, PASS);
        click(console, R.id.btn_verify);
        awaitText(console, R.id.tv_model, "ONLINE");
        return console;
    }

    /** Waits until the shared tips dialog shows the text. */
    static void awaitTips(String text) throws InterruptedException {
        // TipsDialog.tv_detail is a static field, so it holds the text of whichever tips dialog
        // set it last; the loop ends on a match or after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(TipsDialog.tv_detail.getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // On timeout this reports the last text the dialog showed, not a generic failure.
        assertEquals(text, TipsDialog.tv_detail.getText().toString());
    }

    /** A button of a project's row; the row's more button first shows those it hides. */
    static View projectButton(RecyclerView projects, int position, int id) {
        // The button is looked up before any press, and the same view is returned once tv_show has
        // made it visible.
        View button = shownRow(projects, position).findViewById(id);
        if (!button.isShown()) {
            // The row is looked up again rather than reused, and tv_show is pressed only when the
            // button is hidden, so a second press never toggles it back out of view.
            press(shownRow(projects, position).findViewById(R.id.tv_show));
        }
        return button;
    }

    /** Waits until the list holds rows with the names, in order. */
    static RecyclerView awaitRows(Activity activity, int id, String... names) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds, comparing the whole list's toString, for
        // example names Villa and Copy give "[Villa, Copy]", so order and count must match
        // exactly.
        RecyclerView list = activity.findViewById(id);
        long end = System.currentTimeMillis() + 10000;
        // With no names the expected text is "[]", which is how callers wait for an emptied list.
        String expected = java.util.Arrays.asList(names).toString();
        String shown = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            java.util.List<String> rows = new java.util.ArrayList<>();
            // A list without an adapter counts as "[]", so a wait for an empty list passes even
            // before the first reply arrives.
            if (list.getAdapter() != null) {
                for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                    // Rows that are not ProjectBean are read as RestoreBean; no other row type is
                    // handled.
                    rows.add(o instanceof ProjectBean ? ((ProjectBean) o).getName() : ((RestoreBean) o).getName());
                }
            }
            shown = rows.toString();
            if (shown.equals(expected)) {
                break;
            }
            Thread.sleep(20);
        }
        // Fails with the last shown list if it never matched within the ten seconds.
        assertEquals(expected, shown);
        return list;
    }

    @Test
    public void switchTheControllerToDebugMode() throws Exception {
        CloudManageActivity console = unlocked();
        click(console, R.id.switch_mode);
        // confirmDialog answers the confirmation the switch asks for; the cloud's answer then
        // appears in the shared tips dialog.
        confirmDialog();
        awaitTips(console.getString(R.string.switch_success));
        // Advances the main looper's clock by 15 seconds so work the console posted with a delay
        // runs before the mode text is read.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("DEBUG", ((TextView) console.findViewById(R.id.tv_model)).getText().toString());
        // In DEBUG the switch is disabled, the opposite of the ONLINE state checked in the unlock
        // test.
        assertFalse(console.findViewById(R.id.switch_mode).isEnabled());

        // The cloud keeps the mode: verifying again (the mode) reports it.
        click(console, R.id.tv_model);
        // The cloud's reply to verifying goes to tv_model_tips, which shows the mode the cloud
        // stored.
        awaitText(console, R.id.tv_model_tips, "in debug mode");
    }

    @Test
    public void createVerifyDownloadAndDeleteAProject() throws Exception {
        CloudManageActivity console = unlocked();
        click(console, R.id.add_project);
        // The add button opens a popup menu; dali_menu1 is its create entry and dali_menu2 the
        // template search used in the template test.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(menu.getContentView().findViewById(R.id.dali_menu1));
        // The name is typed into the static TipsDialog.tvDetail field and confirmed with the
        // dialog's btn_close button, the same pattern used for every name prompt here.
        TipsDialog.tvDetail.setText("Villa");
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        awaitTips(console.getString(R.string.create_yun));
        // Waits for the cloud's project list, which holds only the new project since setUp starts
        // an empty cloud.
        RecyclerView projects = awaitRows(console, R.id.project_list, "Villa");

        // Each project action asks for confirmation, then reports its result through the tips
        // dialog; verify, download and delete run in that order on the same row.
        press(projectButton(projects, 0, R.id.bt_verify));
        confirmDialog();
        awaitTips(console.getString(R.string.verify_success));

        press(projectButton(projects, 0, R.id.tv_down));
        confirmDialog();
        awaitTips(console.getString(R.string.down_success));

        press(projectButton(projects, 0, R.id.bt_delete));
        confirmDialog();
        awaitTips(console.getString(R.string.delete_yun));
        // Gone from the cloud too: verifying again (the mode) lists no project.
        click(console, R.id.tv_model);
        // No names: waits until the reloaded list reads "[]".
        awaitRows(console, R.id.project_list);
    }

    @Test
    public void backUpAProjectRestoreAndDeleteTheBackup() throws Exception {
        CloudManageActivity console = unlocked();
        // The one name listed is the whole expected list, because the cloud held no project
        // before.
        RecyclerView projects = create(console, "Office", "Office");

        press(projectButton(projects, 0, R.id.tv_backup));
        confirmDialog();
        awaitTips(console.getString(R.string.backup_success));

        // The restores button switches the console to its restore view, whose list is filled from
        // the cloud's backups for this project.
        press(projectButton(projects, 0, R.id.tv_restores));
        RecyclerView backups = console.findViewById(R.id.rv_restore_list);
        awaitCount(backups, 1);
        assertEquals(View.VISIBLE, console.findViewById(R.id.ll_project_restore).getVisibility());

        // Row 0 is the single backup just made; its own tv_restores button restores from it.
        press(shownRow(backups, 0).findViewById(R.id.tv_restores));
        confirmDialog();
        // Restored: the console goes back to the project list.
        View test = console.findViewById(R.id.ll_project_test);
        long end = System.currentTimeMillis() + 10000;
        while (test.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, test.getVisibility());

        // Kept by reference: the old adapter still holds one row, so a plain wait for one row
        // would pass on the stale list.
        Object shown = backups.getAdapter();
        press(projectButton(projects, 0, R.id.tv_restores));
        // The list still shows the earlier answer: the user waits for it to load again.
        end = System.currentTimeMillis() + 10000;
        // Ends once the console has put a new adapter in, that is, once the cloud's fresh answer
        // has arrived.
        while (backups.getAdapter() == shown && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        awaitCount(backups, 1);
        // Deleting a backup needs confirmation; the list is then expected to drop to zero rows.
        press(shownRow(backups, 0).findViewById(R.id.tv_delete));
        confirmDialog();
        awaitCount(backups, 0);
    }

    /** Creates a project from the add menu and waits until the list shows it. */
    static RecyclerView create(CloudManageActivity console, String name, String... listed) throws InterruptedException {
        // Same path as in createVerifyDownloadAndDeleteAProject: add menu, create entry, name
        // prompt.
        click(console, R.id.add_project);
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dali_menu1));
        TipsDialog.tvDetail.setText(name);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        // listed is the full list expected after creation, not only the new name, because
        // awaitRows compares the whole list.
        return awaitRows(console, R.id.project_list, listed);
    }

    @Test
    public void makeAProjectATemplateFindItAddAProjectFromItAndTurnItOff() throws Exception {
        CloudManageActivity console = unlocked();
        RecyclerView projects = create(console, "Villa", "Villa");
        // On a project that is not a template, tv_models opens a popup editor for the template's
        // name; tv_sure submits it.
        press(projectButton(projects, 0, R.id.tv_models));
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) editor.getContentView().findViewById(R.id.et_temp_name)).setText("Villa template");
        press(editor.getContentView().findViewById(R.id.tv_sure));

        click(console, R.id.add_project);
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dali_menu2));
        // The template entry turns the console to its template search view.
        assertEquals(View.VISIBLE, console.findViewById(R.id.ll_template).getVisibility());
        type(console, R.id.int_keywords, "Vil");
        // A filter picked searches: all shares; then the template is of no class (影院 finds nothing), then all classes.
        filter(console, R.id.tv_all_class, 0);
        awaitRows(console, R.id.rv_model_list, "Villa");
        // Row 1 of the type filter must find nothing, so the empty list is awaited next.
        filter(console, R.id.tv_all_type, 1);
        awaitRows(console, R.id.rv_model_list);
        // Row 0 of the type filter widens the search again so the template shows up.
        filter(console, R.id.tv_all_type, 0);
        RecyclerView templates = awaitRows(console, R.id.rv_model_list, "Villa");
        // Choosing a template asks for the new project's name in the shared tips dialog.
        press(shownRow(templates, 0));
        TipsDialog.tvDetail.setText("Copy");
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        awaitTips(console.getString(R.string.add_success));
        // The copy is listed after the original, so its row is 1 and the template's own row stays
        // at 0.
        awaitRows(console, R.id.project_list, "Villa", "Copy");

        // Template off: a search no longer finds it.
        press(projectButton(projects, 0, R.id.tv_models));
        // On a project that is already a template, the same button asks to turn it off instead of
        // opening the editor.
        confirmDialog();
        RecyclerView found = console.findViewById(R.id.rv_model_list);
        // Repeats the search up to 50 times, 200 ms apart, while rows remain, since an older reply
        // may still show the template; it reads the adapter the earlier searches set.
        for (int i = 0; i < 50 && found.getAdapter().getItemCount() > 0; i++) {
            click(console, R.id.tv_quire);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        // Final check that the search ends empty, within awaitRows' own ten seconds.
        awaitRows(console, R.id.rv_model_list);
    }

    /** Picks the row of a template search filter and confirms it. */
    private static void filter(CloudManageActivity console, int id, int row) {
        // The filter button opens a popup whose rv_else list holds the choices; seek_yes applies
        // the chosen row.
        click(console, id);
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        press(shownRow(list.findViewById(R.id.rv_else), row));
        press(list.findViewById(R.id.seek_yes));
    }

    /** Clicks a button that refuses a second click within 500 ms. */
    static void clickLater(Activity activity, int id) throws InterruptedException {
        // Waits 600 ms, more than the 500 ms window, before every click, even when the button was
        // not clicked recently.
        Thread.sleep(600);
        click(activity, id);
    }

    @Test
    public void addEditAndDeleteAClientAccount() throws Exception {
        CloudManageActivity console = unlocked();
        // The returned list holds two rows, the owner first and the guest second.
        RecyclerView clients = addGuest(console);

        // Row 1 is the guest: selecting it enables the change and delete buttons used below.
        press(shownRow(clients, 1));
        clickLater(console, R.id.im_change_client);
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The form opens filled from the selected client, so the guest's account name proves the
        // right row was chosen.
        assertEquals(GUEST, ((TextView) form.findViewById(R.id.et_suer_name)).getText().toString());
        ((TextView) form.findViewById(R.id.et_sys_note)).setText("guest room");
        press(form.findViewById(R.id.tv_right_save));
        // The save's reply brings the cloud's client list; the form shows the note it kept.
        long end = System.currentTimeMillis() + 10000;
        // Runs at least once: reopens the form and closes it with back until the note the cloud
        // returned shows, or ten seconds pass; the form is kept before back so it can be read
        // afterwards.
        do {
            clickLater(console, R.id.im_change_client);
            form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            back(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        } while (!"guest room".equals(((TextView) form.findViewById(R.id.et_sys_note)).getText().toString())
                && System.currentTimeMillis() < end);
        assertEquals("guest room", ((TextView) form.findViewById(R.id.et_sys_note)).getText().toString());

        // Deletes the still-selected guest; the list falls back to the owner alone.
        click(console, R.id.im_delete_client);
        confirmDialog();
        awaitCount(clients, 1);
    }

    /** Client accounts → add the guest: the list the cloud returns, now the owner and the guest. */
    static RecyclerView addGuest(CloudManageActivity console) throws Exception {
        // The client view first shows the cloud's list, which holds only the owner, so one row is
        // awaited before adding.
        click(console, R.id.rl_client_init);
        RecyclerView clients = console.findViewById(R.id.rv_client_list);
        awaitCount(clients, 1);
        // clickLater keeps the add click outside the button's 500 ms refusal window.
        clickLater(console, R.id.im_add_client);
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) form.findViewById(R.id.et_suer_name)).setText(GUEST);
        press(form.findViewById(R.id.tv_right));
        // The cloud answers with the whole client list, so two rows means the guest was stored.
        awaitCount(clients, 2);
        return clients;
    }

    @Test
    public void addAControllerToAProject() throws Exception {
        CloudManageActivity console = unlocked();
        // edit creates and opens a project; clickLater is needed because the device button refuses
        // a second click within 500 ms.
        edit(console);
        clickLater(console, R.id.into_device_set);
        RecyclerView controllers = console.findViewById(R.id.rv_project_item);
        // The demo system holds one controller.
        awaitCount(controllers, 1);

        click(console, R.id.im_add_host);
        // The controller's number is typed into the shared tips dialog; the new controller is
        // listed after the existing one, at row 1.
        TipsDialog.tvDetail.setText("10002");
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        awaitCount(controllers, 2);
        assertEquals("10002", ((TextView) shownRow(controllers, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Creates a project and opens it for editing (the driver view). */
    static void edit(CloudManageActivity console) throws InterruptedException {
        // Creates a project named Villa as the only one in the cloud, then opens it.
        openProject(console, create(console, "Villa", "Villa"));
    }

    /** Opens the list's first project for editing and waits for the driver view. */
    static void openProject(CloudManageActivity console, RecyclerView projects) throws InterruptedException {
        // Opens row 0 for editing; the wait below ends when the driver view is shown.
        press(projectButton(projects, 0, R.id.tv_edit));
        View drivers = console.findViewById(R.id.ll_driver_view);
        long end = System.currentTimeMillis() + 10000;
        while (drivers.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, drivers.getVisibility());
    }

    @Test
    public void addARoomToAProject() throws Exception {
        CloudManageActivity console = unlocked();
        edit(console);
        // The room list comes from the demo system, so it already holds rooms before any is added.
        click(console, R.id.into_zone_set);
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        int before = rooms.getAdapter().getItemCount();
        assertTrue(before > 0);

        // clickLater keeps the add click outside the 500 ms refusal window.
        clickLater(console, R.id.im_add_zone);
        long end = System.currentTimeMillis() + 10000;
        PopupWindow form = null;
        // Polls until the latest popup is showing and is the room form, with an et_zone_name
        // field, because the latest popup may still be an earlier one while the form is being
        // shown.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (form != null && form.isShowing() && form.getContentView().findViewById(R.id.et_zone_name) != null) {
                break;
            }
            Thread.sleep(20);
        }
        ((TextView) form.getContentView().findViewById(R.id.et_zone_name)).setText("Study");
        press(form.getContentView().findViewById(R.id.tv_right));
        // One more room than before means the cloud stored the new one.
        awaitCount(rooms, before + 1);
    }

    /** The position of the row showing the text in a list of LogBean rows. */
    static int rowOf(RecyclerView list, String text) {
        // Returns the first row whose LogBean words equal the text, for example the "relay"
        // interface or the "relay_1" port.
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (text.equals(((com.zenvotor.smartphone.bean.LogBean) data.get(i)).getWords())) {
                return i;
            }
        }
        // A missing text fails with the list's size, for example "relay not in 5 rows".
        throw new AssertionError(text + " not in " + data.size() + " rows");
    }

    /** Waits until the list has an adapter other than the one it had. */
    static RecyclerView awaitNewAdapter(RecyclerView list, RecyclerView.Adapter<?> old) throws InterruptedException {
        // Waits for a non-null adapter that is a different object from old, since the console puts
        // in a new adapter when a reply arrives and the old one keeps the earlier values.
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter() == old) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(list.getAdapter() != null && list.getAdapter() != old);
        return list;
    }

    static void awaitDismissed(android.app.Dialog dialog) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds until the dialog is no longer showing.
        long end = System.currentTimeMillis() + 10000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(dialog.isShowing());
    }

    /** The value shown in the first setting of the driver library's setting page, once the cloud's reply is in. */
    static String setting(View library, RecyclerView.Adapter<?> old) throws InterruptedException {
        // old must be read before the action that loads settings, so the wait can tell the cloud's
        // answer from the previous list.
        RecyclerView settings = awaitNewAdapter((RecyclerView) library.findViewById(R.id.rv_parameter_list), old);
        // Reads row 0's editable value, for example "10" for driver 501's only setting.
        return ((TextView) shownRow(settings, 0).findViewById(R.id.et_item_edit)).getText().toString();
    }

    @Test
    public void putADriverFromTheLibraryOnAPortChangeItsSettingsAndDeleteIt() throws Exception {
        CloudManageActivity console = unlocked();
        edit(console);
        clickLater(console, R.id.into_device_set);
        RecyclerView controllers = console.findViewById(R.id.rv_project_item);
        awaitCount(controllers, 1);
        // Row 0 is the demo system's one controller; choosing it fills the interface list.
        press(shownRow(controllers, 0));
        RecyclerView interfaces = console.findViewById(R.id.rv_drive_class);
        press(shownRow(interfaces, rowOf(interfaces, "relay")));
        RecyclerView ports = console.findViewById(R.id.rv_drive_list);
        // Choosing port relay_1 shows the drivers already on it, and none are there yet.
        press(shownRow(ports, rowOf(ports, "relay_1")));
        RecyclerView points = console.findViewById(R.id.rv_drive_lower);
        assertEquals(0, points.getAdapter().getItemCount());

        // Add: the library lists the drivers for this interface (not the RS-232 one); the chosen one goes on the port with its settings.
        clickLater(console, R.id.add_item);
        View library = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The library popup is not used until the alert TipsDialog.alert1 has gone.
        awaitDismissed(TipsDialog.alert1);
        press(library.findViewById(R.id.tv_right_search));
        RecyclerView found = library.findViewById(R.id.rv_driver_list);
        // One match: the library holds two drivers, and only one is listed for this interface.
        awaitCount(found, 1);
        // Captured before the driver is chosen, so setting() waits for the settings the cloud
        // returns for it.
        RecyclerView.Adapter<?> before = ((RecyclerView) library.findViewById(R.id.rv_parameter_list)).getAdapter();
        press(shownRow(found, 0));
        // "10" is the value driver 501's setting has in the library file.
        assertEquals("10", setting(library, before));
        ((TextView) library.findViewById(R.id.et_driver_name)).setText("Hall relay");
        ((TextView) shownRow((RecyclerView) library.findViewById(R.id.rv_parameter_list), 0).findViewById(R.id.et_item_edit)).setText("20");
        press(library.findViewById(R.id.tv_right_add));
        awaitCount(points, 1);
        assertEquals("Hall relay", ((TextView) shownRow(points, 0).findViewById(R.id.tv_name)).getText().toString());

        // Settings: the cloud gives back what was added; a change is saved and kept.
        press(shownRow(points, 0));
        assertTrue(console.findViewById(R.id.im_change_driver).isEnabled());
        before = ((RecyclerView) library.findViewById(R.id.rv_parameter_list)).getAdapter();
        clickLater(console, R.id.im_change_driver);
        assertEquals("20", setting(library, before));
        ((TextView) library.findViewById(R.id.et_driver_name)).setText("Hall light");
        ((TextView) shownRow((RecyclerView) library.findViewById(R.id.rv_parameter_list), 0).findViewById(R.id.et_item_edit)).setText("30");
        press(library.findViewById(R.id.tv_right_save));
        // The row's name changes at once after the save, with no wait for the cloud.
        assertEquals("Hall light", ((TextView) shownRow(points, 0).findViewById(R.id.tv_name)).getText().toString());
        // select taps again only if the button went disabled, since a tap on the last selected row
        // deselects it.
        select(shownRow(points, 0), console.findViewById(R.id.im_change_driver));
        before = ((RecyclerView) library.findViewById(R.id.rv_parameter_list)).getAdapter();
        clickLater(console, R.id.im_change_driver);
        // Reopening the editor reloads from the cloud; 30 shows that the saved change was kept.
        assertEquals("30", setting(library, before));
        // Closes the library popup before the delete button is used.
        back(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());

        // Delete: gone from the port once the cloud confirms.
        click(console, R.id.im_delete_driver);
        confirmDialog();
        awaitCount(points, 0);
    }

    /** Waits until no request to the cloud is under way and its answer has been shown. */
    static void awaitCloudIdle() throws Exception {
        // Reads NetUtils' private "client" field by reflection to reach its OkHttpClient; okhttp's
        // Dispatcher counts both running and queued calls.
        Field field = com.zenvotor.smartphone.utils.NetUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) field.get(com.zenvotor.smartphone.utils.NetUtils.getInstance())).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds without idling the main looper, then idles it once so the
        // handlers of finished replies run before the caller reads the screen.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        // Fails if any call is still running or queued when the wait ends.
        assertEquals(0, calls.runningCallsCount() + calls.queuedCallsCount());
    }

    /** The names a list of LogBean rows shows. */
    static java.util.List<String> names(RecyclerView list) {
        // Reads every row's words in adapter order; used for device lists, whose rows are LogBean.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((com.zenvotor.smartphone.bean.LogBean) o).getWords());
        }
        return names;
    }

    /** Selects a row: a tap, and a second one if the first deselected it (a tap on the row selected last deselects it). */
    static void select(View row, View button) {
        // Taps the row's rl_chosen area when it has a click listener, otherwise the row itself.
        View chooser = row.findViewById(R.id.rl_chosen).hasOnClickListeners() ? row.findViewById(R.id.rl_chosen) : row;
        // The first pass always taps; the second taps only if the button is still disabled, so at
        // most two taps are made.
        for (int i = 0; i < 2 && (i == 0 || !button.isEnabled()); i++) {
            press(chooser);
        }
        assertTrue(button.isEnabled());
    }

    /** From a level of the project's rooms back to the project list, and the project opened again from the cloud. */
    static void editAgain(CloudManageActivity console, int levels) throws Exception {
        // Waits for pending saves first, so the project reopened below is read from the cloud
        // after they are stored.
        awaitCloudIdle();
        // Each zone_back climbs one level: from a function's devices 3 reach the driver view
        // (devices, functions, rooms), from functions 2, and 0 when the room level was already
        // left.
        for (int i = 0; i < levels; i++) {
            click(console, R.id.zone_back);
        }
        // driver_back returns from the driver view to the project list, which must be showing
        // before row 0 is opened again.
        click(console, R.id.driver_back);
        assertEquals(View.VISIBLE, console.findViewById(R.id.ll_project_view).getVisibility());
        openProject(console, console.findViewById(R.id.project_list));
        click(console, R.id.into_zone_set);
    }

    /** Opens the room's function by their names (room list → room → function). */
    static RecyclerView openFunction(CloudManageActivity console, String room, String function) {
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        // Finds the room by name, then opens it through its rl_next button; a name not found gives
        // position -1.
        press(shownRow(rooms, java.util.Arrays.asList(roomNames(rooms)).indexOf(room)).findViewById(R.id.rl_next));
        RecyclerView functions = console.findViewById(R.id.rv_device_id);
        int at = -1;
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // No break, so when names repeat the last matching function is the one opened.
            if (function.equals(((com.zenvotor.smartphone.bean.DebugBean.ClasseBean) data.get(i)).getName())) at = i;
        }
        press(shownRow(functions, at).findViewById(R.id.rl_next));
        // Returns the list of the opened function's devices, whose rows names() reads.
        return console.findViewById(R.id.rv_device_lower);
    }

    static String[] roomNames(RecyclerView rooms) {
        // Room names in adapter order, as ZonesBean rows; tests compare them as a list to check
        // the cloud's order.
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData();
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((com.zenvotor.smartphone.bean.DebugBean.ZonesBean) data.get(i)).getName();
        }
        return names;
    }

    @Test
    public void renameAndDeleteADeviceInARoomThenDeleteAFunctionAndARoom() throws Exception {
        CloudManageActivity console = unlocked();
        edit(console);
        click(console, R.id.into_zone_set);
        // Opens a room and one of its functions in the demo system by their names; the demo
        // function lists three devices.
        RecyclerView lights = openFunction(console, "\u5ba2\u5385", "\u706f\u5149");
        assertEquals(java.util.Arrays.asList("\u540a\u706f", "\u706f\u5e26", "\u7b52\u706f"), names(lights));

        View edit = console.findViewById(R.id.im_edit_zone);
        // Selecting the first device enables the edit button, whose prompt shows that device's
        // name.
        select(shownRow(lights, 0), edit);
        clickLater(console, R.id.im_edit_zone);
        assertEquals("\u540a\u706f", TipsDialog.tvDetail.getText().toString());
        TipsDialog.tvDetail.setText("Sofa lamp");
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        // The list is compared only after the cloud's reply has been handled.
        awaitCloudIdle();
        assertEquals(java.util.Arrays.asList("Sofa lamp", "\u706f\u5e26", "\u7b52\u706f"), names(lights));

        // Deletes the second device; the two others keep their order.
        select(shownRow(lights, 1), console.findViewById(R.id.im_delete_zone));
        click(console, R.id.im_delete_zone);
        confirmDialog();
        awaitCloudIdle();
        assertEquals(java.util.Arrays.asList("Sofa lamp", "\u7b52\u706f"), names(lights));

        // The cloud kept both: the project opened again shows them.
        editAgain(console, 3);
        lights = openFunction(console, "\u5ba2\u5385", "\u706f\u5149");
        assertEquals(java.util.Arrays.asList("Sofa lamp", "\u7b52\u706f"), names(lights));

        // A function of the room, then the other room.
        click(console, R.id.zone_back);
        RecyclerView functions = console.findViewById(R.id.rv_device_id);
        int count = functions.getAdapter().getItemCount();
        select(shownRow(functions, 0), console.findViewById(R.id.im_delete_zone));
        click(console, R.id.im_delete_zone);
        confirmDialog();
        awaitCount(functions, count - 1);
        // One more level up is the room list; row 1, the second room, is deleted.
        click(console, R.id.zone_back);
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        select(shownRow(rooms, 1), console.findViewById(R.id.im_delete_zone));
        click(console, R.id.im_delete_zone);
        confirmDialog();
        awaitCount(rooms, 1);
        // From the room level one zone_back leaves rooms; the project reloaded from the cloud must
        // hold only the first room.
        editAgain(console, 1);
        assertEquals(java.util.Arrays.asList("\u5ba2\u5385"), java.util.Arrays.asList(roomNames(rooms)));
        openFunction(console, "\u5ba2\u5385", "\u706f\u5149");
        // The room's functions, reloaded from the cloud, still number one fewer than before the
        // delete.
        assertEquals(count - 1, ((RecyclerView) console.findViewById(R.id.rv_device_id)).getAdapter().getItemCount());
    }

    @Test
    public void addAFunctionWithChosenDevicesToARoom() throws Exception {
        CloudManageActivity console = unlocked();
        edit(console);
        click(console, R.id.into_zone_set);
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        // Opens the first room's functions through its rl_next button.
        press(shownRow(rooms, 0).findViewById(R.id.rl_next));
        RecyclerView functions = console.findViewById(R.id.rv_device_id);
        int count = functions.getAdapter().getItemCount();

        clickLater(console, R.id.im_add_zone);
        // The add form's kinds come from the cloud, so the wait must end before the list is read.
        awaitCloudIdle();
        View category = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView kinds = category.findViewById(R.id.rv_type_class);
        // Picking the Blind kind loads that kind's devices from the cloud, hence the second wait.
        press(shownRow(kinds, rowOf(kinds, "Blind")));
        awaitCloudIdle();
        RecyclerView devices = category.findViewById(R.id.rv_class_other);
        // The curtains' channels, positions first (the two curtains), then their open, stop and close keys.
        assertEquals(8, devices.getAdapter().getItemCount());
        // Row 1 is the second of the two curtain positions; only it is chosen for the new
        // function.
        press(shownRow(devices, 1));
        ((TextView) category.findViewById(R.id.et_class_name)).setText("Curtains");
        press(category.findViewById(R.id.tv_right));
        // One more function in the room means the cloud stored the new one.
        awaitCount(functions, count + 1);

        // The new function holds the chosen device, in the cloud too.
        editAgain(console, 2);
        RecyclerView placed = openFunction(console, "\u5ba2\u5385", "Curtains");
        // Only the chosen device sits in the new function.
        assertEquals(java.util.Arrays.asList("\u7eb1\u5e18"), names(placed));
    }

    @Test
    public void moveARoomAndTheCloudKeepsTheOrder() throws Exception {
        CloudManageActivity console = unlocked();
        edit(console);
        click(console, R.id.into_zone_set);
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        assertEquals(java.util.Arrays.asList("\u5ba2\u5385", "\u5367\u5ba4"), java.util.Arrays.asList(roomNames(rooms)));
        // Result unused: called so the rows are shown before their view holders are looked up by
        // position.
        shownRow(rooms, 0);
        // Dragging the second room onto the first.
        console.callback1.onMove(rooms, rooms.findViewHolderForAdapterPosition(1), rooms.findViewHolderForAdapterPosition(0));
        assertEquals(java.util.Arrays.asList("\u5367\u5ba4", "\u5ba2\u5385"), java.util.Arrays.asList(roomNames(rooms)));

        // Leaving the level offers to upload the order.
        click(console, R.id.zone_back);
        // Confirms the upload; the console has then left the room level, so editAgain climbs no
        // levels.
        confirmDialog();
        editAgain(console, 0);
        // The reloaded order matches the dragged one, so the cloud stored it.
        assertEquals(java.util.Arrays.asList("\u5367\u5ba4", "\u5ba2\u5385"), java.util.Arrays.asList(roomNames(rooms)));
    }

    @Test
    public void limitARoomToChosenClientAccounts() throws Exception {
        CloudManageActivity console = unlocked();
        // The guest must be added first: rights() expects two clients, the owner and the guest.
        addGuest(console);
        // Leaves the client view before opening the project.
        click(console, R.id.im_client_back);

        edit(console);
        click(console, R.id.into_zone_set);
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        // Every client sees a room until the installer limits it.
        RecyclerView rights = rights(console, rooms, 1);
        // One flag per client in list order, owner first: both rooms start open to both.
        assertEquals("[true, true]", checked(rights).toString());
        // Tapping the guest's row clears its flag; the change is sent only when the popup is
        // saved.
        press(shownRow(rights, 1));
        assertEquals("[true, false]", checked(rights).toString());
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_device_save));
        awaitCloudIdle();

        // Reopened from the cloud, room 1 keeps the limit and room 0 is untouched.
        assertEquals("[true, false]", checked(rights(console, rooms, 1)).toString());
        assertEquals("[true, true]", checked(rights(console, rooms, 0)).toString());
    }

    /** Opens the room's client rights (edit on a selected room) and waits for the cloud's list. */
    static RecyclerView rights(CloudManageActivity console, RecyclerView rooms, int room) throws Exception {
        // Selecting a room and pressing edit opens the room's client rights popup, after
        // clickLater's 600 ms wait.
        select(shownRow(rooms, room), console.findViewById(R.id.im_edit_zone));
        clickLater(console, R.id.im_edit_zone);
        awaitCloudIdle();
        RecyclerView rights = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_zone_limit);
        // Two rows are expected: the owner and the guest.
        awaitCount(rights, 2);
        return rights;
    }

    static java.util.List<Boolean> checked(RecyclerView rights) {
        // Each row's checked flag in adapter order, read from LimitBean.ListClients rows.
        java.util.List<Boolean> checked = new java.util.ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rights.getAdapter()).getData()) {
            checked.add(((com.zenvotor.smartphone.bean.LimitBean.ListClients) o).isChecked());
        }
        return checked;
    }

    static void awaitCount(RecyclerView list, int count) throws InterruptedException {
        // A missing adapter counts as not yet loaded; polls every 20 ms for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != count) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails with the last count when the list never reached the expected size.
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
