package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/**
 * Device control from a room after linking the system on the LAN, against
 * the device and cloud stand-ins; each checks the channel the app's command sets on the controller.
 * demo.txt serves the air conditioner; it holds no slat angle, thermostat,
 * fresh air, music, video-on-demand, player or DIY channels, so the others run on
 * src/test/resources/devices.json (one living room with one tile of each, each on a device of its own: the app
 * files a report by its join's top 16 bits).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobsTest {

    static final String DEVICE = "127.0.0.41";
    static final String DEVICES = "src/test/resources/devices.json";

    private DeviceStandIn device;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        if (device != null) device.stop();
        if (cloud != null) cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** Starts the stand-ins on a UI document, links on the LAN and opens a room's function tile (null: key buttons; no room: home). */
    private MainActivity openTile(String document, String room, String tile) throws Exception {
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        device = DeviceStandIn.start(Paths.get(document), DEVICE, "SN0001");
        device.setVerbose(false);
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user",
                SceneJobsTest.USER + ":" + SceneJobsTest.PASS,
                "--system", document + ",sn=SN0001,password=admin123,owner=" + SceneJobsTest.USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        MainActivity main = SceneJobsTest.openMain();
        // When the link was tried again, the UI document of an earlier try may still be being stored.
        HomeJobsTest.settle(1500);
        if (room == null) return main;
        AccountJobsTest.click(main, R.id.iv_zone);
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_zone);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_zone), room);
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_class);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_class), tile != null ? tile : main.getString(R.string.equipment_kez));
        HomeJobsTest.settle(500);
        return main;
    }

    /** The row of a device list that shows the name, laid out. */
    private static View row(MainActivity main, int list, String name) {
        View v = HomeJobsTest.shownText(main.findViewById(list), name);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** An item of the room's key-button list. */
    private static void openKeyButton(MainActivity main, String name) throws InterruptedException {
        View item = HomeJobsTest.shownText(main.rvCustom, name);
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) item = (View) item.getParent();
        AccountJobsTest.press(item);
        HomeJobsTest.settle(300);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger put down and lifted at one point of the view. */
    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger put down on the slider's thumb, dragged to x and lifted there. */
    private static void drag(IndicatorSeekBar bar, float x, float y) {
        float thumb = bar.getProgress() / bar.getMax() * (bar.getMeasuredWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, thumb, y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }

    /** Waits up to 10 s with the main looper's clock running as a device's does. */
    static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) HomeJobsTest.settle(20);
        assertTrue(what, done.getAsBoolean());
    }

    /** The controller holds the value; then a moment passes, as between a user's presses, for its report. */
    private void awaitDigital(int join, int value) throws InterruptedException {
        await("digital " + join + " = " + Integer.toHexString(value),
                () -> Integer.valueOf(value).equals(device.digital(join)));
        HomeJobsTest.settle(500);
    }

    private void awaitAnalog(int join, int value) throws InterruptedException {
        await("analog " + join + " = " + value, () -> Integer.valueOf(value).equals(device.analog(join)));
        HomeJobsTest.settle(500);
    }

    @Test
    public void colourLightFullFromItsRowThenRedAndColourTemperatureFromItsSheet() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "灯光");
        // A tap on an off colour light's row sends every channel to full.
        AccountJobsTest.press(row(main, R.id.rv_view, "彩灯"));
        awaitAnalog(66817, 100);
        awaitAnalog(66818, 100);
        awaitAnalog(66819, 100);
        slideInSheet(main, "彩灯", R.id.seekbar_r);
        awaitAnalog(66817, 50);
        slideInSheet(main, "色温灯", R.id.seekbar_color);
        awaitAnalog(66833, 50);
    }

    /** The row's swatch opens the light's sheet; a finger lifts at the middle of one of its sliders. */
    private static void slideInSheet(MainActivity main, String light, int slider) throws InterruptedException {
        AccountJobsTest.press(row(main, R.id.rv_view, light).findViewById(R.id.light_color_item_img));
        HomeJobsTest.settle(300);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View bar = sheet.findViewById(slider);
        AccountJobsTest.assertPressable(bar);
        tap(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
    }

    @Test
    public void curtainOpenStopClosePositionFromItsRoom() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "窗帘");
        View curtain = row(main, R.id.rv_view, "布帘");
        AccountJobsTest.press(curtain.findViewById(R.id.sb_on));
        awaitDigital(66049, 0x31);
        AccountJobsTest.press(curtain.findViewById(R.id.sb_stop));
        awaitDigital(66128, 0x31);
        AccountJobsTest.press(curtain.findViewById(R.id.sb_off));
        awaitDigital(66209, 0x31);
        // Position: the thumb dragged to the middle; the slider sends where the finger lifts.
        IndicatorSeekBar slider = curtain.findViewById(R.id.isb_progress_seekbar);
        AccountJobsTest.assertPressable(slider);
        drag(slider, slider.getWidth() / 2f, slider.getHeight() / 2f);
        awaitAnalog(66048, 50);
        // A finger put down far from the thumb is refused, and so is every move it makes before it lifts.
        float far = slider.getWidth() * 0.95f;
        touch(slider, MotionEvent.ACTION_DOWN, far, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_MOVE, far, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_MOVE, far, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, far, slider.getHeight() / 2f);
        assertEquals(50, slider.getProgress());
        // 百叶, shown for a curtain with a slat-angle channel, opens the blind dialog: its angle bar follows the
        // slats (0-180) and its key tilts them a step from there; its upright bar sends the position where the
        // finger lifts (a quarter down: 75% shown, 25 sent).
        AccountJobsTest.press(row(main, R.id.rv_view, "布帘").findViewById(R.id.sb_shutter));
        android.app.Dialog blind = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.SeekBar angle = blind.findViewById(R.id.rs_blind_bar);
        device.setAnalog(66064, 150);
        await("the angle bar follows the slats", () -> angle.isShown() && angle.getProgress() == 150);
        AccountJobsTest.press(blind.findViewById(R.id.ri_angle_add));
        awaitAnalog(66064, 151);
        View bar = blind.findViewById(R.id.rv_blind_bar);
        AccountJobsTest.assertPressable(bar);
        tap(bar, bar.getWidth() / 2f, bar.getHeight() / 4f);
        awaitAnalog(66048, 25);
        AccountJobsTest.press(blind.findViewById(R.id.ri_close));
        // Edit mode: the motor's set-up button sends the chosen direction to the open channel (type f0).
        AccountJobsTest.click(main, R.id.iv_setzone);
        HomeJobsTest.settle(300);
        AccountJobsTest.press(row(main, R.id.rv_view, "布帘").findViewById(R.id.sb_setid));
        View setup = ((com.zenvotor.smartphone.adapter.ModelAdapter) ((android.support.v7.widget.RecyclerView)
                main.findViewById(R.id.rv_view)).getAdapter()).popupWindow.getContentView();
        View options = setup.findViewById(R.id.rv_else);
        SceneJobsTest.layOut(options);
        HomeJobsTest.clickText(options, "0x0101 set direction reverse");
        AccountJobsTest.press(setup.findViewById(R.id.seek_yes));
        awaitDigital(66049, 0x01);
    }

    @Test
    public void airConditionerPowerAndSetPointFromTheBedroom() throws Exception {
        MainActivity main = openTile(AccountJobsTest.DEMO, "卧室", "空调");
        View ring = main.findViewById(R.id.ccv_hvac);
        AccountJobsTest.assertPressable(ring);
        // A tap in the ring's middle switches on (slot 1 of the page's digitals), the next one off (slot 0).
        tap(ring, ring.getWidth() / 2f, ring.getHeight() / 2f);
        awaitDigital(0x01040b, 0x31);
        tap(ring, ring.getWidth() / 2f, ring.getHeight() / 2f);
        awaitDigital(0x01040a, 0x31);
        // The top of the ring is the middle of 16..34.
        tap(ring, ring.getWidth() / 2f, 0);
        awaitAnalog(0x01040c, 25);
        // The page's settings icon renames it; the cloud stores the name and the dialog closes.
        AccountJobsTest.click(main, R.id.iv_most_set);
        android.support.v7.app.AlertDialog rename = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.et_nameset)).setText("书房空调");
        AccountJobsTest.press(rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        await("renamed, the dialog closed", () -> !DialogUtils.isDialogShow()
                && "书房空调".equals(HomeJobsTest.text(main, R.id.tv_system_name)));
    }

    @Test
    public void thermostatPowerModeSpeedAndSetPoint() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "地暖");
        // The class holds two thermostats: its list, whose first row opens the first one's page.
        AccountJobsTest.press(row(main, R.id.rv_current, "地暖"));
        HomeJobsTest.settle(500);
        View ring = main.findViewById(R.id.ccv);
        AccountJobsTest.assertPressable(ring);
        tap(ring, ring.getWidth() / 2f, ring.getHeight() / 2f);
        awaitDigital(66315, 0x31);
        AccountJobsTest.click(main, R.id.ib_cold);
        awaitDigital(66316, 0x31);
        AccountJobsTest.click(main, R.id.ib_hot);
        awaitDigital(66317, 0x31);
        AccountJobsTest.click(main, R.id.ib_high);
        awaitDigital(66320, 0x31);
        // The top of the ring is the middle of 16..36 (max + 6).
        tap(ring, ring.getWidth() / 2f, 0);
        awaitAnalog(66336, 26);
        // Back to the list and the page opened again: it shows the one mode the controller holds.
        AccountJobsTest.click(main, R.id.iv_back);
        HomeJobsTest.settle(500);
        AccountJobsTest.press(row(main, R.id.rv_current, "地暖"));
        HomeJobsTest.settle(500);
        assertEquals("Heating", HomeJobsTest.text(main, R.id.tv_mode));
    }

    @Test
    public void freshAirPowerAndSpeed() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "新风");
        AccountJobsTest.click(main, R.id.speed_log);
        awaitDigital(67083, 0x31);
        AccountJobsTest.click(main, R.id.fresh_high);
        awaitDigital(67088, 0x31);
        AccountJobsTest.click(main, R.id.fresh_low);
        awaitDigital(67090, 0x31);
        // Back to the room and the page opened again: it shows the one speed the controller holds.
        AccountJobsTest.click(main, R.id.iv_back);
        AccountJobsTest.click(main, R.id.iv_back);
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_class);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_class), "新风");
        HomeJobsTest.settle(500);
        assertTrue(shadowOf(main.findViewById(R.id.fresh_low).getBackground()).getCreatedFromResId() == R.mipmap.fresh_low_act
                && shadowOf(main.findViewById(R.id.fresh_high).getBackground()).getCreatedFromResId() == R.mipmap.fresh_high);
    }

    @Test
    public void roomMusicNextPauseAndVolume() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "音乐");
        AccountJobsTest.click(main, R.id.iv_next_view);
        // The music service starts the first track and reports it; the page shows its name.
        await("the playing track's artist is shown",
                () -> "Artist 1".contentEquals(((android.widget.TextView) main.findViewById(R.id.tv_author)).getText()));
        AccountJobsTest.click(main, R.id.iv_status);
        await("paused", () -> device.serial(66560).contains("pause"));
        View volume = main.findViewById(R.id.isb_volume);
        AccountJobsTest.assertPressable(volume);
        tap(volume, volume.getWidth() / 2f, volume.getHeight() / 2f);
        awaitAnalog(66560, 50);
    }

    @Test
    public void roomMusicPickedFromItsMenusThenShuffled() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "音乐");
        // The page asks what plays as it opens, and takes no menu request for 3 s or until the answer.
        HomeJobsTest.settle(3000);
        AccountJobsTest.click(main, R.id.iv_folder);
        // The service's top menu lists its albums, an album its tracks; a picked track plays.
        pickInMenu(main, "Album 2");
        pickInMenu(main, "Track 2.3");
        await("the picked track plays", () -> device.serial(66560).contains("a2t3")
                && "Artist 2".contentEquals(((android.widget.TextView) main.findViewById(R.id.tv_author)).getText()));
        AccountJobsTest.click(main, R.id.iv_shuffle);
        await("shuffled", () -> device.serial(66560).contains("shuffle"));
    }

    /** Waits for the music menu (the folder sheet's first page) to show the entry and taps it. */
    private static void pickInMenu(MainActivity main, String entry) throws InterruptedException {
        View menu = main.rvMusiclist;
        await(entry + " listed", () -> {
            SceneJobsTest.layOut(menu);
            return HomeJobsTest.find(menu, entry) != null;
        });
        HomeJobsTest.clickText(menu, entry);
    }

    @Test
    public void videoOnDemandRemoteKey() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "点播");
        View key = main.posterTwoFragment.getView().findViewById(R.id.ib_1);
        assertTrue(key.isShown());
        AccountJobsTest.press(key);
        awaitDigital(67630, 0x31);
        // The keys below the direction pad, down to the colour keys, scroll into view.
        AccountJobsTest.press(main.posterTwoFragment.getView().findViewById(R.id.ib_color_4));
        // A tap on the top of the volume strip turns the volume up by one.
        View volume = main.posterTwoFragment.getView().findViewById(R.id.iv_listen);
        AccountJobsTest.assertPressable(volume);
        tap(volume, volume.getWidth() / 2f, volume.getHeight() / 8f);
        awaitAnalog(67585, 1);
        // The library: empty at first, it asks the service for its menu and lists the titles.
        AccountJobsTest.click(main, R.id.iv_poster);
        View library = main.posterOneFragment.getView();
        assertTrue(library.isShown() && !key.isShown());
        AccountJobsTest.press(library.findViewById(R.id.tv_tips));
        await("the library lists the service's titles", () -> {
            SceneJobsTest.layOut(library.findViewById(R.id.rv_poster));
            return HomeJobsTest.find(library.findViewById(R.id.rv_poster), "Film 1") != null;
        });
        // A title's details, for the last of the first page, whose number is not its place. Played,
        // its details, asked for again and again (past the controller's resend window), show it
        // playing. Closing them ends the poll.
        View grid = library.findViewById(R.id.rv_poster);
        HomeJobsTest.clickText(grid, "Film 6");
        android.widget.TextView title = library.findViewById(R.id.tv_poster_title);
        await("the title's details", () -> title.isShown() && "Film 6".contentEquals(title.getText()));
        AccountJobsTest.press(library.findViewById(R.id.tv_poster_play));
        HomeJobsTest.settle(1000);
        HomeJobsTest.clickText(grid, "Film 6");
        await("it plays", () -> library.findViewById(R.id.play_view).isShown());
        HomeJobsTest.settle(1000);
        HomeJobsTest.clickText(grid, "Film 6");
        HomeJobsTest.settle(1000);
        assertTrue(library.findViewById(R.id.play_view).isShown());
        AccountJobsTest.press(library.findViewById(R.id.img_close));
        // Back from the library: the remote keys again.
        AccountJobsTest.click(main, R.id.iv_back);
        assertTrue(key.isShown() && main.findViewById(R.id.iv_poster).isShown());
    }

    @Test
    public void mediaPlayerRemoteKeys() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", "播放器");
        View keys = main.playerOneFragment.getView();
        AccountJobsTest.press(keys.findViewById(R.id.ib_ok));
        awaitDigital(67333, 0x31);
        // The keys below the direction pad, down to the colour keys, scroll into view.
        AccountJobsTest.press(keys.findViewById(R.id.ib_color_4));
        // The number keys are on the keyboard tab.
        AccountJobsTest.press(keys.findViewById(R.id.keyboard));
        AccountJobsTest.press(keys.findViewById(R.id.ib_number_1));
        awaitDigital(67379, 0x31);
    }

    @Test
    public void keyButtonPageOpensTheDiyPageWhoseButtonsSend() throws Exception {
        MainActivity main = openTile(DEVICES, "客厅", null);
        // The room's "key button" tile lists the items of its class 5; the DIY item opens its button page,
        // its buttons there the first time.
        openKeyButton(main, "自定义");
        View buttons = main.customOneFragment.getView().findViewById(R.id.rv_custom);
        SceneJobsTest.layOut(buttons);
        assertTrue(buttons.isShown());
        HomeJobsTest.clickText(buttons, "电视墙");
        awaitDigital(67841, 0x31);
    }

    @Test
    public void settingsListTheKeyButtonItems() throws Exception {
        // Settings → Custom lists the items of the classes 5 (the key buttons).
        MainActivity main = openTile(DEVICES, null, null);
        AccountJobsTest.click(main, R.id.iv_about);
        SystemSetActivity set = AccountJobsTest.open(main, SystemSetActivity.class);
        AccountJobsTest.click(set, R.id.rl_custom);
        assertTrue(HomeJobsTest.rows(AccountJobsTest.open(set, CustomActivity.class), R.id.rv_custom).contains("自定义"));
    }
}
