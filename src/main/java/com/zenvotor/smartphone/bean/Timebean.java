package com.zenvotor.smartphone.bean;

/**
 * A date chip of the timer pages: date, holiday name and whether it is picked.
 */
public class Timebean {
    private String date;
    private String festival;
    private boolean select;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
