/*
 * Sends hex-encoded frames to a controller over UDP, resends unacknowledged ones and decodes the
 * replies for one callback. SendData stores the frame, keys, target and callback in shared fields.
 * Frames flagged CC go out once; others are sent and also recorded in a queue that a 100 ms timer
 * resends until each entry's count reaches three or a reply removes it. A receive loop on the same
 * socket trims each datagram by its length field, decrypts most bodies with Blowfish under one of
 * the two stored keys, and passes a decoded string to the callback, acknowledging some replies
 * back through SendData.
 */
package com.zenvotor.smartphone.udp;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.MessageBean;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.manager.ExecutorManager;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One process-wide instance; its fields hold the settings of the most recent SendData call, which
 * receive handling, resends and acknowledgments all read later.
 */
public class UdpClient {

    private static final String TAG = "UdpClient";
    private ControllersBean controllersBean;
    private static UdpClient udpClient;
    private DatagramSocket datagramSocket;
    /**
     * key decrypts and acknowledges types EE, EF and D0, secKey every other non-BD type; sendStr
     * is the last frame sent, whose characters 2..4 filter incoming replies.
     */
    private String key, secKey, SEND_IP, sendStr;
    /**
     * Used both as the local bind port and as the destination port, so replies are read on the
     * socket that sends.
     */
    private int SEND_PORT = 7695;
    private int SERIAL_PORT = 50000;
    private byte[] sendInfo;
    private byte[] receiveInfo;
    private InetAddress inetAddress;
    private UniCallBack sCallBack;
    private ExecutorService fixedThreadPool;
    private ControllersBeanDao controllersBeanDao;
    /**
     * Pending frames grouped by type and joinNumber; read and changed only inside methods or
     * blocks locked on this instance.
     */
    private List<MessageBean> queue = new ArrayList<>();
    private List<MessageBean.MessageDataBean> dataBeans = new ArrayList<>();
    private List<String> receiveStr = new ArrayList<>();
    /**
     * A single scheduler thread, so resend ticks never run in parallel with each other.
     */
    private ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    private int mode;
    private Context context;

    /**
     * The immediate-send pool is sized to the processor count; the DAO looks up controllers by id
     * code during receive and acknowledgment.
     */
    private UdpClient() {
        fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        controllersBeanDao = new ControllersBeanDao(App.getInstance());
    }

    /**
     * Creation happens inside a lock on the class; later calls return the stored instance.
     */
    public static UdpClient getInstance() {
        if (udpClient == null) {
            synchronized (UdpClient.class) {
                udpClient = new UdpClient();
            }
        }
        return udpClient;
    }


    /**
     * data must be a hex string of at least 40 characters, or substring throws here. Positions are
     * in characters, so 38..40 is byte 19 of the frame.
     */
    public void SendData(Context context, String key, String secKey, String data, String ip, int mode, UniCallBack callBack) {
        this.context = context;
        this.key = key;
        this.secKey = secKey;
        sendStr = data;
        this.SEND_IP = ip;
        this.sCallBack = callBack;
        sendInfo = ByteUtils.HexString2Bytes(data);
        this.mode = mode;
        // A CC flag skips the queue: such frames are sent once on the fixed pool with no resend.
        String flag = data.substring(38, 40);
        if (flag.equals("CC")) {
            fixedThreadPool.execute(sendRunnable(ByteUtils.HexString2Bytes(data), ip));
        } else {
            joinQueue(sendRunnable(ByteUtils.HexString2Bytes(data), ip));
        }
    }

