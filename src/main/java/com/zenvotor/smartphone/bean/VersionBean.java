/*
 * Stores one firmware entry as an ORMLite row whose primary key is the id String. Ids therefore
 * must be unique, and saving again with an existing id refers to the same row rather than adding a
 * new one.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A firmware entry of the getupdate reply (version[{model,id,name}]), stored with ORMLite in table
 * VersionBean keyed by id.
 */
@DatabaseTable(tableName = "VersionBean")
public class VersionBean {
    /**
     * id = true together with canBeNull = false makes id required, so an entry without an id
     * cannot be stored.
     */
    @DatabaseField(id = true, canBeNull = false, columnName = "id")
    private String id;
    /**
     * sn is not among the JSON keys listed above, so it stays null unless setSn is called.
     */
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "model")
    private String model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
