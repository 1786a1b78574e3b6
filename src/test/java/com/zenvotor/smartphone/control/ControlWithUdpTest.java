/*
 * Plays the controller on a local UDP socket so the app's real send and receive path can be
 * checked end to end. setUp stores one controller in the database, hands that DAO to the UDP
 * client singleton if one already exists, and binds the fake controller's socket. Each test calls
 * sendUdpBag, reads the frame of the expected type with receive, checks the clear header and the
 * decrypted payload, then answers with reply. The test then waits on the results queue that the
 * callback fills.
 */
package com.zenvotor.smartphone.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DBHelper;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * LAN control against a controller played by this test on 127.0.0.2:7695: the
 * frame the app sends, the key it encrypts with, and the reply parsed for the caller. One key
 * prefix serves sending and receiving.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlWithUdpTest {

    private static final String CONTROLLER_IP = "127.0.0.2";
    /**
     * The prefix joined with the idcode stored in setUp, so the helper blowfish encrypts and
     * decrypts with the same key the app uses for this controller.
     */
    private static final String KEY = "SmartINZenvoTor" + "1a2b3c4d";

    private Context context;
    private SystemBean system;
    private List<ControllersBean> controllers;
    private DatagramSocket controller;
    /**
     * Capacity 8 is ample for one result per test; add would throw if the callback ever filled it.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(8);
    private final ControlCallBack callBack = new ControlCallBack() {
        @Override
        public void onResult(String data) {
            results.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The DB helper and the UDP client are process-wide singletons; point them at this test's DB.
        setStatic(DBHelper.class, "instance", null);
        ControllersBean bean = new ControllersBean();
        bean.setSid("1");
        bean.setControllersid("12345");
        bean.setIdcode("1a2b3c4d");
        bean.setIp(CONTROLLER_IP);
        bean.setSn("SN0001");
        bean.setClientsid("300");
        ControllersBeanDao dao = new ControllersBeanDao(context);
        dao.add(bean);
        // Only an already created UdpClient is redirected to this DAO; if the field is still null
        // it is left alone.
        Field client = UdpClient.class.getDeclaredField("udpClient");
        client.setAccessible(true);
        if (client.get(null) != null) {
            Field daoField = UdpClient.class.getDeclaredField("controllersBeanDao");
            daoField.setAccessible(true);
            daoField.set(client.get(null), dao);
        }
        controllers = Collections.singletonList(bean);
        system = new SystemBean();
        system.setSn("SN0001");
        system.setMode(1);
        system.setGroupid("1");
        system.setClientsid("300");
        system.setControllersid("12345");

        // Creating the socket unbound lets setReuseAddress apply before bind, so each test can
        // bind the same address again.
        controller = new DatagramSocket(null);
        controller.setReuseAddress(true);
        controller.bind(new InetSocketAddress(CONTROLLER_IP, 7695));
        // A receive that gets no frame within 5 seconds throws instead of hanging the test.
        controller.setSoTimeout(5000);
    }

    @After
    public void tearDown() {
        controller.close();
        // Undoes the broadcast setting of the host-management test so it cannot reach the other
        // test.
        System.clearProperty(IPAddressUtils.BROADCAST_PROPERTY);
    }

    @Test
    public void digitalCommandReachesTheControllerAndItsReportTheCaller() throws Exception {
        SystemModel light = new SystemModel();
        light.setId("65541"); // 0x010005: controller sid 1, channel 5
        light.setModel("Light");
        light.setCategory("digitals");
        light.setType("1");
        ControlWithUdp.sendUdpBag(context, system, controllers, 1, light, "", "31", false, callBack);

        String frame = receive("01");
        // The first 24 bytes are in clear: 0x12c is client sid 300, 0x3039 is controller id 12345,
        // and 010005 is the channel from the model id. The last field, 8, equals the byte length
        // of the encrypted block that follows.
        assertEquals("ed" + "01" + "01" + "000000012c" + "00003039" + "010005" + "01" + "00000000" + "00000008",
                frame.substring(0, 48).toLowerCase());
        // The decrypted block holds length 1 and the command byte 31, zero padded to the 8-byte
        // Blowfish block.
        assertEquals("0000000131000000", blowfish(Cipher.DECRYPT_MODE, frame.substring(48)));

        // The controller reports channel 65541 on (31), count 1, flagged as an answer (CC).
        reply("ED" + "01" + "81" + "000000012C" + "00003039" + "010005" + "01" + "000000" + "CC" + "00000008"
                + blowfish(Cipher.ENCRYPT_MODE, "0000000431000001"));
        // The callback string combines the channel with reply type 81, the payload length 4, the
        // count 1 as 0001 and the value 31.
        assertEquals("010005" + "81" + "04" + "0001" + "31", results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void hostManagementGoesToTheBroadcastSettingAndItsAnswerIsDecrypted() throws Exception {
        // Broadcast frames then go to the fake controller's address, so this socket receives them.
        System.setProperty(IPAddressUtils.BROADCAST_PROPERTY, CONTROLLER_IP);
        SystemModel reset = new SystemModel();
        reset.setId("0");
        reset.setModel("test");
        reset.setCategory("reset");
        reset.setType("F1");
        ControlWithUdp.sendUdpBag(context, system, controllers, 1, reset, "", "31", false, callBack);

        String frame = receive("50");
        // Id 0 gives an all-zero channel field, and type F1 takes the channel byte's place.
        assertEquals("ed" + "01" + "50" + "000000012c" + "00003039" + "000000" + "f1" + "00000000" + "00000008",
                frame.substring(0, 48).toLowerCase());
        assertEquals("0000000101000000", blowfish(Cipher.DECRYPT_MODE, frame.substring(48)));

        // D0 answers are decrypted with the key of the controller named in the frame.
        reply("ED" + "01" + "D0" + "000000012C" + "00003039" + "000000" + "F1" + "000000" + "CC" + "00000008"
                + blowfish(Cipher.ENCRYPT_MODE, "0000000101000000"));
        assertEquals("00003039" + "D0" + "nullnullnull" + "D001", results.poll(5, TimeUnit.SECONDS));
    }

    /** The next frame of the given type the app sends to the controller (earlier resends are skipped). */
    private String receive(String type) throws Exception {
        // Loops until a frame of the wanted type arrives; frames of other types are dropped. A
        // silent app ends the loop with the socket timeout.
        while (true) {
            byte[] buffer = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            controller.receive(packet);
            // Copies only the received length, so the unused tail of the 2048-byte buffer never
            // reaches the hex string.
            byte[] data = new byte[packet.getLength()];
            System.arraycopy(buffer, 0, data, 0, data.length);
            String frame = ByteUtils.bytesToHexString(data);
            // Hex characters 4 and 5 are the third byte, the frame type (01 or 50 in these tests).
            if (frame.substring(4, 6).equalsIgnoreCase(type)) {
                return frame;
            }
        }
    }

    private void reply(String frame) throws Exception {
        byte[] data = ByteUtils.HexString2Bytes(frame);
        controller.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 7695));
    }

    private static String blowfish(int mode, String hex) throws Exception {
        // NoPadding needs whole 8-byte blocks; every input here is 16 hex digits, exactly one
        // block.
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(), "Blowfish"));
        return ByteUtils.bytesToHexString(cipher.doFinal(ByteUtils.HexString2Bytes(hex)));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
