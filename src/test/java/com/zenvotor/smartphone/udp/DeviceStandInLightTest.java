package com.zenvotor.smartphone.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DBHelper;
import com.zenvotor.standin.device.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A light switched through the app's own ControlWithUdp changes the state of the controller
 * stand-in (stubs/, on 127.0.0.2:7695) and comes back to the caller as the stand-in's 81 report.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStandInLightTest {

    private static final String DOCUMENT = "{\"guid\":\"abc\",\"vision\":\"1\",\"logicvision\":\"2\","
            + "\"group\":{\"controllers\":[{\"sid\":\"1\",\"controllersid\":\"12345\",\"sn\":\"SN0001\",\"idcode\":\"1a2b3c4d\"}]},"
            + "\"ui\":{\"subpages\":{\"Light\":[{\"digitals\":[{\"id\":\"65541\",\"type\":\"1\",\"subpageid\":\"70\",\"name\":\"Lamp\"}]}]}}}";

    private DeviceStandIn device;
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(16);

    @Before
    public void setUp() throws Exception {
        device = DeviceStandIn.startWithJson(DOCUMENT, "127.0.0.2", "SN0001");
    }

    @After
    public void tearDown() throws InterruptedException {
        // The app acks each report about 100 ms later; with the stand-in gone those acks would
        // land on the app's own wildcard socket.
        Thread.sleep(300);
        device.stop();
    }

    @Test
    public void lightSwitchedThroughTheAppChangesTheDeviceAndIsReportedBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // DBHelper and UdpClient are process-wide singletons; point them at this test's database.
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ControllersBean controller = new ControllersBean();
        controller.setSid("1");
        controller.setControllersid("12345");
        controller.setIdcode("1a2b3c4d");
        controller.setIp(device.address());
        controller.setSn("SN0001");
        controller.setClientsid("300");
        ControllersBeanDao dao = new ControllersBeanDao(context);
        dao.add(controller);
        Field client = UdpClient.class.getDeclaredField("udpClient");
        client.setAccessible(true);
        if (client.get(null) != null) {
            Field daoField = UdpClient.class.getDeclaredField("controllersBeanDao");
            daoField.setAccessible(true);
            daoField.set(client.get(null), dao);
        }
        SystemBean system = new SystemBean();
        system.setSn("SN0001");
        system.setMode(1);
        system.setGroupid("1");
        system.setClientsid("300");
        system.setControllersid("12345");
        SystemModel light = new SystemModel();
        light.setId("65541");
        light.setModel("Light");
        light.setCategory("digitals");
        light.setType("1");
        light.setValue(30);

        ControlWithUdp.sendUdpBag(context, system, Collections.singletonList(controller), 1, light, "", "", true, results::add);

        String report = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no report from the stand-in", report);
        // join 010005, type 81, 12 content bytes, count 0001, the device's clock as text, value 31
        assertTrue(report, report.startsWith("010005" + "81" + "0c" + "0001"));
        assertTrue(report, report.endsWith("31"));
        assertEquals(Integer.valueOf(0x31), device.digital(65541));
    }
}
