/*
 * Holds the details of one poster as plain string fields, plus a playing flag and a nested data
 * object. Most fields can be read and set.
 */
package com.zenvotor.smartphone.bean;

/**
 * The details of one poster (getPosterInfo reply: title, credits, actor, plot, url, addr, runtime,
 * pid, playing, data.posterPicString).
 */
public class PosterDataBean {
    private String pid;
    private String title;
    private String credits;
    private String actor;
    private String plot;
    private String runtime;
    /**
     * url and addr have only setters here, so they can be filled but not read back through this
     * class.
     */
    private String url;
    private String addr;
    /**
     * playing starts false until setPlaying runs.
     */
    private boolean playing;
    /**
     * data has only a setter, and its nested posterPicString has no getter either, so the picture
     * string cannot be read through this bean.
     */
    private DataBean data;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String posterPicString;

        public void setPosterPicString(String posterPicString) {
            this.posterPicString = posterPicString;
        }
    }
}
