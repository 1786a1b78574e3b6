package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MySPUtils;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * MainActivity live against the controller and the cloud after linking the system on the LAN, against the device and
 * cloud stand-ins on loopback. The UI document is demo.txt with a security system, a wall panel and a knob in the
 * living room and a scene that switches the phone's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveTest {

    /** The dimmer "筒灯" in the living room of demo.txt. */
    static final int DOWNLIGHT = 65539;
    /** The living room's curtain. */
    static final int CURTAIN = 0x010604;
    /** The security system's digitals: arm state (low byte 0x0B), disarm (0x01), alarm (0x25). */
    static final int ARMED = 0x01020B, DISARM = 0x010201, ALARM = 0x010225;
    static final String CODE = "2580";
    /** The home's city code; src/main/assets/weather.txt is the weather of 演示城市, given for it. */
    static final String CITY = "101010100";
    /** A four-key wall panel among the living room's lights, a device (0x0103) of its own. */
    static final int PANEL = 0x010301;
    /** A one-channel knob (set_id 3) among the living room's lights, a device (0x0105) of its own. */
    static final int KNOB = 0x010501;

    private DeviceStandIn device;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        System.setProperty("smartphone.broadcast", "127.0.0.2");
        String document = document();
        Path file = Files.createTempFile("live", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, document.getBytes(StandardCharsets.UTF_8));
        device = DeviceStandIn.startWithJson(document, "127.0.0.2", "SN0001");
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user",
                SceneJobsTest.USER + ":" + SceneJobsTest.PASS, "--weather", "src/main/assets/weather.txt,citycode=" + CITY,
                "--system", file + ",sn=SN0001,password=admin123,owner=" + SceneJobsTest.USER + ",citycode=" + CITY);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(300);
        device.stop();
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty("smartphone.broadcast");
    }

    /**
     * demo.txt with a security system (code CODE, 3 s delay) and a wall panel in the living room, and "回家"
     * switching page 12.
     */
    static String document() throws Exception {
        JsonObject doc = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/main/assets/demo.txt")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject ui = doc.getAsJsonObject("ui");
        com.google.gson.JsonArray classes = ui.getAsJsonObject("pages").getAsJsonObject("main").getAsJsonArray("zones")
                .get(0).getAsJsonObject().getAsJsonArray("classes");
        // The app files every scene under subpage 76 (MySystemActivity.parseUI), where a panel's
        // target picker looks for a room's scene class.
        classes.get(0).getAsJsonObject().addProperty("subpageid", "76");
        classes.add(json("{classesid:'18',name:'安防系统',nameen:'Security system',"
                + "models:'SecuritySystem',subpageid:'17',icon:'/class/security.png',zoneid:'1',display:true,"
                + "items:[{name:'全屋',nameen:'Whole house',models:'SecuritySystem',subpageid:'171',"
                + "pic:'/devices/security/door.png',icon:'/devices/security/door.png',roomid:'1',zoneid:'1',classitemid:'17'}]}"));
        ui.getAsJsonObject("subpages").getAsJsonArray("Light").get(0).getAsJsonObject().getAsJsonArray("analogs")
                .add(json("{id:'" + PANEL + "',type:'0',subpageid:'12',zoneid:'1',name:'面板',nameen:'Panel',"
                + "icon:'/devices/light/light.png',min:'0',max:'100',set_id:'15',set_ch:'4',"
                + "set_enable:'1|0|0|0|0|0|0|0|0|0|0|0',did:'55'}"));
        ui.getAsJsonObject("subpages").getAsJsonArray("Light").get(0).getAsJsonObject().getAsJsonArray("analogs")
                .add(json("{id:'" + KNOB + "',type:'0',subpageid:'12',zoneid:'1',name:'旋钮',nameen:'Knob',"
                + "icon:'/devices/light/light.png',min:'0',max:'100',set_id:'3',set_ch:'1',set_enable:'1'}"));
        ui.getAsJsonObject("subpages").add("SecuritySystem", json("[{digitals:[" + security(ARMED, "布防") + ","
                + security(DISARM, "撤防") + "," + security(ALARM, "报警") + "],"
                + "properties:{subpageid:'171',timer:'3',password:'" + CODE + "'}}]"));
        // Object: page 00000C, F8 (page switch), client 01 (the owner's phone), index 00, set 00; 31 opens it.
        doc.getAsJsonObject("logic").add("scenes", json("[{id:'65793',name:'回家',working:'1',"
                + "logics:[{object:'00000CF8010000',value:'31',sleep:'0'}]}]"));
        return doc.toString();
    }

    private static String security(int id, String name) {
        return "{id:'" + id + "',type:'0',subpageid:'171',zoneid:'1',name:'" + name + "',icon:'/devices/security/door.png'}";
    }

    private static JsonElement json(String lenient) {
        return new JsonParser().parse(lenient);
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, 10000, done);
    }

    static void await(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** Room → 客厅 → 灯光: the living room's lights in rv_view. */
    static void openLivingRoomLights(MainActivity main) throws InterruptedException {
        AccountJobsTest.click(main, R.id.iv_zone);
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_zone);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_zone), "客厅");
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_class);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_class), "灯光");
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_view);
    }

    @Test
    public void dimmerSwitchedInItsRoomReachesTheControllerAndComesBack() throws Exception {
        // A light and a curtain switched on at the controller before the phone links: the status query (7b)
        // after the first heartbeat brings them to the home page's summary line.
        device.setDigital(65537, 0x31);
        device.setAnalog(CURTAIN, 60);
        MainActivity main = SceneJobsTest.openMain();
        String open = "1" + main.getString(R.string.lights_on) + "、1" + main.getString(R.string.blinds_on);
        await("the home page shows the light and the curtain", () -> open.equals(text(main.getWindow().getDecorView(), R.id.tv_no_device)));
        // A light switched at the controller while the home page shows: its report brings the count along.
        device.setDigital(65538, 0x31);
        String two = "2" + main.getString(R.string.lights_on) + "、1" + main.getString(R.string.blinds_on);
        await("the home page counts the second light", () -> two.equals(text(main.getWindow().getDecorView(), R.id.tv_no_device)));
        // The status page's lights tab lists the light that is on.
        AccountJobsTest.click(main, R.id.int_state);
        HomeJobsTest.settle(500);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_decive), main.getString(R.string.tv_light));
        HomeJobsTest.settle(500);
        assertTrue(HomeJobsTest.rows(main, R.id.rv_decive_list).contains("吊灯"));
        AccountJobsTest.click(main, R.id.iv_back);
        await("a first heartbeat", () -> device.lastHeartbeat() > 0);
        long first = device.lastHeartbeat();

        openLivingRoomLights(main);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_view), "筒灯");
        await("the controller set the dimmer", () -> Integer.valueOf(100).equals(device.analog(DOWNLIGHT)));
        // The controller's report turns the row's switch on.
        awaitRow(main, "the dimmer's row on", () -> switchedOn(main, "筒灯"));
        // The heartbeat (7f) goes on, every 30 s.
        await("a heartbeat half a minute on", 40000, () -> device.lastHeartbeat() > first + 25000);
    }

    /** The switch of the living-room light row that shows the name. */
    static boolean switchedOn(MainActivity main, String name) {
        HomeJobsTest.rows(main, R.id.rv_view);
        View row = HomeJobsTest.find(main.findViewById(R.id.rv_view), name);
        while (row.findViewById(R.id.sb_model) == null) {
            row = (View) row.getParent();
        }
        return ((CompoundButton) row.findViewById(R.id.sb_model)).isChecked();
    }

    static void awaitRow(MainActivity main, String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void reportsFromTheControllerSetTheRowsOfItsPage() throws Exception {
        MainActivity main = SceneJobsTest.openMain();
        openLivingRoomLights(main);
        assertTrue(!switchedOn(main, "吊灯") && !switchedOn(main, "筒灯"));
        // Digital 31 is on, 30 off; an analog is on above 0: whoever switched them (a wall switch here).
        device.setDigital(65537, 0x31);
        awaitRow(main, "a digital reported on", () -> switchedOn(main, "吊灯"));
        device.setAnalog(DOWNLIGHT, 40);
        awaitRow(main, "an analog reported above 0", () -> switchedOn(main, "筒灯"));
        device.setDigital(65537, 0x30);
        device.setAnalog(DOWNLIGHT, 0);
        awaitRow(main, "both reported off", () -> !switchedOn(main, "吊灯") && !switchedOn(main, "筒灯"));
    }

    @Test
    public void alarmAtTheControllerSoundsOnTheHomePageAndItsMessagesShow() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        device.setDigital(ALARM, 0x31);
        MainActivity main = SceneJobsTest.openMain();
        View home = main.getWindow().getDecorView();
        await("the home page shows the alarm", () -> main.getString(R.string.system_alarm).equals(text(home, R.id.tv_security_system)));
        await("the alarm sounds", () -> {
            try {
                MediaPlayer player = field(main, "mMediaPlayer");
                return player != null && player.isPlaying();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        device.message("Front door open");
        // Shown on the home page for 3 s.
        await("the controller's message shows", () -> text(home, R.id.tv_info).trim().equals("Front door open")
                && home.findViewById(R.id.tv_info).isShown());
    }

    private static void swipeUp(View button) {
        AccountJobsTest.assertPressable(button);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void enter(View pad, String code) {
        for (char digit : code.toCharArray()) {
            AccountJobsTest.press(HomeJobsTest.find(pad, String.valueOf(digit)));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Until the home page applied the controller's status (7b, retried after 2 s), which sets the security label. */
    static void awaitStatus(MainActivity main) throws InterruptedException {
        View label = main.findViewById(R.id.tv_security_system);
        long end = System.currentTimeMillis() + 10000;
        while (label.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    @Test
    public void armBySwipingUpAndDisarmOnlyWithTheCode() throws Exception {
        MainActivity main = SceneJobsTest.openMain();
        View home = main.getWindow().getDecorView();
        awaitStatus(main);
        HomeJobsTest.rows(main, R.id.rv_sub);
        // Home → 安防系统: its one security system opens at once.
        HomeJobsTest.clickText(main.findViewById(R.id.rv_sub), main.getString(R.string.features_anfxt));
        HomeJobsTest.settle(500);
        View button = field(main, "btnSecurity");
        assertEquals(main.getString(R.string.security_bf), ((TextView) button).getText().toString());

        swipeUp(button);
        await("the controller armed", () -> Integer.valueOf(0x31).equals(device.digital(ARMED)));
        await("the home label shows armed", () -> main.getString(R.string.system_open).equals(text(home, R.id.tv_security_system)));

        // Armed: the next swipe asks for the code; a wrong one is refused and the pad stays.
        swipeUp(button);
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pad.isShowing());
        enter(pad.getContentView(), "1111");
        HomeJobsTest.settle(1000);
        assertTrue(pad.isShowing());
        assertEquals(main.getString(R.string.system_open), text(home, R.id.tv_security_system));

        enter(pad.getContentView(), CODE);
        assertTrue(!pad.isShowing());
        await("the controller disarmed", () -> Integer.valueOf(0x30).equals(device.digital(DISARM))
                && main.getString(R.string.system_close).equals(text(home, R.id.tv_security_system)));
    }

    @Test
    public void aSceneAtTheControllerSwitchesThePhoneToItsPage() throws Exception {
        MainActivity main = SceneJobsTest.openMain();
        // "回家" runs at the controller, whose action shows page 12 (the living room's lights) on this phone.
        AccountJobsTest.press(SceneJobsTest.homeScene(main, 0));
        AccountJobsTest.confirmDialog();
        await("the page the controller switched to", () -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return main.findViewById(R.id.rv_view).isShown() && HomeJobsTest.rows(main, R.id.rv_view).contains("筒灯");
        });
        assertEquals("灯光", text(main.getWindow().getDecorView(), R.id.tv_system_name));
    }

    @Test
    public void weatherOfTheHomeAndOfThePhoneFromTheCloud() throws Exception {
        // Settings → Personal → home display "weather"; the phone is in 演示城市 too.
        MySPUtils.setParam(RuntimeEnvironment.getApplication(), "home_mode", 2);
        RuntimeEnvironment.getApplication().getSharedPreferences(com.baidu.location.LocationClient.PREFS, 0).edit()
                .putString("longitude", "116.4").putString("latitude", "39.9").putString("city", "演示城市").commit();
        MainActivity main = SceneJobsTest.openMain();
        View local = field(main, "local_view"), phone = field(main, "phone_view");
        await("both weather cards filled", () -> "演示城市".equals(text(local, R.id.tv_city))
                && "演示城市".equals(text(phone, R.id.tv_city)));
        assertEquals("24°", text(local, R.id.tv_curtemp));
        // The phone's card is the banner's second page: the user swipes to it.
        HomeLiveTest.<android.support.v4.view.ViewPager>field(main.findViewById(R.id.banner), "viewPager").setCurrentItem(1);
        AccountJobsTest.press(phone);
        HomeJobsTest.settle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_weather).getVisibility());
        assertEquals(1, ((android.support.v4.view.ViewPager) field(main.findViewById(R.id.weather), "viewPager")).getCurrentItem());
        // The page shows the document's hourly forecast and its AQI of 60 on the gauge.
        View page = field(main, "phone_weather");
        HomeJobsTest.shownText(page.findViewById(R.id.rl_weather_hour), "11:00");
        android.widget.SeekBar gauge = page.findViewById(R.id.bar_aqi);
        assertTrue(gauge.isShown());
        assertEquals(60, gauge.getProgress());
    }

    /** Links, opens the living room's lights in edit mode and taps the light {@code name}. */
    private static MainActivity editLivingRoomLight(String name) throws Exception {
        MainActivity main = SceneJobsTest.openMain();
        openLivingRoomLights(main);
        AccountJobsTest.click(main, R.id.iv_setzone);
        HomeJobsTest.rows(main, R.id.rv_view);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_view), name);
        return main;
    }

    @Test
    public void renameALightInEditMode() throws Exception {
        MainActivity main = editLivingRoomLight("筒灯");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nameset)).setText("阅读灯");
        AccountJobsTest.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        await("the renamed light", () -> HomeJobsTest.rows(main, R.id.rv_view).contains("阅读灯"));
        assertTrue(!HomeJobsTest.rows(main, R.id.rv_view).contains("筒灯"));
    }

    @Test
    public void setUpAWallPanelAsAScreenSyncItAndSaveIt() throws Exception {
        MainActivity main = editLivingRoomLight("面板");
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View set = panel.getContentView();
        assertEquals(main.getString(R.string.four_panel), text(set, R.id.et_mode_name64));
        // Key 1's row picks its target; the row shows it.
        AccountJobsTest.press(set.findViewById(R.id.ll_screen1));
        addTheMovieScene();
        assertEquals("客厅.场景.观影", text(set, R.id.tv_screen_name1));
        // Panel type → the three-key screen, confirmed (its button mapping starts anew).
        AccountJobsTest.press(set.findViewById(R.id.rl_mode_select));
        View types = com.zenvotor.smartphone.custom.TipsDialog.popupView;
        SceneJobsTest.layOut(types);
        HomeJobsTest.clickText(types.findViewById(R.id.rv_else), main.getString(R.string.three_screen));
        AccountJobsTest.press(types.findViewById(R.id.seek_yes));
        AccountJobsTest.confirmDialog();
        assertEquals(main.getString(R.string.three_screen), text(set, R.id.et_mode_name64));
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_mode_view24).getVisibility());

        // Screen sync: the controller answers on the panel's channel, which closes the panel page.
        AccountJobsTest.press(set.findViewById(R.id.sync_screen));
        AccountJobsTest.confirmDialog();
        AccountJobsTest.awaitToast(main.getString(R.string.screen_syn));
        assertTrue(!panel.isShowing());

        // Saved to the cloud under its new type.
        HomeJobsTest.rows(main, R.id.rv_view);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_view), "面板");
        set = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(main.getString(R.string.three_screen), text(set, R.id.et_mode_name64));
        // Button 1 (scene keys 1-9 list the rooms' scenes) → 客厅 → 场景 → 观影, added as its target.
        SceneJobsTest.layOut(set);
        HomeJobsTest.clickText(set.findViewById(R.id.rv_screen), main.getString(R.string.scene1));
        addTheMovieScene();
        AccountJobsTest.press(set.findViewById(R.id.tv_device_save));
        AccountJobsTest.awaitToast(main.getString(R.string.setname_success));
        com.zenvotor.smartphone.bean.SystemModel saved = new com.zenvotor.smartphone.database.SystemModelDao(main)
                .queryForid("SN0001", String.valueOf(PANEL), "analogs");
        assertEquals("24", saved.getSet_id());
        assertTrue(saved.getList(), saved.getList().contains("\"65797\""));
        // The panel page opened again shows button 1's target.
        HomeJobsTest.rows(main, R.id.rv_view);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_view), "面板");
        set = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SceneJobsTest.layOut(set);
        assertTrue(HomeJobsTest.find(set.findViewById(R.id.rv_screen), "客厅.场景.观影") != null);
    }

    /** In the target picker: 客厅 → 场景 → 观影, added. */
    private static void addTheMovieScene() {
        View targets = com.zenvotor.smartphone.custom.PopView.popupView;
        SceneJobsTest.layOut(targets);
        HomeJobsTest.clickText(targets.findViewById(R.id.rv_else), "客厅");
        SceneJobsTest.layOut(targets);
        HomeJobsTest.clickText(targets.findViewById(R.id.rv_else), "场景");
        SceneJobsTest.layOut(targets);
        View scene = HomeJobsTest.shownText(targets.findViewById(R.id.rv_else), "观影");
        while (scene.findViewById(R.id.iv_add) == null) {
            scene = (View) scene.getParent();
        }
        AccountJobsTest.press(scene.findViewById(R.id.iv_add));
    }

    @Test
    public void linkAKnobToACurtainAndSaveIt() throws Exception {
        MainActivity main = editLivingRoomLight("旋钮");
        View set = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_set_id3).getVisibility());
        // The sheet's close button shows its picture.
        AccountJobsTest.assertPressable(set.findViewById(R.id.iv_left));
        // Way: sync over the whole range; then the target row shows, listing the curtains (class 12).
        assertFalse(set.findViewById(R.id.ll_linkage_target).isShown());
        pickInSheet(set, R.id.rl_linkage_way, main.getString(R.string.over_sync) + "(*%->*%)");
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_linkage_target).getVisibility());
        pickInSheet(set, R.id.rl_linkage_target, "客厅.窗帘.布帘");
        assertEquals("客厅.窗帘.布帘", text(set, R.id.tv_linkage_target));
        AccountJobsTest.press(set.findViewById(R.id.tv_device_save));
        AccountJobsTest.awaitToast(main.getString(R.string.setname_success));
        String saved = new com.zenvotor.smartphone.database.SystemModelDao(main)
                .queryForid("SN0001", String.valueOf(KNOB), "analogs").getList();
        assertTrue(saved, saved.contains("\"mode\":\"1\"") && saved.contains("\"" + CURTAIN + "\""));
    }

    /** Opens the sheet of one of the knob's rows, picks the row that shows {@code name} and confirms. */
    private static void pickInSheet(View set, int row, String name) {
        AccountJobsTest.press(set.findViewById(row));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SceneJobsTest.layOut(sheet);
        HomeJobsTest.clickText(sheet.findViewById(R.id.rv_linkage_data), name);
        AccountJobsTest.press(sheet.findViewById(R.id.seek_yes));
    }
}
