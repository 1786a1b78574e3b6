/*
 * Write-only request body with a cmd, a class name, a page number and an arg holding sid. classX
 * is mapped to the JSON key class because class is reserved in Java.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Music service request {"cmd":"…","class":"…","page":0,"arg":{"sid":"…"}}.
 */
public class SubBean {
    private String cmd;
    @SerializedName("class")
    private String classX;
    /**
     * page is an int, so a page that is never set is sent as 0.
     */
    private int page;
    private ArgBean arg;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {
        private String sid;

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
