/*
 * Holds one menu entry as string columns for ORMLite. The fields can be set but have no getters
 * here.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A menu entry of the poster service (getMenu reply: id, icon, title, subtitle, showListCmd), stored
 * with ORMLite in table PosterLeftListBean keyed by the menu id.
 */
@DatabaseTable(tableName = "PosterLeftListBean")
public class PosterLeftListBean {
    /**
     * id is the primary key and cannot be null, so saving an entry without an id fails. Two
     * entries with the same menu id map to the same row.
     */
    @DatabaseField(id = true, canBeNull = false, columnName = "id")
    private String id;
    /**
     * sn and subpageid are stored as ordinary columns with no uniqueness. Many menu entries can
     * share the same sn and subpageid.
     */
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "subtitle")
    private String subtitle;
    /**
     * showListCmd is kept as an opaque string. It is stored and never read or run by this class.
     */
    @DatabaseField(columnName = "showListCmd")
    private String showListCmd;

    public void setId(String id) {
        this.id = id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShowListCmd(String showListCmd) {
        this.showListCmd = showListCmd;
    }
}
