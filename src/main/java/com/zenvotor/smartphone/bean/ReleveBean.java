/*
 * Maps the relay and switch settings into a list of per-channel items, each with a channel and
 * mode as Strings plus six String lists. Every field has a setter, so the structure can be edited
 * in place and written back as JSON. Nothing ties the six lists together. Code that reads entry i
 * of one list must check that i exists in the others, since their lengths are not enforced.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * The relay and switch settings kept as JSON in SystemModel.list:
 * {"list":[{"ch","mode","name":[…],"go_id":[…],"go_name":[…],"go_nameen":[…],"go_type":[…],
 * "go_value":[…]}]}
 */
public class ReleveBean {
    /**
     * Null when the key is absent, so callers must guard before iterating.
     */
    private List<ItemList> list;

    public List<ItemList> getList() {
        return list;
    }

    public void setList(List<ItemList> list) {
        this.list = list;
    }

    /**
     * Field names keep their underscores so they match the JSON keys without any name mapping.
     */
    public static class ItemList {
        private String ch;
        private String mode;
        /**
         * name is a list, not one String, matching the array in the stored JSON.
         */
        private List<String> name;
        private List<String> go_id;
        private List<String> go_name;
        private List<String> go_nameen;
        private List<String> go_type;
        private List<String> go_value;

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public List<String> getName() {
            return name;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public List<String> getGo_id() {
            return go_id;
        }

        public void setGo_id(List<String> go_id) {
            this.go_id = go_id;
        }

        public List<String> getGo_name() {
            return go_name;
        }

        public void setGo_name(List<String> go_name) {
            this.go_name = go_name;
        }

        public List<String> getGo_nameen() {
            return go_nameen;
        }

        public void setGo_nameen(List<String> go_nameen) {
            this.go_nameen = go_nameen;
        }

        public List<String> getGo_type() {
            return go_type;
        }

        public void setGo_type(List<String> go_type) {
            this.go_type = go_type;
        }

        public List<String> getGo_value() {
            return go_value;
        }

        public void setGo_value(List<String> go_value) {
            this.go_value = go_value;
        }
    }
}
