package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.HomeJobsTest.clickText;
import static com.zenvotor.smartphone.activity.HomeJobsTest.find;
import static com.zenvotor.smartphone.activity.SceneJobsTest.layOut;
import static com.zenvotor.smartphone.activity.HomeJobsTest.rows;
import static com.zenvotor.smartphone.activity.HomeJobsTest.settle;
import static com.zenvotor.smartphone.activity.HomeLiveTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.DataManager;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;
import com.videogo.util.LocalInfo;
import com.zyyoona7.popup.EasyPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cameras and video intercom from the Streaming tile of MainActivity, the system
 * linked on the LAN, against the device and cloud stand-ins and a door station on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The cloud camera test runs first: a home page of an earlier test in this JVM may still take the
// controller's reports (its page switch among them) from this test's home page.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CameraJobsTest {

    static final String DEVICE = "127.0.0.21";
    /** The LAN camera's pan-up and first-preset digitals (low byte 1 and 11) on subpage 161. */
    static final int PAN_UP = 0x10A01;
    static final int PRESET = 0x10A0B;
    static final String RO = "01-01-01-01-01-08";
    /** The WAN relay the cloud hands out as its server address. */
    static final String RELAY = "127.0.0.22";
    /** The camera cloud account of the camera item, and its two devices: the front door online, the yard offline. */
    static final String KEY = "ak-home", SECRET = "sk-home", FRONT = "D10001", YARD = "D10002", CODE = "ABC123";

    private DeviceStandIn device;
    private CloudStandIn cloud;
    private HttpServer door;
    private final List<String> doorRequests = new CopyOnWriteArrayList<>();

    /**
     * demo.txt with a door station (SIP, subpage 162) next to its camera, both items' properties (the
     * camera's cloud account, its first preset on the item's own page), and the home scene showing
     * the camera's page (1st camera, muted) on client 1.
     */
    private String document(String doorAddress) throws Exception {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/demo.txt")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject ui = root.getAsJsonObject("ui");
        JsonObject cameras = ui.getAsJsonObject("pages").getAsJsonObject("main").getAsJsonArray("zones")
                .get(0).getAsJsonObject().getAsJsonArray("classes").get(5).getAsJsonObject();
        JsonObject station = cameras.getAsJsonArray("items").get(0).deepCopy().getAsJsonObject();
        station.addProperty("name", "门口机");
        station.addProperty("models", "SIP");
        station.addProperty("subpageid", "162");
        cameras.getAsJsonArray("items").add(station);
        JsonObject subpages = ui.getAsJsonObject("subpages");
        subpages.add("Streaming", JsonParser.parseString("[{\"digitals\":["
                + "{\"id\":\"" + PAN_UP + "\",\"type\":\"0\",\"subpageid\":\"161\",\"zoneid\":\"1\",\"name\":\"up\"},"
                + "{\"id\":\"" + PRESET + "\",\"type\":\"0\",\"subpageid\":\"161\",\"zoneid\":\"1\",\"name\":\"preset 1\"}],"
                + "\"property\":{\"subpageid\":\"161\",\"username\":\"admin\",\"password\":\"cam123\","
                + "\"ip_address\":\"127.0.0.1\",\"rstp_Port\":\"554\",\"channel\":\"1\",\"width\":\"640\","
                + "\"height\":\"360\",\"appkey\":\"" + KEY + "\",\"secret\":\"" + SECRET + "\",\"preset\":\"1\"}}]"));
        JsonArray sip = new JsonArray();
        sip.add(JsonParser.parseString("{\"property\":{\"subpageid\":\"162\",\"sip_ip\":\"" + doorAddress
                + "\",\"note\":\"" + RO + "\",\"port\":\"5060\"}}"));
        subpages.add("SIP", sip);
        root.getAsJsonObject("logic").add("scenes", JsonParser.parseString("[{\"id\":\"" + SceneJobsTest.HOME_SCENE
                + "\",\"working\":\"1\",\"logics\":[{\"object\":\"0000A1F8010100\",\"value\":\"31\"}]}]"));
        return root.toString();
    }

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        door = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        door.createContext("/", exchange -> {
            doorRequests.add(exchange.getRequestURI().toString());
            byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        door.start();
        String json = document("127.0.0.1:" + door.getAddress().getPort());
        Path doc = Files.createTempFile("camera-doc", ".txt");
        Files.write(doc, json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        device = DeviceStandIn.startWithJson(json, DEVICE, "SN0001");
        device.setVerbose(false);
        cloud = CloudStandIn.start("--port", "0", "--relay", RELAY, "--device", DEVICE, "--quiet", "--user",
                AccountJobsTest.USER + ":" + AccountJobsTest.PASS, "--ezapp", KEY + ":" + SECRET,
                "--ezcamera", KEY + ":" + YARD + ":1:后院:0", "--ezcamera", KEY + ":" + FRONT + ":1:前门",
                "--system", doc + ",sn=SN0001,password=admin123,owner=" + AccountJobsTest.USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // resetDatabase stops the App's heartbeat timers: they would otherwise go on and take the
        // UDP replies of the next test in this JVM.
        AccountJobsTest.resetDatabase();
        device.stop();
        cloud.stop();
        door.stop(0);
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** Home → Streaming tile: the list of cameras and door stations. */
    private static MainActivity openStreamingList(int link) throws Exception {
        MainActivity main = SceneJobsTest.openMain(AccountJobsTest.USER, link);
        settle(1000);
        rows(main, R.id.rv_sub);
        clickText(main.findViewById(R.id.rv_sub), main.getString(R.string.features_shext));
        settle(500);
        return main;
    }

    /** The screen the Streaming list's row {@code name} starts. */
    private static Intent openStreamingItem(MainActivity main, String name) throws Exception {
        String rows = rows(main, R.id.rv_model);
        assertTrue(rows, rows.contains(name));
        clickText(main.findViewById(R.id.rv_model), name);
        Intent next = AccountJobsTest.nextStarted(main, 5000);
        assertNotNull(name + " opened nothing", next);
        return next;
    }

    /** One link for both (linking is the slow part): the door station, then the camera. */
    @Test
    public void callTheDoorStationThenWatchTheLanCamera() throws Exception {
        MainActivity main = openStreamingList(R.id.tv_lan);
        callTheDoorStationOpenTheDoorAndHangUp(main);
        watchTheLanCameraSteerItAndKeepItsSnapshot(main);
    }

    private void callTheDoorStationOpenTheDoorAndHangUp(MainActivity main) throws Exception {
        Intent next = openStreamingItem(main, "门口机");
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, next).setup().visible().get();
        TextView tips = call.findViewById(R.id.tv_call_tips);
        // The call is placed on opening and the station answers.
        await("the call connects", () -> call.getString(R.string.call_on).contentEquals(tips.getText()));
        // The door release goes to the station named in the UI document.
        AccountJobsTest.click(call, R.id.ib_open_door);
        await("the door station was asked to open", () -> doorRequests.contains("/open_door?ro=" + RO));
        AccountJobsTest.click(call, R.id.ib_call_off);
        await("the call ends", () -> call.getString(R.string.call_off).contentEquals(tips.getText()));
        assertTrue(call.findViewById(R.id.ib_call_on).isClickable());
        AccountJobsTest.click(call, R.id.back);
        // Lets ButterKnife take clicks again, and stops the scheduler, which the screen stops only in
        // onDestroy (not run here).
        ShadowLooper.idleMainLooper();
        Field timer = VideoCallActivity.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        ((java.util.Timer) timer.get(call)).cancel();
    }

    private void watchTheLanCameraSteerItAndKeepItsSnapshot(MainActivity main) throws Exception {
        Intent next = openStreamingItem(main, "门口摄像头");
        assertEquals(LocalCameraActivity.class.getName(), next.getComponent().getClassName());
        LocalCameraActivity camera = Robolectric.buildActivity(LocalCameraActivity.class, next).setup().visible().get();
        settle(500);
        AccountJobsTest.click(camera, R.id.ib_top);
        await("the controller panned up", () -> Integer.valueOf(0x31).equals(device.digital(PAN_UP)));
        // The preset list: its first row moves the camera to that preset.
        AccountJobsTest.click(camera, R.id.img_set);
        android.view.View presets = popup(camera).getContentView().findViewById(R.id.rv_camera);
        layOut(presets);
        clickText(presets, "preset 1");
        await("the controller moved to the preset", () -> Integer.valueOf(0x31).equals(device.digital(PRESET)));
        assertNull(LocalCacheUtils.getBitmapFromLocal("161.png"));
        AccountJobsTest.click(camera, R.id.back);
        // The item's thumbnail on the Streaming list.
        assertNotNull("no snapshot kept", LocalCacheUtils.getBitmapFromLocal("161.png"));
    }

    /** The camera cloud account's devices as the EZ SDK sees them, the front door's with recordings today and yesterday. */
    private static void cloudDevices() {
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        String records = "[" + record(today, "021000", "022000") + "," + record(today, "023000", "025000") + ","
                + record(today, "091500", "094500") + "," + record(yesterday, "200000", "201000") + "]";
        RuntimeEnvironment.getApplication().getSharedPreferences(com.videogo.openapi.EZOpenSDK.PREFS, 0).edit().putString("devices", "["
                + "{\"deviceSerial\":\"" + YARD + "\",\"cameraInfoList\":[{\"cameraNo\":1,\"cameraName\":\"后院\"}]},"
                + "{\"deviceSerial\":\"" + FRONT + "\",\"supportTalk\":2,\"supportPTZ\":true,\"supportZoom\":true,\"verifyCode\":\""
                + CODE + "\",\"cameraInfoList\":[{\"cameraNo\":1,\"cameraName\":\"前门\"}],\"records\":" + records + "}]").commit();
    }

    private static String record(String day, String start, String end) {
        return "{\"start\":\"" + day + start + "\",\"end\":\"" + day + end + "\"}";
    }

    /** The dialog showing now, once it holds the view {@code id}. */
    private static Dialog awaitDialog(int id) throws InterruptedException {
        await("no dialog with " + id, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for {@code done} while the clock runs on (playback moves with it), 10 s at most. */
    private static void playing(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The screen's preset list (its field easyPopup), once it shows. */
    private static EasyPopup popup(android.app.Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("easyPopup");
        field.setAccessible(true);
        await("the preset list shows", () -> {
            try {
                return field.get(screen) != null && ((EasyPopup) field.get(screen)).isShowing();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (EasyPopup) field.get(screen);
    }

    private static int shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The camera commands the EZ SDK was given since the log was last cleared. */
    private static List<String> ptz() {
        List<String> commands = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EZOpenSDK")) commands.add(item.msg);
        return commands;
    }

    /**
     * One WAN link for all (linking is the slow part): the Streaming item lists the cloud cameras,
     * the player shows, steers, talks through and plays back the front door's camera, then a scene
     * on the controller switches the page to that camera.
     */
    @Test
    public void browseWatchTalkAndPlayBackTheCloudCameraThenFollowThePageSwitch() throws Exception {
        cloudDevices();
        MainActivity main = openStreamingList(R.id.tv_wan);
        EZCameraPlayActivity player = listTheCloudCamerasAndOpenTheOnlineOne(main);
        watchTheLockedCamera(player);
        steerItAndMoveToItsPreset(player);
        talkThroughIt(player);
        playBackItsRecordingsByDate(player);
        followTheControllersPageSwitchToTheCamera(main);
    }

    /** The token, then the camera list with the online cameras only, as long as one is online. */
    private EZCameraPlayActivity listTheCloudCamerasAndOpenTheOnlineOne(MainActivity main) throws Exception {
        Intent next = openStreamingItem(main, "门口摄像头");
        assertEquals(EZCameraListActivity.class.getName(), next.getComponent().getClassName());
        // A camera list that the camera cloud does not answer is said.
        System.setProperty("smartphone.ezcloud", "http://127.0.0.1:1");
        EZCameraListActivity unanswered = Robolectric.buildActivity(EZCameraListActivity.class, next).setup().visible().get();
        AccountJobsTest.awaitToast(unanswered.getString(R.string.request_error));
        unanswered.finish();
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        EZCameraListActivity list = Robolectric.buildActivity(EZCameraListActivity.class, next).setup().visible().get();
        await("the online camera is listed", () -> rows(list, R.id.rv_cameralist).contains("前门"));
        assertFalse(rows(list, R.id.rv_cameralist).contains("后院"));
        clickText(list.findViewById(R.id.rv_cameralist), "前门");
        next = AccountJobsTest.nextStarted(list, 5000);
        assertEquals(EZCameraPlayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EZCameraPlayActivity.class, next).setup().visible().get();
    }

    /** The stream is locked; a wrong verify code is refused, the right one plays and is kept; sound; full screen. */
    private void watchTheLockedCamera(EZCameraPlayActivity player) throws Exception {
        assertEquals("前门", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // The end-talk button shows only during a talk in landscape.
        assertFalse(player.findViewById(R.id.ib_voice_talk).isShown());
        Dialog ask = awaitDialog(R.id.et_pass);
        ((EditText) ask.findViewById(R.id.et_pass)).setText("XYZ789");
        AccountJobsTest.press(((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        AccountJobsTest.press(awaitDialog(R.id.btn_close).findViewById(R.id.btn_close));
        assertEquals(View.VISIBLE, shown(player, R.id.tv_error));
        ask = awaitDialog(R.id.et_pass);
        ((EditText) ask.findViewById(R.id.et_pass)).setText(CODE);
        AccountJobsTest.press(((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        await("the live view plays", () -> shown(player, R.id.tv_error) == View.GONE);
        assertEquals(CODE, DataManager.getInstance().getDeviceSerialVerifyCode(player, FRONT));
        // Opened from the list it starts muted; the volume button turns the sound on.
        assertFalse(LocalInfo.getInstance().isSoundOpen());
        AccountJobsTest.click(player, R.id.iv_vol);
        assertTrue(LocalInfo.getInstance().isSoundOpen());
        AccountJobsTest.click(player, R.id.iv_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, shown(player, R.id.rl_screen));
        assertEquals(View.GONE, shown(player, R.id.rl_title));
        // The phone held upright again brings the small screen back.
        Field sensor = EZCameraPlayActivity.class.getDeclaredField("orientationEventListener");
        sensor.setAccessible(true);
        ((android.view.OrientationEventListener) sensor.get(player)).onOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, shown(player, R.id.rl_title));
    }

    /** Each control moves the camera while held (the command it stands for); the preset list moves it over UDP. */
    private void steerItAndMoveToItsPreset(EZCameraPlayActivity player) throws Exception {
        Object[][] controls = {{R.id.ib_top, "Up"}, {R.id.ib_up, "Up"}, {R.id.ib_bottom, "Down"}, {R.id.ib_down, "Down"},
                {R.id.ib_left, "Left"}, {R.id.ib_pref, "Left"}, {R.id.ib_right, "Right"}, {R.id.ib_next, "Right"},
                {R.id.ib_enlarge, "ZoomIn"}, {R.id.ib_enlarge_min, "ZoomIn"}, {R.id.ib_shrink, "ZoomOut"}, {R.id.ib_shrink_min, "ZoomOut"}};
        for (Object[] control : controls) {
            ShadowLog.clear();
            View button = player.findViewById((Integer) control[0]);
            AccountJobsTest.assertPressable(button);
            // A picture of its own, not only a key's grey background.
            assertNotNull(((android.widget.ImageButton) button).getDrawable());
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            String command = "controlPTZ " + FRONT + "/1 EZPTZCommand" + control[1] + " EZPTZAction";
            await(button.getResources().getResourceEntryName(button.getId()) + " gave " + ptz(),
                    () -> ptz().contains(command + "START") && ptz().contains(command + "STOP"));
            assertEquals(2, ptz().size());
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, shown(player, R.id.img_set));
        AccountJobsTest.click(player, R.id.img_set);
        EasyPopup popup = popup(player);
        View presets = popup.getContentView().findViewById(R.id.rv_camera);
        layOut(presets);
        assertNull("pan-up is no preset", find(presets, "up"));
        clickText(presets, "preset 1");
        await("the controller moved to the preset", () -> Integer.valueOf(0x31).equals(device.digital(PRESET)));
        AccountJobsTest.back(popup.getContentView());
    }

    /** Talk back through the camera (half duplex: held to speak), then close it. */
    private void talkThroughIt(EZCameraPlayActivity player) throws Exception {
        ShadowToast.reset();
        AccountJobsTest.click(player, R.id.ib_talk);
        AccountJobsTest.press(awaitDialog(R.id.select_ipc_talkback).findViewById(R.id.select_ipc_talkback));
        await("the talk-back panel opens", () -> shown(player, R.id.rl_pop) == View.VISIBLE);
        View hold = player.findViewById(R.id.talkback_control_btn);
        AccountJobsTest.assertPressable(hold);
        assertTrue(hold.isEnabled());
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("talk-back failed: " + ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
        AccountJobsTest.click(player, R.id.talkback_close_btn);
        assertEquals(View.GONE, shown(player, R.id.rl_pop));
    }

    /** The recordings of the day picked, under the hour each starts in; one plays, seeks, and live view comes back. */
    private void playBackItsRecordingsByDate(EZCameraPlayActivity player) throws Exception {
        AccountJobsTest.click(player, R.id.ib_list);
        assertEquals(View.VISIBLE, shown(player, R.id.tv_date));
        await("today's recordings by hour", () -> rows(player, R.id.listview_device)
                .equals("02:00|02:10:00 - 02:20:00|02:30:00 - 02:50:00|09:00|09:15:00 - 09:45:00|"));
        AccountJobsTest.click(player, R.id.tv_date);
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pick.getDatePicker().updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        AccountJobsTest.press(pick.getButton(DialogInterface.BUTTON_POSITIVE));
        await("yesterday's recordings", () -> rows(player, R.id.listview_device).equals("20:00|20:00:00 - 20:10:00|"));
        assertEquals(new SimpleDateFormat("MM-dd", Locale.US).format(yesterday.getTime()),
                ((TextView) player.findViewById(R.id.tv_date)).getText().toString());
        clickText(player.findViewById(R.id.listview_device), "20:00:00 - 20:10:00");
        TextView played = player.findViewById(R.id.begin_time_tv);
        assertEquals("00:10:00", ((TextView) player.findViewById(R.id.end_time_tv)).getText().toString());
        playing("the recording plays", () -> played.getText().toString().compareTo("00:00:00") > 0);
        SeekBar bar = player.findViewById(R.id.progress_seekbar);
        bar.setProgress(500);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        playing("it plays on from the middle", () -> played.getText().toString().compareTo("00:05:00") > 0);
        assertTrue(played.getText().toString(), played.getText().toString().startsWith("00:05"));
        // Back to live view, then out: the last frame is kept as the camera's thumbnail.
        AccountJobsTest.click(player, R.id.ib_switch);
        assertEquals(View.GONE, shown(player, R.id.progress_area));
        assertNull(LocalCacheUtils.getBitmapFromLocal(FRONT + "1.png"));
        AccountJobsTest.click(player, R.id.back);
        assertNotNull("no snapshot kept", LocalCacheUtils.getBitmapFromLocal(FRONT + "1.png"));
    }

    /** A scene's page switch to a camera opens SwitchCameraPage, which plays the camera it names. */
    private void followTheControllersPageSwitchToTheCamera(MainActivity main) throws Exception {
        AccountJobsTest.click(main, R.id.iv_back);
        settle(500);
        AccountJobsTest.press(SceneJobsTest.homeScene(main, 0));
        AccountJobsTest.confirmDialog();
        Intent next = AccountJobsTest.nextStarted(main, 10000);
        assertNotNull("the page switch opened nothing", next);
        assertEquals(SwitchCameraPage.class.getName(), next.getComponent().getClassName());
        SwitchCameraPage page = Robolectric.buildActivity(SwitchCameraPage.class, next).setup().get();
        next = AccountJobsTest.nextStarted(page, 10000);
        assertNotNull("SwitchCameraPage opened no camera", next);
        assertEquals(EZCameraPlayActivity.class.getName(), next.getComponent().getClassName());
        EZCameraPlayActivity player = Robolectric.buildActivity(EZCameraPlayActivity.class, next).setup().visible().get();
        assertEquals("前门", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // The verify code kept before opens the stream; the switch asked for it muted.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, shown(player, R.id.tv_error));
        assertFalse(LocalInfo.getInstance().isSoundOpen());
    }
}
