/*
 * Request object filled through setters only: cmd names the command, and arg nests an ArgBean that
 * carries playCmd.
 */
package com.zenvotor.smartphone.bean;

/**
 * Music service request {"cmd":"…","arg":{"playCmd":"…"}}.
 */
public class CmdBean {
    private String cmd;
    private ArgBean arg;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {
        private String playCmd;

        public void setPlayCmd(String playCmd) {
            this.playCmd = playCmd;
        }
    }
}
