package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A controller of a system, from group.controllers of the login reply or the UI file. Stored with
 * ORMLite in table ControllersBean keyed by controllersid, so storing the same controller again
 * replaces its row; clientsid ties it to the system (SystemBean.clientsid).
 */
@DatabaseTable(tableName = "ControllersBean")
public class ControllersBean implements Serializable {
    @DatabaseField(id = true, canBeNull = false, columnName = "controllersid")
    private String controllersid;
    @DatabaseField(columnName = "sid")
    private String sid;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "ip")
    private String ip;
    @DatabaseField(columnName = "idcode")
    private String idcode;
    @DatabaseField(columnName = "clientsid")
    private String clientsid;
    @DatabaseField(columnName = "groupinfo")
    private String groupinfo;

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }
}
