package com.zenvotor.smartphone.bean;

/**
 * One hour of the weather forecast (hour, img, temp; date holds the chance of rain).
 */
public class HourBean {
    private int date;
    private String hour;
    private String img;
    private String temp;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
