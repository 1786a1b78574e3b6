/*
 * ORMLite mapping for one Dali device record, stored in the DaliModel table with one column per
 * field and the string id as primary key. Levels, addresses, temperatures, counters and status are
 * kept as strings, flags as booleans, and only seq as an int. The name getter switches between
 * name and nameen according to the static MainActivity.isLang flag. The same stored row can
 * therefore show a different name depending on the current language setting.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.activity.MainActivity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite builds each row object through the implicit no-argument constructor and fills the fields
 * directly. A constructor with parameters can only be added if a no-argument one is kept.
 */
@DatabaseTable(tableName = "DaliModel")
public class DaliModel implements Serializable {
    /**
     * id = true makes this the primary key, supplied by the caller rather than generated. It must
     * be set before the object is created in the table, and a second create with the same id
     * collides with the existing row.
     */
    @DatabaseField(canBeNull = false, id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "assign")
    private boolean assign;
    /**
     * The Java field is open, but the column is isopen, so queries written against column names
     * must use isopen.
     */
    @DatabaseField(columnName = "isopen")
    private boolean open;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    @DatabaseField(columnName = "model")
    private String model;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "number")
    private String number;
    @DatabaseField(columnName = "ip")
    private String ip;
    @DatabaseField(columnName = "shortaddr")
    private String shortaddr;
    @DatabaseField(columnName = "longaddr")
    private String longaddr;
    @DatabaseField(columnName = "groupaddr")
    private String groupaddr;
    @DatabaseField(columnName = "maxlevel")
    private String maxlevel;
    @DatabaseField(columnName = "minlevel")
    private String minlevel;
    @DatabaseField(columnName = "scenelevel")
    private String scenelevel;
    @DatabaseField(columnName = "openlevel")
    private String openlevel;
    @DatabaseField(columnName = "errorlevel")
    private String errorlevel;
    @DatabaseField(columnName = "maxtemp")
    private String maxtemp;
    @DatabaseField(columnName = "mintemp")
    private String mintemp;
    @DatabaseField(columnName = "checked")
    private boolean checked;
    @DatabaseField(columnName = "changetimes")
    private String changetimes;
    @DatabaseField(columnName = "changetimesext")
    private String changetimesext;
    @DatabaseField(columnName = "status")
    private String status;
    /**
     * list and listaddr are plain text columns; whatever structure they hold is decided by the
     * code that writes and reads them.
     */
    @DatabaseField(columnName = "list")
    private String list;
    @DatabaseField(columnName = "listaddr")
    private String listaddr;
    @DatabaseField(columnName = "channel")
    private String channel;
    @DatabaseField(columnName = "groupinfo")
    private String groupinfo;
    /**
     * seq is the only int column; a newly constructed object holds 0 until it is set.
     */
    @DatabaseField(columnName = "seq")
    private int seq;
    @DatabaseField(columnName = "classes")
    private String classes;
    @DatabaseField(columnName = "daliver")
    private String daliver;
    /**
     * fault, repeat and auto_ai, like the other boolean columns, are false in a newly constructed
     * object until set.
     */
    @DatabaseField(columnName = "fault")
    private boolean fault;
    @DatabaseField(columnName = "repeat")
    private boolean repeat;
    @DatabaseField(columnName = "auto_ai")
    private boolean auto_ai;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns nameen only when MainActivity.isLang is true and nameen is not null; otherwise it
     * returns name. For example, with isLang true, name "A" and nameen "B" the result is "B". If
     * nameen is null the result falls back to "A", and with isLang false it is "A" in both cases.
     */
    public String getName() {
        if (MainActivity.isLang) {
            if (nameen != null) {
                return nameen;
            }
        }
        return name;
    }

    /**
     * Writes only name. While isLang is true and nameen is set, getName keeps returning nameen
     * after this call.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored nameen as it is, without the language fallback applied by getName.
     */
    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLongaddr() {
        return longaddr;
    }

    public void setLongaddr(String longaddr) {
        this.longaddr = longaddr;
    }

    public String getScenelevel() {
        return scenelevel;
    }

    public void setScenelevel(String scenelevel) {
        this.scenelevel = scenelevel;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getDaliver() {
        return daliver;
    }

    public void setDaliver(String daliver) {
        this.daliver = daliver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShortaddr() {
        return shortaddr;
    }

    public void setShortaddr(String shortaddr) {
        this.shortaddr = shortaddr;
    }

    public String getGroupaddr() {
        return groupaddr;
    }

    public void setGroupaddr(String groupaddr) {
        this.groupaddr = groupaddr;
    }

    public String getMaxlevel() {
        return maxlevel;
    }

    public void setMaxlevel(String maxlevel) {
        this.maxlevel = maxlevel;
    }

    public String getMinlevel() {
        return minlevel;
    }

    public void setMinlevel(String minlevel) {
        this.minlevel = minlevel;
    }

    public String getOpenlevel() {
        return openlevel;
    }

    public void setOpenlevel(String openlevel) {
        this.openlevel = openlevel;
    }

    public String getErrorlevel() {
        return errorlevel;
    }

    public void setErrorlevel(String errorlevel) {
        this.errorlevel = errorlevel;
    }

    public String getMaxtemp() {
        return maxtemp;
    }

    public void setMaxtemp(String maxtemp) {
        this.maxtemp = maxtemp;
    }

    public String getMintemp() {
        return mintemp;
    }

    public void setMintemp(String mintemp) {
        this.mintemp = mintemp;
    }

    public String getChangetimes() {
        return changetimes;
    }

    public void setChangetimes(String changetimes) {
        this.changetimes = changetimes;
    }

    public String getChangetimesext() {
        return changetimesext;
    }

    public void setChangetimesext(String changetimesext) {
        this.changetimesext = changetimesext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAssign() {
        return assign;
    }

    public void setAssign(boolean assign) {
        this.assign = assign;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getListaddr() {
        return listaddr;
    }

    public void setListaddr(String listaddr) {
        this.listaddr = listaddr;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public boolean isFault() {
        return fault;
    }

    public void setFault(boolean fault) {
        this.fault = fault;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isAuto_ai() {
        return auto_ai;
    }

    public void setAuto_ai(boolean auto_ai) {
        this.auto_ai = auto_ai;
    }
}
