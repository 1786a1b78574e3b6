package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.assertPressable;
import static com.zenvotor.smartphone.activity.AccountJobsTest.back;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
import static com.zenvotor.smartphone.activity.AccountJobsTest.press;
import static com.zenvotor.smartphone.activity.AccountJobsTest.shownRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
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

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * DALI jobs through DaliActivity as the program opens it (system details, debug panel, DALI)
 * with the device stand-in as the DALI gateway and the cloud stand-in relaying to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DaliJobsTest {

    private CloudStandIn cloud;
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        device = DeviceStandIn.start(Paths.get("src/main/assets/demo.txt"), "127.0.0.2", "SN0001");
        cloud = CloudStandIn.start("--port", "0", "--quiet", "--user", CloudManageJobsTest.USER + ":" + CloudManageJobsTest.PASS,
                "--system", "src/main/assets/demo.txt,sn=SN0001,owner=" + CloudManageJobsTest.USER);
        // Can only run after the cloud has started, because baseUrl holds the port that was chosen
        // at start.
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, "127.0.0.2");
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(300);
        // The screens stay in the app's static stack: finish them for the tests after this one (whose
        // setUp points UdpClient at their database; its socket stays, as the app's does).
        AppManager.AppExit(RuntimeEnvironment.getApplication());
        cloud.stop();
        device.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    /**
     * Goes through the debug panel of the system details; open waits until DaliActivity is the
     * screen shown and returns it.
     */
    static DaliActivity openDali() throws InterruptedException {
        SystemDetailsActivity details = CloudManageJobsTest.openDebugPanel();
        press(details.findViewById(R.id.ll_dali_set));
        return open(details, DaliActivity.class);
    }

    /** DaliActivity opened again with the intent the details screen gave the first one. */
    static DaliActivity openDaliAgain(DaliActivity first) {
        // setup() takes a new activity through create, start and resume, so the new screen reads
        // what was stored rather than the first screen's fields.
        return org.robolectric.Robolectric.buildActivity(DaliActivity.class, first.getIntent()).setup().get();
    }

    /**
     * Polls every 20 ms and idles the main looper between reads so that posted UI updates run;
     * after 10 s the final assertEquals fails and reports the last value read.
     */
    static void awaitValue(int expected, IntSupplier actual) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (actual.getAsInt() != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(expected, actual.getAsInt());
    }

    @Test
    public void switchAllLightsAndAGroupFromTheGroupTab() throws Exception {
        DaliActivity dali = openDali();
        press(dali.findViewById(R.id.rb_butt2));
        RecyclerView groups = dali.mAdapter.getItem(1).getView().findViewById(R.id.rv_group);
        press(shownRow(groups, 16));
        awaitValue(254, () -> device.daliLevel("50"));
        View all = shownRow(groups, 16);
        assertTrue(((TextView) all.findViewById(R.id.tv_address)).getText().toString().endsWith("-ON"));

        press(all);
        awaitValue(0, () -> device.daliLevel("50"));

        // A group (group 0, address 40, holding light 03) from its control popup, which shows the level the gateway
        // holds (half).
        device.dali("01f0f0070003");
        device.dali("0140c0007f");
        press(shownRow(groups, 0));
        View control = popup();
        // A gateway level of 127 out of 254 is half, so the popup's slider should show a progress
        // of 50.
        awaitValue(50, ((SeekBar) control.findViewById(R.id.sb_dimming))::getProgress);
        press(control.findViewById(R.id.im_switch));
        awaitValue(0, () -> device.daliLevel("40"));
        press(control.findViewById(R.id.ib_switch));
        awaitValue(127, () -> device.daliLevel("40"));
        // The group's slider at 40 % sets its light there too.
        SeekBar dimming = control.findViewById(R.id.sb_dimming);
        assertPressable(dimming);
        // The tap lands 40 % of the way along the track, which runs from the left padding to the
        // width minus the right padding, at half the bar's height.
        DeviceControlJobsTest.tap(dimming, dimming.getPaddingLeft() + 0.4f * (dimming.getWidth() - dimming.getPaddingLeft()
                - dimming.getPaddingRight()), dimming.getHeight() / 2f);
        // 101 matches 40 % of 254 (101.6) with the fraction dropped.
        awaitValue(101, () -> device.daliLevel("03"));
    }

    @Test
    public void renameAGroup() throws Exception {
        DaliActivity dali = openDali();
        press(dali.findViewById(R.id.rb_butt2));
        RecyclerView groups = dali.mAdapter.getItem(1).getView().findViewById(R.id.rv_group);
        press(shownRow(groups, 0));
        press(popup().findViewById(R.id.iv_more));
        View details = popup();
        press(details.findViewById(R.id.rl_group));
        // The rename dialog's text field is reached through TipsDialog's static tvDetail, and the
        // latest dialog's close button confirms the new name.
        TipsDialog.tvDetail.setText("Kitchen");
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        assertEquals("Kitchen", ((TextView) details.findViewById(R.id.tv_group_name)).getText().toString());

        // Kept: the group tab of a new visit lists it under the new name.
        DaliActivity again = openDaliAgain(dali);
        press(again.findViewById(R.id.rb_butt2));
        View first = shownRow(again.mAdapter.getItem(1).getView().findViewById(R.id.rv_group), 0);
        assertEquals("Kitchen", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void logsShowTheCommandsAndLightsAndGroupsGoToTheCloud() throws Exception {
        DaliActivity dali = openDali();
        press(dali.findViewById(R.id.rb_butt2));
        press(shownRow(dali.mAdapter.getItem(1).getView().findViewById(R.id.rv_group), 16));
        awaitValue(254, () -> device.daliLevel("50"));

        press(dali.findViewById(R.id.rb_butt4));
        View settings = dali.mAdapter.getItem(3).getView();
        press(settings.findViewById(R.id.rl_logs));
        View popup = popup();
        RecyclerView logs = popup.findViewById(R.id.rv_yunlog);
        List<String> words = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) logs.getAdapter()).getData()) {
            words.add(((LogBean) o).getWords());
        }
        // The list is the failure message, so a failed check shows every logged line.
        assertTrue(words.toString(), words.contains("0150C00700"));

        // The popup covers the settings: the user closes it with the back key first.
        back(popup);
        // This popup opens only after back has closed the log popup that covered the settings.
        press(settings.findViewById(R.id.rl_up_yun));
        popup = popup();
        press(popup.findViewById(R.id.iv_updata));
        AccountJobsTest.awaitToast(dali.getString(R.string.setname_success));

        back(popup);
        press(settings.findViewById(R.id.rl_debug_yun));
        CloudManageActivity console = open(dali, CloudManageActivity.class);
        // It opens on the unlock panel with the signed-in account.
        assertEquals(CloudManageJobsTest.USER, ((TextView) console.findViewById(R.id.et_user)).getText().toString());
    }
    /**
     * Must be called right after the press that opens a popup, because any popup opened later
     * becomes the one returned (for example, the details popup opened from iv_more).
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Polls in the same way as awaitValue, but compares the view's whole text.
     */
    static void awaitText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void clearTheLightsOfAGroup() throws Exception {
        // The gateway holds lights 03 and 05 in group 0.
        device.dali("01f0f007000305");
        DaliActivity dali = openDali();
        press(dali.findViewById(R.id.rb_butt2));
        press(shownRow(dali.mAdapter.getItem(1).getView().findViewById(R.id.rv_group), 0));
        press(popup().findViewById(R.id.iv_more));
        View details = popup();
        // The details ask the gateway for the group's lights.
        awaitText((TextView) details.findViewById(R.id.tv_group_list), "03,05");

        press(details.findViewById(R.id.rl_dismiss));
        // The gateway's answer to the query is compared by length with a fixed reference string,
        // and the difference reaches 0 once the answer has that length.
        awaitValue(0, () -> device.dali("01f0f00400").length() - "01f0f00400ff01".length());
        DaliModelDao store = new DaliModelDao(RuntimeEnvironment.getApplication());
        // Group 0 is stored under short address 40; the wait ends when its stored light list is
        // empty.
        awaitValue(0, () -> store.queryForShortAddr(dali.controllersBean.getSn(), "40").getList().length());
    }

    @Test
    public void autoConfigureReadsTheLightsOfEveryGroup() throws Exception {
        // The gateway holds light 0a in group 3.
        device.dali("01f0f007030a");
        DaliActivity dali = openDali();
        press(dali.findViewById(R.id.rb_butt3));
        View ai = dali.mAdapter.getItem(2).getView();
        press(ai.findViewById(R.id.cb_group));
        press(ai.findViewById(R.id.ll_start_ai));
        // The 16 groups one after the other, a second apart.
        TextView state = ai.findViewById(R.id.tv_start_name);
        // The deadline is 60 s because the sixteen groups are read a second apart.
        long end = System.currentTimeMillis() + 60000;
        while (!dali.getString(R.string.open_done).equals(state.getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(dali.getString(R.string.open_done), state.getText().toString());
        int read = 0;
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) ai.findViewById(R.id.rv_ai_log)).getAdapter()).getData()) {
            // Each log line that starts with the obtained text counts as one group read, so 16
            // means every group was read.
            read += ((LogBean) o).getWords().startsWith(dali.getString(R.string.obtained)) ? 1 : 0;
        }
        assertEquals(16, read);
        // Group 3 is stored under short address 43, and its light list holds 10, the decimal form
        // of hex 0a.
        DaliModel group3 = new DaliModelDao(RuntimeEnvironment.getApplication()).queryForShortAddr(dali.controllersBean.getSn(), "43");
        assertEquals("10", group3.getListaddr());
        assertTrue(group3.isAuto_ai());
    }

    /** The row of a light list that shows the name. */
    static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shownRow(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_address)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void searchFindsTheLightsThatGroupsAutoConfigureAndSceneLevelsReach() throws Exception {
        device.daliLights("03:06:1,05:08:2");
        DaliActivity dali = openDali();
        View page = dali.mAdapter.getItem(0).getView();
        View search = page.findViewById(R.id.tv_search);
        assertPressable(search);
        search.performClick();
        // The wait shows until the answer is in.
        assertTrue(dali.alert1.isShowing());
        RecyclerView found = page.findViewById(R.id.rv_light);
        awaitValue(2, () -> found.getAdapter().getItemCount());
        assertFalse(dali.alert1.isShowing());
        // The DAO lookup needs the controller's serial number and the light's short address.
        DaliModel colour = new DaliModelDao(RuntimeEnvironment.getApplication()).queryForShortAddr(dali.controllersBean.getSn(), "05");
        assertEquals("3", colour.getClasses());

        // The colour light into group 0 from the group's details.
        press(dali.findViewById(R.id.rb_butt2));
        RecyclerView groups = dali.mAdapter.getItem(1).getView().findViewById(R.id.rv_group);
        press(shownRow(groups, 0));
        View control = popup();
        press(control.findViewById(R.id.iv_more));
        View details = popup();
        RecyclerView lights = details.findViewById(R.id.rv_light);
        // The group's answer lists the lights to pick from.
        awaitValue(2, () -> lights.getAdapter() == null ? 0 : lights.getAdapter().getItemCount());
        press(details.findViewById(R.id.rl_device_set));
        press(rowNamed(lights, colour.getName()).findViewById(R.id.rl_address_item));
        press(details.findViewById(R.id.iv_save));
        // The gateway's answer is turned into 1 or 0 so that awaitValue can wait for an exact
        // match.
        awaitValue(1, () -> device.dali("01f0f00400").equals("01f0f004000812" + "05") ? 1 : 0);
        press(control.findViewById(R.id.iv_back1));

        // A fade time for every light found.
        press(dali.findViewById(R.id.rb_butt3));
        View ai = dali.mAdapter.getItem(2).getView();
        press(ai.findViewById(R.id.cb_change_time));
        press(ai.findViewById(R.id.ll_start_ai));
        awaitText(ai.findViewById(R.id.tv_start_name), dali.getString(R.string.open_done));
        assertEquals("02", device.daliFade("05"));

        // The group, now a colour group whose details list its light as the gateway answers; the light's level in
        // it from its row, after the popup has shown the level the gateway holds (a quarter).
        press(dali.findViewById(R.id.rb_butt2));
        press(shownRow(groups, 0));
        control = popup();
        press(control.findViewById(R.id.iv_more));
        details = popup();
        awaitText(details.findViewById(R.id.tv_group_list), "05");
        // After the colour light joins, the group's control popup shows the colour picker.
        assertTrue(control.findViewById(R.id.cp_rgb).isShown());
        device.dali("0105d0b00840");
        press(details.findViewById(R.id.rl_device_set));
        press(rowNamed(details.findViewById(R.id.rv_light), colour.getName()).findViewById(R.id.iv_lights));
        View scene = popup();
        SeekBar level = scene.findViewById(R.id.param_value);
        awaitValue(25, level::getProgress);
        // A progress of 50 should reach the gateway as 0x7f (127), which is half of 254.
        level.setProgress(50);
        press(scene.findViewById(R.id.rl_save));
        // The answer after its first twelve characters is parsed as a hex level.
        awaitValue(0x7f, () -> Integer.parseInt(device.dali("0105e0b008").substring(12), 16));
    }
}
