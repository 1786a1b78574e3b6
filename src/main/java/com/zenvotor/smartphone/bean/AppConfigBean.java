/*
 * Holds the app's version name and code as one ORMLite table row. Callers fill it through setters,
 * including the id, before saving it.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The installed app version, one row in table AppConfigBean; GuideActivity compares the version code
 * on start.
 */
@DatabaseTable(tableName = "AppConfigBean")
public class AppConfigBean {
    /**
     * The key is not generated, so the caller must set it; it is the value the row is found by.
     */
    @DatabaseField(id = true, canBeNull = false, columnName = "id")
    private long id;
    @DatabaseField(columnName = "appVersion")
    private String appVersion;
    @DatabaseField(columnName = "appVersionCode")
    private int appVersionCode;

    public void setId(long id) {
        this.id = id;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The code is the only value read back; appVersion has a setter only.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
