/*
 * Holds one editable action or condition row as plain fields that callers fill and read through
 * getters and setters, with no checks or conversion on any value. getName is the one accessor with
 * logic: it reads the static MainActivity.isLang flag on every call and picks between the two
 * stored names. Because of that, the same bean can return a different name after that flag
 * changes, without any setter being called.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.activity.MainActivity;

/**
 * One action or condition row of a scene or linkage being edited (device, value, delay, deal ...),
 * before it is written back into SmartSetBean.
 */
public class ElseBean {
    private String id;
    private String subpageid;
    private String model;
    private String type;
    private String title;
    /**
     * getName returns nameen instead when MainActivity.isLang is set and nameen is not null.
     */
    private String name;
    /**
     * nameen has no getter of its own and is read only through getName, so a caller cannot read it
     * back separately from name.
     */
    private String nameen;
    private String value;
    /**
     * max and min are strings and are never compared with value or with each other here, so
     * nothing stops min from being above max or value from lying outside them.
     */
    private String max;
    private String min;
    private String compare;
    private String command;
    private String object;
    /**
     * The int fields action through talk start at 0 and the boolean fields start false until a
     * setter runs, so a row built without them reads as zero or false rather than as missing.
     */
    private int action;
    private int delay;
    private int grade;
    private int index;
    private int count;
    private int number;
    private int set;
    private int talk;
    /**
     * deal and its dealStart, dealEnd, dealStep and dealTime fields are kept as strings exactly as
     * set; no parsing or range check happens here, so any number they carry must be converted by
     * the caller.
     */
    private String deal;
    private String dealStart;
    private String dealEnd;
    private String dealStep;
    private String dealTime;
    private boolean hasNext;
    private boolean ischeck;
    private boolean on;
    private String preset;
    /**
     * appkey, secret, accessToken and expireTime pass straight through like the other fields;
     * expireTime is not parsed or compared with the clock by this class.
     */
    private String appkey;
    private String secret;
    private String accessToken;
    private String expireTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With name "A" and nameen "B": if isLang is true the result is "B"; if isLang is false the
     * result is "A"; if isLang is true but nameen is null the result is "A". The result can still
     * be null when name is null and the nameen branch is not taken.
     */
    public String getName() {
        if (MainActivity.isLang) {
            if (nameen != null) {
                return nameen;
            }
        }
        return name;
    }

    /**
     * setName leaves nameen untouched, so in the other language mode getName keeps returning the
     * old nameen until it too is replaced.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passing null here makes getName fall back to name even while isLang is true.
     */
    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSet() {
        return set;
    }

    public void setSet(int set) {
        this.set = set;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getDealStart() {
        return dealStart;
    }

    public void setDealStart(String dealStart) {
        this.dealStart = dealStart;
    }

    public String getDealEnd() {
        return dealEnd;
    }

    public void setDealEnd(String dealEnd) {
        this.dealEnd = dealEnd;
    }

    public String getDealStep() {
        return dealStep;
    }

    public void setDealStep(String dealStep) {
        this.dealStep = dealStep;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public String getPreset() {
        return preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
