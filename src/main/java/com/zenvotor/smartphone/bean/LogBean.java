/*
 * Holds one log entry's text and time as plain strings, plus two flags for drawing the row.
 * Nothing here parses times or links error to show.
 */
package com.zenvotor.smartphone.bean;

/**
 * A log line (words, times) of a log list; show and error drive how the row is drawn.
 */
public class LogBean {
    private String id;
    private String models;
    /**
     * times is kept as a string as given, so any ordering or formatting of entries is up to the
     * caller.
     */
    private String times;
    private String words;
    private boolean error;
    /**
     * show and error both start false, so a new entry counts as hidden and not an error until set.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
