/*
 * Walks the system-details screens under Robolectric against a CloudStandIn started for each test.
 * It holds one system, "demo" from SystemLinkJobsTest.twoControllers(), named Villa, owned by
 * USER, and given a programmer, one module version and a check result. HttpUrl.SERVER_PROPERTY
 * points the app at the server until tearDown clears it. Each test logs in, reaches
 * SystemDetailsActivity through the static navigation helpers (SystemLinkJobsTest uses them too)
 * and triggers one action. The effect is checked through the cloud's per-system log, the local
 * DAO, a toast or the next started intent. Asynchronous results are polled for with a 10 s limit.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.awaitToast;
import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.nextStarted;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.net.Uri;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * System jobs from Settings → My system → a system's details,
 * against the cloud stand-in on loopback with a system of two controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

    static final String USER = "13800000001";
    static final String PASS = "abc12345";

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        // The cloud gets the two-controller document, so the log screen has a second row, and
        // "versions=M1/v2.0" gives the update list one row.
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user", USER + ":" + PASS,
                "--system", SystemLinkJobsTest.twoControllers() + ",name=Villa,owner=" + USER
                        + ",programmer=Wang/13912345678,versions=M1/v2.0,checkaccept=pass");
        // The app reads the server address from this property.
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
    }

    /** Settings → My system. */
    static MySystemActivity mySystems(SystemSetActivity settings) throws InterruptedException {
        // Opens My system from Settings and returns the screen that the click started.
        click(settings, R.id.rl_system);
        return open(settings, MySystemActivity.class);
    }

    static View row(Activity list, int position) {
        return AccountJobsTest.shownRow(list.findViewById(R.id.rv_system), position);
    }

    /** Settings → My system → the first row. */
    static SystemDetailsActivity details(SystemSetActivity settings) throws InterruptedException {
        // The first row is Villa, the only system this account owns here.
        MySystemActivity list = mySystems(settings);
        AccountJobsTest.press(row(list, 0));
        return open(list, SystemDetailsActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void confirmAlert() {
        // The latest dialog must be a support AlertDialog that is showing. Pressing its positive
        // button runs the action.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AccountJobsTest.press(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void theSystemListAndASystemsDetailsWithTheAdminRowsForAManager() throws Exception {
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        MySystemActivity list = mySystems(settings);
        assertEquals("Villa", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        AccountJobsTest.press(row(list, 0));
        SystemDetailsActivity details = open(list, SystemDetailsActivity.class);
        assertEquals("Villa", text(details, R.id.tv_name));
        assertEquals("demo", text(details, R.id.tv_sn));
        assertEquals(USER, text(details, R.id.tv_user));
        // As the owner, USER is shown as super manager.
        assertEquals(details.getString(R.string.super_manager), text(details, R.id.tv_grade));
        // The test, update and share rows are shown for this grade.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_test).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_update).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_share).getVisibility());
    }

    @Test
    public void restoreTheLogicConfiguration() throws Exception {
        SystemDetailsActivity details = details(logIn(startAtLogin(), USER, PASS));
        click(details, R.id.rl_backtobefore);
        confirmAlert();
        // Silent on success: the progress dialog closes.
        long end = System.currentTimeMillis() + 10000;
        while (cloud.logs("demo").stream().noneMatch(l -> l.contains("logic restored")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(cloud.logs("demo").stream().anyMatch(l -> l.contains("logic restored")));
    }

    @Test
    public void removeASystem() throws Exception {
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        SystemDetailsActivity details = details(settings);
        click(details, R.id.rl_delete);
        confirmAlert();
        long end = System.currentTimeMillis() + 10000;
        // The delete finishes the screen after the cloud answers. The main looper is idled so the
        // posted answer is handled.
        while (!details.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(details.isFinishing());
        // The local row for "demo" is removed too.
        assertNull(new SystemBeanDao(details).queryForsn("demo"));
    }

    @Test
    public void updateTheControllerSoftware() throws Exception {
        SystemDetailsActivity details = details(logIn(startAtLogin(), USER, PASS));
        click(details, R.id.rl_update);
        UpdateListActivity update = open(details, UpdateListActivity.class);
        RecyclerView rows = update.findViewById(R.id.rv_update);
        long end = System.currentTimeMillis() + 10000;
        // The update list loads from the cloud. It holds one row because the cloud has one module
        // version.
        while (rows.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        AccountJobsTest.press(AccountJobsTest.shownRow(rows, 0).findViewById(R.id.tv_update));
        AccountJobsTest.confirmDialog();
        awaitToast(update.getString(R.string.update_done));
        // The cloud logs the update for module M1 to the version it was given.
        assertTrue(cloud.logs("demo").stream().anyMatch(l -> l.contains("update of M1 to v2.0")));
    }

    /** The system's second controller's log. */
    @Test
    public void readTheControllerLogsFromTheCloud() throws Exception {
        SystemDetailsActivity details = details(logIn(startAtLogin(), USER, PASS));
        click(details, R.id.rl_check);
        LogWatchActivity controllers = open(details, LogWatchActivity.class);
        RecyclerView rows = controllers.findViewById(R.id.rv_sn);
        // Row 1 is the second controller, "demo2".
        AccountJobsTest.press(AccountJobsTest.shownRow(rows, 1));
        CheckLogActivity logs = open(controllers, CheckLogActivity.class);
        RecyclerView lines = logs.findViewById(R.id.rv_log);
        long end = System.currentTimeMillis() + 10000;
        while (lines.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If no lines arrive, the failure message carries the latest toast, which holds any error
        // the screen showed.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), lines.getAdapter().getItemCount() > 0);
    }

    @Test
    public void agentServiceCallsTheEngineerOpensTheWebPagesAndTheUpload() throws Exception {
        SystemDetailsActivity details = details(logIn(startAtLogin(), USER, PASS));
        click(details, R.id.rl_daili);
        DLServiceActivity service = open(details, DLServiceActivity.class);
        click(service, R.id.rl_call);
        Intent dial = nextStarted(service, 10000);
        // The call row dials the programmer's number given to the cloud, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13912345678"), dial.getData());

        click(service, R.id.rl_system);
        OrderSystemActivity order = open(service, OrderSystemActivity.class);
        // The work-order page is loaded from the cloud's address with the system's sn and a token.
        assertTrue(shadowOf((android.webkit.WebView) AccountJobsTest.find(order.getWindow().getDecorView(), android.webkit.WebView.class))
                .getLastLoadedUrl().startsWith(cloud.baseUrl() + "/app/workorders.aspx?cmd=workorders&sn=demo&token="));
        click(service, R.id.rl_pay);
        open(service, PayActivity.class);
        click(service, R.id.rl_request);
        Intent upload = nextStarted(service, 10000);
        // The request row starts the upload screen for this system's sn.
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("demo", upload.getStringExtra("sn"));
    }
}
