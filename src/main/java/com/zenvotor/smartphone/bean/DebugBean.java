/*
 * Maps a console project into nested holders. driver has one entry per controller, each with a
 * fixed set of interface fields. An interface's list1 holds its ports by key, such as relay_1 or
 * din_3, and each port holds list2, the drivers assigned to it. zone holds the rooms with their
 * classes and items, plus light, blind and security subpages of digitals. Setters exist only for
 * driver, digital and item names, the show and more flags, and the zone, zones, classes and items
 * lists.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * A project of the cloud console (project/edit, driver/addcontroller, driver/delete): the drivers of
 * each controller by interface, and the rooms with their classes and items.
 * {"driver":[{"controllersid","interfaces":{"system":{"interfaceid","name","enable","list1":{
 * "relay_1":{"listid","name","list2":[{"cloudriversid","interfaceid","name"}]},…}},…}}],
 * "zone":{"zones":[{"zoneid","name","classes":[{"classesid","name","models","subpageid",
 * "items":[{"name","models","subpageid"}]}]}],"subpages":{"light":[…],"blind":[…],
 * "security":[…]}}}
 */
public class DebugBean {
    /**
     * One entry per controller; its controllersid is what links the entry to a stored controller.
     */
    private List<DataBean> driver;
    /**
     * setZone lets a page replace the whole room tree in one step.
     */
    private ZoneBean zone;

    public List<DataBean> getDriver() {
        return driver;
    }

    public ZoneBean getZone() {
        return zone;
    }

    public void setZone(ZoneBean zone) {
        this.zone = zone;
    }

    /**
     * Ties one controller, by controllersid, to the interfaces the project defines for it.
     */
    public static class DataBean {
        private String controllersid;
        private InterfacesBean interfaces;

        public String getControllersid() {
            return controllersid;
        }

        public InterfacesBean getInterfaces() {
            return interfaces;
        }
    }

    /**
     * One field per interface kind. A kind missing from the reply leaves its field null, so each
     * getter's result must be checked before use.
     */
    public static class InterfacesBean {
        private FacesBean system;
        private FacesBean combus;
        private FacesBean tcpip;
        private FacesBean relay;
        private FacesBean din;
        private FacesBean ain;
        private FacesBean ir;
        /**
         * The field names match the reply's keys as shown above; renaming a field breaks that
         * match.
         */
        private FacesBean rs_232;
        private FacesBean rs_485_1;
        private FacesBean rs_485_2;
        private FacesBean dali;
        private FacesBean zigbee;
        private FacesBean voice;
        private FacesBean videosensor;

        public FacesBean getSystem() {
            return system;
        }

        public FacesBean getCombus() {
            return combus;
        }

        public FacesBean getTcpip() {
            return tcpip;
        }

        public FacesBean getRelay() {
            return relay;
        }

        public FacesBean getDin() {
            return din;
        }

        public FacesBean getAin() {
            return ain;
        }

        public FacesBean getIr() {
            return ir;
        }

        public FacesBean getRs_232() {
            return rs_232;
        }

        public FacesBean getRs_485_1() {
            return rs_485_1;
        }

        public FacesBean getRs_485_2() {
            return rs_485_2;
        }

        public FacesBean getDali() {
            return dali;
        }

        public FacesBean getZigbee() {
            return zigbee;
        }

        public FacesBean getVoice() {
            return voice;
        }

        public FacesBean getVideosensor() {
            return videosensor;
        }
    }

    /**
     * One interface: its id, its name, enable as received text, and list1 of its ports.
     */
    public static class FacesBean {
        private String interfaceid;
        private String name;
        /**
         * Kept as text exactly as the reply gives it, so callers compare strings, not booleans.
         */
        private String enable;
        private List1Bean list1;
        /**
         * Set by the page, not part of the reply.
         */
        private boolean more;

        public String getInterfaceid() {
            return interfaceid;
        }

        public String getName() {
            return name;
        }

        public String getEnable() {
            return enable;
        }

        /**
         * Null when the reply gives the interface no list1.
         */
        public List1Bean getList1() {
            return list1;
        }

