package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.confirmDialog;
import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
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

import java.util.concurrent.TimeUnit;

/**
 * Cloud management jobs (JOBS.md J33-J39; J36-J38 in part) on CloudManageActivity as the program opens it: log in, My system,
 * the system's details, debug panel, cloud; against the cloud stand-in's installer console.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudManageJobsTest {

    static final String USER = "13800000001";
    static final String PASS = "abc12345";
    static final String GUEST = "13900000002";

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user", USER + ":" + PASS,
                "--user", GUEST + ":pass1234", "--system", "src/main/assets/demo.txt,sn=SN0001,owner=" + USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
    }

    @After
    public void tearDown() {
        // The screens stay in the app's static stack: finish them for the tests after this one.
        AppManager.AppExit(RuntimeEnvironment.getApplication());
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
    }

    /** Logs in and opens the system's details with its debug panel shown. */
    static SystemDetailsActivity openDebugPanel() throws InterruptedException {
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        click(settings, R.id.rl_system);
        MySystemActivity systems = open(settings, MySystemActivity.class);
        RecyclerView list = systems.findViewById(R.id.rv_system);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        SystemDetailsActivity details = open(systems, SystemDetailsActivity.class);
        click(details, R.id.rl_test);
        return details;
    }

    /** Waits until the text view shows the text. */
    static void awaitText(Activity activity, int id, String text) throws InterruptedException {
        TextView view = activity.findViewById(id);
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void unlockWithAccountAndPasswordAndTheRefusalOfAWrongOne() throws Exception {
        SystemDetailsActivity details = openDebugPanel();
        click(details, R.id.ll_yun_set);
        CloudManageActivity console = open(details, CloudManageActivity.class);
        type(console, R.id.et_pass, "wrong123");
        click(console, R.id.btn_verify);
        AccountJobsTest.awaitToast("wrong password");

        type(console, R.id.et_pass, PASS);
        click(console, R.id.btn_verify);
        awaitText(console, R.id.tv_model, "ONLINE");
        assertTrue(console.findViewById(R.id.switch_mode).isEnabled());
    }

    /** The console unlocked with the installer's account. */
    static CloudManageActivity unlocked() throws InterruptedException {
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
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(TipsDialog.tv_detail.getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, TipsDialog.tv_detail.getText().toString());
    }

    /** Lays the list out and gives the row view at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits until the list holds rows with the names, in order. */
    static RecyclerView awaitRows(Activity activity, int id, String... names) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        long end = System.currentTimeMillis() + 10000;
        String expected = java.util.Arrays.asList(names).toString();
        String shown = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            java.util.List<String> rows = new java.util.ArrayList<>();
            if (list.getAdapter() != null) {
                for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                    rows.add(o instanceof ProjectBean ? ((ProjectBean) o).getName() : ((RestoreBean) o).getName());
                }
            }
            shown = rows.toString();
            if (shown.equals(expected)) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(expected, shown);
        return list;
    }

    @Test
    public void switchTheControllerToDebugMode() throws Exception {
        CloudManageActivity console = unlocked();
        click(console, R.id.switch_mode);
        confirmDialog();
        awaitTips(console.getString(R.string.switch_success));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("DEBUG", ((TextView) console.findViewById(R.id.tv_model)).getText().toString());
        assertFalse(console.findViewById(R.id.switch_mode).isEnabled());

        // The cloud keeps the mode: unlocking again reports it.
        click(console, R.id.btn_verify);
        awaitText(console, R.id.tv_model_tips, "in debug mode");
    }

    @Test
    public void createVerifyDownloadAndDeleteAProject() throws Exception {
        CloudManageActivity console = unlocked();
        click(console, R.id.add_project);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.dali_menu1).performClick();
        TipsDialog.tvDetail.setText("Villa");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        awaitTips(console.getString(R.string.create_yun));
        RecyclerView projects = awaitRows(console, R.id.project_list, "Villa");

        row(projects, 0).findViewById(R.id.bt_verify).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        awaitTips(console.getString(R.string.verify_success));

        row(projects, 0).findViewById(R.id.tv_down).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        awaitTips(console.getString(R.string.down_success));

        row(projects, 0).findViewById(R.id.bt_delete).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        awaitTips(console.getString(R.string.delete_yun));
        // Gone from the cloud too: unlocking again lists no project.
        click(console, R.id.btn_verify);
        awaitRows(console, R.id.project_list);
    }

    @Test
    public void backUpAProjectRestoreAndDeleteTheBackup() throws Exception {
        CloudManageActivity console = unlocked();
        RecyclerView projects = create(console, "Office", "Office");

        row(projects, 0).findViewById(R.id.tv_backup).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        awaitTips(console.getString(R.string.backup_success));

        row(projects, 0).findViewById(R.id.tv_restores).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView backups = console.findViewById(R.id.rv_restore_list);
        awaitCount(backups, 1);
        assertEquals(View.VISIBLE, console.findViewById(R.id.ll_project_restore).getVisibility());

        row(backups, 0).findViewById(R.id.tv_restores).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        // Restored: the console goes back to the project list.
        View test = console.findViewById(R.id.ll_project_test);
        long end = System.currentTimeMillis() + 10000;
        while (test.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, test.getVisibility());

        row(projects, 0).findViewById(R.id.tv_restores).performClick();
        ShadowLooper.idleMainLooper();
        awaitCount(backups, 1);
        row(backups, 0).findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        awaitCount(backups, 0);
    }

    /** Creates a project from the add menu and waits until the list shows it. */
    static RecyclerView create(CloudManageActivity console, String name, String... listed) throws InterruptedException {
        click(console, R.id.add_project);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dali_menu1).performClick();
        TipsDialog.tvDetail.setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        return awaitRows(console, R.id.project_list, listed);
    }

    @Test
    public void makeAProjectATemplateFindItAddAProjectFromItAndTurnItOff() throws Exception {
        CloudManageActivity console = unlocked();
        RecyclerView projects = create(console, "Villa", "Villa");
        row(projects, 0).findViewById(R.id.tv_models).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) editor.getContentView().findViewById(R.id.et_temp_name)).setText("Villa template");
        editor.getContentView().findViewById(R.id.tv_sure).performClick();

        click(console, R.id.add_project);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dali_menu2).performClick();
        assertEquals(View.VISIBLE, console.findViewById(R.id.ll_template).getVisibility());
        type(console, R.id.int_keywords, "Vil");
        click(console, R.id.tv_quire);
        RecyclerView templates = awaitRows(console, R.id.rv_model_list, "Villa");
        row(templates, 0).performClick();
        ShadowLooper.idleMainLooper();
        TipsDialog.tvDetail.setText("Copy");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        awaitTips(console.getString(R.string.add_success));
        awaitRows(console, R.id.project_list, "Villa", "Copy");

        // Template off: a search no longer finds it.
        row(projects, 0).findViewById(R.id.tv_models).performClick();
        ShadowLooper.idleMainLooper();
        confirmDialog();
        RecyclerView found = console.findViewById(R.id.rv_model_list);
        for (int i = 0; i < 50 && found.getAdapter().getItemCount() > 0; i++) {
            click(console, R.id.tv_quire);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        awaitRows(console, R.id.rv_model_list);
    }

    /** Clicks a button that refuses a second click within 500 ms. */
    static void clickLater(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        click(activity, id);
    }

    @Test
    public void addEditAndDeleteAClientAccount() throws Exception {
        CloudManageActivity console = unlocked();
        click(console, R.id.rl_client_init);
        RecyclerView clients = console.findViewById(R.id.rv_client_list);
        awaitCount(clients, 1);

        clickLater(console, R.id.im_add_client);
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) form.findViewById(R.id.et_suer_name)).setText(GUEST);
        form.findViewById(R.id.tv_right).performClick();
        awaitCount(clients, 2);

        row(clients, 1).performClick();
        clickLater(console, R.id.im_change_client);
        form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(GUEST, ((TextView) form.findViewById(R.id.et_suer_name)).getText().toString());
        ((TextView) form.findViewById(R.id.et_sys_note)).setText("guest room");
        form.findViewById(R.id.tv_right_save).performClick();
        // The save's reply brings the cloud's client list; the form shows the note it kept.
        long end = System.currentTimeMillis() + 10000;
        do {
            clickLater(console, R.id.im_change_client);
            form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        } while (!"guest room".equals(((TextView) form.findViewById(R.id.et_sys_note)).getText().toString())
                && System.currentTimeMillis() < end);
        assertEquals("guest room", ((TextView) form.findViewById(R.id.et_sys_note)).getText().toString());

        click(console, R.id.im_delete_client);
        confirmDialog();
        awaitCount(clients, 1);
    }

    @Test
    public void addAControllerToAProject() throws Exception {
        CloudManageActivity console = unlocked();
        edit(console);
        clickLater(console, R.id.into_device_set);
        RecyclerView controllers = console.findViewById(R.id.rv_project_item);
        awaitCount(controllers, 1);

        click(console, R.id.im_add_host);
        TipsDialog.tvDetail.setText("10002");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        awaitCount(controllers, 2);
        assertEquals("10002", ((TextView) row(controllers, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Creates a project and opens it for editing (the driver view). */
    static void edit(CloudManageActivity console) throws InterruptedException {
        RecyclerView projects = create(console, "Villa", "Villa");
        row(projects, 0).findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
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
        click(console, R.id.into_zone_set);
        RecyclerView rooms = console.findViewById(R.id.rv_zone_id);
        int before = rooms.getAdapter().getItemCount();
        assertTrue(before > 0);

        clickLater(console, R.id.im_add_zone);
        long end = System.currentTimeMillis() + 10000;
        PopupWindow form = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (form != null && form.isShowing() && form.getContentView().findViewById(R.id.et_zone_name) != null) {
                break;
            }
            Thread.sleep(20);
        }
        ((TextView) form.getContentView().findViewById(R.id.et_zone_name)).setText("Study");
        form.getContentView().findViewById(R.id.tv_right).performClick();
        awaitCount(rooms, before + 1);
    }

    static void awaitCount(RecyclerView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != count) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
