/*
 * Pairs a group name with the list of devices in that group, with no checks on either.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * A named group of light devices shown by LightAdapter.
 */
public class LightsBean {
    private String name;
    private List<DeviceTypeBean.ListBean> devices;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this group.
     */
    public List<DeviceTypeBean.ListBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceTypeBean.ListBean> devices) {
        this.devices = devices;
    }
}
