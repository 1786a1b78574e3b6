/*
 * Holds one driver setting. Only index and value can be changed after filling; name, note, option,
 * select and type stay as received and can only be read.
 */
package com.zenvotor.smartphone.bean;

/**
 * A setting of a cloud driver (driver/getproperty "properties"):
 * {"index","name","note","option","select","type","value"}
 */
public class PropertyBean {
    /**
     * index is a String, not a number, so any numeric use needs a parse by the caller.
     */
    private String index;
    private String name;
    private String note;
    private String option;
    private String select;
    private String type;
    private String value;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOption() {
        return option;
    }

    public String getSelect() {
        return select;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * This is the only way the shown code changes a setting's content, and nothing checks the new
     * value against type or option.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
