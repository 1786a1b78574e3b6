/*
 * Holds one poster row for ORMLite. An int key is generated on insert, and the other columns are
 * plain strings copied from the reply. Every string column except id and sn can be read back
 * through a getter.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A poster of a menu page (posterlist reply: pid, title, url, pictype, data), stored with ORMLite in
 * table PosterRightListBean. key is generated on insert; id is the menu id the poster belongs to.
 */
@DatabaseTable(tableName = "PosterRightListBean")
public class PosterRightListBean {
    /**
     * key has no getter or setter. ORMLite fills it when the row is created, and each insert gets
     * a new key, so saving the same poster twice gives two rows.
     */
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    /**
     * id is an ordinary column, not the key. Many posters can share one menu id, and the rows for
     * a menu are found by this value.
     */
    @DatabaseField(columnName = "id")
    private String id;
    @DatabaseField(columnName = "pid")
    private String pid;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    /**
     * pageNumber is stored as a string alongside id, so a poster's row also records which page of
     * the menu it came from.
     */
    @DatabaseField(columnName = "pageNumber")
    private String pageNumber;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "pictype")
    private String pictype;
    /**
     * posterPicString is stored as given, with no decoding or size limit in this class.
     */
    @DatabaseField(columnName = "posterPicString")
    private String posterPicString;
    /**
     * icon is a separate column from url and pictype; setting one does not change the others.
     */
    @DatabaseField(columnName = "icon")
    private String icon;

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPictype() {
        return pictype;
    }

    public void setPictype(String pictype) {
        this.pictype = pictype;
    }

    public String getPosterPicString() {
        return posterPicString;
    }

    public void setPosterPicString(String posterPicString) {
        this.posterPicString = posterPicString;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
