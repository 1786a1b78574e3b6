package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.confirmDialog;
import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.nextStarted;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static com.zenvotor.smartphone.activity.SystemJobsTest.details;
import static com.zenvotor.smartphone.activity.SystemJobsTest.mySystems;
import static com.zenvotor.smartphone.activity.SystemJobsTest.row;
import static com.zenvotor.smartphone.activity.SystemJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.EncodingUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * My system jobs: find and activate a controller on the LAN, link over
 * the LAN and the WAN relay with the answers that refuse a link, the start page, and sharing a
 * system by QR code, against the device and cloud stand-ins on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemLinkJobsTest {

    static final String USER = SceneJobsTest.USER;
    static final String PASS = SceneJobsTest.PASS;
    static final String USER2 = "13800000002";
    static final String DEVICE = "127.0.0.16";
    static final String RELAY = "127.0.0.17";

    private CloudStandIn cloud;
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        start(Paths.get("src/main/assets/demo.txt"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The controller and the cloud with the system of the document, owned by USER; the app pointed at them. */
    private void start(Path document) throws IOException {
        device = DeviceStandIn.start(document, DEVICE, "demo");
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        cloud = CloudStandIn.start("--port", "0", "--relay", RELAY, "--device", DEVICE, "--quiet",
                "--user", USER + ":" + PASS, "--user", USER2 + ":" + PASS,
                "--system", document + ",name=Villa,owner=" + USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
    }

    /** demo.txt with a second controller (sid 2, sn demo2), in a file the stand-ins load. */
    static Path twoControllers() throws IOException {
        return SceneJobsTest.document(doc -> doc.getAsJsonObject("group").getAsJsonArray("controllers").add(JsonParser.parseString(
                "{\"sid\":\"2\",\"controllersid\":\"10002\",\"sn\":\"demo2\",\"idcode\":\"5e6f7a8b\",\"groupinfo\":\"demo\"}")));
    }

    @After
    public void tearDown() {
        device.stop();
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /** Settings as MainActivity's iv_about opens them. */
    private static SystemSetActivity settingsFromHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSetActivity.class).putExtra("back", "main");
        return Robolectric.buildActivity(SystemSetActivity.class, intent).setup().get();
    }

    /** My system → LAN (mode 1) or WAN (mode 2) on the first row → confirm. */
    private static void startLink(MySystemActivity list, int mode) {
        AccountJobsTest.press(row(list, 0).findViewById(mode == 1 ? R.id.tv_lan : R.id.tv_wan));
        confirmDialog();
    }

    private static String pref(String key) {
        return String.valueOf(MySPUtils.getParam(RuntimeEnvironment.getApplication(), key, ""));
    }

    private static void rowClick(Activity activity, int list, int position) {
        AccountJobsTest.press(AccountJobsTest.shownRow(activity.findViewById(list), position));
    }

    /** My system → "+" → the menu item; the screen it starts for a result. */
    private static Intent addMenu(MySystemActivity list, int item) {
        click(list, R.id.img_add);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    private static void awaitFinish(Activity activity) throws InterruptedException {
        HomeLiveTest.await(activity.getClass().getSimpleName() + " finishes", activity::isFinishing);
    }

    private static int systemRows(MySystemActivity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_system)).getAdapter().getItemCount();
    }

    /**
     * "+" → find on the LAN: the controller answers the broadcast and is activated with its
     * account; a wrong password is refused and asked again.
     */
    @Test
    public void findAControllerOnTheLanAndActivateIt() throws Exception {
        MySystemActivity list = mySystems(logIn(startAtLogin(), USER2, PASS));
        assertEquals(0, systemRows(list));
        Intent started = addMenu(list, R.id.add_system1);
        AddSystemActivity add = Robolectric.buildActivity(AddSystemActivity.class, started).setup().get();
        // The answers are gathered for 1 s.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(add.getString(R.string.search_havedata), ShadowToast.getTextOfLatestToast());
        rowClick(add, R.id.rv_add, 0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_system_name)).setText("Cottage");
        ((EditText) input.findViewById(R.id.et_account_name)).setText("admin");
        ((EditText) input.findViewById(R.id.et_account_pass)).setText("wrong123");
        AccountJobsTest.press(((AlertDialog) input).getButton(AlertDialog.BUTTON_POSITIVE));
        // The cloud's refusal is shown and the form comes back with the name and the account kept.
        AccountJobsTest.awaitToast("wrong system password");
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(input, again);
        assertEquals("Cottage", ((EditText) again.findViewById(R.id.et_system_name)).getText().toString());
        assertEquals("admin", ((EditText) again.findViewById(R.id.et_account_name)).getText().toString());
        ((EditText) again.findViewById(R.id.et_account_pass)).setText("admin123");
        AccountJobsTest.press(((AlertDialog) again).getButton(AlertDialog.BUTTON_POSITIVE));
        awaitFinish(add);
        shadowOf(list).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("Cottage", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Cottage", new SystemBeanDao(list).queryForsn("demo").getName());
    }

    /**
     * The WAN link to a system of two controllers signs in to each through the cloud's relay
     * and opens the home page.
     */
    @Test
    public void connectOverTheWanRelay() throws Exception {
        device.stop();
        cloud.stop();
        start(twoControllers());
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        MySystemActivity list = mySystems(settings);
        startLink(list, 2);
        Intent home = nextStarted(list, 20000);
        assertNotNull("no link over the WAN", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("demo", pref("sn"));
        assertEquals(2, new SystemBeanDao(settings).queryForsn("demo").getMode());
    }

    /** WAN link → confirm: the link dialog shows why it is refused, closes a second later, and the list stays. */
    private static void refusedOverTheWan(MySystemActivity list, int why) throws InterruptedException {
        startLink(list, 2);
        TextView tips = LinkDialogUtils.dialog.findViewById(R.id.tv_tips);
        String text = list.getString(why);
        HomeLiveTest.await("the link dialog says " + text, () -> text.equals(tips.getText().toString()));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNull(LinkDialogUtils.dialog);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("", pref("sn"));
    }

    /**
     * WAN link error answers: a controller in debug mode refuses the WAN link; the relay answers "offline"
     * for a controller that does not answer and "not signed" for a client the system does not have;
     * a LAN controller that is off answers nothing.
     */
    @Test
    public void theLinkShowsWhyItFails() throws Exception {
        SystemSetActivity settings = logIn(startAtLogin(), USER, PASS);
        MySystemActivity list = mySystems(settings);
        device.setDebug(true);
        refusedOverTheWan(list, R.string.debugmode_notpass);

        device.stop();
        refusedOverTheWan(list, R.string.device_notonline);
        startLink(list, 1);
        TextView lan = LinkDialogUtils.dialog.findViewById(R.id.tv_tips);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(list.getString(R.string.try_failed), lan.getText().toString());
        Intent back = nextStarted(list, 1000);
        assertEquals(MySystemActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("off", back.getStringExtra("sign"));
        assertEquals("", pref("sn"));

        // A client number the cloud never gave to this system (the relay answers without the controller).
        SystemBeanDao systems = new SystemBeanDao(settings);
        SystemBean system = systems.queryForsn("demo");
        String unknown = String.valueOf(Integer.parseInt(system.getClientsid()) + 100);
        ControllersBeanDao controllers = new ControllersBeanDao(settings);
        for (ControllersBean c : controllers.queryForid(system.getClientsid())) {
            c.setClientsid(unknown);
            controllers.update(c);
        }
        system.setClientsid(unknown);
        systems.update(system);
        refusedOverTheWan(mySystems(settingsFromHome()), R.string.client_notsign);
    }

    /**
     * Linked over the WAN, the controller stops answering; the relay answers the heartbeats
     * "offline", and the second quiet round opens the "dropped" screen, whose LAN button links again.
     */
    @Test
    public void aLostControllerOpensTheDroppedScreenAndTheLanLinksAgain() throws Exception {
        MainActivity main = SceneJobsTest.openMain(USER, R.id.tv_wan);
        HomeLiveTest.await("a first heartbeat answered", () -> {
            try {
                return !HomeLiveTest.<java.util.List<?>>field(main, "dataList").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        device.stop();
        // Heartbeats every 30 s: the rounds after 30 s and 60 s are quiet.
        Intent lost = nextStarted(main, 70000);
        assertNotNull("no dropped screen", lost);
        assertEquals(DroppedActivity.class.getName(), lost.getComponent().getClassName());
        DroppedActivity dropped = Robolectric.buildActivity(DroppedActivity.class, lost).setup().get();
        assertTrue(dropped.findViewById(R.id.rl_local).isShown());

        device = DeviceStandIn.start(Paths.get("src/main/assets/demo.txt"), DEVICE, "demo");
        AccountJobsTest.press(dropped.findViewById(R.id.rl_local));
        Intent home = nextStarted(dropped, 20000);
        assertNotNull("no link over the LAN", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, new SystemBeanDao(main).queryForsn("demo").getMode());
        // The "try again" dialog closed: its timeout (5 s) does not open the dropped screen again.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
        Robolectric.buildActivity(MainActivity.class, home).setup().visible();
        HomeLiveTest.await("a LAN heartbeat", () -> device.lastHeartbeat() > 0);
    }

    /** A room chosen as the start page is where the home screen opens after the next link. */
    @Test
    public void chooseARoomAsTheStartPage() throws Exception {
        SceneJobsTest.openMain();
        SystemDetailsActivity details = details(settingsFromHome());
        click(details, R.id.rl_home_select);
        HomeSelectActivity select = open(details, HomeSelectActivity.class);
        RecyclerView rows = select.findViewById(R.id.rv_home_select);
        SceneJobsTest.layOut(rows);
        HomeJobsTest.clickText(rows, "客厅");
        confirmDialog();
        String zone = pref("homeselectdemo");
        assertTrue(zone, !zone.equals("home") && !zone.equals("room") && !zone.isEmpty());

        MySystemActivity list = mySystems(settingsFromHome());
        startLink(list, 1);
        Intent next = nextStarted(list, 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        HomeJobsTest.settle(500);
        assertEquals("客厅", HomeJobsTest.text(main, R.id.tv_system_name));
    }

    /** The owner logs in: Settings → My system → the system → Share. */
    private static ShareActivity shareScreen() throws InterruptedException {
        SystemDetailsActivity details = details(logIn(startAtLogin(), USER, PASS));
        click(details, R.id.rl_share);
        return open(details, ShareActivity.class);
    }

    private static Bitmap qr(ShareActivity share) {
        return ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_zxing)).getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap code) {
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return px;
    }

    /**
     * The payload of the code the share screen shows. Read as a bare code: zxing's finder misses a
     * third of these flawless large-module pictures without that hint.
     */
    private static JSONObject payload(Bitmap code) throws Exception {
        Map<DecodeHintType, Object> pure = new EnumMap<>(DecodeHintType.class);
        pure.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels(code)))), pure).getText();
        assertTrue(text, text.startsWith("https://share.example/qrcode/index.html?code="));
        return new JSONObject(text.substring(text.indexOf("code=") + 5));
    }

    private ScanParseActivity parse;
    private Intent parseIntent, scanIntent;

    /** My system → "+" → scan: the parse screen opens the scan screen. */
    private ScanActivity scanScreen(MySystemActivity list) {
        parseIntent = addMenu(list, R.id.add_system2);
        parse = Robolectric.buildActivity(ScanParseActivity.class, parseIntent).setup().get();
        scanIntent = shadowOf(parse).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
    }

    /** The scan screen's result to the parse screen, then the parse screen's to My system once the cloud answered. */
    private void handBack(MySystemActivity list, ScanActivity scan) throws InterruptedException {
        awaitFinish(scan);
        shadowOf(parse).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        awaitFinish(parse);
        shadowOf(list).receiveResult(parseIntent, shadowOf(parse).getResultCode(), shadowOf(parse).getResultIntent());
    }

    /** A manager shows a QR code for a role; another account scans it with the camera and gets the system. */
    @Test
    public void shareASystemAsAQrCodeAndAddItWithTheCamera() throws Exception {
        ShareActivity share = shareScreen();
        JSONObject user = payload(qr(share));
        assertEquals("demo", user.getString("sn"));
        assertEquals(5, user.getInt("actor"));
        click(share, R.id.bt_actor2);
        Bitmap code = qr(share);
        assertEquals(6, payload(code).getInt("actor"));

        MySystemActivity list = mySystems(logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), USER2, PASS));
        ScanActivity scan = scanScreen(list);
        // This JVM does not open java.io to Robolectric, which the scanner's beep (an asset file) needs.
        Field manager = ScanActivity.class.getDeclaredField("captureManager");
        manager.setAccessible(true);
        Field beep = CaptureManager.class.getDeclaredField("beepManager");
        beep.setAccessible(true);
        ((BeepManager) beep.get(manager.get(scan))).setBeepEnabled(false);
        // The camera's frame holds the code: the barcode view's own decoder reads it and hands the result on.
        BarcodeView camera = ((DecoratedBarcodeView) scan.findViewById(R.id.dbv_custom)).getBarcodeView();
        Map<DecodeHintType, Object> pure = new EnumMap<>(DecodeHintType.class);
        pure.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        com.google.zxing.Result read = camera.getDecoderFactory().createDecoder(pure)
                .decode(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels(code)));
        assertNotNull(read);
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(read, null));
        ShadowLooper.idleMainLooper();
        handBack(list, scan);
        assertEquals(1, systemRows(list));
        assertEquals(6, new SystemBeanDao(list).queryForsn("demo").getActor());
        assertEquals(USER2, text(details(settingsFromHome()), R.id.tv_user));
    }

    /**
     * QR code rules: a picture from the gallery is read the same way; the cloud checks the code's time
     * and the refusal is shown, and nothing is added.
     */
    @Test
    public void aPictureOfAnExpiredCodeIsRefused() throws Exception {
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        minute.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String old = MD5Utils.md5("cmd=sharesystems|timestamp=" + minute.format(new Date(System.currentTimeMillis() - 3600_000L)));
        MySystemActivity list = mySystems(logIn(startAtLogin(), USER2, PASS));
        // The owner's client (the system's first, 0x1001 on the cloud) made the code an hour ago.
        String clientsid = String.valueOf(0x1000 + 1);
        JSONObject code = new JSONObject().put("sn", "demo").put("actor", 5).put("clientsid", clientsid).put("token", old);
        handBack(list, pickPicture(list, "https://share.example/qrcode/index.html?code=" + code));
        assertEquals("the share code has expired", ShadowToast.getTextOfLatestToast());
        assertEquals(0, systemRows(list));
    }

    /** My system → "+" → scan → gallery: the user picks a picture of a QR code that holds the text. */
    private ScanActivity pickPicture(MySystemActivity list, String text) throws IOException {
        // A small picture: zxing's finder reads these reliably without hints (see payload()).
        return pickPicture(list, EncodingUtils.createQRCode(text, 160, 160, null));
    }

    private ScanActivity pickPicture(MySystemActivity list, Bitmap picture) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanActivity scan = scanScreen(list);
        click(scan, R.id.btn_switch);
        Intent pick = null;
        for (Intent next; (next = shadowOf(scan).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_PICK.equals(next.getAction())) {
                pick = next;
            }
        }
        assertNotNull(pick);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scan;
    }

    /**
     * Any other QR code (a web address), or a picture with none, closes the scan without a crash, back on My
     * system with nothing added.
     */
    @Test
    public void aPictureOfAWebAddressAddsNothing() throws Exception {
        MySystemActivity list = mySystems(logIn(startAtLogin(), USER2, PASS));
        Bitmap blank = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        for (Bitmap picture : new Bitmap[] {EncodingUtils.createQRCode("https://example.com/", 160, 160, null), blank}) {
            handBack(list, pickPicture(list, picture));
            assertTrue(!list.isFinishing() && list.findViewById(R.id.rv_system).isShown());
            assertNull(shadowOf(list).getNextStartedActivity());
            assertEquals(0, systemRows(list));
        }
    }
}
