/*
 * Holds a request carrying a command and a nested argument with the play mode. Every field can be
 * set but none can be read back.
 */
package com.zenvotor.smartphone.bean;

/**
 * Music service request {"cmd":"…","arg":{"playMode":"…"}}.
 */
public class PlayModeBean {
    private String cmd;
    private ArgBean arg;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {
        private String playMode;

        public void setPlayMode(String playMode) {
            this.playMode = playMode;
        }
    }
}
