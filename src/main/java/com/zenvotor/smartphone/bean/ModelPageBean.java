package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A device page of the UI file (model, subpageid) with the zone it sits in. Stored with ORMLite in
 * table ModelPageBean under a generated integer id.
 */
@DatabaseTable(tableName = "ModelPageBean")
public class ModelPageBean {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "zoneid")
    private String zoneid;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "model")
    private String model;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
