/*
 * Holds one project user as the console's client query returns it. name, actor and remarks have
 * setters, so a page can change those three on the object. id, clientsid, actoruser and username
 * keep the values they were read with.
 */
package com.zenvotor.smartphone.bean;

/**
 * A user of a project in the cloud console (client/query "clients"):
 * {"id","name","clientsid","actor","actoruser","username","remarks"}
 */
public class ClientsBean {
    private String id;
    private String name;
    private String clientsid;
    private String actor;
    private String actoruser;
    private String username;
    private String remarks;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientsid() {
        return clientsid;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getActoruser() {
        return actoruser;
    }

    public String getUsername() {
        return username;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
