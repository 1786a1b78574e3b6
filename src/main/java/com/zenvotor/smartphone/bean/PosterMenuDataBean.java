/*
 * Holds a request with a command and a nested id argument. Both can be set but not read back.
 */
package com.zenvotor.smartphone.bean;

/**
 * Poster service request {"cmd":"…","args":{"id":"…"}}.
 */
public class PosterMenuDataBean {
    private String cmd;
    private ArgsBean args;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }

    public static class ArgsBean {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
