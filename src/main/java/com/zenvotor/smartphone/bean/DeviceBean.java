/*
 * Plain holder that pairs a display name with a selected flag, a position and a classid. getData
 * uses the same English-name fallback as DaliModel.getName.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.activity.MainActivity;

public class DeviceBean {
    private String data;
    private boolean select;
    private int position;
    private String classid;
    private String nameen;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        // Returns nameen when MainActivity.isLang is true and nameen is not null, otherwise data.
        // Because setData writes only data, it has no visible effect while an English name is set
        // in English mode.
        if (MainActivity.isLang) {
            if (nameen != null) {
                return nameen;
            }
        }
        return data;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
