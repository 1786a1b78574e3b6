/*
 * Holds one current-weather snapshot, both as a parsed reply object and as an ORMLite row. Each
 * field maps to a column of the same name, id is generated on insert, and sn together with isPhone
 * tells which system and source a row belongs to. Nothing in the class keeps that pair unique, so
 * inserting twice for the same pair adds a second row unless a caller removes or updates the
 * first. Almost every value is kept as text exactly as received, so units and number parsing are
 * left to callers.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The current weather of a system, from the getweather reply. Stored with ORMLite in table
 * WeatherBean under a generated id, one row per sn and source (isPhone: phone position or system
 * city).
 */
@DatabaseTable(tableName = "WeatherBean")
public class WeatherBean {
    /**
     * id has no accessors. ORMLite fills it after insert and uses it to update or delete the row.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "sn")
    private String sn;
    /**
     * isPhone is a boolean column whose setter is named setPhone, not setIsPhone. ORMLite reads
     * the field directly, so the name mismatch does not affect storage.
     */
    @DatabaseField(columnName = "isPhone")
    private boolean isPhone;
    /**
     * request and update have setters only. They are written for storage, but the class gives no
     * way to read them back.
     */
    @DatabaseField(columnName = "request")
    private String request;
    /**
     * update is also an SQL keyword, so this column name must be quoted in any hand-written SQL.
     */
    @DatabaseField(columnName = "update")
    private String update;
    @DatabaseField(columnName = "local")
    private String local;
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "week")
    private String week;
    @DatabaseField(columnName = "weather")
    private String weather;
    /**
     * temp, high, low and feeltemp are Strings, so comparing them as text puts "10" before "9".
     * Parse them before any numeric comparison.
     */
    @DatabaseField(columnName = "temp")
    private String temp;
    @DatabaseField(columnName = "high")
    private String high;
    @DatabaseField(columnName = "low")
    private String low;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "humidity")
    private String humidity;
    @DatabaseField(columnName = "pressure")
    private String pressure;
    @DatabaseField(columnName = "speed")
    private String speed;
    @DatabaseField(columnName = "feeltemp")
    private String feeltemp;
    @DatabaseField(columnName = "qpf")
    private String qpf;
    /**
     * pop has a setter but no getter here, while WeekBean keeps its own pop as an int.
     */
    @DatabaseField(columnName = "pop")
    private String pop;
    /**
     * uvi is the only numeric weather value. Because it is an int, a missing value is stored as 0
     * and cannot be told apart from a real zero, while uviinfo carries its text.
     */
    @DatabaseField(columnName = "uvi")
    private int uvi;
    @DatabaseField(columnName = "uviinfo")
    private String uviinfo;
    /**
     * The air-quality values from quality through o3, plus rank, are all text. A missing reading
     * is null rather than 0.
     */
    @DatabaseField(columnName = "quality")
    private String quality;
    @DatabaseField(columnName = "aqi")
    private String aqi;
    @DatabaseField(columnName = "pm")
    private String pm;
    @DatabaseField(columnName = "pm10")
    private String pm10;
    @DatabaseField(columnName = "co")
    private String co;
    @DatabaseField(columnName = "no2")
    private String no2;
    @DatabaseField(columnName = "so2")
    private String so2;
    @DatabaseField(columnName = "o3")
    private String o3;
    @DatabaseField(columnName = "rank")
    private String rank;
    /**
     * Sun and moon times and the moon phase are kept as received text, with no time zone or format
     * applied.
     */
    @DatabaseField(columnName = "sunrise")
    private String sunrise;
    @DatabaseField(columnName = "sunset")
    private String sunset;
    @DatabaseField(columnName = "moonrise")
    private String moonrise;
    @DatabaseField(columnName = "moonset")
    private String moonset;
    @DatabaseField(columnName = "moonphase")
    private String moonphase;

    /**
     * sn and isPhone are the only fields besides id that tie a row to a system and source. A row
     * saved without them cannot be found by either.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getDate() {
        return date;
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

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getFeeltemp() {
        return feeltemp;
    }

    public void setFeeltemp(String feeltemp) {
        this.feeltemp = feeltemp;
    }

    public String getQpf() {
        return qpf;
    }

    public void setQpf(String qpf) {
        this.qpf = qpf;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public int getUvi() {
        return uvi;
    }

    public void setUvi(int uvi) {
        this.uvi = uvi;
    }

    public String getUviinfo() {
        return uviinfo;
    }

    public void setUviinfo(String uviinfo) {
        this.uviinfo = uviinfo;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public String getMoonphase() {
        return moonphase;
    }

    public void setMoonphase(String moonphase) {
        this.moonphase = moonphase;
    }
}
