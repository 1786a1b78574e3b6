/*
 * Stores one system record as a row of the ORMLite table "SystemBean", keyed by the non-null sn
 * column, with each field mapped to a column named like it through its DatabaseField annotation.
 * ORMLite reads and writes the fields directly, and the class also implements Serializable, so a
 * loaded row can be passed through Java serialization. Unlike ItemsBean, getName here returns the
 * stored name unchanged, with no language switch.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is given explicitly, so renaming the class does not move the data to a new table.
 */
@DatabaseTable(tableName = "SystemBean")
public class SystemBean implements Serializable {


    /**
     * sn :
     * name : A市-House
     * nameen : A市-House-En
     * ip : 192.168.1.70
     * user : user
     * ports : 8080
     * actor : 0
     * mac :
     * osversion :
     * appversion :
     * boottime :
     * bindingtime :
     * themes : home
     * stylesheets : default
     * usersid :
     * controllersid :
     * clientsid :
     * idcode :
     * guid :
     * vision :
     * logicvision :
     * citycode :
     * longitude :
     * latitude :
     * group :
     * groupid :
     * mode : 0
     */
    @DatabaseField(canBeNull = false,id = true, columnName = "sn")
    private String sn;

    /**
     * sn is the primary key: lookups by id use it, and no two rows can share an sn.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
    /**
     * name and nameen are separate columns; callers choose between them, because getName never
     * falls back to nameen.
     */
    @DatabaseField( columnName = "name")
    private String name;
    @DatabaseField( columnName = "nameen")
    private String nameen;
    @DatabaseField( columnName = "ip")
    private String ip;
    @DatabaseField( columnName = "user")
    private String user;
    /**
     * ports is a text column even though the sample shows a number, so code that needs a port
     * number must parse it and handle a non-numeric or null value.
     */
    @DatabaseField( columnName = "ports")
    private String ports;
    /**
     * actor and mode are the only int columns; each is 0 on an object whose value was never set.
     */
    @DatabaseField( columnName = "actor")
    private int actor;
    @DatabaseField( columnName = "mac")
    private String mac;
    @DatabaseField( columnName = "osversion")
    private String osversion;
    @DatabaseField( columnName = "appversion")
    private String appversion;
    @DatabaseField( columnName = "boottime")
    private String boottime;
    /**
     * Time and version values are kept as text, exactly as received.
     */
    @DatabaseField( columnName = "bindingtime")
    private String bindingtime;
    @DatabaseField( columnName = "themes")
    private String themes;
    @DatabaseField( columnName = "stylesheets")
    private String stylesheets;
    /**
     * usersid, controllersid and clientsid are plain text columns; no relation to another table is
     * declared here, so nothing cascades on delete.
     */
    @DatabaseField( columnName = "usersid")
    private String usersid;
    @DatabaseField( columnName = "controllersid")
    private String controllersid;
    @DatabaseField( columnName = "clientsid")
    private String clientsid;
    @DatabaseField( columnName = "idcode")
    private String idcode;
    @DatabaseField( columnName = "guid")
    private String guid;
    @DatabaseField( columnName = "vision")
    private String vision;
    @DatabaseField( columnName = "logicvision")
    private String logicvision;
    /**
     * citycode and cityid are two separate columns, and cityid is absent from the sample record
     * above.
     */
    @DatabaseField( columnName = "citycode")
    private String citycode;
    /**
     * Coordinates are stored as text, not numbers, so range checks or arithmetic need parsing
     * first.
     */
    @DatabaseField( columnName = "longitude")
    private String longitude;
    @DatabaseField( columnName = "latitude")
    private String latitude;
    /**
     * group and groupid are independent columns; setting one does not update the other.
     */
    @DatabaseField( columnName = "group")
    private String group;
    @DatabaseField( columnName = "groupid")
    private String groupid;
    @DatabaseField( columnName = "mode")
    private int mode;
    /**
     * A boolean column that is false for a new object; its accessors are isCheck and setCheck, and
     * the setter drops the "is" prefix.
     */
    @DatabaseField( columnName = "isCheck")
    private boolean isCheck;
    @DatabaseField( columnName = "cityid")
    private String cityid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPorts() {
        return ports;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public int getActor() {
        return actor;
    }

    public void setActor(int actor) {
        this.actor = actor;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getBoottime() {
        return boottime;
    }

    public void setBoottime(String boottime) {
        this.boottime = boottime;
    }

    public String getBindingtime() {
        return bindingtime;
    }

    public void setBindingtime(String bindingtime) {
        this.bindingtime = bindingtime;
    }

    public String getThemes() {
        return themes;
    }

    public void setThemes(String themes) {
        this.themes = themes;
    }

    public String getStylesheets() {
        return stylesheets;
    }

    public void setStylesheets(String stylesheets) {
        this.stylesheets = stylesheets;
    }

    public String getUsersid() {
        return usersid;
    }

    public void setUsersid(String usersid) {
        this.usersid = usersid;
    }

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getVision() {
        return vision;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    public String getLogicvision() {
        return logicvision;
    }

    public void setLogicvision(String logicvision) {
        this.logicvision = logicvision;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the stored flag; within this class only setCheck changes it.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
