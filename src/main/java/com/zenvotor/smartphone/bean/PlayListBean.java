/*
 * Holds one now-playing message. Mode and state can be read at the top level, while the song
 * details sit in the nested data object.
 */
package com.zenvotor.smartphone.bean;

/**
 * Now-playing message of the music service
 * {"cmd","type","playMode","playStat","data":{"songName","singer","picurl","duration"}}.
 */
public class PlayListBean {
    private String cmd;
    private String type;
    private String playMode;
    private String playStat;
    /**
     * data has only a setter here, so code holding a PlayListBean cannot reach the song details
     * through it.
     */
    private DataBean data;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlayStat() {
        return playStat;
    }

    public void setPlayStat(String playStat) {
        this.playStat = playStat;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String songName;
        private String singer;
        private String picurl;
        /**
         * duration is an int that starts at 0 and has only a setter. Its unit is not fixed by this
         * class.
         */
        private int duration;

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
