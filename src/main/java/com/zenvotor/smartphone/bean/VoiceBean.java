/*
 * Volume message with setters for building it and a getter only on the nested volume. volume stays
 * a String, so a caller must parse it before doing arithmetic.
 */
package com.zenvotor.smartphone.bean;

/**
 * Volume message of the music service {"cmd","type","data":{"volume"}}.
 */
public class VoiceBean {
    private String cmd;
    private String type;
    private DataBean data;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String volume;

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