    /**
     * Queueing happens after the send is submitted, so the first transmission is not delayed by
     * the queue lock.
     */
    private void joinQueue(Runnable send) {
        try {
            ExecutorManager.getInstance().execute(send);
            dealQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The receive loop is submitted after each queued send; it then blocks on the shared
        // socket.
        ExecutorManager.getInstance().execute(receiveRunnable);
        int corePoolSize = ExecutorManager.getInstance().getPoolExecutor().getPoolSize();
        if (corePoolSize == 100)
            ExecutorManager.getInstance().shutdown();
    }

    /**
     * Reads type (chars 4..6), serial (16..24) and joinNumber (24..30) from sendStr, which
     * SendData sets just before this runs.
     */
    private synchronized void dealQueue() {
        String msgType = sendStr.substring(4, 6);
        String sn = sendStr.substring(16, 24);
        String joinNumber = sendStr.substring(24, 30);
        // Reaching 99 groups discards every pending entry at once, so those frames get no further
        // resends.
        if (queue.size() == 99)
            queue.clear();
        // The frame is added once, only when no queued bean holds it; it joins the group of
        // its type and joinNumber, or a new one.
        boolean queued = false;
        MessageBean group = null;
        for (int i = 0; i < queue.size(); i++) {
            MessageBean messageBean = queue.get(i);
            if (msgType.equals(messageBean.getType()) && joinNumber.equals(messageBean.getJoinNumber())) {
                group = messageBean;
            }
            List<MessageBean.MessageDataBean> data = messageBean.getDataBeans();
            for (int j = 0; j < data.size(); j++) {
                if (sendStr.equalsIgnoreCase(data.get(j).getContent())) {
                    queued = true;
                }
            }
        }
        if (!queued) {
            MessageBean.MessageDataBean messageDataBean = new MessageBean.MessageDataBean();
            messageDataBean.setType(msgType);
            messageDataBean.setSn(sn);
            messageDataBean.setJoinNumber(joinNumber);
            messageDataBean.setContent(sendStr);
            messageDataBean.setCount(1);
            dataBeans.add(messageDataBean);
            if (group != null) {
                group.setDataBeans(dataBeans);
            } else {
                MessageBean messageBean1 = new MessageBean();
                messageBean1.setType(msgType);
                messageBean1.setJoinNumber(joinNumber);
                messageBean1.setDataBeans(dataBeans);
                queue.add(messageBean1);
            }
        }

        Gson gson = new Gson();
        Log.d(TAG, "queue=" + gson.toJson(queue) + "dataBeans=" + gson.toJson(dataBeans));
        // Ticks start 100 ms after this call and repeat every 100 ms on the scheduler thread.
        service.scheduleAtFixedRate(taskRunnable, 100l, 100l, TimeUnit.MILLISECONDS);
    }

    // Each send takes its own bytes and address: another send or a resend may set the fields before this runs.
    private Runnable sendRunnable(final byte[] sendInfo, final String SEND_IP) { return new Runnable() {
        @Override
        public void run() {
            try {
                // The socket is created on first use by whichever of send, resend or receive runs
                // first; reuse is set before bind so the port can be bound again.
                if (datagramSocket == null) {
                    datagramSocket = new DatagramSocket(null);
                    datagramSocket.setReuseAddress(true);
                    datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                }
                inetAddress = InetAddress.getByName(SEND_IP);
                DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                datagramSocket.send(outPacket);
                Log.d(TAG, "outPacket = " + outPacket);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Errors reach the caller only through the callback; a failing callback is
                    // logged and dropped.
                    sCallBack.onError("发送过程错误" + e.toString());
                } catch (Exception e1) {
                    Log.d(TAG, "sCallBack exception");
                }
            }

        }
    };}

