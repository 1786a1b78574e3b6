/*
 * Gson target for a device listing grouped into four JSON arrays. Dimmer and relay entries are
 * both parsed into the nested Dimmer type, while key-in and din arrive as plain strings. The outer
 * class and Dimmer are Serializable, so a parsed object can be put into a Bundle or Intent extra
 * as a whole.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DaliDeviceBean implements Serializable {

    /**
     * An array missing from the JSON leaves its list null rather than empty, so callers must check
     * before iterating.
     */
    @SerializedName("dimmer")
    private List<Dimmer> dimmer;
    @SerializedName("relay")
    private List<Dimmer> relay;
    /**
     * The JSON key contains a hyphen, which is not a legal Java identifier, so the field name is
     * mapped explicitly.
     */
    @SerializedName("key-in")
    private List<String> key_in;
    @SerializedName("din")
    private List<String> din;

    public List<Dimmer> getDimmer() {
        return dimmer;
    }

    public void setDimmer(List<Dimmer> dimmer) {
        this.dimmer = dimmer;
    }

    public List<Dimmer> getRelay() {
        return relay;
    }

    public void setRelay(List<Dimmer> relay) {
        this.relay = relay;
    }

    public List<String> getKey_in() {
        return key_in;
    }

    public void setKey_in(List<String> key_in) {
        this.key_in = key_in;
    }

    public List<String> getDin() {
        return din;
    }

    public void setDin(List<String> din) {
        this.din = din;
    }

    /**
     * Its fields carry no annotations, so Gson matches each one to a JSON key of exactly the same
     * name. When a key is absent, intproxyid, connectionid and seq stay 0 and the String fields
     * stay null.
     */
    public static class Dimmer implements Serializable{

        private String driverid;
        private String did;
        private String models;
        private int intproxyid;
        private int connectionid;
        private String name;
        private String classen;
        private String classcn;
        private int seq;
        private String channel;
        private String command;
        private String classid;
        private String beused;

        public String getDriverid() {
            return driverid;
        }

        public void setDriverid(String driverid) {
            this.driverid = driverid;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public int getIntproxyid() {
            return intproxyid;
        }

        public void setIntproxyid(int intproxyid) {
            this.intproxyid = intproxyid;
        }

        public int getConnectionid() {
            return connectionid;
        }

        public void setConnectionid(int connectionid) {
            this.connectionid = connectionid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClasscn() {
            return classcn;
        }

        public void setClasscn(String classcn) {
            this.classcn = classcn;
        }

        public String getClassen() {
            return classen;
        }

        public void setClassen(String classen) {
            this.classen = classen;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getBeused() {
            return beused;
        }

        public void setBeused(String beused) {
            this.beused = beused;
        }
    }
}
