/*
 * Carries one project record whose values are all kept as Strings, including numeric-looking ones
 * such as status "0" or classid "1", so comparisons are string comparisons. Gson fills it by
 * matching keys to field names, with one annotated exception for the key "final". The class
 * implements Serializable and every field is a String, so the whole object can go through Java
 * serialization.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectBean implements Serializable {

    /**
     * id :
     * usersid :
     * productsid :
     * istemplets : 0
     * controllersid :
     * name : Name
     * vision :
     * logicVision :
     * createTime :
     * status : 0
     * final : 0
     * locked : 0
     * classid : 1
     * classname : 分类A
     * shareid : 1
     * sharename : 不共享
     */

    private String id;
    /**
     * Identifier fields stay null when their key is absent, and this class never checks or parses
     * them.
     */
    private String usersid;
    private String productsid;
    private String istemplets;
    private String controllersid;
    private String name;
    private String vision;
    private String logicVision;
    private String createTime;
    private String status;
    /**
     * "final" is a Java keyword and can't name a field, so the annotation binds that key to
     * m_final; its accessors are getM_final and setM_final.
     */
    @SerializedName("final")
    private String m_final;

    /**
     * locked, like status and m_final, holds a string such as "0" from the sample, not a boolean.
     */
    private String locked;
    private String classid;
    private String classname;
    private String shareid;
    private String sharename;
    /**
     * These fields are not in the sample record above; they map by name like the rest and stay
     * null when their key is missing.
     */
    private String templatename;
    private String templatenote;
    private String times;
    /**
     * debug and the two time fields after it are plain strings as well; any time format is
     * whatever the source sent.
     */
    private String debug;
    private String debugFinishedTime;
    private String logicBakTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsersid() {
        return usersid;
    }

    public void setUsersid(String usersid) {
        this.usersid = usersid;
    }

    public String getProductsid() {
        return productsid;
    }

    public void setProductsid(String productsid) {
        this.productsid = productsid;
    }

    public String getIstemplets() {
        return istemplets;
    }

    public void setIstemplets(String istemplets) {
        this.istemplets = istemplets;
    }

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVision() {
        return vision;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    /**
     * Returns the string as given; this class never parses it into a number or a date.
     */
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getLogicVision() {
        return logicVision;
    }

    public void setLogicVision(String logicVision) {
        this.logicVision = logicVision;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public String getDebugFinishedTime() {
        return debugFinishedTime;
    }

    public void setDebugFinishedTime(String debugFinishedTime) {
        this.debugFinishedTime = debugFinishedTime;
    }

    public String getLogicBakTime() {
        return logicBakTime;
    }

    public void setLogicBakTime(String logicBakTime) {
        this.logicBakTime = logicBakTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getM_final() {
        return m_final;
    }

    public void setM_final(String m_final) {
        this.m_final = m_final;
    }

    public String getLocked() {
        return locked;
    }

    /**
     * Setters only replace the stored string and validate nothing, so any text, null included, is
     * accepted.
     */
    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getSharename() {
        return sharename;
    }

    public void setSharename(String sharename) {
        this.sharename = sharename;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getTemplatenote() {
        return templatenote;
    }

    public void setTemplatenote(String templatenote) {
        this.templatenote = templatenote;
    }
}
