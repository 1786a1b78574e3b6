/*
 * Builds and sends an ed-headed encrypted UDP frame for log requests and returns the reply through
 * a LogCallBack. sendUdpBag runs Scene and test models on the calling thread and queues all others
 * on a shared fixed pool. sendWay joins the header fields, encrypts a length-prefixed payload with
 * a BlowfishECB key from getCode, and picks either the broadcast address or the address from
 * getIp. The title goes raw into the id field, width and height fill the extend field, and a
 * failed send reports error to the callback. Controller lookups use sid - 1 with no fallback, so
 * sid must lie between 1 and the list size.
 */
package com.zenvotor.smartphone.control;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.IPAddressUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogWithUdp {

    private static final String TAG = "LogWithUdp";
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());


    public static void sendUdpBag(Context context, SystemBean systemBean, List<ControllersBean> controllersBeans,
                                  int sid, SystemModel systemModel, String serverIp, String value, boolean isClick, LogCallBack back) {
        // getModel must be non-null here, because no null check comes before equals.
        if (systemModel.getModel().equals("Scene") || systemModel.getModel().equals("test")) {
            sendWay(context, systemBean, controllersBeans, sid, systemModel, serverIp, value, isClick, back);
        } else {
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // fixedThreadPool.execute方法接收的是一个Runnable类型的参数，
                    // 因此我们要重写它的run（）方法
                    // ，当调用到本线程时，run（）方法会被调用
                    sendWay(context, systemBean, controllersBeans, sid, systemModel, serverIp, value, isClick, back);
                }
            });
        }
    }

    /**
     * Converts decimal text to lowercase hex, padded through CommonUtils.addZero only when shorter
     * than length; for example, 10 becomes a and is then widened to the field.
     */
    public static String udpFormat(int length, String data) {
        String ll = Integer.toHexString(Integer.parseInt(data));
        if (ll.length() < length) {
            ll = CommonUtils.addZero(length, ll);
        }
        return ll;
    }

    /**
     * 获取指令的code
     */
    private static String getOrder(String category) {
        String order;
        switch (category) {
            case "digitals":
                order = "01";
                break;
            case "analogs":
                order = "02";
                break;
            case "serials":
                order = "03";
                break;
            // yunlog maps to order 78; a null category throws NullPointerException in this switch.
            case "yunlog":
                order = "78";
                break;
            default:
                order = "50";
                break;
        }
        return order;
    }

    /**
     * 获取各指令的内容
     */
    private static String getContent(SystemModel model, String value, boolean isClick) {
        String data = "01"; //开关
        switch (model.getCategory()) {
            // A click toggles the stored value: 0 is rewritten to 30 in the model, then 30 sends
            // 31 and any other value sends 30.
            case "digitals":
                if (isClick) {
                    if (model.getValue() == 0) {
                        model.setValue(30);
                    }
                    if (model.getValue() == 30) {
                        data = "31";
                    } else {
                        data = "30";
                    }
                } else {
                    data = value;
                }
                break;
            case "analogs":
                if (isClick) {
                    if (model.getValue() == 0)
                        data = "100";
                    else
                        data = "0";
                } else
                    data = value;
                // Clicked and passed analog values are both reformatted, so value must be decimal
                // text; a clicked 100 becomes hex 64 widened to four characters.
                data = udpFormat(4, data);
                break;
            case "serials":
                data = value;
                break;
            case "settime":
                data = ByteUtils.str2HexStr(value);
                break;
        }
        return data;
    }

    /**
     * 根据连接选择ip
     */
    private static String getIp(SystemBean systemBean, List<ControllersBean> controllersBeans, int sid, SystemModel systemModel, String ip) {
        // Outside mode 1, serverIp is returned as given; in mode 1 only Scene takes the controller
        // at sid - 1.
        if (systemBean.getMode() == 1) {
            if (systemModel.getModel().equals("Scene")) {
                ip = controllersBeans.get(sid - 1).getIp();
            } else {
                ip = IPAddressUtils.getSystemIPAddress(systemModel.getId(), controllersBeans);
            }
        }
        return ip;
    }

    public static String getCode(List<ControllersBean> controllersBeans, SystemModel systemModel, int sid) {
        String code = "";
        // Id 0 builds the key from one controller's idcode; any other id XORs the hex idcodes of
        // every controller, so 0f and f0 give ff, padded to 8 after the prefix.
        if (systemModel.getId().equals("0")) {
            code = "SmartINZenvoTor" + controllersBeans.get(sid - 1).getIdcode();
        } else {
            List<String> list = new ArrayList<>();
            for (ControllersBean controllersBean : controllersBeans) {
                list.add(controllersBean.getIdcode());
            }
            List<BigInteger> bList = new ArrayList<>();
            for (String s : list) {
                bList.add(new BigInteger(s, 16));
            }
            BigInteger bigInteger = bList.get(0);
            if (controllersBeans.size() > 1) {
                for (int j = 1; j < bList.size(); j++) {
                    bigInteger = bigInteger.xor(bList.get(j));
                }
            }
            code = "SmartINZenvoTor" + CommonUtils.addZero(8, Long.toHexString(Long.parseLong(bigInteger.toString())));
        }
        return code;
    }

    public static String getSid(SystemModel systemModel, List<ControllersBean> controllersBeans) {
        // Keeps the first two characters of the 6-wide hex id, so 1048576, hex 100000, gives 10,
        // then swaps in a controller sid whose 2-padded form matches it case-insensitively.
        String id = udpFormat(6, systemModel.getId());
        id = id.substring(0, 2);
        Log.d(TAG, "id = " + id);

        for (ControllersBean controllersBean : controllersBeans) {
            if (id.equalsIgnoreCase(CommonUtils.addZero(2, controllersBean.getSid())))
                id = controllersBean.getSid();
        }
        return id;
    }

    /**
     * 区分不同的指令向不同的ip发送指令
     */
    private static void sendWay(Context context, SystemBean systemBean, List<ControllersBean> controllersBeans,
                                int sid, SystemModel systemModel, String serverIp, String value, boolean isClick, LogCallBack back) {
        // getSn must be non-null; the value dataSn skips the send without calling back.
        if (!systemBean.getSn().equals("dataSn")) {
            String udpData; //udp指令
            String startCode = "ed"; //数据头
            String code3, code4, code5, code6, code7, code8, code9;
            code3 = udpFormat(2, systemBean.getGroupid()); //group
            code4 = getOrder(systemModel.getCategory());
            code5 = udpFormat(10, systemBean.getClientsid()); //client
            code6 = udpFormat(8, controllersBeans.get(sid - 1).getControllersid()); //控制器
            // The title string is appended after 0000 as is, without the decimal-to-hex conversion
            // that udpFormat applies to the other fields.
            code7 = "0000" + systemModel.getTitle(); //通道和场景ID
            // A note of action forces type 1 for this frame and is then cleared, so it affects one
            // send only.
            if (systemModel.getNote() != null && systemModel.getNote().equals("action")) {
                code8 = CommonUtils.addZero(2, "1");
                systemModel.setNote("");
            } else {
                code8 = CommonUtils.addZero(2, systemModel.getType()); //指令类型
            }
            // Width and height, each padded to 2, sit between 00 bytes; if either is null the
            // extend field is all zeros.
            if (systemModel.getWidth() != null && systemModel.getHeight() != null) {
                code9 = "00" + CommonUtils.addZero(2, systemModel.getWidth())
                        + CommonUtils.addZero(2, systemModel.getHeight()) + "00"; //Extend
            } else {
                code9 = "00000000";
            }
            String data2, data3, data4, data6;
            String code = getCode(controllersBeans, systemModel, sid);

            if (systemModel.getCategory().equals("serials")) {
                data4 = ByteUtils.str2HexStr(value);
                data2 = Integer.toHexString(data4.length() / 2);
                data2 = CommonUtils.addZero(8, data2);
                data3 = data2 + data4;
            } else {
                data4 = getContent(systemModel, value, isClick);
                // data2 is the payload byte count at two hex characters per byte, padded to 8; for
                // example, four hex characters give 2.
                data2 = CommonUtils.addZero(8, Integer.toHexString(data4.length() / 2));
                data3 = data2 + data4; //data4:指令内容  data2:指令内容的长度
            }


            BlowfishECB blowFish = new BlowfishECB(code.getBytes());
            // 加密
            data6 = blowFish.encrypt(data3);
            // Ciphertext length in bytes, derived the same way from the encrypted hex.
            String s = CommonUtils.addZero(8, Integer.toHexString(data6.length() / 2)); //指令code+指令内容的长度
            udpData = startCode + code3 + code4 + code5 + code6 + code7 + code8 + code9 + s + data6;
            System.out.println("=====================UPD:" + udpData);
            Log.d(TAG, "udpData = " + udpData);

            String ip;
            // Id 0 is sent to the broadcast address instead of a controller address.
            if (systemModel.getId().equals("0")) {
                ip = IPAddressUtils.getBroadcastAddress();
            } else {
                ip = getIp(systemBean, controllersBeans, sid, systemModel, serverIp);
                Log.d(TAG, "ip=" + ip);
            }
            int mode = systemBean.getMode();
            // code is passed as both key arguments; a failure is logged and reported to back as
            // the string error, so the caller also gets a result when the send fails.
            UdpClient.getInstance().SendData(context, code, code, udpData, ip, mode, new UniCallBack() {

                @Override
                public void onSuccess(String data) {
                    back.onResult(data);
                }

                @Override
                public void onError(String data) {
                    Log.e(TAG, "send error: " + data);
                    back.onResult("error");
                }
            });
        }

    }
}
