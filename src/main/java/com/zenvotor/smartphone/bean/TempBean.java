/*
 * Write-only holder for template data. All four fields are Strings with setters only, so a caller
 * fills the object and serialises it, and any field that is never set stays null.
 */
package com.zenvotor.smartphone.bean;

/**
 * Template data of the cloud console {"classid","shareid","templatename","templatenote"}.
 */
public class TempBean {
    private String classid;
    private String shareid;
    private String templatename;
    private String templatenote;

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public void setTemplatenote(String templatenote) {
        this.templatenote = templatenote;
    }
}
