/*
 * Holds one picture's identifiers and location strings, plus a selection flag for the chooser.
 * Nothing here loads the image or checks that path or url exist.
 */
package com.zenvotor.smartphone.bean;

/**
 * A picture to choose from (photo list: id, name, classid, zoneid, url).
 */
public class PictureBean {
    private String id;
    private String name;
    private String classid;
    private String zoneid;
    /**
     * path and url are separate fields and neither is derived from the other, so a picture can
     * carry either one, both or none.
     */
    private String path;
    private String url;
    /**
     * check starts false, so a new picture is unselected until setCheck(true) is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
