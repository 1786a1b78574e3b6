/*
 * Holds one play state message. Of its values, only the playStat inside data can be read back.
 */
package com.zenvotor.smartphone.bean;

/**
 * Play state message of the music service {"cmd","type","data":{"playStat"}}.
 */
public class PlayBean {
    /**
     * cmd, type and data can be set but have no getters in this class.
     */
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
        private String playStat;

        public String getPlayStat() {
            return playStat;
        }

        public void setPlayStat(String playStat) {
            this.playStat = playStat;
        }
    }
}
