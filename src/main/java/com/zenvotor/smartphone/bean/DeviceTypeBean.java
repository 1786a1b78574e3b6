/*
 * Holds device entries parsed with Gson and grouped by category: one flat list, plus four group
 * objects whose JSON keys each map to a list of the same entry type, ListBean. Gson fills the
 * fields by reflection, and the getters only hand back what was stored, so any list whose key is
 * absent from the JSON stays null and callers must check for it. Every class here implements
 * Serializable because Java serialization of the outer object walks into each group and entry; one
 * non-Serializable nested class would make writing the whole tree throw NotSerializableException.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 设备类型
 */
public class DeviceTypeBean implements Serializable {

    /**
     * 普通设备和情景设备
     */
    private List<ListBean> list;

    /**
     * rlay：继电器类 dimmer：调光模 color:彩温灯调光 rgb:三基色类 rgbw:四基色类
     * rgbwa：5基色类（色环模式） rgbwaf：5基色类（色环模式）
     */
    private OrdinaryBean ordinaryBean;
    /**
     * These fields carry no SerializedName annotation, so Gson with its default naming reads them
     * from keys spelled exactly like the fields, such as "enjoyBean" and "securityBean".
     */
    private EnjoyBean enjoyBean;
    private LightBean  lightBean;
    private SecurityBean securityBean;
    /**
     * A list of plain strings, kept apart from the device entries; it is null when its key is
     * missing.
     */
    private List<String > name;

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public OrdinaryBean getOrdinaryBean() {
        return ordinaryBean;
    }

    public void setOrdinaryBean(OrdinaryBean ordinaryBean) {
        this.ordinaryBean = ordinaryBean;
    }

    public EnjoyBean getEnjoyBean() {
        return enjoyBean;
    }

    public void setEnjoyBean(EnjoyBean enjoyBean) {
        this.enjoyBean = enjoyBean;
    }

    public LightBean getLightBean() {
        return lightBean;
    }

    public void setLightBean(LightBean lightBean) {
        this.lightBean = lightBean;
    }

    public SecurityBean getSecurityBean() {
        return securityBean;
    }

    public void setSecurityBean(SecurityBean securityBean) {
        this.securityBean = securityBean;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }


    /**
     * Groups entries under three keys; each list is independent and may be null or empty on its
     * own.
     */
    public static class SecurityBean implements Serializable{

        /**
         * away : []
         * 24hour : []
         * device : []
         */

        @SerializedName("away")
        private List<ListBean> away;
        /**
         * The JSON key "24hour" starts with a digit and can't be a Java field name, so the
         * annotation binds it to hour_24; renaming the field is harmless, but changing the
         * annotation value stops that list from being read.
         */
        @SerializedName("24hour")
        private List<ListBean> hour_24;
        @SerializedName("device")
        private List<ListBean> device;

        public List<ListBean> getAway() {
            return away;
        }

        public void setAway(List<ListBean> away) {
            this.away = away;
        }

        /**
         * The accessor is named after the field, not the JSON key, so code reads the "24hour" list
         * through getHour_24.
         */
        public List<ListBean> getHour_24() {
            return hour_24;
        }

        public void setHour_24(List<ListBean> hour_24) {
            this.hour_24 = hour_24;
        }

        public List<ListBean> getDevice() {
            return device;
        }

        public void setDevice(List<ListBean> device) {
            this.device = device;
        }

    }

    /**
     * One device entry, shared by every group. Each value is kept as a String, including ones that
     * look numeric such as did "10" or selected "0", so callers compare strings or parse them
     * themselves. A missing key leaves the field null rather than zero.
     */
    public static class ListBean implements Serializable{
        /**
         * beused : 1
         * did : 10
         * classen : Relay1
         * classcn : 继电器类
         * classid : 1
         * selected : 0
         * connectionid : 1
         * interfaceid : 1
         * driverid : 1
         * channel :
         * command : {"on": {"status": "1", "src": "", "des": "9", "on": "@_A_", "signal": "3", "pri": "7", "off": "@_B_", "con": "33025"}, "off": {"status": "1", "src": "", "des": "9", "on": "@_A_", "signal": "3", "pri": "7", "off": "@_B_", "con": "33023"}, "reset": {"loop": "1", "status": "0", "src": "", "des": "", "on": "", "signal": "2", "pri": "", "off": "", "con": ""}, "allon": {"status": "", "src": "", "des": "", "on": "", "signal": "", "pri": "", "off": "", "con": ""}, "alloff": {"status": "", "src": "", "des": "", "on": "", "signal": "", "pri": "", "off": "", "con": ""}}
         * models : 0
         * sequencedriverid
         * name
         */

        private String beused;
        /**
         * These fields carry no annotations, so each JSON key must match the field name letter for
         * letter, underscores included, as in set_id, set_ch and set_enable.
         */
        private String did;
        private String classen;
        private String classcn;
        private String classid;
        private String selected;
        private String connectionid;
        private String interfaceid;
        private String driverid;
        private String channel;
        /**
         * Kept as a String; whatever structure the command text has must be parsed by the caller.
         */
        private String command;
        private String models;
        private String sequencedriverid;
        private String name;
        private String set_id;
        private String set_ch;
        private String set_enable;
        private String controller;
        private String seq;
        private String intproxyid;
        private String sid;

        public String getDriverid() {
            return driverid;
        }