        /**
         * The reply never carries this flag, so every parsed object starts with false until
         * setMore changes it.
         */
        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }

    /**
     * One field per possible port key. Only the ports present in the reply are non-null; in the
     * example, the system interface's list1 fills relay_1.
     */
    public static class List1Bean {
        private DriveBean ain_1;
        private DriveBean ain_2;
        private DriveBean ain_3;
        private DriveBean ain_4;
        private DriveBean dali;
        private DriveBean dimmer;
        private DriveBean din_1;
        private DriveBean din_2;
        private DriveBean din_3;
        private DriveBean din_4;
        private DriveBean din_5;
        private DriveBean din_6;
        private DriveBean din_7;
        private DriveBean din_8;
        private DriveBean ir_1;
        private DriveBean ir_2;
        private DriveBean ir_3;
        private DriveBean ir_4;
        private DriveBean ir_5;
        private DriveBean ir_6;
        private DriveBean ir_7;
        private DriveBean ir_8;
        private DriveBean keypad;
        private DriveBean relay;
        /**
         * The names follow the reply's keys (interface kind, underscore, port number), so the
         * parser can match each port.
         */
        private DriveBean relay_1;
        private DriveBean relay_2;
        private DriveBean relay_3;
        private DriveBean relay_4;
        private DriveBean rs_232;
        private DriveBean rs_232_1;
        private DriveBean rs_232_2;
        private DriveBean rs_232_3;
        private DriveBean rs_232_4;
        private DriveBean rs_485;
        private DriveBean rs_485_1;
        private DriveBean rs_485_2;
        private DriveBean system;
        private DriveBean tcpip;
        private DriveBean videosensor_1;
        private DriveBean voice_1;

        public DriveBean getAin_1() {
            return ain_1;
        }

        public DriveBean getAin_2() {
            return ain_2;
        }

        public DriveBean getAin_3() {
            return ain_3;
        }

        public DriveBean getAin_4() {
            return ain_4;
        }

        public DriveBean getDali() {
            return dali;
        }

        public DriveBean getDimmer() {
            return dimmer;
        }

        public DriveBean getDin_1() {
            return din_1;
        }

        public DriveBean getDin_2() {
            return din_2;
        }

        public DriveBean getDin_3() {
            return din_3;
        }

        public DriveBean getDin_4() {
            return din_4;
        }

        public DriveBean getDin_5() {
            return din_5;
        }

        public DriveBean getDin_6() {
            return din_6;
        }

        public DriveBean getDin_7() {
            return din_7;
        }

        public DriveBean getDin_8() {
            return din_8;
        }

        public DriveBean getIr_1() {
            return ir_1;
        }

        public DriveBean getIr_2() {
            return ir_2;
        }

        public DriveBean getIr_3() {
            return ir_3;
        }

        public DriveBean getIr_4() {
            return ir_4;
        }

        public DriveBean getIr_5() {
            return ir_5;
        }

        public DriveBean getIr_6() {
            return ir_6;
        }

        public DriveBean getIr_7() {
            return ir_7;
        }

        public DriveBean getIr_8() {
            return ir_8;
        }

        public DriveBean getKeypad() {
            return keypad;
        }

        public DriveBean getRelay() {
            return relay;
        }

        public DriveBean getRelay_1() {
            return relay_1;
        }

        public DriveBean getRelay_2() {
            return relay_2;
        }

        public DriveBean getRelay_3() {
            return relay_3;
        }

        public DriveBean getRelay_4() {
            return relay_4;
        }

        public DriveBean getRs_232() {
            return rs_232;
        }

        public DriveBean getRs_232_1() {
            return rs_232_1;
        }

        public DriveBean getRs_232_2() {
            return rs_232_2;
        }

        public DriveBean getRs_232_3() {
            return rs_232_3;
        }

        public DriveBean getRs_232_4() {
            return rs_232_4;
        }

        public DriveBean getRs_485() {
            return rs_485;
        }

        public DriveBean getRs_485_1() {
            return rs_485_1;
        }

