/*
 * Holds one link record as two groups of fields, an if_ side and a go_ side, each with an id,
 * name, value and type. It also carries linkid, zoneid, working, action and a free-form push map.
 * The *_nameen fields are filled locally, and only getIf_name switches on the global
 * MainActivity.isLang flag.
 */
package com.zenvotor.smartphone.bean;

import android.text.TextUtils;

import com.zenvotor.smartphone.activity.MainActivity;

import java.io.Serializable;
import java.util.Map;

public class LinkBean implements Serializable {


    /**
     * linkid : 1
     * zoneid : 0
     * if_id : 22
     * if_name : 指南针
     * if_value : 1
     * if_type : 0
     * go_id : 12
     * go_name : 4路
     * go_value : 1
     * go_type : 1
     * working : 0
     *
     *go_nameen:只有展示的页面需要,仅本地使用
     *if_nameen:只有展示的页面需要,仅本地使用
     */
    private int linkid;
    /**
     * The int fields default to 0 until set, so a 0 can't be told apart from a value that was
     * never supplied.
     */
    private int zoneid;
    private int if_id;
    private String if_name;
    private String if_value;
    private int if_type;
    private int go_id;
    private String go_name;
    private String go_value;
    private int go_type;
    private int working;
    private int action;

    /**
     * action is not in the sample record above; like the other ints, it defaults to 0.
     */
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
    /**
     * Holds values of any type under string keys; readers must cast each value themselves.
     */
    private  Map<String, Object> push;
    private  String go_nameen;
    private  String if_nameen;

    public int getLinkid() {
        return linkid;
    }

    public void setLinkid(int linkid) {
        this.linkid = linkid;
    }

    public int getZoneid() {
        return zoneid;
    }

    public void setZoneid(int zoneid) {
        this.zoneid = zoneid;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" in if_nameen fall back to if_name; for example,
     * isLang true with if_nameen "" returns if_name.
     */
    public String getIf_name() {
         if(MainActivity.isLang){
            if(!TextUtils.isEmpty(if_nameen)){
                return if_nameen;
            }else {
                return if_name;
            }
         }else {
             return if_name;
         }
    }

    public void setIf_name(String if_name) {
        this.if_name = if_name;
    }

    public String getIf_value() {
        return if_value;
    }

    public void setIf_value(String if_value) {
        this.if_value = if_value;
    }

    public int getGo_type() {
        return go_type;
    }

    public void setGo_type(int go_type) {
        this.go_type = go_type;
    }

    /**
     * No language switch happens here: go_name is returned as stored, and the English form is read
     * through getGo_nameen.
     */
    public String getGo_name() {
        return go_name;
    }

    public void setGo_name(String go_name) {
        this.go_name = go_name;
    }

    public String getGo_value() {
        return go_value;
    }

    public void setGo_value(String go_value) {
        this.go_value = go_value;
    }

    public int getIf_type() {
        return if_type;
    }

    public void setIf_type(int if_type) {
        this.if_type = if_type;
    }

    public int getGo_id() {
        return go_id;
    }

    public void setGo_id(int go_id) {
        this.go_id = go_id;
    }

    public int getIf_id() {
        return if_id;
    }

    public void setIf_id(int if_id) {
        this.if_id = if_id;
    }

    public Map<String, Object> getPush() {
        return push;
    }

    public void setPush(Map<String, Object> push) {
        this.push = push;
    }

    public String getIf_nameen() {
        return if_nameen;
    }

    public void setIf_nameen(String if_nameen) {
        this.if_nameen = if_nameen;
    }

    public String getGo_nameen() {
        return go_nameen;
    }

    public void setGo_nameen(String go_nameen) {
        this.go_nameen = go_nameen;
    }

}
