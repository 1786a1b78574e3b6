/*
 * Write-only request body. cmd and arg have setters but no getters, so the object is only built
 * and serialised, and an arg that is never set stays null.
 */
package com.zenvotor.smartphone.bean;

/**
 * Music service request {"cmd":"…","arg":{"sid":"…"}}.
 */
public class SongCmdBean {
    private String cmd;
    private ArgBean arg;

    public void setCmd(String cmd) {
        this.cmd = cmd;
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
