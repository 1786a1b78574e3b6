package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;

/**
 * Scene jobs (JOBS.md J49-J54) from MainActivity, reached as a user reaches it: log in, link the
 * system on the LAN from My system, against the device and cloud stand-ins on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    static final String USER = "13800000001";
    static final String PASS = "abc12345";
    /** The first global scene of demo.txt ("回家"), on the home page's scene row. */
    static final int HOME_SCENE = 65793;
    /** This class's own controller address, apart from the other tests' stand-ins. */
    static final String DEVICE = "127.0.0.40";

    private DeviceStandIn device;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        device = DeviceStandIn.start(Paths.get("src/main/assets/demo.txt"), DEVICE, "SN0001");
        device.setVerbose(false);
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user", USER + ":" + PASS,
                "--system", "src/main/assets/demo.txt,sn=SN0001,password=admin123,owner=" + USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        // My system links only once the storage and location permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        device.stop();
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** Log in, open My system and link the system on the LAN: MainActivity opens on its home page. */
    static MainActivity openMain() throws Exception {
        SystemSetActivity set = AccountJobsTest.logIn(AccountJobsTest.startAtLogin(), USER, PASS);
        AccountJobsTest.click(set, R.id.rl_system);
        MySystemActivity my = AccountJobsTest.open(set, MySystemActivity.class);
        Intent next = null;
        // The link dialog gives up 5 s after its last step and goes back to My system; on a loaded
        // machine storing the UI document can take longer, and the user links again from there.
        for (int attempt = 0; attempt < 5; attempt++) {
            RecyclerView systems = my.findViewById(R.id.rv_system);
            layOut(systems);
            systems.getChildAt(0).findViewById(R.id.tv_lan).performClick();
            ShadowLooper.idleMainLooper();
            AccountJobsTest.confirmDialog();
            next = AccountJobsTest.nextStarted(my, 60000);
            assertNotNull("the link did not finish", next);
            if (!MySystemActivity.class.getName().equals(next.getComponent().getClassName())) {
                break;
            }
            my = Robolectric.buildActivity(MySystemActivity.class, next).setup().get();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The home page's scene row: rows appear once MainActivity has read the stored scenes. */
    static View homeScene(MainActivity main, int position) throws InterruptedException {
        RecyclerView row = main.findViewById(R.id.rv_home);
        long end = System.currentTimeMillis() + 10000;
        while (row.getChildCount() <= position && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            layOut(row);
            Thread.sleep(20);
        }
        assertTrue("no scene on the home page", row.getChildCount() > position);
        return row.getChildAt(position);
    }

    private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void runASceneFromTheHomePage() throws Exception {
        MainActivity main = openMain();
        homeScene(main, 0).performClick();
        // Asks first (pref hint_set, on by default).
        AccountJobsTest.confirmDialog();
        await("the controller ran the scene", () -> Integer.valueOf(0x31).equals(device.digital(HOME_SCENE)));
    }

    /** Home → "more" by the scene row: the global scene page, its tiles in rv_model. */
    static RecyclerView scenePage(MainActivity main) throws InterruptedException {
        AccountJobsTest.click(main, R.id.changj_more);
        RecyclerView tiles = main.findViewById(R.id.rv_model);
        layOut(tiles);
        return tiles;
    }

    static java.util.List<String> names(RecyclerView tiles) {
        layOut(tiles);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            collect(tiles.getChildAt(i), names);
        }
        return names;
    }

    private static void collect(View view, java.util.List<String> names) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /** Long-press a scene tile: the scene editor, started for a result. */
    static EditActivity editScene(MainActivity main, RecyclerView tiles, int position) throws InterruptedException {
        tiles.getChildAt(position).performLongClick();
        return AccountJobsTest.open(main, EditActivity.class);
    }

    /** Hands the editor's result back to MainActivity as the system would when it finishes. */
    static void returnTo(MainActivity main, EditActivity edit) {
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, EditActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deleteASceneAndPushTheChangeToTheController() throws Exception {
        MainActivity main = openMain();
        RecyclerView tiles = scenePage(main);
        EditActivity edit = editScene(main, tiles, 0);
        String name = ((EditText) edit.findViewById(R.id.et_edit)).getText().toString();
        assertTrue(names(tiles).contains(name));
        AccountJobsTest.click(edit, R.id.iv_delete);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.deletescene_success));
        returnTo(main, edit);
        assertTrue(names(tiles).toString(), !names(tiles).contains(name));

        // J54: back from the changed scene page offers to push the logic to the controller.
        AccountJobsTest.click(main, R.id.iv_back);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(main.getString(R.string.push_success));
    }

    @Test
    public void renameARoom() throws Exception {
        MainActivity main = openMain();
        AccountJobsTest.click(main, R.id.iv_zone);
        AccountJobsTest.click(main, R.id.iv_setzone);
        RecyclerView rooms = main.findViewById(R.id.rv_zone);
        layOut(rooms);
        rooms.getChildAt(0).performClick();
        EditZoneActivity edit = AccountJobsTest.open(main, EditZoneActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Study");
        AccountJobsTest.click(edit, R.id.rl_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.setname_success));
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, EditZoneActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(names(rooms).toString(), names(rooms).contains("Study"));
    }

    @Test
    public void renameAFunctionTileOfARoom() throws Exception {
        MainActivity main = openMain();
        AccountJobsTest.click(main, R.id.iv_zone);
        RecyclerView rooms = main.findViewById(R.id.rv_zone);
        layOut(rooms);
        rooms.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AccountJobsTest.click(main, R.id.tv_ico_change);
        RecyclerView tiles = main.findViewById(R.id.rv_class);
        layOut(tiles);
        tiles.getChildAt(0).performClick();
        EditFeatureActivity edit = AccountJobsTest.open(main, EditFeatureActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Ambience");
        AccountJobsTest.click(edit, R.id.rl_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.setname_success));
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, EditFeatureActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(names(tiles).toString(), names(tiles).contains("Ambience"));
    }

    /** Action list → push text: the scene gets one action that pushes the text. */
    static void addPushAction(EditActivity edit, String text) {
        AccountJobsTest.click(edit, R.id.rl_add_action);
        AccountJobsTest.click(edit, R.id.img_elseadd);
        android.widget.PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.rl_push).performClick();
        ShadowLooper.idleMainLooper();
        // EditDialog: name, message, then the row of cancel and confirm.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) dialog.getChildAt(1)).setText(text);
        ((ViewGroup) dialog.getChildAt(2)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createASceneWithAPushTextAction() throws Exception {
        MainActivity main = openMain();
        RecyclerView tiles = scenePage(main);
        AccountJobsTest.click(main, R.id.iv_create);
        EditActivity edit = AccountJobsTest.open(main, EditActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Dinner");
        addPushAction(edit, "Dinner is ready");
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        returnTo(main, edit);
        assertTrue(names(tiles).toString(), names(tiles).contains("Dinner"));
    }

    @Test
    public void copyASceneWithAnActionUnderItsNameAndTheCopySuffix() throws Exception {
        MainActivity main = openMain();
        RecyclerView tiles = scenePage(main);
        EditActivity edit = editScene(main, tiles, 0);
        String name = ((EditText) edit.findViewById(R.id.et_edit)).getText().toString();
        // A copy needs at least one action.
        addPushAction(edit, "Welcome home");
        AccountJobsTest.click(edit, R.id.iv_copy);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        returnTo(main, edit);
        String copy = name + edit.getString(R.string.this_copy);
        assertTrue(names(tiles).toString(), names(tiles).contains(copy));
        assertTrue(names(tiles).toString(), names(tiles).contains(name));
    }
}