        /**
         * Setters let code build or edit an entry; Gson sets the fields directly and does not call
         * them.
         */
        public void setDriverid(String driverid) {
            this.driverid = driverid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSequencedriverid() {
            return sequencedriverid;
        }

        public void setSequencedriverid(String sequencedriverid) {
            this.sequencedriverid = sequencedriverid;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getInterfaceid() {
            return interfaceid;
        }

        public void setInterfaceid(String interfaceid) {
            this.interfaceid = interfaceid;
        }

        public String getConnectionid() {
            return connectionid;
        }

        public void setConnectionid(String connectionid) {
            this.connectionid = connectionid;
        }

        public String getInterfacesName() {
            return interfacesName;
        }

        public void setInterfacesName(String interfacesName) {
            this.interfacesName = interfacesName;
        }

        /**
         * Declared after its accessors; where a field sits in the class has no effect on the JSON
         * key it maps to.
         */
        private String interfacesName;

        public String getIntproxyid() {
            return intproxyid;
        }

        public void setIntproxyid(String intproxyid) {
            this.intproxyid = intproxyid;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClasscn() {
            return classcn;
        }

        public void setClasscn(String classcn) {
            this.classcn = classcn;
        }

        public String getClassen() {
            return classen;
        }

        public void setClassen(String classen) {
            this.classen = classen;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getSelected() {
            return selected;
        }

        /**
         * selected is a String flag, so setting it means writing a string such as the sample's
         * "0", not a boolean.
         */
        public void setSelected(String selected) {
            this.selected = selected;
        }


        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getBeused() {
            return beused;
        }

        /**
         * beused is likewise a string flag, "1" in the sample record.
         */
        public void setBeused(String beused) {
            this.beused = beused;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getSet_id() {
            return set_id;
        }

        public void setSet_id(String set_id) {
            this.set_id = set_id;
        }

        public String getSet_ch() {
            return set_ch;
        }

        public void setSet_ch(String set_ch) {
            this.set_ch = set_ch;
        }

        public String getSet_enable() {
            return set_enable;
        }

        public void setSet_enable(String set_enable) {
            this.set_enable = set_enable;
        }

        public String getController() {
            return controller;
        }

        public void setController(String controller) {
            this.controller = controller;
        }
    }


    /**
     * Wraps a single list under the key "device"; combined with the outer field name, callers
     * reach it as ordinaryBean.device.
     */
    public static  class OrdinaryBean  implements Serializable{
        /**
         * device : []
         */
        @SerializedName("device")
        private List<ListBean> device;

        /**
         * Null when "device" is absent, and an empty list when the JSON holds [].
         */
        public List<ListBean> getDevice() {
            return device;
        }

        public void setDevice(List<ListBean> device) {
            this.device = device;
        }
    }

    /**
     * Two independent lists, "volume" and "device"; the order in which the fields are declared
     * does not affect parsing.
     */
    public static  class EnjoyBean implements Serializable{
        /**
         * device : []
         * volume : []
         */
        @SerializedName("volume")
        private List<ListBean> volume;
        @SerializedName("device")
        private List<ListBean> device;

        public List<ListBean> getVolume() {
            return volume;
        }

        public void setVolume(List<ListBean> volume) {
            this.volume = volume;
        }

        public List<ListBean> getDevice() {
            return device;
        }

        public void setDevice(List<ListBean> device) {
            this.device = device;
        }
    }

    /**
     * Seven lists, one for each key from "relay" to "rgbwaf". Each key binds to the field of the
     * same name, and an entry lands in whichever list the JSON puts it in; nothing here checks for
     * the same entry appearing in several lists.
     */
    public static class LightBean implements Serializable{


        /**
         * relay : []
         * dimmer : []
         * color : []
         * rgb : []
         * rgbw : []
         * rgbwa : []
         * rgbwaf : []
         */

        @SerializedName("relay")
        private List<ListBean> relay;
        /**
         * Each annotation value here equals its field name, so Gson would map it the same way
         * without the annotation; the annotation keeps the key fixed if the field is renamed.
         */
        @SerializedName("dimmer")
        private List<ListBean> dimmer;
        @SerializedName("color")
        private List<ListBean> color;
        @SerializedName("rgb")
        private List<ListBean> rgb;
        @SerializedName("rgbw")
        private List<ListBean> rgbw;
        @SerializedName("rgbwa")
        private List<ListBean> rgbwa;
        @SerializedName("rgbwaf")
        private List<ListBean> rgbwaf;

        /**
         * Returns null, not an empty list, if the JSON lacked "relay"; the same holds for the
         * other six getters.
         */
        public List<ListBean> getRelay() {
            return relay;
        }

        public void setRelay(List<ListBean> relay) {
            this.relay = relay;
        }

        public List<ListBean> getDimmer() {
            return dimmer;
        }

        public void setDimmer(List<ListBean> dimmer) {
            this.dimmer = dimmer;
        }

        public List<ListBean> getColor() {
            return color;
        }

        public void setColor(List<ListBean> color) {
            this.color = color;
        }

        public List<ListBean> getRgb() {
            return rgb;
        }

        public void setRgb(List<ListBean> rgb) {
            this.rgb = rgb;
        }

        public List<ListBean> getRgbw() {
            return rgbw;
        }

        public void setRgbw(List<ListBean> rgbw) {
            this.rgbw = rgbw;
        }

        public List<ListBean> getRgbwa() {
            return rgbwa;
        }

        public void setRgbwa(List<ListBean> rgbwa) {
            this.rgbwa = rgbwa;
        }

        public List<ListBean> getRgbwaf() {
            return rgbwaf;
        }

        /**
         * Replaces the list reference; the previous list is neither copied nor merged.
         */
        public void setRgbwaf(List<ListBean> rgbwaf) {
            this.rgbwaf = rgbwaf;
        }

    }
}
