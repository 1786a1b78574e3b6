package com.zenvotor.smartphone.bean;

/**
 * A backup of a cloud project (project/getbackup).
 */
public class RestoreBean {
    private String name;

    public String getName() {
        return name;
    }
}
