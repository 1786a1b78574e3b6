/*
 * Request body whose arg is an empty class, so once set it serialises as an empty object rather
 * than being left out.
 */
package com.zenvotor.smartphone.bean;

/**
 * Music service request {"cmd":"…","arg":{}}.
 */
public class TopBean {
    private String cmd;
    private ArgBean arg;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {
    }
}
