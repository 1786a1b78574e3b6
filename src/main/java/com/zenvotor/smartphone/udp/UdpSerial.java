/*
 * Sends hex-encoded command frames over UDP to one device address and passes the device's replies
 * to a callback. SendData stores the target, callback and frame in fields of the single instance,
 * so each call replaces what earlier calls set. "CC" frames go straight to a local thread pool.
 * Other frames go to the shared ExecutorManager, and dealQueue then records them in groups keyed
 * by frame type and join number, which a scheduled task walks to resend each frame. A receive loop
 * started by reciveQueue listens on port 60000 and reports each new reply until cleanSocket stops
 * it and closes both sockets.
 */
package com.zenvotor.smartphone.udp;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.MessageBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.manager.ExecutorManager;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UdpSerial {

    private static final String TAG = "UdpSerial";
    private static UdpSerial instance = null;
    /**
     * Loop flag for receiveRunnable; volatile so the receive thread sees cleanSocket setting it
     * false.
     */
    private volatile boolean IsRun = true;
    /**
     * Hex text of the last reply handed to onSuccess, used to drop repeats; each send resets it to
     * "".
     */
    private String receive = "",secKey;

    /**
     * Overwritten by every SendData call; dealQueue parses sendStr and every send resolves
     * SEND_IP.
     */
    private String SEND_IP,key,sendStr;
    /**
     * Used both as the local port the send socket binds and as the device's destination port.
     */
    private int SEND_PORT = 50000;
    private int REC_PORT = 60000;
    private Context context;
    private UniCallBack sCallBack;
    private DatagramSocket receiveSocket;
    /**
     * One thread runs every schedule of taskRunnable, so resend passes never overlap each other.
     */
    private ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    /**
     * Groups of frames awaiting resend; dealQueue and the per-group send in taskRunnable both lock
     * this instance to touch it.
     */
    private List<MessageBean> queue = new ArrayList<>();
    private List<MessageBean.MessageDataBean> dataBeans = new ArrayList<>();
    private List<String> receiveStr = new ArrayList<>();
    /**
     * Pool sized to the processor count; it runs only the one-shot "CC" sends.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private byte[] sendInfo, receiveInfo;
    private InetAddress inetAddress;
    private DatagramSocket datagramSocket;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(context);
    private ControllersBean controllersBean;
    private int mode;


    private UdpSerial() {
    }


    public static UdpSerial getInstance() {
        // Creates the single instance on first use; later calls return the same object and its
        // shared state.
        if (instance == null) {
            synchronized (UdpClient.class) {
                instance = new UdpSerial();
            }
        }
        return instance;
    }

    /***
     * 数据发送
     * @param mode
     */
    public void SendData(Context context, String mainCode, String keyCode, String data, String ip, int mode, UniCallBack sCallBack) {
        // These fields are read later by other threads, so a send already queued uses whatever
        // address and callback are current when it runs.
        this.context = context;
        key = mainCode;
        secKey = keyCode;
        sendStr = data;
        SEND_IP = ip;
        this.sCallBack = sCallBack;
        // Every two hex characters become one byte, so 40 characters give a 20-byte frame.
        sendInfo = ByteUtils.HexString2Bytes(data);
        this.mode = mode;
        // Hex characters 38-39 are byte 19 of the frame, so data must hold at least 40 characters.
        // A "CC" frame is sent once; any other frame is sent once and also queued for a repeat.
        String ctrType = data.substring(38,40);
        if (ctrType.equals("CC")){
            fixedThreadPool.execute(sendRunnable(sendInfo));
        }else {
            joinQueue(sendRunnable(sendInfo));
        }
    }

    /**
     * 单帧发送
     */
    // Each send takes its own frame: another send or a resend may set the field before this runs.
    private Runnable sendRunnable(final byte[] sendInfo) { return new Runnable() {
        @Override
        public void run() {
            try {
                // The socket is created unbound so address reuse can be set before binding; it is
                // made once and reused until cleanSocket.
                if (datagramSocket == null) {
                    datagramSocket = new DatagramSocket(null);
                    datagramSocket.setReuseAddress(true);
                    datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                }
                // Clearing the last reply lets the next answer reach onSuccess even if it equals
                // the previous one.
                receive = "";
                inetAddress = InetAddress.getByName(SEND_IP);
                DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                datagramSocket.send(outPacket);
                Log.d(TAG, "outPacket = " + outPacket);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Send failures go to onError with the exception text; a callback that throws
                    // is only logged.
                    sCallBack.onError("发送过程错误" + e.toString());
                } catch (Exception e1) {
                    Log.d(TAG, "sCallBack exception");
                }
            }
        }
    };}


    /**
     * 加入发送队列
     */
    private void joinQueue(Runnable send) {

        try {
            // The first send is handed off before the frame is recorded, so the immediate send and
            // the later resend are independent.
            ExecutorManager.getInstance().execute(send);
            dealQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the shared pool reaches 100 threads it is shut down.
        if (ExecutorManager.getInstance().getPoolExecutor().getPoolSize() == 100) {
            ExecutorManager.getInstance().shutdown();
        }
    }

    private synchronized void dealQueue() {
        // Fields are read as hex character ranges: type is characters 4-5 (byte 2), sn 16-23
        // (bytes 8-11), joinNumber 24-29 (bytes 12-14).
        String type = sendStr.substring(4, 6);
        String sn = sendStr.substring(16, 24);
        String joinNumber = sendStr.substring(24, 30);
        // Once 99 groups are held, all of them are dropped before this frame is recorded.
        if (queue.size() == 99) {
            queue.clear();
        }

        // A new bean with count 1 is added once, only when no queued bean already holds this
        // frame, ignoring case. It joins an existing group when both type and joinNumber match;
        // otherwise a new group is created, as for the first frame of an empty queue.
        boolean queued = false;
        MessageBean group = null;
        for (int i = 0; i < queue.size(); i++) {
            MessageBean messageBean1 = queue.get(i);
            if (type.equals(messageBean1.getType()) && joinNumber.equals(messageBean1.getJoinNumber())) {
                group = messageBean1;
            }
            List<MessageBean.MessageDataBean> dataBeans1 = messageBean1.getDataBeans();
            for (int j = 0; j < dataBeans1.size(); j++) {
                MessageBean.MessageDataBean bean1 = dataBeans1.get(j);
                if (sendStr.equalsIgnoreCase(bean1.getContent())) {
                    queued = true;
                }
            }
        }
        if (!queued) {
            MessageBean.MessageDataBean bean2 = new MessageBean.MessageDataBean();
            bean2.setType(type);
            bean2.setSn(sn);
            bean2.setJoinNumber(joinNumber);
            bean2.setContent(sendStr);
            // Count starts at 1; sendUdpInfo raises it to 2 and sends, then to 3 and removes, so
            // the scheduler resends each frame once.
            bean2.setCount(1);
            dataBeans.add(bean2);
            if (group != null) {
                group.setDataBeans(dataBeans);
            } else {
                MessageBean messageBean2 = new MessageBean();
                messageBean2.setType(type);
                messageBean2.setJoinNumber(joinNumber);
                messageBean2.setDataBeans(dataBeans);
                queue.add(messageBean2);
            }
        }
        Gson gson = new Gson();
        Log.d(TAG, "queue=" + gson.toJson(queue) + "dataBeans=" + gson.toJson(dataBeans));
        // Each call adds another schedule of taskRunnable, first run after 100 ms and then every
        // 100 ms.
        service.scheduleAtFixedRate(taskRunnable, 100, 100, TimeUnit.MILLISECONDS);
    }

    private Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            if (queue.size() > 0) {
                for (int i = 0; i < queue.size(); i++) {
                    try {
                        // Each group waits 20 ms before it is sent, outside the lock that dealQueue
                        // takes. An interrupt skips only that group's send on this pass.
                        Thread.sleep(20);
                        synchronized (UdpSerial.this) {
                            // The size is checked again under the lock because dealQueue may have
                            // cleared the queue during the sleep.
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

    private void sendUdpInfo(MessageBean messageBean) {
        List<MessageBean.MessageDataBean> list = messageBean.getDataBeans();
        Log.d(TAG, "list=" + list.size());
        if (list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                MessageBean.MessageDataBean bean = list.get(k);
                String data = bean.getContent();
                // Worked: count 1 becomes 2, which is below 3, so the frame is sent; next pass it
                // becomes 3 and is removed unsent.
                int num = bean.getCount();
                bean.setCount(num + 1);
                if (bean.getCount() >= 3) {
                    list.remove(bean);
                    // Stepping back keeps the element that shifted into slot k from being skipped.
                    k--;
                    Log.d(TAG, "remove1");
                } else {
                    try {
                        byte[] frame = ByteUtils.HexString2Bytes(data);
                        Log.d(TAG, "data=" + data);
                        // Same lazy socket as the first send, bound to the same local port.
                        if (datagramSocket == null) {
                            datagramSocket = new DatagramSocket(null);
                            datagramSocket.setReuseAddress(true);
                            datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                        }
                        inetAddress = InetAddress.getByName(SEND_IP);
                        DatagramPacket outPacket = new DatagramPacket(frame, frame.length, inetAddress, SEND_PORT);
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

    public void reciveQueue() {
        // Setting the flag true again lets the loop run after an earlier cleanSocket stopped it.
        IsRun = true;
        ExecutorManager.getInstance().execute(receiveRunnable);

    }

    /**
     * 接收线程
     */


    private Runnable receiveRunnable = new Runnable() {
        @Override
        public void run() {
            while (IsRun) {
                try {
                    if (receiveSocket == null) {
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        // Bound once to port 60000 with reuse set first; kept open across packets
                        // until cleanSocket closes it.
                        receiveSocket.bind(new InetSocketAddress(REC_PORT));
                    }
                    // 20480 bytes per datagram; a longer datagram is cut to this size by the
                    // socket.
                    byte[] msg = new byte[20480];
                    DatagramPacket inPacket = new DatagramPacket(msg, msg.length);
                    receiveSocket.receive(inPacket);
                    Log.d(TAG, "inPacket = " + inPacket);
                    // Only the bytes actually received are kept, not the rest of the buffer.
                    receiveInfo = Arrays.copyOf(inPacket.getData(), inPacket.getLength());
                    String receiveInfoStr = ByteUtils.bytesToHexString(receiveInfo);
                    Log.d(TAG, "receiveInfoStr = " + receiveInfoStr);
                    if (receiveInfoStr != null) {

                        try {
                            // A reply equal to the last one reported is dropped unless a send has
                            // reset receive in between.
                            if (!receive.equals(receiveInfoStr)) {
                                sCallBack.onSuccess(receiveInfoStr);
                                receive = receiveInfoStr;
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "sCallBack exception");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // When cleanSocket closes the socket, the blocked receive throws and is
                        // reported here; the loop then sees IsRun false and ends.
                        sCallBack.onError("接收过程错误" + e.toString());
                    } catch (Exception e1) {
                        Log.d(TAG, "sCallBack exception");
                    }
                }
            }
        }
    };


    public void cleanSocket() {
        // This stops the shared executor, signals the receive loop to end and closes both
        // sockets, which makes a blocked receive return. The sockets are created again on use.
        ExecutorManager.getInstance().shutdown();
        IsRun = false;
        if (receiveSocket != null) {
            receiveSocket.close();
            receiveSocket = null;
        }
        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }
    }

}
