package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cameras and video intercom (JOBS.md J76, J81, J82) from the Streaming tile of MainActivity, the system
 * linked on the LAN, against the device and cloud stand-ins and a door station on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobsTest {

    static final String DEVICE = "127.0.0.21";
    /** The LAN camera's pan-up and first-preset digitals (low byte 1 and 11) on subpage 161. */
    static final int PAN_UP = 0x10A01;
    static final int PRESET = 0x10A0B;
    static final String RO = "01-01-01-01-01-08";

    private DeviceStandIn device;
    private CloudStandIn cloud;
    private HttpServer door;
    private final List<String> doorRequests = new CopyOnWriteArrayList<>();

    /** demo.txt with a door station (SIP, subpage 162) next to its camera, and both items' properties. */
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
                + "\"height\":\"360\",\"appkey\":\"\",\"secret\":\"\"}}]"));
        JsonArray sip = new JsonArray();
        sip.add(JsonParser.parseString("{\"property\":{\"subpageid\":\"162\",\"sip_ip\":\"" + doorAddress
                + "\",\"note\":\"" + RO + "\",\"port\":\"5060\"}}"));
        subpages.add("SIP", sip);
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
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user",
                AccountJobsTest.USER + ":" + AccountJobsTest.PASS,
                "--system", doc + ",sn=SN0001,password=admin123,owner=" + AccountJobsTest.USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        device.stop();
        cloud.stop();
        door.stop(0);
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** Log in, open My system and link the system on the LAN: MainActivity on its home page. */
    private static MainActivity openMain() throws Exception {
        SystemSetActivity set = AccountJobsTest.logIn(AccountJobsTest.startAtLogin(), AccountJobsTest.USER, AccountJobsTest.PASS);
        AccountJobsTest.click(set, R.id.rl_system);
        MySystemActivity my = AccountJobsTest.open(set, MySystemActivity.class);
        android.view.View systems = my.findViewById(R.id.rv_system);
        layOut(systems);
        ((android.view.ViewGroup) systems).getChildAt(0).findViewById(R.id.tv_lan).performClick();
        ShadowLooper.idleMainLooper();
        AccountJobsTest.confirmDialog();
        Intent next = AccountJobsTest.nextStarted(my, 60000);
        assertNotNull("the link did not finish", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void layOut(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The texts a list's rows show, once laid out. */
    private static String rows(android.app.Activity a, int id) {
        android.view.View list = a.findViewById(id);
        layOut(list);
        StringBuilder out = new StringBuilder();
        texts(list, out);
        return out.toString();
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks the row that shows {@code text}. */
    private static void clickText(android.view.View root, String text) {
        android.view.View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof android.view.View
                && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Home → Streaming tile: the list of cameras and door stations. */
    private static MainActivity openStreamingList() throws Exception {
        MainActivity main = openMain();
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
        MainActivity main = openStreamingList();
        callTheDoorStationOpenTheDoorAndHangUp(main);
        watchTheLanCameraSteerItAndKeepItsSnapshot(main);
    }

    private void callTheDoorStationOpenTheDoorAndHangUp(MainActivity main) throws Exception {
        Intent next = openStreamingItem(main, "门口机");
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, next).setup().visible().get();
        TextView tips = call.findViewById(R.id.tv_call_tips);
        // J81: the call is placed on opening and the station answers.
        await("the call connects", () -> call.getString(R.string.call_on).contentEquals(tips.getText()));
        // J82: the door release goes to the station named in the UI document.
        call.findViewById(R.id.ib_open_door).performClick();
        await("the door station was asked to open", () -> doorRequests.contains("/open_door?ro=" + RO));
        call.findViewById(R.id.ib_call_off).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(call.getString(R.string.call_off), tips.getText().toString());
        assertTrue(call.findViewById(R.id.ib_call_on).isClickable());
        call.findViewById(R.id.back).performClick();
        // Lets ButterKnife take clicks again, and stops the scheduler the screen never stops.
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
        camera.findViewById(R.id.ib_top).performClick();
        await("the controller panned up", () -> Integer.valueOf(0x31).equals(device.digital(PAN_UP)));
        // The preset list: its first row moves the camera to that preset.
        camera.findViewById(R.id.img_set).performClick();
        ShadowLooper.idleMainLooper();
        Field popup = LocalCameraActivity.class.getDeclaredField("easyPopup");
        popup.setAccessible(true);
        android.view.View presets = ((com.zyyoona7.popup.EasyPopup) popup.get(camera)).getContentView().findViewById(R.id.rv_camera);
        layOut(presets);
        clickText(presets, "preset 1");
        await("the controller moved to the preset", () -> Integer.valueOf(0x31).equals(device.digital(PRESET)));
        assertNull(LocalCacheUtils.getBitmapFromLocal("161.png"));
        camera.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        // The item's thumbnail on the Streaming list.
        assertNotNull("no snapshot kept", LocalCacheUtils.getBitmapFromLocal("161.png"));
    }
}
