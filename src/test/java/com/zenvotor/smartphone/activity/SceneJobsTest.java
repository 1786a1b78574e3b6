package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Scene and room jobs from MainActivity, reached as a user reaches it:
 * log in, link the system on the LAN from My system, against the device and cloud stand-ins on
 * loopback; what is saved is checked in the document the cloud keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    static final String USER = "13800000001";
    static final String PASS = "abc12345";
    /** A user the system is shared with as a plain user (actor 2). */
    static final String MEMBER = "13800000002";
    /** The first global scene of demo.txt ("回家"), on the home page's scene row. */
    static final int HOME_SCENE = 65793;
    /** This class's own controller address, apart from the other tests' stand-ins. */
    static final String DEVICE = "127.0.0.40";

    private DeviceStandIn device;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        Path doc = document(SceneJobsTest::roomScenes);
        device = DeviceStandIn.start(doc, DEVICE, "SN0001");
        device.setVerbose(false);
        cloud = cloud(doc);
    }

    /**
     * The cloud stand-in with the system of the document (owned by USER, shared with MEMBER as a
     * plain user), the app pointed at it, and both at the controller on DEVICE.
     */
    static CloudStandIn cloud(Path doc) throws IOException {
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        CloudStandIn cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--device", DEVICE, "--quiet", "--user", USER + ":" + PASS,
                "--user", MEMBER + ":" + PASS, "--system", doc + ",sn=SN0001,password=admin123,owner=" + USER + ",member=" + MEMBER + ":2");
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        // My system links only once the storage and location permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return cloud;
    }

    /** demo.txt with a change, in a file the stand-ins load. */
    static Path document(java.util.function.Consumer<JsonObject> change) throws IOException {
        JsonObject doc = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/demo.txt")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(doc);
        Path file = Files.createTempFile("document", ".txt");
        file.toFile().deleteOnExit();
        Files.write(file, doc.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * A system scene and a trigger scene in the living room, a user scene named after the bedroom, and
     * a global scene of the user's own (ids 0xA10005-0xA100FF), which the editor lets delete.
     */
    private static void roomScenes(JsonObject doc) {
        JsonObject page = doc.getAsJsonObject("ui").getAsJsonObject("subpages").getAsJsonArray("Scene").get(0).getAsJsonObject();
        page.getAsJsonObject("globals").getAsJsonArray("digitals").add(scene("10551301", "0", "晚餐"));
        page.add("systems", digitals(scene("65799", "1", "全开")));
        page.add("Trigger", digitals(scene("65800", "1", "夜间")));
        page.getAsJsonObject("diys").getAsJsonArray("digitals").add(scene("65801", "2", "卧室晚安"));
    }

    private static JsonObject scene(String id, String zone, String name) {
        JsonObject scene = new JsonObject();
        for (String[] kv : new String[][]{{"id", id}, {"type", "0"}, {"zoneid", zone}, {"name", name}, {"nameen", name},
                {"icon", "/models/scene/001.png"}, {"pic", "/models/scene/001.png"}}) {
            scene.addProperty(kv[0], kv[1]);
        }
        return scene;
    }

    private static JsonObject digitals(JsonObject scene) {
        JsonObject digitals = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(scene);
        digitals.add("digitals", list);
        return digitals;
    }

    /** The system's document as the cloud keeps it now. */
    static JsonObject kept(CloudStandIn cloud) {
        return JsonParser.parseString(cloud.document("SN0001")).getAsJsonObject();
    }

    /** The global scenes the cloud keeps now. */
    static JsonObject globals(CloudStandIn cloud) {
        return kept(cloud).getAsJsonObject("ui").getAsJsonObject("subpages").getAsJsonArray("Scene").get(0)
                .getAsJsonObject().getAsJsonObject("globals");
    }

    /** The entry with that value under the key in the array. */
    static JsonObject entry(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
        return openMain(USER);
    }

    static MainActivity openMain(String user) throws Exception {
        return openMain(user, R.id.tv_lan);
    }
    static MainActivity openMain(String user, int link) throws Exception {
        return openMain(AccountJobsTest.logIn(AccountJobsTest.startAtLogin(), user, PASS), link);
    }

    /** Settings (after the login) → My system → the link → the home page. */
    static MainActivity openMain(SystemSetActivity set, int link) throws Exception {
        AccountJobsTest.click(set, R.id.rl_system);
        MySystemActivity my = AccountJobsTest.open(set, MySystemActivity.class);
        Intent next = null;
        // The link dialog gives up 5 s after its last step and goes back to My system; on a loaded
        // machine storing the UI document can take longer, and the user links again from there.
        for (int attempt = 0; attempt < 5; attempt++) {
            AccountJobsTest.press(AccountJobsTest.shownRow(my.findViewById(R.id.rv_system), 0).findViewById(link));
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
        while ((row.getAdapter() == null || row.getAdapter().getItemCount() <= position) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no scene on the home page", row.getAdapter() != null && row.getAdapter().getItemCount() > position);
        return AccountJobsTest.shownRow(row, position);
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
        AccountJobsTest.press(homeScene(main, 0));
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
        AccountJobsTest.assertPressable(tiles);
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
        AccountJobsTest.longPress(AccountJobsTest.shownRow(tiles, position));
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
        View tile = HomeJobsTest.find(tiles, "晚餐");
        while (tile.getParent() != tiles) tile = (View) tile.getParent();
        EditActivity edit = editScene(main, tiles, tiles.getChildAdapterPosition(tile));
        String name = ((EditText) edit.findViewById(R.id.et_edit)).getText().toString();
        assertEquals("晚餐", name);
        AccountJobsTest.click(edit, R.id.iv_delete);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.deletescene_success));
        returnTo(main, edit);
        assertTrue(names(tiles).toString(), !names(tiles).contains(name));
        assertNull(entry(globals(cloud).getAsJsonArray("digitals"), "name", name));

        // Back from the changed scene page offers to push the logic to the controller.
        AccountJobsTest.click(main, R.id.iv_back);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(main.getString(R.string.push_success));
    }

    @Test
    public void editTheNameAndBackgroundOfARoom() throws Exception {
        MainActivity main = openMain();
        // The bedroom has no picture yet.
        HomeJobsTest.withoutPicture(main, "卧室");
        AccountJobsTest.click(main, R.id.iv_zone);
        AccountJobsTest.click(main, R.id.iv_setzone);
        RecyclerView rooms = main.findViewById(R.id.rv_zone);
        layOut(rooms);
        HomeJobsTest.clickText(rooms, "卧室");
        EditZoneActivity edit = AccountJobsTest.open(main, EditZoneActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Study");
        // The background from assets/source/zones: the second picture (the first sets the icon).
        AccountJobsTest.click(edit, R.id.iv_pic);
        AccountJobsTest.press(AccountJobsTest.shownRow(edit.findViewById(R.id.rv_zone), 1));
        AccountJobsTest.click(edit, R.id.rl_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.setname_success));
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, EditZoneActivity.class), shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(names(rooms).toString(), names(rooms).contains("Study"));
        JsonObject room = entry(kept(cloud).getAsJsonObject("ui").getAsJsonObject("pages").getAsJsonObject("main")
                .getAsJsonArray("zones"), "zoneid", "2");
        assertEquals("Study", room.get("name").getAsString());
        assertEquals("/zones/livingroom.png", room.get("pic").getAsString());

        // The room's name is rewritten in the scenes stored with it: its scene row shows the new one.
        if (!main.getString(R.string.edit).contentEquals(((TextView) main.findViewById(R.id.iv_setzone)).getText())) {
            AccountJobsTest.click(main, R.id.iv_setzone);
        }
        HomeJobsTest.clickText(rooms, "Study");
        HomeJobsTest.settle(500);
        String row = HomeJobsTest.rows(main, R.id.rv_scene);
        assertTrue(row, row.contains("Study晚安") && !row.contains("卧室"));
    }

    @Test
    public void renameAFunctionTileOfARoom() throws Exception {
        // Settings → Personal: the icon-edit button on.
        SystemSetActivity set = AccountJobsTest.logIn(AccountJobsTest.startAtLogin(), USER, PASS);
        AccountJobsTest.click(set, R.id.rl_person);
        AccountJobsTest.click(AccountJobsTest.open(set, LikeSetActivity.class), R.id.sb_ico_change);
        MainActivity main = openMain(set, R.id.tv_lan);
        AccountJobsTest.click(main, R.id.iv_zone);
        AccountJobsTest.press(AccountJobsTest.shownRow(main.findViewById(R.id.rv_zone), 0));
        AccountJobsTest.click(main, R.id.tv_ico_change);
        RecyclerView tiles = main.findViewById(R.id.rv_class);
        AccountJobsTest.press(AccountJobsTest.shownRow(tiles, 0));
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
        AccountJobsTest.press(actions.getContentView().findViewById(R.id.rl_push));
        // EditDialog: name, message, then the row of cancel and confirm.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) dialog.getChildAt(1)).setText(text);
        AccountJobsTest.press(((ViewGroup) dialog.getChildAt(2)).getChildAt(1));
    }

    @Test
    public void createASceneWithAPushTextAction() throws Exception {
        MainActivity main = openMain();
        RecyclerView tiles = scenePage(main);
        AccountJobsTest.click(main, R.id.iv_create_home);
        EditActivity edit = AccountJobsTest.open(main, EditActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Dinner");
        addPushAction(edit, "Dinner is ready");
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        returnTo(main, edit);
        assertTrue(names(tiles).toString(), names(tiles).contains("Dinner"));
        assertNotNull(entry(globals(cloud).getAsJsonArray("digitals"), "name", "Dinner"));
    }

    @Test
    public void copyASceneWithAnActionUnderItsNameAndTheCopySuffix() throws Exception {
        MainActivity main = openMain();
        RecyclerView tiles = scenePage(main);
        // The global page offers a copy of the user's own scenes (晚餐) only.
        View own = HomeJobsTest.find(tiles, "晚餐");
        while (own.getParent() != tiles) own = (View) own.getParent();
        EditActivity edit = editScene(main, tiles, tiles.getChildAdapterPosition(own));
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
        assertNotNull(entry(globals(cloud).getAsJsonArray("digitals"), "name", copy));
    }

    /** Rooms → the room → "more" by its scene row: the room's scene page, its tiles in rv_current. */
    static RecyclerView roomScenePage(MainActivity main, String room) throws InterruptedException {
        AccountJobsTest.click(main, R.id.iv_zone);
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_zone);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_zone), room);
        HomeJobsTest.settle(500);
        AccountJobsTest.click(main, R.id.changj_zone_more);
        HomeJobsTest.settle(500);
        return main.findViewById(R.id.rv_current);
    }

    @Test
    public void browseTheUserSystemAndTriggerScenesOfARoom() throws Exception {
        MainActivity main = openMain();
        RecyclerView scenes = roomScenePage(main, "客厅");
        assertTrue(names(scenes).toString(), names(scenes).contains("观影"));
        AccountJobsTest.click(main, R.id.tv_system);
        assertTrue(names(scenes).toString(), names(scenes).contains("全开"));
        AccountJobsTest.click(main, R.id.tv_auto);
        assertTrue(names(scenes).toString(), names(scenes).contains("夜间"));
    }

    @Test
    public void aPlainUserSeesOnlyTheUserScenesOfARoom() throws Exception {
        MainActivity main = openMain(MEMBER);
        RecyclerView scenes = roomScenePage(main, "客厅");
        assertTrue(names(scenes).toString(), names(scenes).contains("观影"));
        for (int id : new int[]{R.id.tv_system, R.id.tv_auto, R.id.iv_create}) {
            assertEquals(main.getResources().getResourceEntryName(id), View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void editTheNameAndPictureOfAScene() throws Exception {
        MainActivity main = openMain();
        RecyclerView tiles = scenePage(main);
        EditActivity edit = editScene(main, tiles, 0);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Welcome");
        AccountJobsTest.click(edit, R.id.iv_edit_pic);
        AccountJobsTest.press(AccountJobsTest.shownRow(edit.findViewById(R.id.rv_pic), 2));
        addPushAction(edit, "Welcome home");
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        returnTo(main, edit);
        assertTrue(names(tiles).toString(), names(tiles).contains("Welcome"));

        JsonObject scene = entry(globals(cloud).getAsJsonArray("digitals"), "id", String.valueOf(HOME_SCENE));
        assertEquals("Welcome", scene.get("name").getAsString());
        assertEquals("/models/scene/003.png", scene.get("pic").getAsString());
    }

    /** Sets the app's time picker (hour and minute wheels) and confirms it. */
    static void pickTime(android.app.Activity activity, int hour, int minute) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        java.util.List<View> wheels = new java.util.ArrayList<>();
        all(content, NumberPicker.class, wheels);
        ((NumberPicker) wheels.get(wheels.size() - 2)).setValue(hour);
        ((NumberPicker) wheels.get(wheels.size() - 1)).setValue(minute);
        HomeJobsTest.clickText(content, activity.getString(R.string.sure));
    }

    static void all(View view, Class<?> type, java.util.List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void createAnAutomaticSceneWithAWeatherConditionAtATimeOnChosenDays() throws Exception {
        MainActivity main = openMain();
        RecyclerView scenes = roomScenePage(main, "客厅");
        AccountJobsTest.click(main, R.id.tv_auto);
        AccountJobsTest.click(main, R.id.iv_create);
        EditActivity edit = AccountJobsTest.open(main, EditActivity.class);
        // Condition: weather (the 11th kind), its first state.
        AccountJobsTest.click(edit, R.id.img_add_when);
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView kinds = list.findViewById(R.id.rv_list);
        // The up key shows only on a second page: a device kind leads to the rooms, and up leads back.
        View up = list.findViewById(R.id.iv_up);
        assertFalse(up.isShown());
        AccountJobsTest.press(AccountJobsTest.shownRow(kinds, 0));
        assertEquals("客厅", ((TextView) AccountJobsTest.shownRow(kinds, 0).findViewById(R.id.tv_if)).getText().toString());
        AccountJobsTest.press(up);
        assertFalse(up.isShown());
        AccountJobsTest.press(AccountJobsTest.shownRow(kinds, 10));
        AccountJobsTest.press(AccountJobsTest.shownRow(kinds, 0).findViewById(R.id.iv_add));
        // Schedule: at 07:30 on Friday, Monday and Wednesday; Saturday picked and taken back.
        AccountJobsTest.click(edit, R.id.sb_timer);
        AccountJobsTest.click(edit, R.id.tv_currenttime);
        pickTime(edit, 7, 30);
        for (int day : new int[]{R.id.tv_five, R.id.tv_one, R.id.tv_six, R.id.tv_three, R.id.tv_six}) {
            AccountJobsTest.click(edit, day);
        }
        addPushAction(edit, "Good morning");
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Morning");
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        returnTo(main, edit);
        assertTrue(names(scenes).toString(), names(scenes).contains("Morning"));

        // The logic the cloud keeps: automatic, the weather condition, the schedule with the days
        // in order, and the push action.
        JsonObject logic = entry(kept(cloud).getAsJsonObject("logic").getAsJsonArray("scenes"), "name", "Morning");
        assertEquals(1, logic.get("auto").getAsInt());
        JsonObject when = logic.getAsJsonObject("if").getAsJsonObject("when");
        assertEquals(1, when.get("enable").getAsInt());
        assertEquals("time", when.get("timetype").getAsString());
        assertEquals("07:30", when.get("time").getAsString());
        assertEquals("week", when.get("repeattype").getAsString());
        assertEquals("1,3,5", when.get("repeat").getAsString());
        JsonArray weather = logic.getAsJsonObject("if").getAsJsonArray("cloudservice");
        assertEquals(1, weather.size());
        assertEquals("03", weather.get(0).getAsJsonObject().get("command").getAsString());
        JsonArray actions = logic.getAsJsonArray("logics");
        assertEquals(1, actions.size());
        assertTrue(actions.toString(), actions.get(0).getAsJsonObject().getAsJsonObject("push").toString().contains("Good morning"));

        // Opened again and saved unchanged, the scene keeps its weather condition.
        View tile = HomeJobsTest.find(scenes, "Morning");
        while (tile.getParent() != scenes) tile = (View) tile.getParent();
        edit = editScene(main, scenes, scenes.getChildAdapterPosition(tile));
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        logic = entry(kept(cloud).getAsJsonObject("logic").getAsJsonArray("scenes"), "name", "Morning");
        assertEquals(weather, logic.getAsJsonObject("if").getAsJsonArray("cloudservice"));
    }

    /** The editor's checks before it saves: a name, an action, and for an automatic scene a timer or a condition. */
    @Test
    public void anAutomaticSceneIsSavedOnlyWithANameAnActionAndATrigger() throws Exception {
        MainActivity main = openMain();
        roomScenePage(main, "客厅");
        AccountJobsTest.click(main, R.id.tv_auto);
        AccountJobsTest.click(main, R.id.iv_create);
        EditActivity edit = AccountJobsTest.open(main, EditActivity.class);
        EditText name = edit.findViewById(R.id.et_edit);
        name.setText("");
        String[] expected = {edit.getString(R.string.input_scenename), edit.getString(R.string.add_action),
                edit.getString(R.string.add_term)};
        for (int step = 0; step < expected.length; step++) {
            if (step == 1) {
                name.setText("Evening");
            } else if (step == 2) {
                addPushAction(edit, "Good evening");
            }
            AccountJobsTest.click(edit, R.id.img_done);
            AccountJobsTest.confirmDialog();
            assertEquals(expected[step], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(!edit.isFinishing());
        }
        // The timer alone is trigger enough.
        AccountJobsTest.click(edit, R.id.sb_timer);
        AccountJobsTest.click(edit, R.id.img_done);
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(edit.getString(R.string.save_success));
        assertNotNull(entry(kept(cloud).getAsJsonObject("logic").getAsJsonArray("scenes"), "name", "Evening"));
    }
}