        public DriveBean getRs_485_2() {
            return rs_485_2;
        }

        public DriveBean getSystem() {
            return system;
        }

        public DriveBean getTcpip() {
            return tcpip;
        }

        public DriveBean getVideosensor_1() {
            return videosensor_1;
        }

        public DriveBean getVoice_1() {
            return voice_1;
        }
    }

    /**
     * One port: its listid, its shown name and list2 of the drivers on it.
     */
    public static class DriveBean {
        private String listid;
        private String name;
        private List<List2Bean> list2;

        public String getListid() {
            return listid;
        }

        public String getName() {
            return name;
        }

        /**
         * Null when the reply leaves list2 out; a port without drivers cannot be told apart from a
         * missing list unless the reply sends an empty array.
         */
        public List<List2Bean> getList2() {
            return list2;
        }
    }

    /**
     * One driver placed on a port: cloudriversid identifies the catalogue driver, and interfaceid
     * is carried on the entry itself.
     */
    public static class List2Bean {
        private String cloudriversid;
        private String interfaceid;
        private String name;

        public String getCloudriversid() {
            return cloudriversid;
        }

        public String getInterfaceid() {
            return interfaceid;
        }

        public String getName() {
            return name;
        }

        /**
         * The only editable field, so a rename changes this object in place inside the project
         * tree.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The rooms plus the subpages. setZones swaps the whole room list rather than editing it entry
     * by entry.
     */
    public static class ZoneBean {
        private List<ZonesBean> zones;
        private SubpagesBean subpages;

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }

        public SubpagesBean getSubpages() {
            return subpages;
        }
    }

    /**
     * Three fixed subpage kinds, each a list of SubBean. Classes and items carry a subpageid of
     * the same kind.
     */
    public static class SubpagesBean {
        private List<SubBean> light;
        private List<SubBean> blind;
        private List<SubBean> security;

        public List<SubBean> getLight() {
            return light;
        }

        public List<SubBean> getBlind() {
            return blind;
        }

        public List<SubBean> getSecurity() {
            return security;
        }
    }

    /**
     * One subpage: its subpageid and the digitals listed on it.
     */
    public static class SubBean {
        private String subpageid;
        private List<DigitalBean> digitals;

        public String getSubpageid() {
            return subpageid;
        }

        public List<DigitalBean> getDigitals() {
            return digitals;
        }
    }

    /**
     * One point of a subpage: id, type text and a name, which is the only editable field.
     */
    public static class DigitalBean {
        private String id;
        private String type;
        private String name;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One room: its zoneid, its name and its classes.
     */
    public static class ZonesBean {
        private String zoneid;
        private String name;
        private List<ClasseBean> classes;
        /**
         * Not in the reply; starts false on each parsed room and is changed only through setShow.
         */
        private boolean show;

        public String getZoneid() {
            return zoneid;
        }

        public String getName() {
            return name;
        }

        public List<ClasseBean> getClasses() {
            return classes;
        }

        /**
         * Replaces the room's class list as a whole.
         */
        public void setClasses(List<ClasseBean> classes) {
            this.classes = classes;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * One class within a room: models text, a subpageid and its items. It has a show flag that
     * behaves like the room's.
     */
    public static class ClasseBean {
        private String classesid;
        private String name;
        private String models;
        private String subpageid;
        private List<ItemsBean> items;
        private boolean show;

        public String getClassesid() {
            return classesid;
        }

        public String getName() {
            return name;
        }

        public String getModels() {
            return models;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Replaces the item list as a whole, like setClasses on the room.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * One item within a class. It has the same name, models and subpageid shape as the class but
     * no id, so an item is found by its place in the list.
     */
    public static class ItemsBean {
        private String name;
        private String models;
        private String subpageid;
        private boolean show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModels() {
            return models;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * The rooms alone, as zone/move sends them.
     */
    public static class ZonesData {
        /**
         * Holds only the rooms, so the zone/move request carries zones without the drivers or the
         * subpages.
         */
        private List<ZonesBean> zones;

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }
    }
}
