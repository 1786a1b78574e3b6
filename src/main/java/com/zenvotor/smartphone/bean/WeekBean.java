/*
 * Holds one forecast day as an ORMLite row under a generated id, tagged by sn and isPhone like the
 * current-weather rows, with separate day and night weather texts. The rows for a week are
 * independent: no field records a day's position, so any ordering must come from date or week.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One day of the getweather forecast (daily[]), stored with ORMLite in table WeekBean under a
 * generated id, by sn and source (isPhone).
 */
@DatabaseTable(tableName = "WeekBean")
public class WeekBean {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "isPhone")
    private boolean isPhone;
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "week")
    private String week;
    /**
     * weatherDay and weatherNight have setters only. Of the forecast values, only week, high, low,
     * img and pop can be read back.
     */
    @DatabaseField(columnName = "weatherDay")
    private String weatherDay;
    @DatabaseField(columnName = "weatherNight")
    private String weatherNight;
    @DatabaseField(columnName = "high")
    private String high;
    @DatabaseField(columnName = "low")
    private String low;
    @DatabaseField(columnName = "img")
    private String img;
    /**
     * pop is an int here, unlike the String pop of the current weather. A non-numeric value cannot
     * be stored, and an absent one reads as 0.
     */
    @DatabaseField(columnName = "pop")
    private int pop;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeatherDay(String weatherDay) {
        this.weatherDay = weatherDay;
    }

    public void setWeatherNight(String weatherNight) {
        this.weatherNight = weatherNight;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }
}
