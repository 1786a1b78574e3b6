/*
 * Serves both as a JSON entry and as an ORMLite row. Each field maps to a column of the same name,
 * and id is assigned by the database on insert, so creating the same entry twice gives two rows.
 * Serializable lets a whole entry be passed where Java serialization is required.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A cloud server entry of the servers list: {"sid","debug","type","name","url","ip"}. Stored with
 * ORMLite in table ServersBean under a generated integer id.
 */
@DatabaseTable(tableName = "ServersBean")
public class ServersBean implements Serializable {
    /**
     * id has no getter or setter. ORMLite fills it after insert and uses it for updates and
     * deletes.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    /**
     * sid is the server's own key from the list, distinct from the database id, and nothing here
     * makes it unique.
     */
    @DatabaseField(columnName = "sid")
    private String sid;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "ip")
    private String ip;
    /**
     * debug is stored as text, not as a boolean.
     */
    @DatabaseField(columnName = "debug")
    private String debug;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }
}
