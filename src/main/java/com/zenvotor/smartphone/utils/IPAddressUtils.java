package com.zenvotor.smartphone.utils;

import com.zenvotor.smartphone.bean.ControllersBean;

import java.util.List;

public class IPAddressUtils {

    /**
     * System property that replaces the LAN broadcast address the discovery, sign-in and host
     * management frames go to, e.g. -Dsmartphone.broadcast=127.0.0.2 to reach a stand-in on this
     * machine. Unset, it is 255.255.255.255.
     */
    public static final String BROADCAST_PROPERTY = "smartphone.broadcast";

    public static String getBroadcastAddress() {
        return System.getProperty(BROADCAST_PROPERTY, "255.255.255.255");
    }

    /**
     * The LAN address of the controller that owns a channel: the top byte of the 24-bit channel id
     * is the controller's sid. Falls back to the first controller.
     */
    public static String getSystemIPAddress(String id, List<ControllersBean> controllersBeans) {
        String sid = String.format("%06x", Integer.parseInt(id)).substring(0, 2);
        for (ControllersBean controllersBean : controllersBeans) {
            String own = controllersBean.getSid();
            if (sid.equalsIgnoreCase(own.length() < 2 ? "0" + own : own)) {
                return controllersBean.getIp();
            }
        }
        return controllersBeans.get(0).getIp();
    }
}