    /**
     * Walks the groups with 20 ms between them, sending each group's pending frames.
     */
    private Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            if (queue.size() > 0) {
                for (int i = 0; i < queue.size(); i++) {
                    try {
                        // The wait is outside the lock that dealQueue takes.
                        Thread.sleep(20);
                        synchronized (UdpClient.this) {
                            // The size is checked again inside the lock because a reply or a
                            // full-queue clear may have shrunk the list during the sleep.
                            if (i < queue.size()) {
                                sendUdpInfo(queue.get(i));
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * Each pass raises a frame's count before deciding, so a frame queued with count 1 is resent
     * once (count 2) and dropped on the next pass (count 3).
     */
    private void sendUdpInfo(MessageBean item) {
        List<MessageBean.MessageDataBean> list = item.getDataBeans();
        Log.d(TAG, "list=" + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MessageBean.MessageDataBean messageDataBean = list.get(i);
                String data = messageDataBean.getContent();
                messageDataBean.setCount(messageDataBean.getCount() + 1);
                // Removing at i shifts later entries left; i-- keeps the next frame from being
                // skipped.
                if (messageDataBean.getCount() >= 3) {
                    list.remove(messageDataBean);
                    i--;
                    Log.d(TAG, "remove1");
                } else {
                    try {
                        sendInfo = ByteUtils.HexString2Bytes(data);
                        Log.d(TAG, "data=" + data);
                        if (datagramSocket == null) {
                            datagramSocket = new DatagramSocket(null);
                            datagramSocket.setReuseAddress(true);
                            datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                        }
                        // Resends go to the current SEND_IP, which a later SendData or
                        // acknowledgment lookup may have changed.
                        inetAddress = InetAddress.getByName(SEND_IP);
                        DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                        datagramSocket.send(outPacket);
                        Log.d(TAG, "outPacket = " + outPacket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                Log.d(TAG, "queueRes=" + queue.size());
            }

        }

    }

    /**
     * Runs forever; each exception is reported to the callback and the loop goes on to the next
     * datagram.
     */
    private Runnable receiveRunnable = new Runnable() {

        @Override
        public void run() {
            while (true) {
                try {


                    if (datagramSocket == null) {
                        datagramSocket = new DatagramSocket(null);
                        datagramSocket.setReuseAddress(true);
                        datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                    }
                    // getData returns this whole 20 KiB array, so the hex string covers the full
                    // buffer and dealWithUdp must cut it to the frame length.
                    byte[] buffer = new byte[20 * 1024];
                    DatagramPacket inPacket = new DatagramPacket(buffer, buffer.length);
                    datagramSocket.receive(inPacket);
                    Log.d(TAG, "inPacket = " + inPacket);
                    String receiveInfoStr;
                    receiveInfo = inPacket.getData();
                    receiveInfoStr = ByteUtils.bytesToHexString(receiveInfo);
                    Log.d(TAG, "receiveInfoStr = " + receiveInfoStr);
                    dealWithUdp(receiveInfoStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sCallBack.onError("接收过程错误" + e.toString());
                    } catch (Exception e1) {
                        Log.d(TAG, "sCallBack exception");
                    }
                }
            }

        }
    };


    /**
     * Frames are hex text: a 48-character header (24 bytes) then the body; type is chars 4..6 and
     * the flag chars 38..40.
     */
    private void dealWithUdp(String receiveInfoStr) {
        String rcvInfoStr = receiveInfoStr;
        String msgTypeLen;
        // F8 frames keep the full buffer text here; their trailing zeros are cut later, before
        // decryption.
        if (receiveInfoStr.substring(4, 6).equals("F8")) {
            Log.d(TAG, "LogStr = " + receiveInfoStr.substring(48, receiveInfoStr.length()));
        } else {
            // Chars 40..48 hold the body length in bytes; leading zeros are stripped, and an
            // all-zero field leaves an empty string that parseInt rejects.
            msgTypeLen = receiveInfoStr.substring(40, 48).replaceFirst("^0*", "");
            // Doubled because each byte is two hex characters, e.g. field 00000010 gives 16 bytes,
            // 32 characters, and the frame keeps its first 80 characters.
            int length = Integer.parseInt(msgTypeLen, 16) * 2;//截取长度
            rcvInfoStr = receiveInfoStr.substring(0, 48 + length);
            Log.d(TAG, "receiveInfoStr = " + rcvInfoStr);
        }

        // Only replies whose second byte matches the last sent frame, or is 00, are processed;
        // others are ignored.
        if (rcvInfoStr.substring(2, 4).equalsIgnoreCase(sendStr.substring(2, 4)) || rcvInfoStr.substring(2, 4).equals("00")) {
            //查询设备id
            String decSn = rcvInfoStr.substring(16, 24);
            int idCode = Integer.parseInt(decSn, 16);
            // The serial (chars 16..24) is parsed as hex and looked up by its decimal text; a
            // found controller replaces key for this and later decryptions.
            controllersBean = controllersBeanDao.queryFordata(String.valueOf(idCode));
            if (controllersBean != null) {
                key = "SmartINZenvoTor" + controllersBean.getIdcode();
            }
            // A nonzero flag marks a reply that clears matching queued frames so they stop being
            // resent.
            if (!rcvInfoStr.substring(38, 40).equals("00")) {
                setCheckListener(rcvInfoStr);
            }
            String string = rcvInfoStr.substring(48, rcvInfoStr.length());
            Log.d(TAG, "string=" + string);
            byte[] keyBytes = null;
            String result = null;
            String id = null;
            String msgTypeNum = null;
            String time = null;
            String count = null;
            // Frames starting with BD carry plain bodies and are not decrypted; types other than
            // FA, F9 and F0 leave result null, and nothing is reported.
            if (rcvInfoStr.substring(0, 2).equalsIgnoreCase("BD")) {
                if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("FA")) {
                    result = string;
                    result = ByteUtils.toStringHex(result);
                    Log.d(TAG, "result=" + result);
                } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("F9")) {
                    result = string;
                    Log.d(TAG, "result=" + result);
                } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("F0")) {
                    result = string;
                    Log.d(TAG, "result=" + result);
                }
            } else {
                // The key choice here must match sendBackResult's, since both pick by the same
                // types.
                if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("EE") ||
                        rcvInfoStr.substring(4, 6).equalsIgnoreCase("EF") ||
                        rcvInfoStr.substring(4, 6).equalsIgnoreCase("D0")) {
                    keyBytes = key.getBytes();
                } else {
                    keyBytes = secKey.getBytes();
                }
                // The cut stops at the first run of 22 zeros; if none is found, indexOf returns -1
                // and substring throws.
                if (rcvInfoStr.substring(4, 6).equals("F8")) {
                    int index = string.indexOf("0000000000000000000000");
                    string = string.substring(0, index);
                }
                BlowfishECB blowfish = new BlowfishECB(keyBytes);
                byte[] decrypt = blowfish.decrypt(string);
                String decryptStr = new String(decrypt);
                Log.d(TAG, "decryptStr=" + decryptStr);
                // A decrypted text containing a brace skips the hex conversion below: four leading
                // characters are dropped and joinNumber (chars 24..30) is put in front.
                if (rcvInfoStr.substring(4, 6).equals("83") && decryptStr.contains("{")) {
                    result = decryptStr.substring(4, decryptStr.length());
                    Log.d(TAG, "decryptStr=" + result);
                    result = rcvInfoStr.substring(24, 30) + result;
                    Log.d(TAG, "result=" + result);
                } else if (rcvInfoStr.substring(4, 6).equals("F8")) {
                    result = decryptStr.substring(4, decryptStr.length());
                    Log.d(TAG, "result=" + result);
                } else {
                    // The remaining types read fields from the decrypted bytes re-encoded as hex,
                    // where characters 8..10 are the fifth byte.
                    decryptStr = BlowfishECB.Asc2BDHex(decrypt);
                    Log.d(TAG, "decryptStr=" + decryptStr);
                    if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("FC")) {
                        id = rcvInfoStr.substring(16, 24);
                        Log.d(TAG, "7cId=" + id);
                        result = decryptStr.substring(8, decryptStr.length());
                        Log.d(TAG, "result=" + result);
                        result = "FC" + result;
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("F0")) {
                        result = decryptStr.substring(8, decryptStr.length());
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("EE")) {
                        result = decryptStr.substring(8, 10);
                        result = "EE" + result;
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("EF")) {
                        result = decryptStr.substring(8, 10);
                        result = "EF" + result;
                        id = rcvInfoStr.substring(16, 24);
                        Log.d(TAG, "id=" + id);
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("FF")) {
                        result = decryptStr.substring(8, 10);
                        result = "FF" + result;
                        id = rcvInfoStr.substring(16, 24);
                        Log.d(TAG, "id=" + id);
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("7F")) {
                        result = decryptStr.substring(8, 10);
                        result = "7F" + result;
                        id = rcvInfoStr.substring(16, 24);
                        Log.d(TAG, "id=" + id);
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("7D")) {
                        result = decryptStr;
                        result = result + "7D";
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("7B")) {
                        result = decryptStr;
                        result = result + "7B";
                    } else if (rcvInfoStr.substring(4, 6).equals("81")) {
                        id = rcvInfoStr.substring(24, 30);
                        // For 81 the pieces are taken by hex position: 6..8 message number, 8..10
                        // result, 12..16 count and the rest as time.
                        msgTypeNum = decryptStr.substring(6, 8);
                        result = decryptStr.substring(8, 10);
                        count = decryptStr.substring(12, 16);
                        Log.d(TAG, "count=" + count);
                        time = decryptStr.substring(16, decryptStr.length());
                        Log.d(TAG, "time=" + time);
                    } else if (rcvInfoStr.substring(4, 6).equals("82")) {
                        id = rcvInfoStr.substring(24, 30);
                        msgTypeNum = decryptStr.substring(6, 8);
                        String result1 = decryptStr.substring(8, 12);
                        // The two-byte value is reported in decimal, e.g. 0010 becomes 16.
                        int i = Integer.parseInt(result1, 16);
                        result = String.valueOf(i);
                        count = decryptStr.substring(12, 16);
                        Log.d(TAG, "count=" + count);
                        time = decryptStr.substring(16, decryptStr.length());
                        Log.d(TAG, "time=" + time);
                    } else if (rcvInfoStr.substring(4, 6).equals("83")) {
                        id = rcvInfoStr.substring(24, 30);
                        // Only joinNumber 000051 keeps the whole body; other 83 replies keep two
                        // bytes before conversion by toStringHex.
                        if (id.equals("000051")) {
                            result = decryptStr.substring(8, decryptStr.length());
                        } else {
                            result = decryptStr.substring(8, 12);
                        }
                        result = ByteUtils.toStringHex(result);
                    } else if (rcvInfoStr.substring(4, 6).equals("86")) {
                        id = rcvInfoStr.substring(24, 30);
                        // The message number comes from header bytes 15 and 17..18, not from the
                        // body.
                        msgTypeNum = rcvInfoStr.substring(30, 32) + rcvInfoStr.substring(34, 38);
                        result = decryptStr.substring(8, 10);
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("FD")) {
                        id = rcvInfoStr.substring(16, 24);
                        result = decryptStr;
                        result = result + "FD";
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("FB")) {
                        id = rcvInfoStr.substring(16, 24);
                        result = decryptStr;
                        result = result + "FB";
                    } else if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("D0")) {
                        id = rcvInfoStr.substring(16, 24);
                        result = decryptStr.substring(8, decryptStr.length());
                        result = "D0" + result;
                    }
                    Log.d(TAG, "result=" + result);
                }

            }
            // A null result means no branch matched the type, so the callback is not called and no
            // acknowledgment is sent.
            if (result != null) {
                try {
                    if (rcvInfoStr.substring(4, 6).equals("83") && result.contains("{")) {
                        sCallBack.onSuccess(result);
                    } else if (rcvInfoStr.substring(4, 6).equals("F8") || rcvInfoStr.substring(4, 6).equals("F9") || rcvInfoStr.substring(4, 6).equals("F0")) {
                        sCallBack.onSuccess(result);
                    } else {
                        // Parts left null are concatenated as the text null, e.g. EE replies begin
                        // with null, then the type.
                        sCallBack.onSuccess(id + rcvInfoStr.substring(4, 6) + msgTypeNum + count + time + result);
                    }
                    // The acknowledgment waits 100 ms after the callback; an exception from either
                    // is only logged.
                    Thread.sleep(100l);
                    // Frames with flag 00, plus all F8 and 82 frames, are answered with an
                    // acknowledgment.
                    if (rcvInfoStr.substring(38, 40).equals("00") || rcvInfoStr.substring(4, 6).equals("F8")
                            || rcvInfoStr.substring(4, 6).equals("82")) {
                        sendBackResult(rcvInfoStr);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "sCallBack exception");
                }
            }


        }
    }

    /**
     * Shares the instance lock with dealQueue and the resend step, so the queue is not walked and
     * changed at once.
     */
    private synchronized void setCheckListener(String rcvInfoStr) {
        String msgType = rcvInfoStr.substring(4, 6);
        String sn = rcvInfoStr.substring(16, 24);
        String joinNumber = rcvInfoStr.substring(24, 30);
        Log.d(TAG, "type=" + msgType + "sn=" + sn + "number=" + joinNumber);
        // Each reply type is mapped to the queued type by clearing its high bit, e.g. EE (238)
        // becomes 6e (110).
        if (msgType.equalsIgnoreCase("EE")) {
            msgType = "6e";
        } else if (msgType.equalsIgnoreCase("EF")) {
            msgType = "6f";
        } else if (msgType.equalsIgnoreCase("FC")) {
            msgType = "7c";
        } else if (msgType.equalsIgnoreCase("FF")) {
            msgType = "7f";
        } else if (msgType.equalsIgnoreCase("FD")) {
            msgType = "7d";
        } else if (msgType.equalsIgnoreCase("FB")) {
            msgType = "7b";
        } else if (msgType.equalsIgnoreCase("D0")) {
            msgType = "50";
        } else if (msgType.equalsIgnoreCase("FA")) {
            msgType = "7a";
        }
        // Entries match by type, serial and joinNumber, ignoring case.
        for (int i = 0; i < queue.size(); i++) {
            MessageBean messageBean = queue.get(i);
            List<MessageBean.MessageDataBean> data = messageBean.getDataBeans();
            for (int j = 0; j < data.size(); j++) {
                MessageBean.MessageDataBean messageDataBean = data.get(j);
                if (msgType.equalsIgnoreCase(messageDataBean.getType()) &&
                        sn.equalsIgnoreCase(messageDataBean.getSn()) &&
                        joinNumber.equalsIgnoreCase(messageDataBean.getJoinNumber())) {
                    data.remove(messageDataBean);
                    Log.d(TAG, "remove2");
                }
                // For 7d and 7b any queued entry of that type is removed, whatever its serial or
                // joinNumber.
                if (msgType.equals("7d") || msgType.equals("7b")) {
                    if (messageDataBean.getType().equals(msgType)) {
                        data.remove(messageDataBean);
                        Log.d(TAG, "remove3");
                    }
                }
            }
        }
    }

    /**
     * Builds a reply frame from the received header and sends it through SendData, which also
     * replaces the stored sendStr.
     */
    private void sendBackResult(String rcvInfoStr) {
        String bdSn = rcvInfoStr.substring(16, 24);
        int idCode1 = Integer.parseInt(bdSn, 16);
        Log.d(TAG, "sn=" + String.valueOf(idCode1));
        // The target address comes from the controller stored for this serial; if none is found,
        // the last SEND_IP is kept.
        controllersBean = controllersBeanDao.queryFordata(String.valueOf(idCode1));
        if (controllersBean != null) {
            SEND_IP = controllersBean.getIp();
        }
        // The first 32 characters (16 bytes) of the received header are reused, so type, serial
        // and joinNumber echo the frame being acknowledged.
        String backStr = rcvInfoStr.substring(0, 32);
        backStr = backStr + CommonUtils.addZero(8, "CC");
        // The plaintext is the value 1 as hex, widened by addZero to eight characters, followed by
        // CC.
        String backResult = CommonUtils.addZero(8, Integer.toHexString(1)) + "CC";
        byte[] keyBytes;
        // Uses the same per-type key rule as decryption in dealWithUdp.
        if (rcvInfoStr.substring(4, 6).equalsIgnoreCase("EE") || rcvInfoStr.substring(4, 6).equalsIgnoreCase("EF") ||
                rcvInfoStr.substring(4, 6).equalsIgnoreCase("D0")) {
            keyBytes = key.getBytes();
        } else {
            keyBytes = secKey.getBytes();
        }
        BlowfishECB blowfish = new BlowfishECB(keyBytes);
        String blowfishStr = blowfish.encrypt(backResult);
        // The length field counts bytes, so the ciphertext's hex length is halved before being
        // widened to eight characters.
        String blowfishLenHex = CommonUtils.addZero(8, Integer.toHexString(blowfishStr.length() / 2));
        backStr = backStr + blowfishLenHex + blowfishStr;
        Log.d(TAG, "backData=" + backStr);
        // The stored context, keys, mode and callback are passed back unchanged, so later replies
        // are handled with the same settings.
        SendData(context, key, secKey, backStr, SEND_IP, mode, sCallBack);

    }

}
