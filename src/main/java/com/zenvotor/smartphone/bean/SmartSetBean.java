/*
 * Models one scene for Gson, both when it is read from the stored logic and when it is built up
 * again for sending. The top level carries ids, flags and the logical joiner, ifX holds the
 * trigger side, and logics holds the ordered actions. IfBean groups a time trigger with lists of
 * channel conditions, and the digital, cloud and GPS lists reuse the analog condition shape by
 * subclassing, so their JSON entries carry the same keys. Java names that would clash with
 * keywords or with outer fields are mapped back to their JSON keys with SerializedName. Many
 * fields have setters only, so Java code can write them but never read them back.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A scene or automation as the logic of the UI file holds it (logic.scenes[i], kept in
 * SystemModel.jsonString) and as savescene sends it:
 * {"id":1,"name":"…","type":1,"zoneid":0,"icon":"…","pic":"…","auto":0,"clientsid":1,"working":1,
 * "logical":"and","if":{"when":{…},"digitals":[…],"analogs":[…],"cloudservice":[…],"gps":[…],
 * "serials":[]},"logics":[{"object","value","command","sleep","type","sliderValue","min","max",
 * "isOn","action","name","nameen","compare","push":{…}}]}
 */
public class SmartSetBean {
    /**
     * id, type, zoneid, auto and clientsid are ints with setters only. Gson still reads and writes
     * them, but Java code can only set them.
     */
    private int id;
    private String name;
    private int type;
    private int zoneid;
    private String icon;
    private String pic;
    private int auto;
    private int clientsid;
    /**
     * working is a plain int, so a reply without the key leaves it 0, the same as an explicit 0,
     * and the two cases cannot be told apart.
     */
    private int working;
    /**
     * logical holds the joiner text for the conditions, such as "and" in the stored example. It is
     * kept as free text and is not checked.
     */
    private String logical;
    /**
     * "if" is a Java keyword, so the key is mapped onto ifX.
     */
    @SerializedName("if")
    private IfBean ifX;
    /**
     * logics keeps the order in which the actions appear in the JSON. A null list means the key
     * was absent.
     */
    private List<LogicsBean> logics;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZoneid(int zoneid) {
        this.zoneid = zoneid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setClientsid(int clientsid) {
        this.clientsid = clientsid;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public String getLogical() {
        return logical;
    }

    public void setLogical(String logical) {
        this.logical = logical;
    }

    public IfBean getIfX() {
        return ifX;
    }

    public void setIfX(IfBean ifX) {
        this.ifX = ifX;
    }

    public List<LogicsBean> getLogics() {
        return logics;
    }

    public void setLogics(List<LogicsBean> logics) {
        this.logics = logics;
    }

    /**
     * Each list here is null when its key is absent, so a scene with only a time trigger can come
     * back with all lists null rather than empty.
     */
    public static class IfBean {
        private WhenBean when;
        private List<DigitalsBean> digitals;
        private List<AnalogsBean> analogs;
        private List<CloudserviceBean> cloudservice;
        private List<GpsBean> gps;
        /**
         * serials is typed as List<Object>, so Gson fills it with generic maps, lists, strings,
         * doubles or booleans. It has a setter but no getter.
         */
        private List<Object> serials;

        public WhenBean getWhen() {
            return when;
        }

        public void setWhen(WhenBean when) {
            this.when = when;
        }

        public List<DigitalsBean> getDigitals() {
            return digitals;
        }

        public void setDigitals(List<DigitalsBean> digitals) {
            this.digitals = digitals;
        }

        public List<AnalogsBean> getAnalogs() {
            return analogs;
        }

        public void setAnalogs(List<AnalogsBean> analogs) {
            this.analogs = analogs;
        }

        public List<CloudserviceBean> getCloudservice() {
            return cloudservice;
        }

        public void setCloudservice(List<CloudserviceBean> cloudservice) {
            this.cloudservice = cloudservice;
        }

        public List<GpsBean> getGps() {
            return gps;
        }

        public void setGps(List<GpsBean> gps) {
            this.gps = gps;
        }

        public void setSerials(List<Object> serials) {
            this.serials = serials;
        }

        /**
         * The time trigger. enable and islunar are ints, and the time, type and repeat fields stay
         * as raw text that this class neither parses nor validates.
         */
        public static class WhenBean {
            private int enable;
            private String time;
            private String timetype;
            /**
             * repeat, repeatname and repeattype are separate Strings, and nothing here keeps them
             * consistent with each other.
             */
            private String repeat;
            private String repeatname;
            private String repeattype;
            private int islunar;

            public int getEnable() {
                return enable;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTimetype() {
                return timetype;
            }

            public void setTimetype(String timetype) {
                this.timetype = timetype;
            }

            public String getRepeat() {
                return repeat;
            }

            public void setRepeat(String repeat) {
                this.repeat = repeat;
            }

            public String getRepeatname() {
                return repeatname;
            }

            public void setRepeatname(String repeatname) {
                this.repeatname = repeatname;
            }

            public String getRepeattype() {
                return repeattype;
            }

            public void setRepeattype(String repeattype) {
                this.repeattype = repeattype;
            }

            public int getIslunar() {
                return islunar;
            }

            public void setIslunar(int islunar) {
                this.islunar = islunar;
            }
        }

        /**
         * A condition on a channel; the other condition lists hold entries of the same shape.
         */
        public static class AnalogsBean {
            /**
             * Because DigitalsBean, CloudserviceBean and GpsBean add nothing, Gson writes each of
             * them with exactly these eight keys. A field added here appears in all four condition
             * lists.
             */
            private String name;
            private String command;
            private String value;
            /**
             * compare and classType have setters only, so Java code can set them for output but
             * cannot read them.
             */
            private String compare;
            private String classType;
            /**
             * type, joinnumber and slider are ints. A non-numeric string under one of these keys
             * makes Gson fail the whole parse.
             */
            private int type;
            private int joinnumber;
            private int slider;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCommand() {
                return command;
            }

            public void setCommand(String command) {
                this.command = command;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getJoinnumber() {
                return joinnumber;
            }

            public void setJoinnumber(int joinnumber) {
                this.joinnumber = joinnumber;
            }

            public int getSlider() {
                return slider;
            }

            public void setSlider(int slider) {
                this.slider = slider;
            }
        }

        /**
         * This empty subclass gives the digitals list its own element type while sharing every
         * field of AnalogsBean.
         */
        public static class DigitalsBean extends AnalogsBean {
        }

        public static class CloudserviceBean extends AnalogsBean {
        }

        public static class GpsBean extends AnalogsBean {
        }
    }

    /**
     * One action of the scene. name and type carry an X in Java so they do not read as the scene's own.
     */
    public static class LogicsBean {
        private String object;
        private String value;
        private String command;
        /**
         * sleep is an int, so an absent key reads as 0. Its unit is not fixed here.
         */
        private int sleep;
        @SerializedName("type")
        private int typeX;
        private int sliderValue;
        /**
         * min and max are not checked against sliderValue, so a sliderValue outside min..max is
         * stored as given.
         */
        private int min;
        private int max;
        /**
         * isOn uses the JSON key isOn, and its accessors are isIsOn and setIsOn. Gson works on the
         * field, not on these method names.
         */
        private boolean isOn;
        private int action;
        @SerializedName("name")
        private String nameX;
        /**
         * nameen and compare have getters only, so Java callers of this class cannot set them and
         * their values come from parsed JSON.
         */
        private String nameen;
        private String compare;
        /**
         * push is null unless the action had a push key or setPush was called.
         */
        private PushBean push;

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public int getSleep() {
            return sleep;
        }

        public void setSleep(int sleep) {
            this.sleep = sleep;
        }

        public int getTypeX() {
            return typeX;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }

        public int getSliderValue() {
            return sliderValue;
        }

        public void setSliderValue(int sliderValue) {
            this.sliderValue = sliderValue;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public boolean isIsOn() {
            return isOn;
        }

        public void setIsOn(boolean isOn) {
            this.isOn = isOn;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public String getNameen() {
            return nameen;
        }

        public String getCompare() {
            return compare;
        }

        public PushBean getPush() {
            return push;
        }

        public void setPush(PushBean push) {
            this.push = push;
        }

        /**
         * Almost write-only: only contents has a getter, so the other fields are set for output.
         * typeX and clientsidX map to type and clientsid, matching those keys inside push without
         * clashing in Java with the outer names.
         */
        public static class PushBean {
            private String platform;
            /**
             * scenesid is a String while the scene's own id is an int, so a caller must convert
             * the id when copying it in.
             */
            private String scenesid;
            private String contents;
            @SerializedName("type")
            private int typeX;
            /**
             * deviceToken is sent as given, and nothing here checks it for null or format.
             */
            private String deviceToken;
            @SerializedName("clientsid")
            private int clientsidX;

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setScenesid(String scenesid) {
                this.scenesid = scenesid;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public void setTypeX(int typeX) {
                this.typeX = typeX;
            }

            public void setDeviceToken(String deviceToken) {
                this.deviceToken = deviceToken;
            }

            public void setClientsidX(int clientsidX) {
                this.clientsidX = clientsidX;
            }
        }
    }
}
