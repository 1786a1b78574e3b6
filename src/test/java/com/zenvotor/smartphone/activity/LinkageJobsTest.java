/*
 * Robolectric tests drive the app's linkage screens from login to save. setUp writes a copy of
 * demo.txt carrying one timer and one real-time linkage, then starts a device server and a cloud
 * server on that file. Each test opens the Linkage page through openLinkages and works a tab's
 * list through rows. It then checks both the shown rows and the document the cloud now keeps, read
 * through kept. tearDown stops both servers and clears the system properties that
 * SceneJobsTest.cloud set.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;

/**
 * Linkage jobs from the home page's Linkage tile, after linking the system on the
 * LAN. The app gets its linkages from the UI document (ui.subpages.Linkage, "timer" and "link"
 * lists, saved and deleted with savescene/deletescene): the stand-ins serve demo.txt with one
 * timer and one real-time linkage of the home.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkageJobsTest {

    /**
     * Device server on SceneJobsTest.DEVICE with serial SN0001, started fresh for each test and
     * stopped in tearDown.
     */
    private DeviceStandIn device;
    /**
     * Cloud server whose kept document is what kept() reads after each save or delete.
     */
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        // One temp file feeds both servers, so the device and the cloud start from the same
        // linkages.
        Path doc = SceneJobsTest.document(LinkageJobsTest::linkages);
        // The serial must match the sn=SN0001 given to the cloud's system and the key
        // SceneJobsTest.kept reads back.
        device = DeviceStandIn.start(doc, SceneJobsTest.DEVICE, "SN0001");
        device.setVerbose(false);
        // Besides starting the server, this points the app's server, cloud and broadcast
        // properties at it and grants the permissions My system needs to link.
        cloud = SceneJobsTest.cloud(doc);
    }

    @After
    public void tearDown() {
        device.stop();
        cloud.stop();
        // These are the three properties SceneJobsTest.cloud sets; clearing them stops a later
        // test from reaching this stopped cloud.
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** A weekday wake-up timer that pushes a message, and a linkage from the ceiling light to the strip. */
    private static void linkages(JsonObject doc) {
        JsonObject page = new JsonObject();
        JsonArray timers = new JsonArray();
        // Seeded with timerid 1, so the tests expect a newly created timer to get id 2. Its time
        // and push contents are what the timer row shows.
        timers.add(JsonParser.parseString("{\"timerid\":1,\"name\":\"起床\",\"zoneid\":0,\"working\":1,\"time\":\"07:00\","
                + "\"timetype\":\"time\",\"repeattype\":\"week\",\"repeat\":\"1,2,3,4,5\",\"repeatname\":\"\",\"islunar\":0,"
                + "\"action\":1,\"go_type\":0,\"go_id\":0,\"push\":{\"contents\":\"早上好\",\"platform\":\"android\",\"type\":1}}"));
        JsonArray links = new JsonArray();
        // Seeded with linkid 1; a new link is expected as linkid 2. The if_name and go_name are
        // the texts the real-time row shows.
        links.add(JsonParser.parseString("{\"linkid\":1,\"zoneid\":0,\"working\":1,\"if_id\":65537,\"if_name\":\"吊灯.打开\","
                + "\"if_value\":\"31\",\"if_type\":1,\"go_id\":65538,\"go_name\":\"灯带.打开\",\"go_value\":\"31\",\"go_type\":1,\"action\":0}"));
        page.add("timer", timers);
        page.add("link", links);
        JsonArray pages = new JsonArray();
        pages.add(page);
        // Gson's add replaces any Linkage value already in demo.txt, so the page holds exactly
        // these two lists.
        doc.getAsJsonObject("ui").getAsJsonObject("subpages").add("Linkage", pages);
    }

    /** Home → the Linkage tile: the timer and real-time tabs. */
    private static MainActivity openLinkages() throws Exception {
        MainActivity main = SceneJobsTest.openMain();
        // Waits for the home page's tiles before clicking one of them by its text.
        HomeJobsTest.rows(main, R.id.rv_sub);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_sub), main.getString(R.string.features_dings));
        HomeJobsTest.settle(500);
        // The result is dropped: the call only asserts that the timer tab's fragment was made, and
        // it throws otherwise.
        rows(main, LinkageTimerFragment.class);
        return main;
    }

    /** The rows of the tab's fragment (timer or real-time). */
    private static RecyclerView rows(MainActivity main, Class<? extends Fragment> tab) {
        // The tabs' pager makes its fragments when it is laid out.
        SceneJobsTest.layOut(main.getWindow().getDecorView());
        // Runs the pager's pending fragment transactions before the fragment list is read.
        ShadowLooper.idleMainLooper();
        // The first fragment of the asked class wins; both tabs use the same rv_custom list id, so
        // the class alone picks the tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rows = f.getView().findViewById(R.id.rv_custom);
                // Measures and lays out at 1080×1920, so the adapter's rows exist as children for
                // getChildAt and getChildCount.
                SceneJobsTest.layOut(rows);
                return rows;
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private JsonObject kept(String list, String key, String id) {
        // Parses the cloud's current document on every call, so each read reflects the latest
        // save.
        JsonArray entries = SceneJobsTest.kept(cloud).getAsJsonObject("ui").getAsJsonObject("subpages")
                .getAsJsonArray("Linkage").get(0).getAsJsonObject().getAsJsonArray(list);
        // Returns null when no entry matches. Values compare as strings, so the numeric timerid 1
        // matches "1".
        return SceneJobsTest.entry(entries, key, id);
    }

    @Test
    public void listTheTimersAndRealTimeLinkagesAndTurnOneOff() throws Exception {
        MainActivity main = openLinkages();
        RecyclerView timers = rows(main, LinkageTimerFragment.class);
        assertTrue(SceneJobsTest.names(timers).toString(), SceneJobsTest.names(timers).contains("07:00"));
        assertTrue(SceneJobsTest.names(timers).toString(), SceneJobsTest.names(timers).contains("早上好"));
        CompoundButton on = AccountJobsTest.shownRow(timers, 0).findViewById(R.id.sw_action_btn);
        assertTrue(on.isChecked());
        // Turning the switch off saves at once, with no editor. The seeded working 1 should become
        // 0 in the cloud.
        AccountJobsTest.press(on);
        AccountJobsTest.awaitToast(main.getString(R.string.save_success));
        assertEquals(0, kept("timer", "timerid", "1").get("working").getAsInt());
        // Fetched and laid out again, so the row is read after the list has been bound to the
        // saved state.
        timers = rows(main, LinkageTimerFragment.class);
        assertTrue(!((CompoundButton) timers.getChildAt(0).findViewById(R.id.sw_action_btn)).isChecked());

        HomeJobsTest.clickText(main.findViewById(R.id.tab_linkage), main.getString(R.string.linkage_s));
        RecyclerView links = rows(main, LinkageRealTimeFragment.class);
        assertTrue(SceneJobsTest.names(links).toString(), SceneJobsTest.names(links).contains("吊灯.打开"));
        assertTrue(SceneJobsTest.names(links).toString(), SceneJobsTest.names(links).contains("灯带.打开"));
    }

    @Test
    public void createATimerThatPushesAMessage() throws Exception {
        MainActivity main = openLinkages();
        AccountJobsTest.click(main, R.id.iv_create_add);
        LinkageRealActivity edit = AccountJobsTest.open(main, LinkageRealActivity.class);
        ((EditText) edit.findViewById(R.id.timerInputName)).setText("Lights out");
        AccountJobsTest.click(edit, R.id.tv_currenttime);
        SceneJobsTest.pickTime(edit, 22, 45);
        AccountJobsTest.click(edit, R.id.tv_single);
        // Action: push a message.
        AccountJobsTest.click(edit, R.id.rv_action);
        AccountJobsTest.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_push));
        // The push dialog's content holds the message field as child 1 and a button row as child
        // 2, whose child 1 is the confirm button.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) dialog.getChildAt(1)).setText("Good night");
        AccountJobsTest.press(((ViewGroup) dialog.getChildAt(2)).getChildAt(1));
        AccountJobsTest.click(edit, R.id.img_done);
        // Answers the save prompt; without it nothing is sent to the cloud.
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver an activity result by itself, so the editor's result is
        // handed back to MainActivity here.
        shadowOf(main).receiveResult(new Intent(main, LinkageRealActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        // Lets the list refresh triggered by the result run before the rows are read.
        ShadowLooper.idleMainLooper();

        RecyclerView timers = rows(main, LinkageTimerFragment.class);
        assertTrue(SceneJobsTest.names(timers).toString(), SceneJobsTest.names(timers).contains("22:45"));
        // The next id after the seeded timer 1.
        JsonObject timer = kept("timer", "timerid", "2");
        assertEquals("Lights out", timer.get("name").getAsString());
        assertEquals("22:45", timer.get("time").getAsString());
        assertEquals("single", timer.get("repeattype").getAsString());
        // Only the end of the contents is checked, so any text the app puts ahead of the message
        // is allowed.
        assertTrue(timer.toString(), timer.getAsJsonObject("push").get("contents").getAsString().endsWith("Good night"));
    }

    @Test
    public void editATimerFromItsRow() throws Exception {
        MainActivity main = openLinkages();
        // Long-pressing a row opens the editor filled with that timer.
        AccountJobsTest.longPress(AccountJobsTest.shownRow(rows(main, LinkageTimerFragment.class), 0));
        LinkageRealActivity edit = AccountJobsTest.open(main, LinkageRealActivity.class);
        EditText name = edit.findViewById(R.id.timerInputName);
        assertEquals("起床", name.getText().toString());
        name.setText("Wake up late");
        AccountJobsTest.click(edit, R.id.tv_currenttime);
        SceneJobsTest.pickTime(edit, 8, 30);
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        shadowOf(main).receiveResult(new Intent(main, LinkageRealActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();

        RecyclerView timers = rows(main, LinkageTimerFragment.class);
        // Still one row: editing replaces timer 1 rather than adding a second timer.
        assertEquals(1, timers.getChildCount());
        assertTrue(SceneJobsTest.names(timers).toString(), SceneJobsTest.names(timers).contains("08:30"));
        JsonObject timer = kept("timer", "timerid", "1");
        assertEquals("Wake up late", timer.get("name").getAsString());
        assertEquals("08:30", timer.get("time").getAsString());
        // The days were not touched, so the seeded weekday repeat must survive the save.
        assertEquals("1,2,3,4,5", timer.get("repeat").getAsString());
    }

    @Test
    public void createARealTimeLinkageFromAConditionToAnAction() throws Exception {
        MainActivity main = openLinkages();
        HomeJobsTest.clickText(main.findViewById(R.id.tab_linkage), main.getString(R.string.linkage_s));
        rows(main, LinkageRealTimeFragment.class);
        AccountJobsTest.click(main, R.id.iv_create_add);
        LinkageRealActivity edit = AccountJobsTest.open(main, LinkageRealActivity.class);
        // Condition: the living room's downlight; action: the bedroom's main light.
        pickDevice(edit, R.id.rv_down, "客厅", "筒灯");
        pickDevice(edit, R.id.rv_action, "卧室", "主灯");
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        shadowOf(main).receiveResult(new Intent(main, LinkageRealActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();

        RecyclerView links = rows(main, LinkageRealTimeFragment.class);
        // Two rows: the seeded link plus the new one.
        assertEquals(2, links.getChildCount());
        JsonObject link = kept("link", "linkid", "2");
        assertTrue(link.toString(), link.get("if_name").getAsString().contains("筒灯"));
        assertTrue(link.toString(), link.get("go_name").getAsString().contains("主灯"));
    }

    /** The editor's condition or action field → room → Lights → the device's add button. */
    private static void pickDevice(LinkageRealActivity edit, int field, String room, String device) {
        AccountJobsTest.click(edit, field);
        // The device picker lists its steps in rv_else inside the latest popup window.
        View rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_else);
        for (String step : new String[] {room, "灯光"}) {
            HomeJobsTest.clickText(rows, step);
        }
        View row = HomeJobsTest.shownText(rows, device);
        while (row.findViewById(R.id.iv_add) == null) row = (View) row.getParent();
        AccountJobsTest.press(row.findViewById(R.id.iv_add));
    }

    @Test
    public void deleteARealTimeLinkage() throws Exception {
        MainActivity main = openLinkages();
        HomeJobsTest.clickText(main.findViewById(R.id.tab_linkage), main.getString(R.string.linkage_s));
        RecyclerView links = rows(main, LinkageRealTimeFragment.class);
        // Deletes the only seeded link, so after the delete both the list and the cloud hold no
        // links.
        AccountJobsTest.press(AccountJobsTest.shownRow(links, 0).findViewById(R.id.tv_delete));
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(main.getString(R.string.deletescene_success_tips));
        // entry returns null once no link has linkid 1.
        assertNull(kept("link", "linkid", "1"));
        links = rows(main, LinkageRealTimeFragment.class);
        assertEquals(0, links.getChildCount());
    }
}
