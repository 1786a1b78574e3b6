/*
 * Persists page state as rows of the ORMLite table "ItemsBean", keyed by subpageid, and also
 * implements Serializable. Display names come from getName, which picks the English or the default
 * name using the global MainActivity.isLang flag rather than this row's own lang column.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.activity.MainActivity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 项目页面状态
 */
@DatabaseTable(tableName = "ItemsBean")
public class ItemsBean implements Serializable {

    /**
     * A stored column that defaults to false; nothing in this class reads it apart from its own
     * getter.
     */
    @DatabaseField(columnName = "lang")
    private boolean lang;

    public boolean isLang() {
        return lang;
    }

    public void setLang(boolean lang) {
        this.lang = lang;
    }

    /**
     * subpageid : 是32位不重复的ID，是本地提交给服务器默认生成的
     */
    @DatabaseField(canBeNull = false,id = true, columnName = "subpageid")
    private String subpageid;
    /**
     * sn : 是该页面设备的SN
     */
    @DatabaseField(columnName = "sn")
    private String sn;
    /**
     * zoneid : 该页面所在区域ID
     */
    @DatabaseField(columnName = "zoneid")
    private String zoneid;

    @DatabaseField(columnName = "classesid")
    private String classesid;

    /**
     * name : 页面名称
     * nameen:页面英文名称
     */
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;

    /**
     * models : 0-顶级概览页，1-区域列表页，2-风格列表页，3-TouchPad页，4-设备控制页，5页面模板
     */
    @DatabaseField(columnName = "models")
    private String models;
    /**
     * pic : 页面背景图片路径集合
     */
    @DatabaseField(columnName = "pic")
    private String pic;
    @DatabaseField(columnName = "icon")
    private String icon;

    /**
     * 设备同步的时候，roomid等于原项目的ID，这个不为空的，删除的时候，通过roomid，可以把关联的数据都删除了，同时清缓存和修改缓存的zoon
     * <p>
     * 其他的时候为空
     */
    @DatabaseField(columnName = "roomid")
    private String roomid;
    /**
     * 选中标记次数
     */
    @DatabaseField(columnName = "click")
    private int click;


    /**
     * subpageid is the primary-key column and is declared non-null, so each row needs a value and
     * no two rows can share one; lookups by id use it.
     */
    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getClassesid() {
        return classesid;
    }

    public void setClassesid(String classesid) {
        this.classesid = classesid;
    }

    /**
     * When isLang is true and nameen is null, the name value is returned; when nameen is "Living
     * Room", that is returned even if name is also set. An empty nameen is not null, so it is
     * returned as it is. When isLang is false, nameen is ignored.
     */
    public String getName() {
        if(MainActivity.isLang){
            if(nameen!=null){
               return nameen;
            }else {
              return   name;
            }
        }else {
            return name;
        }

    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw English field, without the fallback that getName applies.
     */
    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }


    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * An int column that is 0 for a new object until setClick changes it.
     */
    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

}
