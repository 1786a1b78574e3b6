/*
 * Holds a request with a command and an empty nested args object.
 */
package com.zenvotor.smartphone.bean;

/**
 * Poster service request {"cmd":"…","args":{}}.
 */
public class PosterMenuBean {
    private String cmd;
    private ArgsBean args;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }

    public static class ArgsBean {
    }
}
