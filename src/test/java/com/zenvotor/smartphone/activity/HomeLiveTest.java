package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CompoundButton;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.standin.cloud.CloudStandIn;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Device control from MainActivity (JOBS.md J46, J55, J60) after linking the system on the LAN, against
 * the device and cloud stand-ins on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveTest {

    /** The dimmer "筒灯" in the living room of demo.txt. */
    static final int DOWNLIGHT = 65539;

    private DeviceStandIn device;
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
        System.setProperty("smartphone.broadcast", "127.0.0.2");
        device = DeviceStandIn.start(Paths.get("src/main/assets/demo.txt"), "127.0.0.2", "SN0001");
        cloud = CloudStandIn.start("--port", "0", "--relay", "none", "--quiet", "--user",
                SceneJobsTest.USER + ":" + SceneJobsTest.PASS,
                "--system", "src/main/assets/demo.txt,sn=SN0001,password=admin123,owner=" + SceneJobsTest.USER);
        System.setProperty(HttpUrl.SERVER_PROPERTY, cloud.baseUrl());
        System.setProperty("smartphone.ezcloud", cloud.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        device.stop();
        cloud.stop();
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
        System.clearProperty("smartphone.ezcloud");
        System.clearProperty("smartphone.broadcast");
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void dimmerSwitchedInItsRoomReachesTheControllerAndComesBack() throws Exception {
        MainActivity main = SceneJobsTest.openMain();
        main.findViewById(R.id.iv_zone).performClick();
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_zone);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_zone), "客厅");
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_class);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_class), "灯光");
        HomeJobsTest.settle(500);
        HomeJobsTest.rows(main, R.id.rv_view);
        HomeJobsTest.clickText(main.findViewById(R.id.rv_view), "筒灯");
        await("the controller set the dimmer", () -> Integer.valueOf(100).equals(device.analog(DOWNLIGHT)));
        // J46: the controller's report turns the row's switch on.
        HomeJobsTest.settle(5000);
        HomeJobsTest.rows(main, R.id.rv_view);
        View row = HomeJobsTest.find(main.findViewById(R.id.rv_view), "筒灯");
        while (row.findViewById(R.id.sb_model) == null) {
            row = (View) row.getParent();
        }
        assertTrue(((CompoundButton) row.findViewById(R.id.sb_model)).isChecked());
    }
}
