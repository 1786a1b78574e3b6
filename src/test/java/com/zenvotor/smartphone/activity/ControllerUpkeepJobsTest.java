package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.awaitToast;
import static com.zenvotor.smartphone.activity.AccountJobsTest.assertPressable;
import static com.zenvotor.smartphone.activity.AccountJobsTest.back;
import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.confirmDialog;
import static com.zenvotor.smartphone.activity.AccountJobsTest.logIn;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
import static com.zenvotor.smartphone.activity.AccountJobsTest.press;
import static com.zenvotor.smartphone.activity.AccountJobsTest.settle;
import static com.zenvotor.smartphone.activity.AccountJobsTest.shownRow;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static com.zenvotor.smartphone.activity.CloudManageJobsTest.awaitCount;
import static com.zenvotor.smartphone.activity.HomeLiveTest.await;
import static com.zenvotor.smartphone.activity.SystemJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.converter.ConverterStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

/**
 * Controller upkeep jobs from Settings → My system → a system's details,
 * against the cloud, device and converter stand-ins on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerUpkeepJobsTest {

    static final String USER = "13800000001";
    static final String PASS = "abc12345";
    /** The controller's address, which the cloud hands out as the system's and its controller's. */
    static final String DEVICE = "127.0.0.25";

    private DeviceStandIn device;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        device = DeviceStandIn.start(Paths.get(AccountJobsTest.DEMO), DEVICE, "demo");
        device.setVerbose(false);
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--device", DEVICE, "--quiet",
                "--user", USER + ":" + PASS, "--system", AccountJobsTest.DEMO + ",owner=" + USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, DEVICE);
        System.setProperty("smartphone.ping", "127.0.0.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void tearDown() {
        device.stop();
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
        System.clearProperty("smartphone.ping");
    }

    private static SystemDetailsActivity details() throws InterruptedException {
        return SystemJobsTest.details(logIn(startAtLogin(), USER, PASS));
    }

    private static HostManageActivity hostManage(SystemDetailsActivity details) throws InterruptedException {
        click(details, R.id.rl_host);
        return open(details, HostManageActivity.class);
    }

    private static void tap(RecyclerView list, int position) {
        press(shownRow(list, position));
    }

    private static void awaitNoProgress() throws InterruptedException {
        await("the progress dialog closes", () -> !DialogUtils.isDialogShow());
    }

    @Test
    public void controllerUpkeepCountsTheAnswersOfItsControllers() throws Exception {
        HostManageActivity host = hostManage(details());
        String hosts = "1" + host.getString(R.string.host_ps);
        click(host, R.id.ll_host_reset);
        confirmDialog();
        awaitToast(host.getString(R.string.restarted) + hosts);
        click(host, R.id.ll_host_time);
        confirmDialog();
        awaitToast(host.getString(R.string.timed) + hosts);
        click(host, R.id.ll_query_info);
        confirmDialog();
        awaitToast(host.getString(R.string.inquired) + hosts);
        // A factory reset goes out as the same packet as the restart, which the controller takes
        // for a resend within 800 ms: a user's second command comes later than that.
        Thread.sleep(1000);
        click(host, R.id.ll_reset);
        SystemJobsTest.confirmAlert();
        awaitToast(host.getString(R.string.restored) + hosts);
        click(host, R.id.ll_change_debug);
        confirmDialog();
        awaitToast(host.getString(R.string.switched) + hosts);
    }

    /** Set IP → the controller: its settings are read into the form, which shows them as numbers. */
    private static HostManageActivity networkSettings(SystemDetailsActivity details) throws InterruptedException {
        HostManageActivity host = hostManage(details);
        click(host, R.id.ll_setip);
        // The form shows only once the controller has answered.
        assertEquals(View.GONE, host.findViewById(R.id.ll_set_ip).getVisibility());
        tap(host.findViewById(R.id.rv_sn), 0);
        await("the controller's settings", () -> host.findViewById(R.id.ll_set_ip).getVisibility() == View.VISIBLE);
        return host;
    }

    /** Picks the four numbers of an address field in its picker. */
    private static void pick(HostManageActivity host, int field, int... octets) {
        click(host, field);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] pickers = {R.id.picker_1, R.id.picker_2, R.id.picker_3, R.id.picker_4};
        for (int i = 0; i < 4; i++) {
            ((NumberPicker) popup.getContentView().findViewById(pickers[i])).setValue(octets[i]);
        }
        press(popup.getContentView().findViewById(R.id.tv_sure));
    }

    @Test
    public void aControllersStaticAddressIsReadAndWrittenBack() throws Exception {
        SystemDetailsActivity details = details();
        HostManageActivity host = networkSettings(details);
        assertEquals(DEVICE, text(host, R.id.tv_address));
        assertTrue(host.findViewById(R.id.tv_address).isEnabled());
        pick(host, R.id.tv_address, 192, 168, 1, 50);
        pick(host, R.id.tv_subnet_mask, 255, 255, 255, 0);
        pick(host, R.id.tv_gateway, 192, 168, 1, 1);
        click(host, R.id.img_done);
        confirmDialog();
        awaitNoProgress();

        // Opened again, the form shows what the controller now holds.
        HostManageActivity again = networkSettings(details);
        assertEquals("192.168.1.50", text(again, R.id.tv_address));
        assertEquals("255.255.255.0", text(again, R.id.tv_subnet_mask));
        assertEquals("192.168.1.1", text(again, R.id.tv_gateway));
    }

    /** A wheel turned on a picker that is then closed without confirming leaves the next picker's numbers alone. */
    @Test
    public void aPickerClosedUnconfirmedLeavesTheNextAlone() throws Exception {
        HostManageActivity host = networkSettings(details());
        assertEquals("127.0.0.1", text(host, R.id.tv_gateway));
        click(host, R.id.tv_address);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker first = popup.getContentView().findViewById(R.id.picker_1);
        assertPressable(first);
        // A tap below the middle number turns the wheel on by one, as a finger does.
        DeviceControlJobsTest.tap(first, first.getWidth() / 2f, first.getHeight() - 2);
        settle(first);
        assertEquals(128, first.getValue());
        back(popup.getContentView());
        click(host, R.id.tv_gateway);
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        assertEquals("127.0.0.1", text(host, R.id.tv_gateway));
    }

    /** The controller's refusal is shown in its words; DHCP locks the fields and keeps its address. */
    @Test
    public void aRefusedMaskAndADhcpAddress() throws Exception {
        HostManageActivity host = networkSettings(details());
        pick(host, R.id.tv_subnet_mask, 255, 0, 255, 0);
        click(host, R.id.img_done);
        confirmDialog();
        awaitToast("invalid address or mask");

        click(host, R.id.bt_dhcp);
        assertFalse(host.findViewById(R.id.tv_address).isEnabled());
        assertFalse(host.findViewById(R.id.tv_subnet_mask).isEnabled());
        click(host, R.id.img_done);
        confirmDialog();
        // The answer brings the address and mask the controller keeps under DHCP.
        await("the controller's mask", () -> "255.0.0.0".equals(text(host, R.id.tv_subnet_mask)));
        assertEquals(DEVICE, text(host, R.id.tv_address));
        assertFalse(host.findViewById(R.id.tv_address).isEnabled());
    }

    /** Picks an option of the log screen's source or type list and confirms it. */
    private static void filter(YunLogActivity logs, int list, int position) {
        click(logs, list);
        tap(logs.popupView.findViewById(R.id.rv_else), position);
        press(logs.popupView.findViewById(R.id.seek_yes));
    }

    @Test
    public void controllerLogsWithFilters() throws Exception {
        SystemDetailsActivity details = details();
        click(details, R.id.rl_yunlog);
        LogWatchActivity controllers = open(details, LogWatchActivity.class);
        tap(controllers.findViewById(R.id.rv_sn), 0);
        YunLogActivity logs = open(controllers, YunLogActivity.class);
        RecyclerView lines = logs.findViewById(R.id.rv_yunlog);
        // The controller's start line: one line, so no date row.
        awaitCount(lines, 1);
        // The text filter keeps the lines that hold it and drops the others.
        EditText words = logs.findViewById(R.id.int_logtext);
        words.setText("controller(s)");
        click(logs, R.id.rv_select);
        assertEquals(1, lines.getAdapter().getItemCount());
        words.setText("restarted");
        click(logs, R.id.rv_select);
        assertEquals(0, lines.getAdapter().getItemCount());
        words.setText("");

        // Source and type go to the controller: no lines from the client app, the start line from the system.
        filter(logs, R.id.rv_source, 1);
        filter(logs, R.id.rv_sort, 0);
        assertEquals(logs.getString(R.string.log_client), text(logs, R.id.rv_source));
        click(logs, R.id.rv_find);
        awaitToast("no.such.logs");
        assertEquals(0, lines.getAdapter().getItemCount());
        filter(logs, R.id.rv_source, 11);
        click(logs, R.id.rv_find);
        await("the system's start line", () -> ((BaseQuickAdapter<?, ?>) lines.getAdapter()).getData().stream()
                .anyMatch(l -> ((LogBean) l).getWords() != null && ((LogBean) l).getWords().contains("controller(s)")));
    }

    @Test
    public void theNetworkTestAsksTheController() throws Exception {
        SystemDetailsActivity details = details();
        click(details, R.id.rl_net_test);
        NetTestActivity test = open(details, NetTestActivity.class);
        // Nine rows, one every ~0.9 s, then the again button comes back.
        long end = System.currentTimeMillis() + 20000;
        while (!test.findViewById(R.id.tv_again).isEnabled() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(test.findViewById(R.id.tv_again).isEnabled());
        assertEquals(test.getString(R.string.se_re_ok), text(test, R.id.test_host_title));
        assertEquals(test.getString(R.string.is_ok), text(test, R.id.tv_test8));
    }

    @Test
    public void netToSerialConvertersAreFoundEditedAndReset() throws Exception {
        ConverterStandIn converter = ConverterStandIn.start(DEVICE, "Serial-1");
        try {
            SystemDetailsActivity details = CloudManageJobsTest.openDebugPanel();
            click(details, R.id.ll_net_serial);
            NetToSerialActivity serial = open(details, NetToSerialActivity.class);
            RecyclerView list = serial.findViewById(R.id.rl_serial_list);
            awaitCount(list, 1);
            ProjectBean found = (ProjectBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
            assertEquals("Serial-1", found.getName().trim());
            assertEquals(DEVICE, found.getId());

            // Edit: the converter's settings are read into the form; a "master" converter is set to
            // 115200 baud, 8 data bits, 1 stop bit, no parity, and the app says so once it is written.
            press(shownRow(list, 0).findViewById(R.id.img_edit));
            PopupWindow form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView port = form.getContentView().findViewById(R.id.tv_port);
            await("the converter's settings", () -> "2000".equals(port.getText().toString()));
            assertEquals("9600", ((TextView) form.getContentView().findViewById(R.id.et_data1)).getText().toString());
            ((EditText) form.getContentView().findViewById(R.id.et_name)).setText("master-A");
            port.setText("4001");
            press(form.getContentView().findViewById(R.id.tv_saver));
            awaitToast(serial.getString(R.string.set_ok));
            assertEquals(serial.getString(R.string.serial_verify), ((TextView) TipsDialog.alert.findViewById(R.id.tv_detail)).getText().toString());
            press(TipsDialog.alert.findViewById(R.id.btn_close));

            press(shownRow(list, 0).findViewById(R.id.img_edit));
            PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView baud = again.getContentView().findViewById(R.id.et_data1);
            await("the written settings", () -> "115200".equals(baud.getText().toString()));
            assertEquals("4001", ((TextView) again.getContentView().findViewById(R.id.tv_port)).getText().toString());
            back(again.getContentView());

            // Reset: the row goes at once, the converter confirms, and a new search finds it as it came.
            press(shownRow(list, 0).findViewById(R.id.img_delete));
            confirmDialog();
            awaitToast(serial.getString(R.string.reset_ok));
            assertEquals(0, list.getAdapter().getItemCount());
            click(serial, R.id.img_refresh);
            awaitCount(list, 1);
            ProjectBean reset = (ProjectBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
            assertEquals("Serial-1", reset.getName().trim());
        } finally {
            converter.stop();
        }
    }
}
